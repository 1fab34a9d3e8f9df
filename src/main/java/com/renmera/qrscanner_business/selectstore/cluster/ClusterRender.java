package com.renmera.qrscanner_business.selectstore.cluster;

import android.graphics.drawable.Drawable;

/**
 * 聚合点的背景，按聚合的门店数取。
 */
public interface ClusterRender {

    Drawable getDrawAble(int clusterNum);
}
