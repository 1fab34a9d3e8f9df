// Stand-in for the AMap SDK's map (com.amap.api.maps.AMap). The served AMap 3D map is built on the
// old support library and draws with its native (Android-only) engine, which cannot load on the
// JVM, so the SDK is replaced as a whole. This map keeps its markers and camera and shows them on
// its view as text (see SupportMapFragment).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private final List<Marker> markers = new ArrayList<>();
    private final Runnable onChange;
    private LatLng cameraTarget;
    private float zoom = 10f;
    private int nextMarkerId;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;

    AMap(Runnable onChange) {
        this.onChange = onChange;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(cameraTarget, zoom);
    }

    /** Metres per screen pixel at the camera's zoom and latitude (256-pixel tiles, Web Mercator). */
    public float getScalePerPixel() {
        double latitude = cameraTarget == null ? 0 : cameraTarget.latitude;
        return (float) (156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom));
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] added = new Marker[1];
        Marker marker = new Marker("Marker" + (++nextMarkerId), options, () -> {
            markers.remove(added[0]);
            onChange.run();
        });
        added[0] = marker;
        markers.add(marker);
        onChange.run();
        return marker;
    }

    /** Removes every marker. */
    public void clear() {
        markers.clear();
        onChange.run();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        onChange.run();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(getCameraPosition());
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    List<Marker> markers() {
        return new ArrayList<>(markers);
    }

    /** A tap on a marker, as the map view reports it. */
    void clickMarker(Marker marker) {
        if (markerClickListener != null) {
            markerClickListener.onMarkerClick(marker);
        }
    }

    String describe() {
        StringBuilder text = new StringBuilder();
        if (cameraTarget != null) {
            text.append(String.format(java.util.Locale.ROOT, "%.5f, %.5f  zoom %.0f", cameraTarget.latitude,
                    cameraTarget.longitude, zoom));
        }
        text.append("\n").append(markers.size()).append(" markers");
        return text.toString();
    }
}
