/*
 * Stand-in for Google Play services' fused location provider (play-services-location), which
 * only talks to the Google Play services app on a phone. It is built from this project's stubs/
 * in place of that library and works over Android's LocationManager. Only the members that the
 * app calls are here.
 */
package com.google.android.gms.location;

/**
 * The answer of a successful settings check; the app reads nothing from it.
 */
public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
