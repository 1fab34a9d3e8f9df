/*
 * Configures Sophix hot patching and the crash and performance monitoring SDKs. initSophixTags
 * builds targeting tags from the CPU bitness, device brand, model, OS version, HarmonyOS flag and
 * current user id, each suffixed with the bitness. setHotFixListener logs patch load results and,
 * when a patch needs a restart, saves a flag in SharedPreferences. initHuoShanAPM sets up
 * MonitorCrash and ApmInsight with callbacks that look up the device id and user id when the SDK
 * calls them, and then starts VLog.
 */
package com.renmera.coach.utils

import android.app.Application
import android.os.Build
import android.util.Log

import com.apm.insight.MonitorCrash
import com.apm.insight.log.VLog
import com.bytedance.apm.insight.ApmInsight
import com.bytedance.apm.insight.ApmInsightInitConfig
import com.bytedance.apm.insight.IDynamicParams
import com.common.business.PlatformLoad
import com.common.business.manager.UserInfoManager
import com.renmera.sdk.common.manager.SharedPreferencesManager
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.xstate.PhoneInfo
import com.taobao.sophix.PatchStatus
import com.taobao.sophix.SophixManager

/**
 * Sophix热修复与火山APM初始化辅助类
 */
object ApplicationHelper {

    const val TAG = "HotFixHelper"


    /**
     * 初始化sophix热更新所需的标记
     */
    fun initSophixTags() {
        val tags = arrayListOf<String>()
        // bit is 64 when ARMv8 is supported and 32 otherwise; it goes at the end of every tag, so
        // for example a 32-bit device gets "model=<Build.MODEL>_32".
        val bit = if (PlatformLoad.isSupportArmV8()) 64 else 32
        // 当前手机系统平台(armv7、64位则为armv8)
        tags.add("arm=$bit")
        // 厂商
        tags.add("brand=" + Build.BRAND + "_" + bit)
        // 型号
        tags.add("model=" + Build.MODEL + "_" + bit)
        // 系统版本
        tags.add("os_version=" + Build.VERSION.RELEASE + "_" + bit)

        // 是否鸿蒙机型
        var isHuawei : Int = 0
        if (PlatformLoad.isHarmonyOS()) {
            isHuawei = 1
        }
        // Yields "os_type=1_64" on a 64-bit HarmonyOS device and "os_type=0_32" on a 32-bit device
        // that is not.
        tags.add("os_type=${isHuawei}_$bit")
        var userInfo = UserInfoManager.getInstance().userInfo
        // The userId tag is added only when user info exists, so logged-out devices get five tags
        // instead of six.
        if (userInfo!=null) tags.add("userId=" + userInfo.user_id + "_" + bit)
        LogUtils.e(TAG,"sophix tags: $tags")

        SophixManager.getInstance().setTags(tags)
    }

    fun setHotFixListener() {
        // 对补丁加载过程的监听反馈
        SophixManager.getInstance().setPatchLoadStatusStub { mode, code, info, handlePatchVersion ->
            Log.i(
                TAG,
                "sophix load patch success!" + code
            )

            // Only the success and relaunch codes get their own handling; any other code falls
            // through without action.
            when (code) {
                PatchStatus.CODE_LOAD_SUCCESS -> Log.i(TAG, "sophix load patch success!")
                // The flag is stored as true under SOPHIX_CODE_LOAD_RELAUNCH; nothing in this
                // object clears it.
                PatchStatus.CODE_LOAD_RELAUNCH -> {
                    // 保存状态，重启后生效
                    SharedPreferencesManager.getInstance().setBoolean("SOPHIX_CODE_LOAD_RELAUNCH", true)
                    Log.i(TAG, "sophix preload patch success. restart app to make effect.")
                }
            }
        }
    }


    public fun initHuoShanAPM(application: Application, buildType: String) {
        // Any buildType other than exactly "release", for example "debug", maps to the "dev"
        // channel.
        var huoshanApmChannel = if ("release" == buildType) "release" else "dev"
        //需要自定义的配置放在这个里面
        var config = MonitorCrash.Config.app("YOUR_APM_APP_ID").token("YOUR_APM_TOKEN").channel(huoshanApmChannel)
            .dynamicParams(object : MonitorCrash.Config.IDynamicParams {
                override fun getDid(): String {
                    return PhoneInfo.getDeviceId(application)
                }

                override fun getUserId(): String {
                    var userId = ""
                    // Returns an empty string, not null, while no user is logged in.
                    if (UserInfoManager.isLogin()) {
                        userId = UserInfoManager.getInstance().userInfo.user_id
                    }
                    return userId
                }
            }).customData { _ ->
                var customData: MutableMap<String, Any> = HashMap()
                // Each custom data map carries the same device id that getDid returns.
                customData["deviceId"] = PhoneInfo.getDeviceId(application)
                customData
            }
            .build()
        // Crash monitoring is initialised before the ApmInsight configuration below is built.
        MonitorCrash.init(application, config)

        // Block detection is on and fps, WebView, memory, battery, CPU and disk monitors are off;
        // debugMode is true for every channel except "release".
        val apmInsightInitConfig = ApmInsightInitConfig.builder()
            //AppId
            .aid("YOUR_APM_APP_ID")
            //Token
            .token("YOUR_APM_TOKEN")
            //打开卡顿监控
            .blockDetect(true)
            // 开启严重卡顿监控
            .seriousBlockDetect(true)
            //关闭fps监控
            .fpsMonitor(false)
            //关闭webView监控
            .enableWebViewMonitor(false)
            //关闭内存监控
            .memoryMonitor(false)
            //关闭电量监控
            .batteryMonitor(false)
            //关闭CPU监控
            .cpuMonitor(false)
            //关闭磁盘监控
            .diskMonitor(false)
            //RELEASE上线必须关闭
            .debugMode("release" != huoshanApmChannel)
            //开启日志恢复
            .enableLogRecovery(true)
            //动态参数
            .setDynamicParams(object : IDynamicParams() {
                override fun getUserId(): String? {
                    // Same rule as the MonitorCrash callback: an empty string when no user is
                    // logged in.
                    return if (UserInfoManager.isLogin()) UserInfoManager.getInstance().userInfo.user_id else ""
                }

                override fun getDid(): String? {
                    return PhoneInfo.getDeviceId(application)
                }

                // ssid, user unique id and AB SDK version are always reported as null.
                override fun getSsid(): String? {
                    return null
                }

                override fun getUserUniqueID(): String? {
                    return null
                }

                override fun getAbSdkVersion(): String? {
                    return null
                }
            })
        ApmInsight.getInstance().init(application, apmInsightInitConfig.build())
        //日志最大保留时长，单位S
        VLog.init(application,20)
    }


}
