package com.common.business.bean.location;

import java.io.Serializable;

/**
 * 开通城市数据；DatabaseManager 按城市名查出其中一项。
 */
public class CityResult implements Serializable {

    public static class DataBean implements Serializable {

        public static class OpenCityBean implements Serializable {
            private final int city_id;
            private final String city_name;

            public OpenCityBean(int city_id, String city_name) {
                this.city_id = city_id;
                this.city_name = city_name;
            }

            public int getCity_id() {
                return city_id;
            }

            public String getCity_name() {
                return city_name;
            }
        }
    }
}
