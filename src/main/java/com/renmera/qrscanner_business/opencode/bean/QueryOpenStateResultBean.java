package com.renmera.qrscanner_business.opencode.bean;

import java.util.List;

/**
 * 扫码开门的结果：code 为 "0" 表示开门成功；失败时 data 带提示文案（由落地页按 code 决定按钮）。
 */
public class QueryOpenStateResultBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String subtitle;
        private String storeId;
        private List<ButtonBean> button;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getStoreId() {
            return storeId;
        }

        public List<ButtonBean> getButton() {
            return button;
        }
    }

    public static class ButtonBean {
        private String title;
        private String jump;

        public String getTitle() {
            return title;
        }

        public String getJump() {
            return jump;
        }
    }
}
