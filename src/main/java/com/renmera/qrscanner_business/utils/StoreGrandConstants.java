/*
 * Holds the keys and origin type codes for store selection. It also has one helper that parses a
 * numeric string that may contain thousands separators.
 */
package com.renmera.qrscanner_business.utils;

import android.text.TextUtils;

public class StoreGrandConstants {
    public static final String ORIGIN_STR = "origin_type";
    public static final String ORIGIN_NAME_STR = "origin_name";
    public static final String BRAND_STR = "brand_str";
    public static final String COLLECTON_STR = "collection_str";
    public static final String FIXED_BARND_ID = "fixed_brand_id";
    public static final String ZONE_STR = "zone_str";

    /**
     * The origin type codes are strings from "1" to "5". Compare them with equals, not ==.
     */
    public static final String ORIGIN_TYPE_GROUP = "1";//团课
    public static final String ORIGIN_TYPE_PRIVATE = "2";//私教
    public static final String ORIGIN_TYPE_TRAINING_CAMP = "3";//训练营
    public static final String ORIGIN_TYPE_OTHER = "4";//其他入口
    public static final String ORIGIN_TYPE_ENTRANCE = "5";//公用入口

    /**
     * 去掉千分位逗号后转成double，失败时返回默认值
     */
    public static double convert(String lat, double defaulty) {
        // TextUtils.isEmpty is true for both null and "", so either one returns defaulty without
        // parsing.
        if (!TextUtils.isEmpty(lat)) {
            try {
                // All commas are removed before parsing, e.g. "1,234.5" becomes 1234.5. A value
                // that still fails to parse, such as "abc", falls into the catch and returns
                // defaulty.
                return Double.parseDouble(lat.replace(",", ""));
            } catch (Exception ex) {
                return defaulty;
            }
        }
        return defaulty;
    }
}
