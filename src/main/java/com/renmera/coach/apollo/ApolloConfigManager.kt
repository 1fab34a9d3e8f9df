/*
 * Fetches remote configuration and applies it. One request hands live settings to
 * CoachConfigManager; another pulls the CodePush and WebView feature entries, and each entry is
 * resolved for the running app version with a "default" fallback. The CodePush entry is checked
 * against model, OS version and device-id blacklists. The result is stored in codePushEnable and
 * under the "codePush_enable" shared preference, and cached CodePush code is cleared whenever it
 * ends up off. Network errors and failures are only logged, and a JSONException thrown while
 * parsing is caught and printed.
 */
package com.renmera.coach.apollo

import com.renmera.coach.apollo.bean.CodePushConfigBean
import com.renmera.codepush.LKCodePushReactPackage
import com.renmera.log.infoholder.DeviceInfoHolder
import com.renmera.net.ApiRequestCallBack
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.config.SdkConfig
import com.renmera.sdk.common.independent.gson.JsonUtils
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.renmera.sdk.common.utils.AppStatusUtils
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.xstate.PhoneInfo
import com.renmera.webview.apollo.WebViewConfigManager
import com.renmera.coach.apollo.featureswitch.CoachConfigManager

import android.text.TextUtils

import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

object ApolloConfigManager {


    fun getTAG(): String {
        return TAG
    }

    private val TAG = ApolloConfigManager::class.java.getSimpleName()
    /**
     * Key names inside the response's data object; getApolloConfig requests both together.
     */
    const val CODE_PUSH = "Coach_APP_Android_CodePush_Config"
    const val WEBVIEW_FEATURE_CONFIG = "Coach_APP_Android_WebView_Feature_Config"

    // CodePush 功能，默认开关为 false
    private var codePushEnable = false

    // 如果有接口拿到数据就改相关配置。

