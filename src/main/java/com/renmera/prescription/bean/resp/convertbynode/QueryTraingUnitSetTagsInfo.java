/*
 * Tags for setting up a training unit, split into a stage list and a type list. Both lists use the
 * same TypeBeanListBean element, and they sit inside DateBean instead of directly in data.
 */
package com.renmera.prescription.bean.resp.convertbynode;

import com.renmera.net.model.CommonBean;

import java.util.List;

public class QueryTraingUnitSetTagsInfo extends CommonBean{

    public DateBean data;

    public static class DateBean {
        public List<TypeBeanListBean> stageBeanList;
        public List<TypeBeanListBean> typeBeanList;

        public static class TypeBeanListBean {

            public int code;
            public String desc;
            /**
             * A boxed Integer, unlike the int code, so an absent value stays null instead of 0;
             * unboxing it while null throws a NullPointerException.
             */
            public Integer isCanUse;
        }
    }
}
