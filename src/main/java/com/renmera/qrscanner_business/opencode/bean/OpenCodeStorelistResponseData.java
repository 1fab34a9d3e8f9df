package com.renmera.qrscanner_business.opencode.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 按位置取的门禁门店列表（UserEnterDoorService.getLocationDoorStore）。
 */
public class OpenCodeStorelistResponseData extends CommonResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String qrcodeSerial;
        private String storeId;
        private String storeName;
        /** 是否最近的门店 0：否，1：是 */
        private String nearest;
        private String distance;
        private String distanceTxt;
        private String imgFace;
        private String addr;
        /** 2 为常去门店 */
        private String type;
        private String activeStatus;
        private List<DescTagBean> descTag;

        public String getQrcodeSerial() {
            return qrcodeSerial;
        }

        public void setQrcodeSerial(String qrcodeSerial) {
            this.qrcodeSerial = qrcodeSerial;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getNearest() {
            return nearest;
        }

        public void setNearest(String nearest) {
            this.nearest = nearest;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDistanceTxt() {
            return distanceTxt;
        }

        public void setDistanceTxt(String distanceTxt) {
            this.distanceTxt = distanceTxt;
        }

        public String getImgFace() {
            return imgFace;
        }

        public void setImgFace(String imgFace) {
            this.imgFace = imgFace;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public List<DescTagBean> getDescTag() {
            return descTag;
        }

        public void setDescTag(List<DescTagBean> descTag) {
            this.descTag = descTag;
        }

        public static class DescTagBean implements Serializable {
            private String text;
            private String textColor;
            private String bgColor;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }
        }
    }
}
