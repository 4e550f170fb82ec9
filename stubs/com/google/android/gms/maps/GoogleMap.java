/* Stand-in for Google Maps' GoogleMap: nothing is drawn; the placeholder view tells where the camera looks. */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private final TextView view;

    GoogleMap(TextView view) {
        this.view = view;
    }

    /**
     * The map type is ignored here; the real map switches its tiles.
     */
    public void setMapType(int type) {
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public void moveCamera(CameraUpdate update) {
        view.setText("Map centred on " + update.target.latitude + "," + update.target.longitude
                + " at zoom " + update.zoom);
    }

    /** Nothing is drawn, so nothing is dragged. */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }
}
