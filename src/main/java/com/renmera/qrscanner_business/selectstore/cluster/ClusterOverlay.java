package com.renmera.qrscanner_business.selectstore.cluster;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图点聚合：屏幕上相距不到 clusterSize 像素的门店合成一个点，点上写门店数；缩放级别变化后重新聚合。
 * 单店的点带门店名和距离。点击交给 ClusterClickListener。
 */
public class ClusterOverlay implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    private static final double EARTH_RADIUS = 6378137d;

    private final AMap aMap;
    private final List<ClusterItem> clusterItems;
    private final int clusterSize;
    private final Context context;
    private final List<Cluster> clusters = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private ClusterRender clusterRender;
    private ClusterClickListener clusterClickListener;
    private float zoom = Float.NaN;

    /**
     * @param clusterSize 聚合范围（px）
     */
    public ClusterOverlay(AMap aMap, List<ClusterItem> clusterItems, int clusterSize, Context context) {
        this.aMap = aMap;
        this.clusterItems = clusterItems == null ? new ArrayList<ClusterItem>() : clusterItems;
        this.clusterSize = clusterSize;
        this.context = context;
        if (aMap == null) {
            return;
        }
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        assignClusters();
    }

    public void setClusterRenderer(ClusterRender render) {
        this.clusterRender = render;
        // 背景变了，重画已有的点
        addClusterToMap();
    }

    public void setOnClusterClickListener(ClusterClickListener listener) {
        this.clusterClickListener = listener;
    }

    public void onDestroy() {
        removeMarkers();
        clusters.clear();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (cameraPosition.zoom != zoom) {
            assignClusters();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (clusterClickListener == null || !(marker.getObject() instanceof Cluster)) {
            return false;
        }
        clusterClickListener.onClick(marker, ((Cluster) marker.getObject()).items);
        return true;
    }

    /** 按当前比例尺分组：每个点归入第一个中心在聚合范围内的组，否则自成一组 */
    private void assignClusters() {
        zoom = aMap.getCameraPosition().zoom;
        double distance = aMap.getScalePerPixel() * clusterSize;
        clusters.clear();
        for (ClusterItem item : clusterItems) {
            Cluster target = null;
            for (Cluster cluster : clusters) {
                if (metres(cluster.center, item.getPosition()) < distance) {
                    target = cluster;
                    break;
                }
            }
            if (target == null) {
                target = new Cluster(item.getPosition());
                clusters.add(target);
            }
            target.items.add(item);
        }
        addClusterToMap();
    }

    private void addClusterToMap() {
        removeMarkers();
        for (Cluster cluster : clusters) {
            MarkerOptions options = new MarkerOptions().position(cluster.center).icon(getBitmapDes(cluster.items.size()));
            if (cluster.items.size() == 1 && cluster.items.get(0) instanceof RegionItem) {
                RegionItem item = (RegionItem) cluster.items.get(0);
                options.title(item.getTitle()).snippet(item.getDistanceText());
            } else {
                options.title(cluster.items.size() + "家门店");
            }
            Marker marker = aMap.addMarker(options);
            marker.setObject(cluster);
            markers.add(marker);
        }
    }

    private void removeMarkers() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /** 圆形背景上写门店数（单店不写数字） */
    private BitmapDescriptor getBitmapDes(int num) {
        TextView textView = new TextView(context);
        if (num > 1) {
            textView.setText(String.valueOf(num));
        }
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        Drawable background = clusterRender == null ? null : clusterRender.getDrawAble(num);
        if (background != null) {
            textView.setBackground(background);
        }
        return BitmapDescriptorFactory.fromView(textView);
    }

    /** 两点间的球面距离（米） */
    private static double metres(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** 一个聚合点：中心取第一个门店的位置 */
    private static class Cluster {
        final LatLng center;
        final List<ClusterItem> items = new ArrayList<>();

        Cluster(LatLng center) {
            this.center = center;
        }
    }
}
