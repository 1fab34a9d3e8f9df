/*
 * Response carrying a list of ActionBean items, wrapped inside a DataBean instead of placed
 * directly in data.
 */
package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;
import com.renmera.prescription.bean.resp.ActionBean;

import java.util.List;

public class QueryActionListInfo extends CommonBean{

    public DataBean data;

    public static class DataBean {
        public List<ActionBean> actionBeanList;
    }
}
