package com.renmera.login.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserMessageResult
import com.renmera.login.repository.LoginRepository
import com.renmera.login.repository.ResultWrapper

/**
 * 三方登录后绑定手机号：微信或支付宝绑定的结果，以及之后拉取的用户详情。
 */
class CompleteInfoViewModel : ViewModel() {

    private val userInfo = MutableLiveData<ResultWrapper<UserMessageResult>>()
    private val wxFillInfo = MutableLiveData<ResultWrapper<UserInfoResult>>()
    private val aliInfo = MutableLiveData<ResultWrapper<UserInfoResult>>()

    fun requestUserInfo(): LiveData<ResultWrapper<UserMessageResult>> = userInfo

    fun requestWxFillInfo(): LiveData<ResultWrapper<UserInfoResult>> = wxFillInfo

    fun requestAliInfo(): LiveData<ResultWrapper<UserInfoResult>> = aliInfo

    fun getUserInfoDetail() {
        LoginRepository.getUserInfoDetail(CompleteInfoUserInfoDetail(userInfo))
    }

    fun wechatFillInfo(phone: String, code: String, clientId: String, unionid: String, nickname: String, headimgurl: String, sex: Int) {
        LoginRepository.wechatFillInfo(phone, code, clientId, unionid, nickname, headimgurl, sex, CompleteInfoWechatFillInfo(wxFillInfo))
    }

    fun aliFull(targetId: String, phone: String, code: String) {
        LoginRepository.aliFull(targetId, phone, code, CompleteInfoAliFull(aliInfo))
    }
}
