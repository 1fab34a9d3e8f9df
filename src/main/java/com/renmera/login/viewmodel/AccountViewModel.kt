/*
 * Holds account-binding state for a screen. Each private MutableLiveData is exposed read-only
 * through a request getter, and a matching method calls the network layer and publishes the reply
 * into it. initData starts the phone-modify and bind-info fetches together. The Ali calls and both
 * unbind calls run only when the screen invokes them. Observers attach through the getters, and
 * each LiveData keeps only its latest value, so a repeated call replaces the earlier result.
 */
package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.common.business.bean.user.UserInfoResult
import com.renmera.login.econnoisseur.bean.LoginAccountModifyReponseBean
import com.renmera.login.model.bean.AliOauthResult
import com.renmera.login.model.bean.BindResult
import com.renmera.login.other.ApiClientLogin
import com.renmera.login.repository.LoginRepository
import com.renmera.login.repository.ResultWrapper
import com.renmera.net.ApiRequestCallBack

class AccountViewModel : ViewModel() {

    private val loginAccountModify: MutableLiveData<Boolean> = MutableLiveData()

    private val bindResultBean: MutableLiveData<BindResult.BindData> = MutableLiveData()

    private val aliOauthResult: MutableLiveData<ResultWrapper<AliOauthResult>> = MutableLiveData()

    private val aliBindResult: MutableLiveData<ResultWrapper<UserInfoResult>> = MutableLiveData()

    private val aliUnbind: MutableLiveData<ResultWrapper<Any>> = MutableLiveData()

    private val wxUnbind: MutableLiveData<ResultWrapper<Any>> = MutableLiveData()

    fun initData() {
        getPhoneModify()
        getBindInfo()
    }

    fun requestPhoneModify(): LiveData<Boolean> = loginAccountModify

    fun requestBindInfo(): LiveData<BindResult.BindData> = bindResultBean

    fun requestAliOauth(): LiveData<ResultWrapper<AliOauthResult>> = aliOauthResult

    fun requestAliBindResult(): LiveData<ResultWrapper<UserInfoResult>> = aliBindResult

    fun requestUnbindAli(): LiveData<ResultWrapper<Any>> = aliUnbind

    fun requestUnbindWx(): LiveData<ResultWrapper<Any>> = wxUnbind

    /**
     * A null response sets the value to null instead of keeping the old one; only onSuccess is
     * overridden, so nothing is published on failure.
     */
    fun getPhoneModify() {
        ApiClientLogin.getPhonenumberModifyMes(object : ApiRequestCallBack<LoginAccountModifyReponseBean>() {
            override fun onSuccess(response: LoginAccountModifyReponseBean?) {
                loginAccountModify.value = response?.data
            }
        })
    }

    /**
     * postValue hands the value to the main thread, so the repository callback may run on any
     * thread.
     */
    fun getBindInfo() {
        LoginRepository.getBindInfo {
            bindResultBean.postValue(it)
        }
    }

    fun getAliOauth(clientId: String) {
        LoginRepository.getAliOauth(clientId) {
            aliOauthResult.postValue(it)
        }
    }

    fun bindAli(authCode: String, alipayOpenId: String, userId: String, targetId: String) {
        LoginRepository.aliBind(authCode, alipayOpenId, userId, targetId) {
            aliBindResult.postValue(it)
        }
    }

    /**
     * Shares the repository unbind call with unbindWx. Passing 2 here versus 1 there is the only
     * difference in the request, and the results land in separate LiveData.
     */
    fun unbindAli(phone: String, code: String) {
        LoginRepository.unbind(phone, code, 2) {
            aliUnbind.postValue(it)
        }
    }

    fun unbindWx(phone: String, code: String) {
        LoginRepository.unbind(phone, code, 1) {
            wxUnbind.postValue(it)
        }
    }
}
