/* Stand-in for Google Maps' Marker: a pin on the map that keeps its position and whether it can be dragged. */
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private boolean draggable;

    public Marker(MarkerOptions options) {
        position = options.position;
        draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }
}
