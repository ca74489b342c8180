/*
 * Stand-in for Google Play services' fused location provider (play-services-location), which
 * only talks to the Google Play services app on a phone. It is built from this project's stubs/
 * in place of that library and works over Android's LocationManager. Only the members that the
 * app calls are here.
 */
package com.google.android.gms.location;

/**
 * Receives the fixes requested through FusedLocationProviderClient.requestLocationUpdates, on the
 * looper given there.
 */
public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
