package com.renmera.coach.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

/**
 * 企业版业务提醒（首页滚动条）。
 */
public class BusinessSearchBean extends CommonResponse {

    private List<SearchInnerBean> data;

    public List<SearchInnerBean> getData() {
        return data;
    }

    public static class SearchInnerBean {
        private String name;
        private String desc;
        private String url;
        private String guidesId;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public String getGuidesId() {
            return guidesId;
        }
    }
}
