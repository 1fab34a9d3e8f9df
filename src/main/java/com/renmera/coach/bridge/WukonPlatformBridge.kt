/*
 * Handles the Platform bridge call that carries a urlRouter string in its JSON, and shows the
 * coach sign-in dialog for that URL on the top active activity.
 */
package com.renmera.coach.bridge

import android.os.Handler
import android.os.Looper

import com.lefit.renmera_bridge.BridgeCallBack
import com.lefit.renmera_bridge.BridgeMethod
import com.renmera.coach.main.home.ScheduleUtils
import com.renmera.sdk.common.manager.AppManager
import com.renmera.sdk.common.utils.LogUtils

import org.json.JSONObject

class WukonPlatformBridge {

    @BridgeMethod(module = "Platform", params = ["urlRouter"])
    fun showCoachSignInDialog(jsonObject: JSONObject, callBack: BridgeCallBack?) {
        LogUtils.i("WukonPlatformBridge", "showCoachSignInDialog, thread: ${Thread.currentThread().name}, jsonObject: $jsonObject")
        // optString gives an empty string when the key is missing, so a missing key and an empty
        // value both end the call.
        val url = jsonObject.optString("urlRouter")
        if (url.isNullOrEmpty()) {
            return
        }
        // The dialog has to be shown on the main thread
        Handler(Looper.getMainLooper()).post {
            // The top activity is read when the posted block runs, not when the call arrives.
            ScheduleUtils.showCoachSignInDialog(
                AppManager.getAppManager().topActiveActivity,
                url
            )
        }
    }
}
