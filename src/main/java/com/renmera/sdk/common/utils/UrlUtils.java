package com.renmera.sdk.common.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 链接参数的拼接和解码（UTF-8）。
 */
public class UrlUtils {

    /**
     * 在链接末尾追加一个参数，值做 URL 编码：已有 ? 时用 &，否则用 ?（H5 的 hash 路由
     * "…/#/page" 也在末尾接参数）。
     */
    public static String appendParams(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + key + "=" + encode(value == null ? "" : value);
    }

    /** URL 解码；不合法的转义抛 IllegalArgumentException */
    public static String strDecode(String str) {
        if (str == null) {
            return null;
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
