/*
 * Robolectric tests that log out, from the You tab, from the profile screen, or by force when the
 * backend rejects a revoked token. Each test logs in through AppHost and reads the newest token
 * from AuthEndpoints.sessionsOf, so it can later prove that exact token was dropped. Clicks lead
 * to a confirmation or expiry alert, found by its message text, and its positive button is
 * pressed. drain empties the queue of started activities before the tested click, so that
 * AppHost.next returns the activity that click caused. settle and post serve single tests: settle
 * waits for the dashboard's first calls, and post sends a raw request to the stub backend.
 */
package com.eldato.authentication;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.utils.HeptagonPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import stub.backend.AuthEndpoints;
import stub.backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Logging out from the You tab (api/logout drops the token) and the forced logout when
 * the backend answers 409.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() throws Exception {
        // Every test talks to the stub backend, so it is started before each one.
        BackendStub.start();
    }

    @Test
    public void logOutFromTheYouTab() throws Exception {
        Activity dashboard = AppHost.login("logout@eldato.test", "Logout@123");
        assertTrue(dashboard instanceof DashboardActivity);
        List<String> before = AuthEndpoints.sessionsOf(508);
        // The last entry of the user's session list is the token of this login; the checks below
        // prove that this token, and not just any token, was dropped.
        String token = before.get(before.size() - 1);

        dashboard.findViewById(R.id.action_profile).performClick();
        // waitFor keeps polling until the lambda returns a non-null value, here until the You tab
        // has put its logout view on screen.
        TextView logout = AppHost.waitFor(() -> dashboard.findViewById(R.id.tv_logout));
        // Drained before the logout so that next() returns the activity the logout starts, not one
        // queued earlier by the dashboard.
        drain();
        logout.performClick();
        // button1 is the dialog's positive button; the message is matched first so that no other
        // dialog is confirmed by mistake.
        alertSaying(dashboard.getString(R.string.are_you_sure)).findViewById(android.R.id.button1).performClick();
        Activity next = AppHost.next();

        assertTrue(AppHost.screen(next), next instanceof LoginActivity);
        assertFalse(AuthEndpoints.sessionsOf(508).contains(token));
        // Sending the dropped token straight to the backend must give 409, the same status that
        // triggers the forced logout tested below.
        assertEquals(409, post("api%2Fdashboard", "Bearer " + token));
        // An empty user id shows the app cleared the stored login.
        assertEquals("", HeptagonPreferenceManager.getUserId());
        // The company stays chosen: the next start opens the login screen.
        assertTrue(AppHost.launch() != null && AppHost.next() instanceof LoginActivity);
    }

    @Test
    public void logOutFromTheProfile() throws Exception {
        Activity dashboard = AppHost.login("logout@eldato.test", "Logout@123");
        List<String> before = AuthEndpoints.sessionsOf(508);
        String token = before.get(before.size() - 1);
        dashboard.findViewById(R.id.action_profile).performClick();
        // The card is returned only once it exists and is VISIBLE; until then the lambda gives
        // null and waitFor keeps polling.
        android.view.View card = AppHost.waitFor(() -> {
            android.view.View detail = dashboard.findViewById(R.id.rl_detail);
            return detail != null && detail.getVisibility() == android.view.View.VISIBLE ? detail : null;
        });
        drain();
        card.performClick();
        Activity profile = AppHost.next();
        assertTrue(profile instanceof com.eldato.mytab.ProfileActivity);

        profile.findViewById(R.id.tv_logout).performClick();
        alertSaying(profile.getString(R.string.are_you_sure)).findViewById(android.R.id.button1).performClick();
        Activity next = AppHost.next();

        assertTrue(AppHost.screen(next), next instanceof LoginActivity);
        assertFalse(AuthEndpoints.sessionsOf(508).contains(token));
        assertEquals("", HeptagonPreferenceManager.getUserId());
    }

    /** A call with a token that the backend dropped gets 409; OK goes to the login screen. */
    @Test
    public void forcedLogoutOn409() throws Exception {
        Activity dashboard = AppHost.login("auth@eldato.test", "Auth@1234");
        // The dashboard's first calls finish with the still-valid token, and any dialog they
        // opened is closed so it cannot be taken for the expiry alert.
        settle();
        // The stored value carries the "Bearer " prefix, which is cut off because the stub's token
        // store revokes the bare token.
        String token = HeptagonPreferenceManager.getString("com_heptagon_people_deskaccess_token", "");
        BackendStub.start().getTokens().revoke(token.substring("Bearer ".length()));

        drain();
        // The first call after the revoke is answered with 409, which must bring up the
        // session-expired alert.
        dashboard.findViewById(R.id.action_profile).performClick();
        alertSaying("Your session has expired. Please log in again.").findViewById(android.R.id.button1).performClick();
        Activity next = AppHost.next();

        assertTrue(AppHost.screen(next), next instanceof LoginActivity);
        assertEquals("", HeptagonPreferenceManager.getUserId());
        // Only the user's data is cleared: the stored company key keeps its value.
        assertEquals("eldato", HeptagonPreferenceManager.getString("com_heptagon_people_deskcompany_url", ""));
        assertTrue(AppHost.launch() != null && AppHost.next() instanceof LoginActivity);
    }

    /** Drops the activities started so far (the dashboard's own), so next() sees what follows. */
    private static void drain() {
        // getNextStartedActivity removes the intent it returns, so the loop ends once the queue is
        // empty; idling between reads lets pending starts be queued too.
        while (org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
            AppHost.idle();
    }

    /** Lets the dashboard's first calls answer, and closes what they showed. */
    private static void settle() throws Exception {
        // Waits 1.5 s of wall time, idling the main looper every 20 ms, so that replies arriving
        // during the wait are handled.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            AppHost.idle();
            Thread.sleep(20);
        }
        // Only the latest dialog is dismissed; if the calls opened several, the earlier ones stay.
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown != null)
            shown.dismiss();
    }

    /**
     * Polls until the latest dialog is showing and its message view reads exactly the given text;
     * a hidden dialog or one with other text gives null, so waitFor keeps trying.
     */
    private static Dialog alertSaying(String message) throws Exception {
        return AppHost.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing())
                return null;
            TextView text = dialog.findViewById(android.R.id.message);
            return text != null && message.equals(text.getText().toString()) ? dialog : null;
        });
    }

    /** The HTTP status of a POST to the stand-in with this Authorization, as the app sends it. */
    private static int post(String path, String authorization) throws Exception {
        // Uses the stub's base URL for company key "eldato", the value the forced-logout test
        // expects to stay stored.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                BackendStub.start().baseUrl("eldato") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", authorization);
        // setDoOutput with the body "pd_input=" makes this a form POST with an empty parameter;
        // getResponseCode performs the request and returns its status.
        connection.setDoOutput(true);
        connection.getOutputStream().write("pd_input=".getBytes());
        return connection.getResponseCode();
    }
}
