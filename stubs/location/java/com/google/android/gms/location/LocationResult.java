/*
 * Stand-in for Google Play services' fused location provider (play-services-location), which
 * only talks to the Google Play services app on a phone. It is built from this project's stubs/
 * in place of that library and works over Android's LocationManager. Only the members that the
 * app calls are here.
 */
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/**
 * One delivery of fixes, oldest first. The Location objects are the LocationManager's, so their
 * mock flag (Location.isFromMockProvider) is kept.
 */
public class LocationResult {

    private final List<Location> locations;

    LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /**
     * The newest fix of this delivery, or null when it holds none.
     */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
