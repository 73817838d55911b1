/* Stand-in for Google Maps (com.google.android.gms.maps.model.Marker): a marker GoogleMap.addMarker recorded. */
package com.google.android.gms.maps.model;

public final class Marker {
    /**
     * Fixed here; the Google Maps Marker can also be moved with setPosition.
     */
    private final LatLng position;
    private String title;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
