package com.renmera.customer.manager;

import android.app.Activity;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * 在线客服（七鱼 Unicorn）。这里整理进线参数（客服组、机器人优先、咨询的商品），
 * 通过七鱼 SDK 的 Unicorn.openServiceActivity 打开客服页。
 */
public class UnicornManager {

    private static final String TAG = "UnicornManager";

    /** 咨询时带给客服的商品卡片 */
    public static class UnicornGoodsInfo {
        public String url;
        public String picture;
        public String title;
        public String desc;
        public String note;
        /** 是否在会话里显示商品卡片（1 显示） */
        public int show;
    }

    private static final UnicornManager INSTANCE = new UnicornManager();

    public static UnicornManager getInstance() {
        return INSTANCE;
    }

    /** robotFirst 为 "1" 时先接机器人；可为 null */
    public void startCustomService(Activity activity, long groupId, UnicornGoodsInfo goodsInfo, String robotFirst) {
        if (activity == null) {
            LogUtils.e(TAG, "customer service not available");
            return;
        }
        ConsultSource source = new ConsultSource(activity.getClass().getName(), String.valueOf(activity.getTitle()), null);
        source.groupId = groupId;
        source.robotFirst = "1".equals(robotFirst);
        if (goodsInfo != null) {
            source.productDetail = new ProductDetail.Builder()
                    .setTitle(goodsInfo.title)
                    .setDesc(goodsInfo.desc)
                    .setNote(goodsInfo.note)
                    .setPicture(goodsInfo.picture)
                    .setUrl(goodsInfo.url)
                    .setShow(goodsInfo.show)
                    .build();
        }
        Unicorn.openServiceActivity(activity, "在线客服", source);
    }
}
