package com.renmera.webview.config;

/**
 * WebView 相关的常量
 */
public class ConstansWebview {
    /** 支付（签约）完成后要打开的 H5 地址 */
    public static final String PAY_OK_TO_H5URL = "payOkToH5url";
}
