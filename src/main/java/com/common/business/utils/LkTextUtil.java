package com.common.business.utils;

import android.text.TextUtils;

/**
 * 拼接给 Html.fromHtml 显示的带颜色文字。
 */
public class LkTextUtil {

    /**
     * @param color 颜色，如 "#8c8c8c"
     * @return 如 &lt;font color="#8c8c8c"&gt;text&lt;/font&gt;；文字为空时返回空串
     */
    public static String setHtmlText(String color, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return "<font color=\"" + color + "\">" + TextUtils.htmlEncode(text) + "</font>";
    }
}
