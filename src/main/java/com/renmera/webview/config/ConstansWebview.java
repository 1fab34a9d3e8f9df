package com.renmera.webview.config;

/**
 * WebView 页面之间传递的 extras 键。
 */
public class ConstansWebview {
    /** 要打开的页面地址 */
    public static final String URL = "url";
    /** 固定标题；不给时用网页自己的标题 */
    public static final String TITLE = "title";
    /** 支付宝签约完成回到 App 后要打开的 H5 地址（见 PayTransitionAct） */
    public static final String PAY_OK_TO_H5URL = "payOkToH5url";
}
