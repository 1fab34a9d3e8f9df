// Stand-in for AMap's Marker (com.amap.api.maps.model): a marker on the map, with its own id.
package com.amap.api.maps.model;

public final class Marker {

    private final String id;
    private final MarkerOptions options;
    private final Runnable onRemove;
    private Object object;

    public Marker(String id, MarkerOptions options) {
        this(id, options, null);
    }

    public Marker(String id, MarkerOptions options, Runnable onRemove) {
        this.id = id;
        this.options = options;
        this.onRemove = onRemove;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }

    /** Any object the caller ties to this marker. */
    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** Takes the marker off its map. */
    public void remove() {
        if (onRemove != null) {
            onRemove.run();
        }
    }
}
