package com.renmera.qrscanner_business.selectstore;

import com.renmera.net.model.CommonResponse;
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2;

import java.util.List;

/**
 * 教练可上课的门店（CoachStoreJsonRpc.searchCoachMajorStore）：data.list 为门店。
 */
public class CoachAddrDataBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<StoreInfoNewResult2.DataBean> list;

        public List<StoreInfoNewResult2.DataBean> getList() {
            return list;
        }
    }
}
