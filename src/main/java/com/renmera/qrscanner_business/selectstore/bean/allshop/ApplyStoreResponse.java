package com.renmera.qrscanner_business.selectstore.bean.allshop;

import java.util.List;

/**
 * 有门店的城市及其区域（StoreFrontExtService.getFrontStoreLocation）。
 */
public class ApplyStoreResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cityId;
        private String cityName;
        private List<ZoneListBean> zoneList;

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public List<ZoneListBean> getZoneList() {
            return zoneList;
        }

        public static class ZoneListBean {
            private String zoneId;
            private String zoneName;

            public String getZoneId() {
                return zoneId;
            }

            public void setZoneId(String zoneId) {
                this.zoneId = zoneId;
            }

            public String getZoneName() {
                return zoneName;
            }

            public void setZoneName(String zoneName) {
                this.zoneName = zoneName;
            }
        }
    }
}
