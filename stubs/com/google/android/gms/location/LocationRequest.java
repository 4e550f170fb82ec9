/* Stand-in for Google Play services' LocationRequest: how often fixes are wanted; they come from "gps". */
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;
    private long fastestInterval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    /**
     * The priority is ignored here; the real request keeps it.
     */
    public LocationRequest setPriority(int priority) {
        return this;
    }

    /** The time between fixes: the interval, never below the fastest one. */
    long getMinTime() {
        return Math.max(interval, fastestInterval);
    }
}