    fun getApolloLiveConfig() {
        // Only the single live-config key is requested, in the "application" namespace.
        val keys: ArrayList<String> = ArrayList()
        keys.add("Coach_APP_Android_Live_Config")
        ApiClientApolloConfig.getApolloLiveJsonByKeys(keys, "application", object : ApiRequestCallBack<String>() {
            override fun onSuccess(response: String) {
                try {

                    LogUtils.d(getTAG(), "response:$response")
                    if (TextUtils.isEmpty(response)) {
                        return
                    }
                    // The raw response string is passed on whole; only a JSONException thrown
                    // while it is parsed is caught here.
                    CoachConfigManager.parseCoachConfig(response)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onError(netModel: ApiResponse) {
                // super runs first so the base callback's handling still happens; this override
                // only adds a log line.
                super.onError(netModel)
                LogUtils.d(getTAG(), "onError")
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiRequestCallBack<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                LogUtils.d(getTAG(), "onFailure")
            }

        })
    }

    fun getApolloConfig() {
        // 拉取分布式配置数据
        val keys: ArrayList<String> = ArrayList()
        keys.add(CODE_PUSH)
        keys.add(WEBVIEW_FEATURE_CONFIG)
        ApiClientApolloConfig.getApolloJsonByKeys(keys, "coach-app-android-config", object : ApiRequestCallBack<String>() {
            override fun onSuccess(response: String) {
                try {
                    // 校验返回数据中包含 data 节点
                    JSONObject(response).getJSONObject("data")

                    LogUtils.d(getTAG(), "response:$response")
                    if (TextUtils.isEmpty(response)) {
                        return
                    }

                    // 解析 code-push 及 WebView 特性配置
                    parseCodePushConfig(response)
                    // Runs after parseCodePushConfig, so if the WebView entry throws a
                    // JSONException, the CodePush setting has already been applied and persisted.
                    parseWebViewFeatureConfig(response)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                LogUtils.d(getTAG(), "onError")
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiRequestCallBack<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                LogUtils.d(getTAG(), "onFailure")
            }

        })
    }

    /**
     * WebView 特性开关的配置获取。
     * @param response 分布式配置返回的 JSON 数据，在 data 下以 [WEBVIEW_FEATURE_CONFIG] 为键，
     * 按当前版本号取配置，取不到则取 "default"。
     */
    internal fun parseWebViewFeatureConfig(response: String) {
        // Example: with app version 3.2.0 and keys "3.2.0" and "default", the "3.2.0" object is
        // used; with only "default", that one; with neither, nothing is deserialized and the
        // WebView config is left unchanged.
        val config = parseTargetJsonObject(response, WEBVIEW_FEATURE_CONFIG)
        if (config != null) {
            // The resolved object is turned back into a string and deserialized by JsonUtils; the
            // nullable result is passed on as is.
            val featureSwitchModel = JsonUtils.deserialize<WebViewConfigManager.WebViewFeatureConfig?>(config.toString(), WebViewConfigManager.WebViewFeatureConfig::class.java)
            WebViewConfigManager.setWebViewFeatureConfig(featureSwitchModel)
        }
    }

    /**
     * CodePush 在各个终端的开启、关闭及黑名单的配置获取.
     * @param response 分布式配置返回的 JSON 数据格式如下：
     * <pre>
     * {
     * "data":{
     * "Coach_APP_Android_CodePush_Config": {
     * "default": {
     * "enable": true,
     * "enablePhoneBlackList": [...],
     * "enableOSBlackList": [...],
     * "enableDeviceBlackList": [...]
     * },
     * "<版本号>": {
     * "enable": true,
     * "enablePhoneBlackList": [],
     * "enableOSBlackList": [],
     * "enableDeviceBlackList": [...]
     * }
     * }
     * }
     * }
    </pre> *
     */
    internal fun parseCodePushConfig(response: String) {
        // With no matching entry nothing is set, so codePushEnable and the stored preference keep
        // their previous values.
        val config = parseTargetJsonObject(response, CODE_PUSH)
        if (config != null) {
            val bean: CodePushConfigBean =
                JsonUtils.deserialize(config.toString(), CodePushConfigBean::class.java)
            setCodePushEnable(bean)
        }
    }

    /**
     * A missing or empty key is reported as null. A malformed value makes JSONObject throw
     * JSONException, which the caller's catch receives. Null also means that neither the version
     * entry nor "default" exists.
     */
    private fun parseTargetJsonObject(originData: String, key: String): JSONObject? {
        // Each call parses the whole response again; getJSONObject throws a JSONException when
        // data is absent, unlike the opt calls below.
        val jsonObject = JSONObject(originData)
        val dataObject = jsonObject.getJSONObject("data")

        // optString returns a nested object as its JSON text, which is why it is parsed again into
        // siteObject.
        val value = dataObject.optString(key)
        if (TextUtils.isEmpty(value)) {
            return null
        }
        val siteObject = JSONObject(value)

        // The version name is used as an exact key; a version entry that is not an object counts
        // as missing and falls back to "default".
        val versionObject = siteObject.optJSONObject(AppStatusUtils.getVersionName(SdkConfig.getApplicationContext()))
        return versionObject ?: siteObject.optJSONObject("default")
    }

    /**
     * 根据 配置的执行情况， 设置 code-push 的执行关闭
     * （1）执行选择 true，则需要验证黑名单， 其中黑名单中的： 机型的黑名单、系统版本的黑名单、设备的黑名单
     * （2）执行选择 false, 则 CodePush 不会执行
     */
    private fun setCodePushEnable(data: CodePushConfigBean) {
        // 开关如果是开启的，需要对黑名单做筛选
        if (data.enable) {
            // 黑名单：机型黑名单
            val enablePhoneBlackList = data.enablePhoneBlackList
            // The blacklists are checked in the order model, OS version, device id. The first
            // match clears the cache, stores false and returns, so later lists are not checked. A
            // null list is skipped, and contains needs an exact match.
            if (enablePhoneBlackList != null && enablePhoneBlackList.contains(DeviceInfoHolder.getInstance().model)) {
                // 该机型已加入黑名单，CodePush 去除缓存但不执行
                LKCodePushReactPackage.getInstance()?.clearCodePushCache()
                codePushEnable = false
                SharedPreferencesManager.getInstance().setBoolean("codePush_enable", codePushEnable)
                return
            }

            // 黑名单：系统版本的黑名单
            val enableOSBlackList = data.enableOSBlackList
            if (enableOSBlackList != null && enableOSBlackList.contains(DeviceInfoHolder.getInstance().osVersion)) {
                LKCodePushReactPackage.getInstance()?.clearCodePushCache()
                codePushEnable = false
                SharedPreferencesManager.getInstance().setBoolean("codePush_enable", codePushEnable)
                return
            }

            // 黑名单：设备的黑名单

            val enableDeviceBlackList = data.enableDeviceBlackList
            if (enableDeviceBlackList != null && enableDeviceBlackList.contains(PhoneInfo.getDeviceId(SdkConfig.getApplicationContext()))) {
                LKCodePushReactPackage.getInstance()?.clearCodePushCache()
                codePushEnable = false
                SharedPreferencesManager.getInstance().setBoolean("codePush_enable", codePushEnable)
                return
            }

            // 默认： CodePush 可以执行
            codePushEnable = true
            // Reached only when enable is true and no blacklist matched; this is the only path
            // that leaves the CodePush cache in place.
            SharedPreferencesManager.getInstance().setBoolean("codePush_enable", codePushEnable)
        } else {
            // 开启状态为 false, CodePush 不执行，并清除缓存的代码
            LKCodePushReactPackage.getInstance()?.clearCodePushCache()
            codePushEnable = false
            SharedPreferencesManager.getInstance().setBoolean("codePush_enable", codePushEnable)
        }
    }

}
