/*
 * Stand-in for Google Play services' fused location provider (play-services-location), which
 * only talks to the Google Play services app on a phone. It is built from this project's stubs/
 * in place of that library and works over Android's LocationManager. Only the members that the
 * app calls are here.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Location updates over Android's LocationManager: every provider except "passive" is listened to
 * (a provider switched on later reports too), and each fix it reports goes to the callback as it
 * came, mock flag included. The newest last known fix, if any, is handed over first, as the fused
 * provider does with its cached fix. The caller must hold the location permission, as with the
 * real client.
 */
public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, Updates> updates = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        final Updates entry = new Updates(callback, new Handler(looper));
        updates.put(callback, entry);

        Location newest = null;
        for (String provider : locationManager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            locationManager.requestLocationUpdates(provider, 0L, 0f, entry, looper);
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null && (newest == null || last.getElapsedRealtimeNanos() > newest.getElapsedRealtimeNanos())) {
                newest = last;
            }
        }
        if (newest != null) {
            final Location cached = newest;
            entry.handler.post(entry.cachedFix = new Runnable() {
                @Override
                public void run() {
                    entry.onLocationChanged(cached);
                }
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        Updates entry = updates.remove(callback);
        if (entry != null) {
            entry.stopped = true;
            if (entry.cachedFix != null) {
                entry.handler.removeCallbacks(entry.cachedFix);
            }
            locationManager.removeUpdates(entry);
        }
        return Tasks.forResult(null);
    }

    /**
     * The LocationManager listener of one callback.
     */
    private static final class Updates implements LocationListener {

        final LocationCallback callback;
        final Handler handler;
        Runnable cachedFix;
        boolean stopped;

        Updates(LocationCallback callback, Handler handler) {
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (!stopped) {
                callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
