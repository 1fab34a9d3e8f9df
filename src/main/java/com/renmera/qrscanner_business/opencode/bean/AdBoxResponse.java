/*
 * A server reply for one ad box: the shared response fields plus a data block. The data block's
 * list holds the individual AdBoxListBean entries.
 */
package com.renmera.qrscanner_business.opencode.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class AdBoxResponse extends CommonResponse {
    public DataBean data;

    public static class DataBean implements Serializable{
        public String name;
        public String type;
        public String intro;
        public String advertiseBoxId;
        /**
         * The template place number is kept as a string, so callers must parse it themselves
         * before doing any arithmetic.
         */
        public String boxTemplatePlaceNum;
        public List<AdBoxListBean> list;
    }
}
