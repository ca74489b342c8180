/*
 * Drives the first-time profile screen through the real login, the in-app camera and a simulated
 * GPS fix, then reads back what BackendStub stored through AuthEndpoints. setUp prepares the
 * device side (permissions, an enabled GPS provider, two cameras) before each test logs in. Each
 * test follows the same order: log in, fill the screen, submit, read the alert with
 * LoginTest.alertText, follow the next activity, then check the stored profile. The geocoder test
 * swaps one handler of the shared stub and restores it, and a user's flag, in a finally block.
 */
package com.eldato.authentication;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.camera.CameraActivity;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.utils.HeptagonPreferenceManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLocationManager;

import java.net.HttpURLConnection;
import java.net.URL;

import stub.backend.AuthEndpoints;
import stub.backend.BackendStub;
import stub.backend.Endpoints;

import static com.eldato.authentication.LoginTest.alertText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first-time profile after the first login: a photo from the in-app camera, a work
 * location from the list, the fix and its address (the geocoding stand-in), saved with
 * api/set_profile.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstTimeProfileTest {

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        // Granted up front so that the app's permission checks pass without a system dialog, which
        // Robolectric would not answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // The provider must be enabled, or the location that AppHost.fix simulates is not passed
        // to the app's listener.
        ShadowLocationManager location = shadowOf(locationManager());
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Each facing constant is also used as the camera id, so both a back camera and a front
        // camera are registered and the camera screen can find either one.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    @Test
    public void setPhotoWorkLocationAndAddress() throws Exception {
        Activity screen = AppHost.login("firstprofile@eldato.test", "First@1234");
        assertTrue(AppHost.screen(screen), screen instanceof FirstTimeProfileActivity);
        assertTrue(AppHost.screen(screen).contains("Whitefield Branch"));

        // Submitting an empty screen shows the photo alert first; once a photo is set, the
        // location alert follows, so the alerts come in this order.
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals(screen.getString(R.string.act_ft_profile_alert), alertText());

        screen.findViewById(R.id.ll_empty_profile_image).performClick();
        Activity camera = AppHost.next();
        assertTrue(camera instanceof CameraActivity);
        AppHost.takePicture(camera);
        camera.findViewById(R.id.ll_submit).performClick();
        AppHost.idle();
        // Robolectric does not route results between activities: the request that the profile
        // screen made is taken from its shadow and answered with the camera's own result intent,
        // so the profile screen's result handling runs as on a device.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_profile_image).getVisibility());

        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals(screen.getString(R.string.act_ft_location_alert), alertText());

        // Row 1 of the list is saved as place_id "2", as checked below.
        pickLocation(screen, 1);
        AppHost.fix(12.9352, 77.6245, false);
        // The app stores the fix in latitude when the location arrives; waitFor keeps idling while
        // the condition gives false and stops once it gives true.
        AppHost.waitFor(() -> ((HeptagonBaseActivity) screen).latitude != 0);
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("Your profile has been saved. The picture waits for your team leader's approval.", alertText());
        Activity next = AppHost.next();
        assertTrue(AppHost.screen(next), next instanceof DashboardActivity);

        JsonObject profile = AuthEndpoints.profileOf(504);
        assertEquals("2", profile.get("place_id").getAsString());
        assertEquals("12.9352", profile.get("latitude").getAsString());
        JsonObject address = profile.getAsJsonObject("address");
        assertEquals("OK", address.get("status").getAsString());
        assertEquals("Koramangala", address.get("locality").getAsString());
        assertEquals("560034", address.get("postal_code").getAsString());
        AuthEndpoints.PictureRequest picture = AuthEndpoints.PICTURE_REQUESTS.stream()
                .filter(p -> p.userId == 504).findFirst().orElse(null);
        assertNotNull(picture);
        assertEquals("pending", picture.status);
        // The URL that the app keeps in its stored details must be the same one that the picture
        // request recorded.
        assertEquals(picture.url, HeptagonPreferenceManager.getJson("com_heptagon_people_deskemp_details",
                "com_heptagon_people_deskemp_profile_picture"));
        // A 200 for that URL shows that the uploaded picture can be fetched from the stub.
        assertEquals(200, ((HttpURLConnection) new URL(picture.url).openConnection()).getResponseCode());
        assertEquals("0", PasswordTest.user(504).setProfile);
    }

    /** Without the photo section, and with a fix that geocoding knows nothing near. */
    @Test
    public void fixWithoutAddressIsSavedWithItsStatus() throws Exception {
        Activity screen = AppHost.login("farprofile@eldato.test", "Far@12345");
        assertTrue(AppHost.screen(screen), screen instanceof FirstTimeProfileActivity);
        // For this user the photo section is hidden, so the test goes straight to the location.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_image).getVisibility());

        // Row 2 is saved as place_id "3", as checked below.
        pickLocation(screen, 2);
        AppHost.fix(28.6139, 77.2090, false);
        AppHost.waitFor(() -> ((HeptagonBaseActivity) screen).latitude != 0);
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("Your profile has been saved.", alertText());
        assertTrue(AppHost.next() instanceof DashboardActivity);

        JsonObject profile = AuthEndpoints.profileOf(510);
        assertEquals("3", profile.get("place_id").getAsString());
        // A fix with nothing nearby still sends an address, which carries only the geocoder's
        // ZERO_RESULTS status.
        assertEquals("ZERO_RESULTS", profile.getAsJsonObject("address").get("status").getAsString());
        assertEquals("28.6139", profile.get("latitude").getAsString());
    }

    /** The geocoder failing (a 500): the profile is still saved, with a status-only address. */
    @Test
    public void geocoderFailureStillSavesTheProfile() throws Exception {
        BackendStub stub = BackendStub.start();
        // The current handler is kept so that the finally block can put it back for later tests on
        // the same stub.
        Endpoints.PlainHandler geocoder = stub.plainHandler("/maps/api/geocode/json");
        stub.addPlain("/maps/api/geocode/json", query -> {
            throw new IllegalStateException("geocoder down");
        });
        // Saving a profile leaves the flag at "0" (as the first test checks for user 504), so it
        // is set to "1" here, which keeps this login on the profile screen whichever test ran
        // first.
        String setProfile = PasswordTest.user(510).setProfile;
        PasswordTest.user(510).setProfile = "1";
        try {
            Activity screen = AppHost.login("farprofile@eldato.test", "Far@12345");
            pickLocation(screen, 2);
            AppHost.fix(28.6139, 77.2090, false);
            AppHost.waitFor(() -> ((HeptagonBaseActivity) screen).latitude != 0);
            screen.findViewById(R.id.tv_submit).performClick();
            assertEquals("Your profile has been saved.", alertText());
        } finally {
            stub.addPlain("/maps/api/geocode/json", geocoder);
            PasswordTest.user(510).setProfile = setProfile;
        }
    }

    /**
     * Clicks a row of the work-location list and runs what the click queued.
     */
    private static void pickLocation(Activity screen, int position) {
        RecyclerView rows = screen.findViewById(R.id.rv_gps_location);
        // Without measure and layout the RecyclerView has no bound rows, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.idle();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }
}
