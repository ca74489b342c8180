/*
 * Checks the home tab's cards, its quick actions and its one-time popups, each after logging in as
 * the seed user set up for that case. Results are read from started intents, from the app's
 * preferences, and from the backend's per-user dashboard state or activity log, which the test
 * polls until it changes. Popups are found among Robolectric's shown dialogs by text, by class or
 * by a view they contain. The update test changes the backend's company data and restores it in a
 * finally block.
 */
package com.eldato.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.WebViewForAUrl;
import com.eldato.checkin.CheckInActivity;
import com.eldato.mytab.ApplyLeaveActivity;
import com.eldato.utils.HeptagonPreferenceManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;
import stub.backend.Company;
import stub.backend.DashboardEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab from the app's start, its cards, buttons and
 * what it shows once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h6000dp")
public class HomeTest {

    @Test
    public void dashboardShowsTheCardsOfTheStandInsState() throws Exception {
        // Moving user 602's birthday and user 603's joining day into this month makes the
        // Birthdays and Work Anniversaries cards appear.
        Dash.celebrateThisMonth(602, true);
        Dash.celebrateThisMonth(603, false);
        DashboardActivity home = Dash.login(Dash.LEADER, Dash.LEADER_PASSWORD);
        Dash.waitText(home, "Sports day registrations");
        Dash.waitText(home, "Work Anniversaries");
        Dash.waitText(home, "Birthdays");
        // The leader's attendance card offers CHECK OUT, while the next test sees CHECK IN for
        // another user.
        Dash.waitText(home, "CHECK OUT");
        Dash.waitText(home, "Team Stats");
        // Logging in stores the employee's and the company's details as JSON, and the user id as a
        // string, in the app's preferences.
        assertEquals("Dana Shah", HeptagonPreferenceManager.getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_name"));
        assertEquals("EldaTo", HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_name"));
        assertEquals("601", HeptagonPreferenceManager.getString("com_heptagon_people_deskemp_user_id", ""));
    }

    @Test
    public void attendanceCardStartsTheCheckIn() throws Exception {
        DashboardActivity home = Dash.login("dash-kiran@eldato.test", "Kiran@1234");
        // Dash.tap clicks the nearest parent of the text that has a click listener, which here is
        // the card's button.
        Dash.tap(home, "CHECK IN");
        Intent checkIn = Dash.started(CheckInActivity.class);
        assertEquals("check_in", checkIn.getStringExtra("FROM"));
    }

    @Test
    public void quickActionsLogAndOpenTheirTargets() throws Exception {
        DashboardActivity home = Dash.login(Dash.LEADER, Dash.LEADER_PASSWORD);
        Dash.waitText(home, "Sports day registrations");
        View fab = home.findViewById(R.id.fab_quick_settings);
        // The quick actions button becomes visible only after the dashboard loads, so the test
        // waits for it before clicking.
        AppHost.waitFor(() -> fab.getVisibility() == View.VISIBLE);
        // Each action closes the menu, so the button is clicked again before the next one.
        fab.performClick();
        Dash.tap(home, "Health tips");
        Intent web = Dash.started(WebViewForAUrl.class);
        assertEquals("https://intranet.eldato.test/health", web.getStringExtra("URL"));
        // Each action is also logged for user 601, here with activity id 13; mail and the SOS call
        // log 12 and 11.
        AppHost.waitFor(() -> logged(601, 13));

        fab.performClick();
        Dash.tap(home, "Apply Leave");
        // Dash.started removes the leave screen's intent, so the next started activity read below
        // is the mail app.
        Dash.started(ApplyLeaveActivity.class);

        // Registers a mail app for a mailto SENDTO intent, so a package manager query for that
        // intent finds a handler.
        Intent mailApps = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(mailApps, mailApp);
        fab.performClick();
        Dash.tap(home, "Mail HR");
        Intent mail = AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("hr@eldato.test", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        AppHost.waitFor(() -> logged(601, 12));

        // ACTION_CALL needs the CALL_PHONE permission, so it is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        fab.performClick();
        Dash.tap(home, "SOS Call");
        // The SOS action asks for confirmation in a dialog before calling.
        Dialog sos = Dash.dialogShowing("Emergency helpline");
        Dash.tap(sos.getWindow().getDecorView(), "Call now");
        Intent call = AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1800200300", call.getDataString());
        AppHost.waitFor(() -> logged(601, 11));
    }

    @Test
    public void feedbackBarSendsTheChosenFeedback() throws Exception {
        DashboardActivity home = Dash.login(Dash.LEADER, Dash.LEADER_PASSWORD);
        View bar = home.findViewById(R.id.ll_dash_feedback);
        AppHost.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        // Clicking the bar opens the feedback choices; idling lets them lay out.
        bar.performClick();
        AppHost.idle();
        RecyclerView choices = home.findViewById(R.id.rv_feedback_list_bottom);
        Dash.tap(choices, "Okay");
        // The choice Okay is stored for user 601 as the string "2".
        AppHost.waitFor(() -> Dash.state(601).getAsJsonArray("feedback_given").toString().contains("\"2\""));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_feedback_thanks).getVisibility());
    }

    @Test
    public void whatsNewAndThankYouAreShownOnceAndStored() throws Exception {
        Dash.login("dash-new@eldato.test", "DashNew@123");
        // User 604 has both the what's-new and thank-you popups pending, and the what's-new dialog
        // is shown first.
        AppHost.waitFor(() -> find(NewUpdatesDialog.class));
        NewUpdatesDialog whatsNew = find(NewUpdatesDialog.class);
        RecyclerView features = whatsNew.findViewById(R.id.rv_feature_list);
        assertEquals(2, features.getAdapter().getItemCount());
        Dash.waitView(whatsNew.getWindow().getDecorView(), "What's new");
        Dash.waitView(whatsNew.getWindow().getDecorView(), "Work permit");
        whatsNew.findViewById(R.id.tv_got_it).performClick();
        // Pressing Got it clears the whats_new flag in the backend.
        AppHost.waitFor(() -> Dash.state(604).get("whats_new").getAsInt() == 0);

        // The thank-you dialog is found by a view it contains rather than by its class.
        Dialog thankYou = AppHost.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.iv_thank_you_popup_content) != null)
                    return dialog;
            }
            return null;
        });
        // Cancelling the dialog, without pressing any button, clears its flag.
        thankYou.cancel();
        AppHost.waitFor(() -> Dash.state(604).get("thank_you").getAsInt() == 0);
    }

    @Test
    public void helpPopupLeadsThroughGetStartedBackToTheDashboard() throws Exception {
        // User 608's help popup leads from login into the two get-started steps.
        Dash.login("dash-help@eldato.test", "DashHelp@123");
        Activity step1 = AppHost.next();
        assertTrue(AppHost.screen(step1), step1 instanceof GetStartedActivityStep1);
        step1.findViewById(R.id.tv_next).performClick();
        Activity step2 = AppHost.next();
        step2.findViewById(R.id.tv_got_it).performClick();
        // The last step returns to a fresh dashboard and clears the task.
        Intent back = Dash.started(DashboardActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The flag is read without waiting, so it must already be cleared by the time the
        // dashboard is started.
        assertEquals(0, Dash.state(608).get("help_popup").getAsInt());
    }

    @Test
    public void flashBannerIsSkippedAndFlashOperationsOfferTheCheckIn() throws Exception {
        Dash.login("dash-flash@eldato.test", "DashFlash@123");
        // User 605 gets both the flash banner and the flash operations dialog; the banner is
        // skipped first.
        Dialog banner = Dash.dialogShowing("Safety week");
        FlashDialog flash = AppHost.waitFor(() -> find(FlashDialog.class));
        Dash.tap(banner.getWindow().getDecorView(), "Skip");
        // Skipping stores the banner answer 1.
        AppHost.waitFor(() -> Dash.state(605).get("flash_banner_answer").getAsInt() == 1);
        Dash.waitView(flash.getWindow().getDecorView(), "Mark your attendance");
        Dash.tap(flash.getWindow().getDecorView(), "Check in now");
        Dash.started(CheckInActivity.class);
    }

    @Test
    public void anAppOlderThanTheLatestVersionIsAskedToUpdate() throws Exception {
        // Sets the latest version code one above its seeded value, which the login below must
        // treat as an update being available.
        Company company = BackendStub.start().getData().company("eldato");
        int latest = company.latestVersionCode;
        company.latestVersionCode = latest + 1;
        try {
            DashboardActivity home = Dash.login("dash-kiran@eldato.test", "Kiran@1234");
            AlertDialog update = (AlertDialog) Dash.dialogShowing("Update available");
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Accepting the update finishes the dashboard.
            AppHost.waitFor(home::isFinishing);
        } finally {
            // Restored even when an assertion fails, so the change does not outlive this test.
            company.latestVersionCode = latest;
        }
    }

    /**
     * Scans the activity log, while holding the endpoints object's lock, for an entry that matches
     * both ids; returning false lets waitFor keep polling.
     */
    private static boolean logged(int userId, int activityId) {
        synchronized (DashboardEndpoints.get()) {
            for (JsonObject entry : DashboardEndpoints.get().activityLog) {
                if (entry.get("user_id").getAsInt() == userId && entry.get("activity_id").getAsInt() == activityId)
                    return true;
            }
        }
        return false;
    }

    /**
     * Returns the first shown dialog of this type that is still showing, or null so that waitFor
     * keeps polling.
     */
    private static <T extends Dialog> T find(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing())
                return type.cast(dialog);
        }
        return null;
    }
}
