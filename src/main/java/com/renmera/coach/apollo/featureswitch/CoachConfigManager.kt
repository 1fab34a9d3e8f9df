/*
 * Parses a config response whose "data" object holds, under CONFIG_LIVE, a JSON string keyed by
 * app version name. It stores the matching entry as a LiveConfigBean in configLive, which
 * getApolloConfig returns. Until parseCoachConfig succeeds, getApolloConfig returns null. An empty
 * or failed parse keeps the earlier value.
 */
package com.renmera.coach.apollo.featureswitch

import android.text.TextUtils
import com.google.gson.Gson
import com.renmera.coach.apollo.bean.LiveConfigBean
import com.renmera.sdk.common.utils.AppStatusUtils as AppBaseInfoUtil
import com.renmera.sdk.common.config.SdkConfig
import com.renmera.sdk.common.utils.LogUtils
import org.json.JSONObject

/**
 * 配置
 */
object CoachConfigManager {
    const val TAG = "CoachConfigManager"
    const val CONFIG_LIVE ="Coach_APP_Android_Live_Config"
     var configLive: LiveConfigBean? = null

    /**
     * Only the inner parse is wrapped in try, so a malformed response or a missing "data" key
     * throws to the caller here.
     */
    fun parseCoachConfig(response:String) {
        run {
            val jsonObject = JSONObject(response).getJSONObject("data")
            parseCoachLiveConfig(jsonObject)
        }
    }

    private fun parseCoachLiveConfig(data: JSONObject) {
        run {
            try {
                val liveConfigContent = data.getString(CONFIG_LIVE)
                val obj = JSONObject(liveConfigContent)
                val thisVersion = AppBaseInfoUtil.getVersionName(SdkConfig.getApplicationContext())
                var liveConfig = ""
                // The entry for the running version wins. For example, version "3.2.0" uses
                // obj["3.2.0"] when that key exists.
                if(obj.has(thisVersion)){
                    val liveJson = obj.getJSONObject(thisVersion)
                    if (liveJson != null) {
                        LogUtils.d(TAG,"当前版本号${thisVersion}配置了开关,内容为:${liveJson.toString()}")
                        liveConfig = liveJson.toString()
                    }
                }
                // "default" is read only when no entry matched this version.
                if(TextUtils.isEmpty(liveConfig)&&obj.has("default")){
                    liveConfig = obj.getString("default")
                    LogUtils.d(TAG,"取默认default配置，内容为:${liveConfig}")
                }
                if(TextUtils.isEmpty(liveConfig)){
                    // With neither a version entry nor "default", configLive is left unchanged.
                    return
                }
                configLive = Gson().fromJson(liveConfig,LiveConfigBean::class.java)
            } catch (e: Exception) {
                // Any JSON or Gson error is only logged, so configLive keeps its prior value.
                LogUtils.d(TAG,"error:${e.message}")
            }
        }

    }

    fun getApolloConfig():LiveConfigBean?{
        return configLive
    }
}
