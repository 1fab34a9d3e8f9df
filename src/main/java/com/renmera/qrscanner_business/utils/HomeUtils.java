/*
 * Holds the home page constants for store search, favourites, a special shop name and page size.
 * It also reads and writes one boolean preference under COLLECTION_STORE that records whether the
 * first favourite has happened.
 */
package com.renmera.qrscanner_business.utils;

import com.renmera.sdk.common.manager.SharedPreferencesManager;

/**
 * 首页
 *
 */

public class HomeUtils {
    /**
     * 门店搜索相关
     */
    public static final String COLLECTION_STORE = "store_collection";//门店收藏用
    /**
     * These "1"/"0" strings are the favourite and not-favourite values, so compare them as
     * strings, not as numbers.
     */
    public static final String HOME_COLLECTION = "1";//收藏
    public static final String HOME_NO_COLLECTION = "0";//未收藏

    /**
     * 不限
     */
    public static final String SPECIAL_SHOP_NAME = "\u5168";

    /**
     * The separator is a single underscore.
     */
    public static final String SPECIAL_SHOP_SEPARATOR = "_";

    /**
     * 默认页面item的个数
     */
    public static final int DEFAULT_PAGE_ITEM_COUNT = 10;


    /***
     * 是否第一次收藏
     */
    public static boolean isFirstCollection() {
        // Returns true once setFirstCollection has stored true under COLLECTION_STORE.
        return SharedPreferencesManager.getInstance().getBoolean(COLLECTION_STORE);
    }

    /**
     * 设置是否第一次收藏的状态
     */
    public static void setFirstCollection() {
        // Only ever writes true. No method here resets the flag.
        SharedPreferencesManager.getInstance().setBoolean(COLLECTION_STORE, true);
    }

}
