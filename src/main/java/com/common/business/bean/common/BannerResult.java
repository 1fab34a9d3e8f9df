package com.common.business.bean.common;

import java.io.Serializable;
import java.util.List;

/**
 * 运营位 banner 接口的返回。
 */
public class BannerResult implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /** 展示的图片地址 */
        private String insertPhotographUrl;
        /** 点击后跳转的链接 */
        private String bannerPhotoUrl;
        /** banner 名称，用于埋点 */
        private String concernment;

        public String getInsertPhotographUrl() {
            return insertPhotographUrl;
        }

        public String getBannerPhotoUrl() {
            return bannerPhotoUrl;
        }

        public String getConcernment() {
            return concernment;
        }
    }
}
