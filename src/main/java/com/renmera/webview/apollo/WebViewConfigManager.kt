package com.renmera.webview.apollo

/**
 * WebView 特性开关：由 ApolloConfigManager 从分布式配置 Coach_APP_Android_WebView_Feature_Config 取得后设入。
 */
object WebViewConfigManager {

    class WebViewFeatureConfig {
        /** H5 图片长按菜单（保存到手机 / 识别二维码） */
        var enableLongPressImage: Boolean = true
    }

    /** 没有下发配置时用默认开关 */
    @JvmStatic
    var config = WebViewFeatureConfig()
        private set

    @JvmStatic
    fun setWebViewFeatureConfig(featureConfig: WebViewFeatureConfig?) {
        config = featureConfig ?: WebViewFeatureConfig()
    }
}
