/*
 * Stand-in for Google Play services' fused location provider (play-services-location), which
 * only talks to the Google Play services app on a phone. It is built from this project's stubs/
 * in place of that library and works over Android's LocationManager. Only the members that the
 * app calls are here.
 */
package com.google.android.gms.location;

/**
 * What the app asks of the location updates. The stand-in passes on every fix that the
 * LocationManager reports, whatever interval or priority is set here, so that each location a run
 * sets arrives.
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
