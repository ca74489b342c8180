/*
 * Starts the map activity directly from a logged-in dashboard in two modes. With no extras,
 * submitting needs a location fix and returns it as the result; with latitude, longitude and
 * address extras, submitting just closes. setUp grants both location permissions and enables
 * location and the GPS provider through the LocationManager shadow before each test, so
 * simulateLocation can inject fixes.
 */
package com.eldato.mytab;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldato.AppHost;
import com.eldato.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import stub.backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screen, as the claim and survey screens start it: picking the current location
 * (for a result) and viewing a given point. The map itself needs Google Play services, which
 * can't run here; the screen's own part around it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager location = shadowOf(locationManager());
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Pick mode: OK needs a fix, then returns it. */
    @Test
    public void pickTheCurrentLocation() throws Exception {
        // Started with a bare intent, which puts the screen in pick mode.
        Activity dashboard = AppHost.login("myattendance@eldato.test", "Checkin@123");
        Activity map = AppHost.start(new Intent(dashboard, MapActivity.class));

        // Submitting before any fix must show the location alert instead of finishing.
        map.findViewById(R.id.tv_submit).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(map.getString(R.string.act_check_in_location_alert),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.dismiss();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9716);
        fix.setLongitude(77.5946);
        // Time and elapsed realtime are set to now, so the injected fix is current.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(fix);
        AppHost.idle();
        map.findViewById(R.id.tv_submit).performClick();

        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The coordinates come back as String extras, the same digits as the doubles set above.
        assertEquals("12.9716", shadowOf(map).getResultIntent().getStringExtra("LATITUDE"));
        assertEquals("77.5946", shadowOf(map).getResultIntent().getStringExtra("LONGITUDE"));
    }

    /** View mode: a given point; OK closes without waiting for a fix. */
    @Test
    public void viewAGivenPoint() throws Exception {
        Activity dashboard = AppHost.login("myattendance@eldato.test", "Checkin@123");
        // Passing LATITUDE, LONGITUDE and ADDRESS as string extras selects view mode.
        Activity map = AppHost.start(new Intent(dashboard, MapActivity.class)
                .putExtra("LATITUDE", "12.9716").putExtra("LONGITUDE", "77.5946").putExtra("ADDRESS", "EldaTo HQ"));
        // Only the Location text is checked, since the screen's part around the map is all that
        // renders here.
        assertTrue(AppHost.screen(map), AppHost.screen(map).contains("Location"));

        map.findViewById(R.id.tv_submit).performClick();

        assertTrue(map.isFinishing());
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
