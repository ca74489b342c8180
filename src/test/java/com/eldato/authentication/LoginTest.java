/*
 * Tests the path from launch to the screen that follows login, using the app's real screens
 * against BackendStub, which each test starts in setUp. loginScreen, submitLogin and alertText are
 * also used by the password and profile tests, so their order of steps matters there too. Each
 * submit helper fills the fields, clicks, then idles the main looper, so any field error is
 * already set when the test reads it. Replies from the backend arrive on OkHttp's thread, which is
 * why alerts, dialogs and the next activity are awaited through AppHost.waitFor and not read right
 * after a click.
 */
package com.eldato.authentication;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.SplashActivity;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.dashboard.GetStartedActivityStep1;
import com.eldato.utils.HeptagonPreferenceManager;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.AuthEndpoints;
import stub.backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start and its routing, choosing the company, logging in, confirming with
 * an OTP, and the screen that the login reply's flags lead to.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Preference key under which the app stores the login reply's details as JSON; getJson reads a
     * single field from it.
     */
    private static final String DETAILS = "com_heptagon_people_deskemp_details";

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
    }

    /** Company screen, login screen, dashboard; the session is stored. */
    @Test
    public void logInFromTheStartAndStartAgainLoggedIn() throws Exception {
        // The count before login picks out the new session: it is appended, so it sits at index
        // sessions.
        int sessions = AuthEndpoints.sessionsOf(501).size();
        Activity screen = AppHost.login("auth@eldato.test", "Auth@1234");

        assertTrue(AppHost.screen(screen), screen instanceof DashboardActivity);
        assertEquals(sessions + 1, AuthEndpoints.sessionsOf(501).size());
        String token = AuthEndpoints.sessionsOf(501).get(sessions);
        // The app stores the token with a "Bearer " prefix, ready to send as the Authorization
        // header.
        assertEquals("Bearer " + token, HeptagonPreferenceManager.getString("com_heptagon_people_deskaccess_token", ""));
        assertEquals("501", HeptagonPreferenceManager.getString("com_heptagon_people_deskemp_user_id", ""));
        assertEquals("0", HeptagonPreferenceManager.getJson(DETAILS, "com_heptagon_people_deskemp_ft_reset_pwd_flag"));
        assertTrue(HeptagonPreferenceManager.getJson(DETAILS, "com_heptagon_people_deskemp_ft_geo_location").contains("Head Office"));

        // The next start goes straight to the dashboard.
        while (org.robolectric.Shadows.shadowOf(screen.getApplication()).getNextStartedActivity() != null)
            AppHost.idle();
        // With the session stored, the splash skips the company and login screens and opens the
        // dashboard.
        assertTrue(AppHost.launch() instanceof SplashActivity);
        assertTrue(AppHost.next() instanceof DashboardActivity);
    }

    /** The company screen's checks and an unknown company. */
    @Test
    public void companyChecks() throws Exception {
        AppHost.launch();
        Activity company = AppHost.next();
        assertTrue(company instanceof CompanyLoginActivity);
        TextInputLayout field = company.findViewById(R.id.til_company_url);

        // The field checks run in this order: empty, then too short; neither calls the backend.
        submitCompany(company, "");
        assertEquals(company.getString(R.string.act_company_login_company_url_alert), field.getError());
        submitCompany(company, "e");
        assertEquals(company.getString(R.string.act_company_login_company_url_length_alert), field.getError());
        submitCompany(company, "nosuchcompany");
        // An unknown company ends in an alert, and no activity is started, so the company screen
        // stays.
        AppHost.waitFor(ShadowDialog::getLatestDialog);
        assertNull(org.robolectric.Shadows.shadowOf(company).getNextStartedActivity());
    }

    /** The login screen's checks, then a wrong password refused with the backend's text. */
    @Test
    public void loginChecksAndWrongPassword() throws Exception {
        Activity login = loginScreen();
        TextInputLayout user = login.findViewById(R.id.til_user_name);
        TextInputLayout password = login.findViewById(R.id.til_password);

        // The checks run in this order: empty user name, empty password, then a seven-character
        // password refused as too short.
        submitLogin(login, "", "Auth@1234");
        assertEquals(login.getString(R.string.act_login_et_username1_alert), user.getError());
        submitLogin(login, "auth@eldato.test", "");
        assertEquals(login.getString(R.string.act_login_et_password_alert), password.getError());
        submitLogin(login, "auth@eldato.test", "Auth@12");
        assertEquals(login.getString(R.string.act_login_et_password_length_alert), password.getError());

        submitLogin(login, "auth@eldato.test", "Wrong@1234");
        assertEquals("The email or password is incorrect.", alertText());
        // A refused login stores no user id.
        assertEquals("", HeptagonPreferenceManager.getUserId());
    }

    /** A wrong and a short OTP, a resend that replaces the OTP, then the right one. */
    @Test
    public void confirmWithOtpAfterAResend() throws Exception {
        Activity login = loginScreen();
        submitLogin(login, "otp@eldato.test", "Otp@12345");
        // The OTP dialog is created only when the login reply arrives, so the field is polled
        // until it is set.
        DialogOTP dialog = AppHost.waitFor(() -> ((LoginActivity) login).mDialogOTP);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_message)).getText().toString().contains("ending 0502"));
        String first = AuthEndpoints.otpOf("otp@eldato.test");
        assertNotNull(first);

        // A three-digit OTP is refused by the app, with its own resource text, unlike the
        // backend's refusal below.
        submitOtp(dialog, "123");
        assertEquals(login.getString(R.string.dia_ent_valid_otp), alertText());

        dialog.findViewById(R.id.tv_resend_otp).performClick();
        // A resend closes the old dialog and creates a new one in mDialogOTP; the condition gives
        // null until the field holds a different dialog.
        DialogOTP resent = AppHost.waitFor(() -> ((LoginActivity) login).mDialogOTP != dialog ? ((LoginActivity) login).mDialogOTP : null);
        assertTrue(!dialog.isShowing() && resent.isShowing());
        String second = AuthEndpoints.otpOf("otp@eldato.test");
        assertNotEquals(first, second);

        // After the resend, the first OTP is refused by the backend and the input is cleared for
        // another try.
        submitOtp(resent, first);
        assertEquals("The OTP is not valid.", alertText());
        assertEquals("", ((TextView) resent.findViewById(R.id.et_otp)).getText().toString());

        submitOtp(resent, second);
        Activity next = AppHost.next();
        assertTrue(AppHost.screen(next), next instanceof DashboardActivity);
        // A used OTP is removed, so it cannot confirm a second login.
        assertNull(AuthEndpoints.otpOf("otp@eldato.test"));
    }

    /** A user whose help popup is due goes to the get-started screen first. */
    @Test
    public void helpPopupUserGetsTheGetStartedScreen() throws Exception {
        Activity screen = AppHost.login("help@eldato.test", "Help@1234");
        assertTrue(AppHost.screen(screen), screen instanceof GetStartedActivityStep1);
    }

    /** The login screen, reached from a fresh start through the company screen. */
    static Activity loginScreen() throws Exception {
        // The content providers are created before the launch, as AppHost.login does, since
        // screens on this path load images with Picasso.
        AppHost.installContentProviders();
        AppHost.launch();
        Activity company = AppHost.next();
        submitCompany(company, "eldato");
        Activity login = AppHost.next();
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    static void submitLogin(Activity login, String email, String password) {
        ((TextView) login.findViewById(R.id.tiet_user_name)).setText(email);
        ((TextView) login.findViewById(R.id.tiet_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        AppHost.idle();
    }

    /** The message of the newest alert, once it shows; the alert is then closed. */
    static String alertText() throws Exception {
        AlertDialog alert = AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        String text = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        return text;
    }

    private static void submitCompany(Activity company, String name) {
        ((TextView) company.findViewById(R.id.tiel_company_url)).setText(name);
        company.findViewById(R.id.tv_next).performClick();
        AppHost.idle();
    }

    private static void submitOtp(DialogOTP dialog, String otp) {
        ((TextView) dialog.findViewById(R.id.et_otp)).setText(otp);
        dialog.findViewById(R.id.tv_submit).performClick();
        AppHost.idle();
    }
}
