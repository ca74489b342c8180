/*
 * Stand-in for Google Play services' fused location provider (play-services-location), which
 * only talks to the Google Play services app on a phone. It is built from this project's stubs/
 * in place of that library and works over Android's LocationManager. Only the members that the
 * app calls are here.
 */
package com.google.android.gms.location;

import android.content.Context;

/**
 * Entry point of the stand-in: hands out the location and settings clients.
 */
public class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
