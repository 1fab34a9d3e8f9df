package com.renmera.qrscanner_business.selectstore.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

/**
 * 点击聚合点：marker 为被点的点，clusterItems 为它聚合的门店。
 */
public interface ClusterClickListener {

    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
