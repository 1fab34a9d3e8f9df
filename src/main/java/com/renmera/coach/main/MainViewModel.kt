/*
 * Keeps the main screen's task and course state as LiveData and refreshes it from server calls.
 * Most methods return early when no user is logged in, then pass an ApiClientApp request to pend
 * with a callback. The callback writes the result into a field through postValue, so it may run
 * off the main thread. hasNewTask is raised by checkNewTask and lowered only by viewNewTask, so
 * the two must be called in that order for the flag to clear.
 */
package com.renmera.coach.main

import android.Manifest

import androidx.lifecycle.MutableLiveData

import com.common.business.manager.UserInfoManager
import com.common.business.permission.LkPermissionManager
import com.renmera.coach.api.ApiClientApp
import com.renmera.coach.bean.ExecutorTaskCountResponse
import com.renmera.coach.bean.HomeStudentListResponse
import com.renmera.coach.bean.MyTaskResponse
import com.renmera.coach.bean.ViewNewTaskResponse
import com.renmera.coach.bean.WaitConfirmNumResponse
import com.renmera.coach.bean.WaitConfirmNumResponse.WaitConfirmNumBean
import com.renmera.coach.main.viewmodel.BaseViewModel
import com.renmera.map.manager.LKLocationManager
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.manager.AppManager
import com.renmera.sdk.common.manager.MMKVManager

import okhttp3.Request

class MainViewModel : BaseViewModel() {
    /**
     * 可预约状态
     */
    var canAppoint: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * 有进行中任务数量
     */
    var hasRunningTask: MutableLiveData<Int> = MutableLiveData()
    /**
     * 有新任务标示
     */
    var hasNewTask: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 课程表红点
     */
    var scheduleTabCard: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * 消息聊天红点
     */
    var messageTabChat: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * 待确定课程数量
     */
    var waitConfirmNum: MutableLiveData<WaitConfirmNumBean> = MutableLiveData()


    /**
     * Starts both queries back to back without waiting for either one. Each posts into its own
     * field, so the two results can arrive in any order.
     */
    fun refreshTaskInfo() {
        checkNewTask()
        queryExecutorTaskCount()
    }

    /**
     * Tells the server the new tasks have been seen. The flag is cleared only when the reply has
     * data and isSuccess is true. A null reply or a failed call leaves the flag as it was.
     */
    fun viewNewTask() {
        if (!UserInfoManager.isLogin()) return

        pend(
            ApiClientApp.viewNewTask(object : ApiRequestCallBack<ViewNewTaskResponse>() {
                override fun onSuccess(response: ViewNewTaskResponse?) {
                    val data = response?.data ?: return
                    if (response != null && data.isSuccess) {
                        hasNewTask.postValue(false)
                    }
                }
            })
        )
    }

    private fun checkNewTask() {
        if (!UserInfoManager.isLogin()) return
        // This path never posts false. A num of 3 posts true, while a num of 0 leaves the earlier
        // value in place.
        pend(ApiClientApp.checkNewTask(object : ApiRequestCallBack<MyTaskResponse>() {
            override fun onSuccess(response: MyTaskResponse) {
                val data = response.data
                // a missing count also counts as new tasks
                if (data?.num != 0) {
                    hasNewTask.postValue(true)
                }
            }
        }))
    }

    fun queryExecutorTaskCount() {
        if (!UserInfoManager.isLogin()) {
            return
        }
        pend(ApiClientApp.queryExecutorTaskCount(object :
            ApiRequestCallBack<ExecutorTaskCountResponse>() {
            override fun onSuccess(response: ExecutorTaskCountResponse?) {
                // A reply with no runningCount keeps the previous count, for example 2 stays 2.
                if (response?.data?.runningCount != null) {
                    hasRunningTask.postValue(response?.data?.runningCount)
                }
            }

            // Both the error path and the failure path reset the count to 0, so an earlier count
            // is not kept after a failed query.
            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                hasRunningTask.postValue(0)
            }

            override fun onFailure(
                apiRequest: ApiRequest,
                callback: ApiRequestCallBack<*>?,
                request: Request
            ) {
                super.onFailure(apiRequest, callback, request)
                hasRunningTask.postValue(0)
            }
        }))
    }

    /**
     * 上报时间及位置
     */
    fun reportCoachArriveTime() {
        if (!UserInfoManager.isLogin()) {
            return
        }
        // The auto_arrived setting reads as true when it was never stored. A report is sent only
        // if that setting is on, the location manager has an address, and the top activity holds
        // fine location permission.
        val needUpload = MMKVManager.getInstance().getBoolean("auto_arrived", true)
        if (needUpload && LKLocationManager.getInstance()?.address != null) {
            val hasPermission = LkPermissionManager.checkHasPermission(
                AppManager.getAppManager().getTopActiveActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            if (!hasPermission) {
                return
            }
            pend(ApiClientApp.reportCoachArriveTime(object : ApiRequestCallBack<CommonResponse>() {
                // The reply is ignored; only sending the report matters here.
                override fun onSuccess(response: CommonResponse?) {
                }
            }))
        }
    }

    fun waitConfirmNum() {
        if (!UserInfoManager.isLogin()) {
            return
        }
        pend(ApiClientApp.waitConfirmNum(object : ApiRequestCallBack<WaitConfirmNumResponse>() {
            override fun onSuccess(response: WaitConfirmNumResponse?) {
                // A reply without data keeps the last posted bean.
                if (response?.data != null) {
                    waitConfirmNum.postValue(response?.data)
                }
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                // Errors and failures post a freshly built WaitConfirmNumBean instead of keeping
                // the old one.
                waitConfirmNum.postValue(WaitConfirmNumBean())
            }

            override fun onFailure(
                apiRequest: ApiRequest?,
                callback: ApiRequestCallBack<*>?,
                request: Request?
            ) {
                super.onFailure(apiRequest, callback, request)
                waitConfirmNum.postValue(WaitConfirmNumBean())
            }
        }))
    }

    /**
     * Unlike the other calls, this one has no login check. The caller's own callback gets the
     * reply and no field here is updated.
     */
    fun queryStudentList(callBack: ApiRequestCallBack<HomeStudentListResponse>) {
        pend(ApiClientApp.queryLearnerListJsonRpc(callBack))
    }

}
