/* Stand-in for Google Play services' LocationClient: connects at once; fixes come from the LocationManager's "gps". */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.HashMap;
import java.util.Map;

public class LocationClient {

    private final LocationManager manager;
    private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();
    private boolean connected;

    /**
     * The failure listener is ignored, so a connection failure is never reported.
     */
    public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
            GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
        this.manager = context.getSystemService(LocationManager.class);
        this.callbacks = callbacks;
    }

    /**
     * Reports onConnected synchronously; the real client connects asynchronously and calls back
     * later.
     */
    public void connect() {
        connected = true;
        callbacks.onConnected(null);
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public void requestLocationUpdates(LocationRequest request, LocationListener listener) {
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getMinTime(), 0,
                listeners.computeIfAbsent(listener, l -> l::onLocationChanged), Looper.getMainLooper());
    }

    public void removeLocationUpdates(LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            manager.removeUpdates(forward);
        }
    }
}
