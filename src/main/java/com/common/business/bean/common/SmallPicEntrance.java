package com.common.business.bean.common;

import java.io.Serializable;
import java.util.List;

/**
 * 展位（小图入口）接口的返回：每个展位下有若干入口。
 */
public class SmallPicEntrance implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<PositionListBean> positionList;

        public List<PositionListBean> getPositionList() {
            return positionList;
        }

        public static class PositionListBean implements Serializable {
            private String name;
            private String introduce;
            private String picUrl;
            private String linkUrl;

            public String getName() {
                return name;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}
