package com.renmera.qrscanner_business.selectstore.cluster;

import com.amap.api.maps.model.LatLng;
import com.renmera.qrscanner_business.selectstore.bean.StoreInfoNewResult2;

/**
 * 地图上的一家门店：位置、名称、距离文案和门店数据。
 */
public class RegionItem implements ClusterItem {

    private final LatLng latLng;
    private final String title;
    private final String distanceText;
    private final StoreInfoNewResult2.DataBean dataBean;

    public RegionItem(LatLng latLng, String title, String distanceText, StoreInfoNewResult2.DataBean dataBean) {
        this.latLng = latLng;
        this.title = title;
        this.distanceText = distanceText;
        this.dataBean = dataBean;
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }

    @Override
    public StoreInfoNewResult2.DataBean getDataBean() {
        return dataBean;
    }

    public String getTitle() {
        return title;
    }

    public String getDistanceText() {
        return distanceText;
    }
}
