package com.renmera.qrscanner_business.opencode.bean;

import com.google.gson.annotations.SerializedName;
import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 生成开门码（app/api/v1/door/qrcode）的返回：能进门时带 open_srcret_key，不能进门时带提示文案和按钮。
 */
public class GenerateOpenCodeBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** 1 可以进门，0 不可以 */
        private int can_enter;
        private String open_srcret_key;
        private String store_name;
        private String title;
        private String subtitle;
        @SerializedName("msg")
        private String msgX;
        private List<ButtonBean> button;

        public int getCan_enter() {
            return can_enter;
        }

        public String getOpen_srcret_key() {
            return open_srcret_key;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getMsgX() {
            return msgX;
        }

        public List<ButtonBean> getButton() {
            return button;
        }

        public static class ButtonBean {
            private String title;
            /** 点击后的路由链接 */
            private String jump;

            public String getTitle() {
                return title;
            }

            public String getJump() {
                return jump;
            }
        }
    }
}
