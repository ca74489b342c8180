/*
 * Drives the dashboard's You tab, logout, team stats and notification screens under Robolectric,
 * using Dash to log in, find text and catch started activities, and AppHost to start and wait on
 * screens. Each test logs in first and then checks the UI and the stub backend's recorded state,
 * such as sessions, read notifications and notification settings. The tall screen qualifier leaves
 * room for long screens. The two helpers read a user's stored notification setting and press a
 * dialog's positive button.
 */
package com.eldato.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.authentication.LoginActivity;
import com.eldato.dashboard.notification.NotificationSettingsActivity;
import com.eldato.mytab.DigitalIDCardActivity;
import com.eldato.mytab.ProfileActivity;
import com.eldato.utils.HeptagonPreferenceManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.backend.AuthEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The You tab, logging out, the team's attendance, notifications and
 * their settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h6000dp")
public class YouTest {

    @Test
    public void youTabShowsTheProfileAndOpensItsMenu() throws Exception {
        // The leader account's profile is the one checked below.
        DashboardActivity home = Dash.login(Dash.LEADER, Dash.LEADER_PASSWORD);
        home.findViewById(R.id.action_profile).performClick();
        Dash.waitText(home, "Emp ID : ELD601");
        Dash.waitText(home, "Dana Shah");
        Dash.tap(home, "My ID Card");
        Dash.started(DigitalIDCardActivity.class);
        // Tapping the detail row sends the profile screen the employee's fields as intent extras.
        home.findViewById(R.id.rl_detail).performClick();
        Intent profile = Dash.started(ProfileActivity.class);
        assertEquals("ELD601", profile.getStringExtra("EMP_ID"));
        assertEquals("Dana", profile.getStringExtra("FIRST_NAME"));
        // Her details as the directory and the team lists give them.
        assertEquals("Store Manager", profile.getStringExtra("ROLE"));
        assertEquals("Head Office", profile.getStringExtra("BRANCH_NAME"));
    }

    @Test
    public void logoutAsksThenEndsTheSession() throws Exception {
        DashboardActivity home = Dash.login("dash-meera@eldato.test", "Meera@1234");
        // The stored value carries a "Bearer " prefix, so its first seven characters are dropped
        // to get the raw token the backend's session list is compared against.
        String token = HeptagonPreferenceManager.getString("com_heptagon_people_deskaccess_token", "").substring("Bearer ".length());
        home.findViewById(R.id.action_profile).performClick();
        Dash.tap(home, "Logout");
        // Logging out goes through a confirmation dialog, so the session must survive until its
        // positive button is pressed.
        Dialog confirm = Dash.dialogShowing("Are you sure you want to log out?");
        positive(confirm);
        Dash.started(LoginActivity.class);
        assertTrue(home.isFinishing());
        // The backend no longer holds this token for user 603, and the locally stored token is
        // cleared to the empty string.
        assertFalse(AuthEndpoints.sessionsOf(603).contains(token));
        assertEquals("", HeptagonPreferenceManager.getString("com_heptagon_people_deskaccess_token", ""));
    }

    @Test
    public void teamStatsListTheTeamAndSearch() throws Exception {
        DashboardActivity home = Dash.login(Dash.LEADER, Dash.LEADER_PASSWORD);
        Dash.waitText(home, "Team Stats");
        home.findViewById(R.id.cv_absent).performClick();
        Intent intent = Dash.started(TeamStatsActivity.class);
        // The absent card opens team stats on position 2.
        assertEquals(2, intent.getIntExtra("TEAMSTATSPOSITION", -1));
        // The intent is only recorded, so it is started by hand to get the stats screen.
        Activity stats = AppHost.start(intent);
        Dash.waitText(stats, "Kiran Iyer");
        Dash.waitText(stats, "Absent");
        ((TextView) stats.findViewById(R.id.et_search)).setText("Meera");
        // The search filter has taken effect once no view in the window shows Kiran's name any
        // more.
        AppHost.waitFor(() -> Dash.find(stats.getWindow().getDecorView(), "Kiran Iyer") == null);
        Dash.waitText(stats, "Meera Pillai");
    }

    @Test
    public void notificationIsMarkedReadAndOpensItsScreen() throws Exception {
        DashboardActivity home = Dash.login("dash-kiran@eldato.test", "Kiran@1234");
        Dash.waitText(home, "CHECK IN");
        home.findViewById(R.id.iv_notification).performClick();
        Activity notifications = AppHost.start(Dash.started(NotificationActivity.class));
        // Opening the notification list resets the stored notify count to "0" before anything is
        // tapped.
        assertEquals("0", HeptagonPreferenceManager.getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_notify_count"));
        Dash.waitText(notifications, "New announcement");
        Dash.tap(notifications, "Welcome");
        // Tapping the "Welcome" notification is taken as read once the backend's
        // notifications_read state for user 602 contains "3".
        AppHost.waitFor(() -> Dash.state(602).get("notifications_read").toString().contains("3"));
        Dash.started(DashboardActivity.class);
    }

    @Test
    public void notificationSettingsSwitchOneThenAllOff() throws Exception {
        DashboardActivity home = Dash.login("dash-kiran@eldato.test", "Kiran@1234");
        Dash.waitText(home, "CHECK IN");
        home.findViewById(R.id.iv_notification).performClick();
        Activity notifications = AppHost.start(Dash.started(NotificationActivity.class));
        notifications.findViewById(R.id.tv_notification_title).performClick();
        Activity settings = AppHost.start(Dash.started(NotificationSettingsActivity.class));
        Dash.waitText(settings, "Birthdays and anniversaries");
        RecyclerView rows = settings.findViewById(R.id.rv_notifi_questions);
        rows.getChildAt(0).findViewById(R.id.sc_notifi_toggle).performClick();
        // Only the first row is switched off, so setting "1" reads 0 while setting "2" still has
        // its default of 1.
        AppHost.waitFor(() -> setting(602, "1") == 0);
        assertEquals(1, setting(602, "2"));

        // The header's toggle is the switch for all notifications, and it asks for confirmation
        // first.
        settings.findViewById(R.id.include_noti_header).findViewById(R.id.sc_notifi_toggle).performClick();
        positive(Dash.dialogShowing("Are you sure you want to switch off all the notifications"));
        AppHost.waitFor(() -> setting(602, "2") == 0 && setting(602, "3") == 0);
    }

    /**
     * An id the backend has no entry for counts as 1 (on). A setting therefore only reads 0 once
     * it has been stored off.
     */
    private static int setting(int userId, String id) {
        JsonObject settings = Dash.state(userId).getAsJsonObject("notification_settings");
        return settings.has(id) ? settings.get(id).getAsInt() : 1;
    }

    /**
     * AppCompat and framework alert dialogs share no button API, so each gets its own cast; any
     * other Dialog type throws ClassCastException. The idle call lets the click's work run before
     * the caller goes on.
     */
    private static void positive(Dialog dialog) {
        if (dialog instanceof androidx.appcompat.app.AlertDialog)
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }
}
