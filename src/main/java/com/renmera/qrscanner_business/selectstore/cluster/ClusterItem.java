package com.renmera.qrscanner_business.selectstore.cluster;

import com.amap.api.maps.model.LatLng;
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2;

/**
 * 参与聚合的一个点（一家门店）。
 */
public interface ClusterItem {

    LatLng getPosition();

    StoreInfoNewResult2.DataBean getDataBean();
}
