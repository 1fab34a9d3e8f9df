// Stand-in for AMap's Marker (com.amap.api.maps.model): a marker on the map, with its own id.
package com.amap.api.maps.model;

public final class Marker {

    private final String id;
    private final MarkerOptions options;

    public Marker(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }
}
