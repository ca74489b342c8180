/*
 * Runs the forgot-password, first-login reset and change-password flows through the app's screens
 * against BackendStub, then checks the stub's user records. The login helpers come from LoginTest;
 * submitForgot and submitReset fill in a screen, click submit and idle, so field errors can be
 * read right away. Each flow checks the app's field rules one at a time in the order the screen
 * applies them, and only then sends a valid form to the backend. user(id) gives tests the stub's
 * User for an id, and FirstTimeProfileTest reads and writes it through this same method.
 */
package com.eldato.authentication;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.dashboard.DashboardActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.AuthEndpoints;
import stub.backend.BackendStub;
import stub.backend.User;

import static com.eldato.authentication.LoginTest.alertText;
import static com.eldato.authentication.LoginTest.loginScreen;
import static com.eldato.authentication.LoginTest.submitLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Forgot password, setting a new password at the first login, and changing my
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
    }

    /** The checks, a wrong number, then the temporary password that leads to setting a new one. */
    @Test
    public void forgotPasswordSendsATemporaryOne() throws Exception {
        Activity login = loginScreen();
        login.findViewById(R.id.tv_forgot_password).performClick();
        Activity forgot = AppHost.next();
        assertTrue(forgot instanceof ForgetPasswordActivity);
        TextInputLayout phone = forgot.findViewById(R.id.til_phone_number);

        // The checks run in this order: empty phone, a nine-digit phone refused as invalid, then
        // an empty user name.
        submitForgot(forgot, "", "forgot@eldato.test");
        assertEquals(forgot.getString(R.string.act_forget_pwd_phone_number_alert), phone.getError());
        submitForgot(forgot, "900000050", "forgot@eldato.test");
        assertEquals(forgot.getString(R.string.act_forget_pwd_phone_number_valid_alert), phone.getError());
        submitForgot(forgot, "9000000507", "");
        assertEquals(forgot.getString(R.string.act_forget_pwd_et_username1_alert),
                ((TextInputLayout) forgot.findViewById(R.id.til_user_name)).getError());
        // A number that the backend does not know gets the app's generic error, not a backend
        // text.
        submitForgot(forgot, "9000000999", "forgot@eldato.test");
        assertEquals(forgot.getString(R.string.something_went_wrong), alertText());

        submitForgot(forgot, "9000000507", "forgot@eldato.test");
        assertEquals("A temporary password has been sent to your mobile number.", alertText());
        // After a successful request the forgot screen finishes, which leaves the login screen
        // from loginScreen in place for the next step.
        assertTrue(forgot.isFinishing());

        // The temporary password is read from the stub's record of what it sent, then used on the
        // original login screen.
        String temporary = AuthEndpoints.sentPasswordOf("forgot@eldato.test");
        submitLogin(login, "forgot@eldato.test", temporary);
        Activity next = AppHost.next();
        assertTrue(AppHost.screen(next), next instanceof ResetPasswordActivity);
    }

    /** The password rules in order, then the new password is set and opens the dashboard. */
    @Test
    public void setNewPasswordAtFirstLogin() throws Exception {
        Activity reset = AppHost.login("newpass@eldato.test", "Start@123");
        assertTrue(AppHost.screen(reset), reset instanceof ResetPasswordActivity);
        TextInputLayout fresh = reset.findViewById(R.id.til_new_password);
        TextInputLayout confirm = reset.findViewById(R.id.til_cnf_password);

        // The rules run in this order: empty, too short (four characters), missing required
        // characters (lowercase and a digit only), then a confirmation that does not match.
        submitReset(reset, "", "");
        assertEquals(reset.getString(R.string.act_rst_pwd_alert), fresh.getError());
        submitReset(reset, "Ab@1", "");
        assertEquals(reset.getString(R.string.act_rst_password_length_alert), fresh.getError());
        submitReset(reset, "abcdefgh1", "");
        assertEquals(reset.getString(R.string.act_rst_password_valid_alert), fresh.getError());
        submitReset(reset, "Fresh@2024", "Fresh@2025");
        assertEquals(reset.getString(R.string.act_rst_compare_alert), confirm.getError());

        submitReset(reset, "Fresh@2024", "Fresh@2024");
        assertEquals("Your password has been set.", alertText());
        Activity next = AppHost.next();
        assertTrue(AppHost.screen(next), next instanceof DashboardActivity);
        // The backend holds the new password, and the user's setPassword flag is cleared to "0",
        // so the next login does not ask for a reset again.
        User user = user(503);
        assertEquals("Fresh@2024", user.password);
        assertEquals("0", user.setPassword);
    }

    /**
     * The screen that the profile's "change password" opens (FROM=PROFILE): a wrong old
     * password is refused with the backend's text; the right one changes it and closes the screen.
     */
    @Test
    public void changeMyPassword() throws Exception {
        Activity dashboard = AppHost.login("changepwd@eldato.test", "Change@123");
        // The screen is started directly with the same extra that the profile uses, which puts it
        // in change mode and shows the old-password field.
        Intent intent = new Intent(dashboard, ResetPasswordActivity.class).putExtra("FROM", "PROFILE");
        Activity change = AppHost.start(intent);
        TextInputLayout old = change.findViewById(R.id.til_old_password);

        // With the old password empty, the app refuses the form before any request is sent.
        submitReset(change, "Better@2024", "Better@2024");
        assertEquals(change.getString(R.string.act_rst_old_pwd_alert), old.getError());

        ((TextView) change.findViewById(R.id.tiet_old_password)).setText("Wrong@123");
        submitReset(change, "Better@2024", "Better@2024");
        assertEquals("The old password is incorrect.", alertText());
        // A refused change leaves the stored password as it was.
        assertEquals("Change@123", user(506).password);

        ((TextView) change.findViewById(R.id.tiet_old_password)).setText("Change@123");
        submitReset(change, "Better@2024", "Better@2024");
        // waitFor treats false as not done yet, so it keeps polling until the screen closes after
        // the backend's reply.
        AppHost.waitFor(change::isFinishing);
        assertEquals("Better@2024", user(506).password);
    }

    private static void submitForgot(Activity forgot, String phone, String email) {
        ((TextView) forgot.findViewById(R.id.tiet_phone_number)).setText(phone);
        ((TextView) forgot.findViewById(R.id.tiet_user_name)).setText(email);
        forgot.findViewById(R.id.tv_submit).performClick();
        AppHost.idle();
    }

    private static void submitReset(Activity reset, String password, String confirm) {
        ((TextView) reset.findViewById(R.id.tiet_new_password)).setText(password);
        ((TextView) reset.findViewById(R.id.tiet_cnf_password)).setText(confirm);
        reset.findViewById(R.id.tv_submit).performClick();
        AppHost.idle();
    }

    /**
     * Searches the users of the running stub by id and fails the test if none matches.
     */
    static User user(int id) throws Exception {
        for (User user : BackendStub.start().getData().users()) {
            if (user.id == id)
                return user;
        }
        throw new AssertionError("no user " + id);
    }
}
