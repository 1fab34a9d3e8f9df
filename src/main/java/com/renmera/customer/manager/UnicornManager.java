package com.renmera.customer.manager;

import android.app.Activity;

import com.renmera.sdk.common.utils.LogUtils;

/**
 * 在线客服（七鱼 Unicorn）。这里整理进线参数（客服组、机器人优先、咨询的商品），
 * 打开客服页由接入七鱼 SDK 的一方通过 setServiceOpener 提供。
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

    public interface ServiceOpener {
        /**
         * @param groupId    客服组 id
         * @param goodsInfo  可为 null
         * @param robotFirst "1" 表示先由机器人接待
         */
        void open(Activity activity, long groupId, UnicornGoodsInfo goodsInfo, boolean robotFirst);
    }

    private static final UnicornManager INSTANCE = new UnicornManager();

    private ServiceOpener opener;

    public static UnicornManager getInstance() {
        return INSTANCE;
    }

    public void setServiceOpener(ServiceOpener opener) {
        this.opener = opener;
    }

    /** robotFirst 为 "1" 时先接机器人；可为 null */
    public void startCustomService(Activity activity, long groupId, UnicornGoodsInfo goodsInfo, String robotFirst) {
        if (activity == null || opener == null) {
            LogUtils.e(TAG, "customer service not available");
            return;
        }
        opener.open(activity, groupId, goodsInfo, "1".equals(robotFirst));
    }
}
