/*
 * Response whose data field is the list itself, with no wrapper. Each element pairs a numeric code
 * with a message and an image string.
 */
package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class QueryActionTypeListInfo extends CommonBean{

    public List<DataBean> data;

    public static class DataBean {
        public int code;
        public String msg;
        public String img;
    }
}
