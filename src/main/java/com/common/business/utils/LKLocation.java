package com.common.business.utils;

import com.renmera.sdk.common.manager.SharedPreferencesManager;

/**
 * 当前所在城市（定位得到或用户选择），保存在 SharedPreferencesManager 中。
 * 未定位时城市 id 为 DEFAULT_CITY_ID。
 */
public class LKLocation {

    public static final int DEFAULT_CITY_ID = 2;

    private static final String KEY_CITY_ID = "lk_location_city_id";
    private static final String KEY_CITY_NAME = "lk_location_city_name";
    private static final String KEY_LOCATION_TYPE = "lk_location_type";

    public static int getCityId() {
        return SharedPreferencesManager.getInstance().getIntegerDefault(KEY_CITY_ID, DEFAULT_CITY_ID);
    }

    public static String getCityName() {
        return SharedPreferencesManager.getInstance().getString(KEY_CITY_NAME);
    }

    /**
     * @param type 城市的来源（如 1002：由定位地址在本地城市库中查得）
     */
    public static void setLocation(int cityId, String cityName, int type) {
        SharedPreferencesManager sp = SharedPreferencesManager.getInstance();
        sp.setInteger(KEY_CITY_ID, cityId);
        sp.setString(KEY_CITY_NAME, cityName);
        sp.setInteger(KEY_LOCATION_TYPE, type);
    }
}
