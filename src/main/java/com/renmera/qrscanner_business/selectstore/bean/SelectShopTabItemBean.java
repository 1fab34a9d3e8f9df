package com.renmera.qrscanner_business.selectstore.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 选择门店的筛选项（StoreBaseService.storeTab）：品牌和区域，各项为 id + name。
 */
public class SelectShopTabItemBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BrandsBean> brands;
        private List<BrandsBean> zones;

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public List<BrandsBean> getZones() {
            return zones;
        }

        public static class BrandsBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
