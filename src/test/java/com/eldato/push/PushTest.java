/*
 * Hands RemoteMessages straight to HepMessagingService, finds the posted notification by its text,
 * and fires its content PendingIntent to see which activity starts. The stub backend provides
 * login. A logged-in announcement push opens AnnouncementActivity marked FROM_PUSH. A claim push
 * without an id, a WEB_URL push, and pushes received while logged out open SplashActivity. An
 * explicit HEP_PUSH intent exercises HepPushActivity, and onNewToken plus the registration service
 * cover the token path. The helpers share the application's started-activity queue: drain empties
 * it before each tap, so AppHost.next returns what that tap started.
 */
package com.eldato.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.eldato.AppHost;
import com.eldato.SplashActivity;
import com.eldato.dashboard.AnnouncementActivity;
import com.eldato.utils.HeptagonPreferenceManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.backend.AuthEndpoints;
import stub.backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message handed to HepMessagingService as FCM would, its notification and the
 * screen that its tap opens; a tapped notification message (HepPushActivity), and the push
 * token sent to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() throws Exception {
        // Each test needs the stub backend running for login and registration calls.
        BackendStub.start();
    }

    @Test
    public void pushOpensItsScreen() throws Exception {
        AppHost.login("employee@eldato.test", "Employee@123");
        // Only data keys are set: push_type, push_id, title and body. The title and text asserted
        // below must come from these keys.
        receive(new RemoteMessage.Builder("eldato@fcm.googleapis.com")
                .addData("push_type", "announcement").addData("push_id", "3")
                .addData("title", "New announcement").addData("body", "Office closed on Friday").build());

        Notification notification = notificationSaying("Office closed on Friday");
        assertEquals("New announcement", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Office closed on Friday", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification must use this channel, and the channel must exist in the manager.
        assertEquals("eldato_push", notification.getChannelId());
        assertNotNull(notificationManager().getNotificationChannel("eldato_push"));

        Activity screen = tap(notification);
        assertTrue(AppHost.screen(screen), screen instanceof AnnouncementActivity);
        // The tapped screen receives FROM_PUSH set to true.
        assertTrue(screen.getIntent().getBooleanExtra("FROM_PUSH", false));
    }

    /** A claim push without a push id opens the app's start. */
    @Test
    public void claimPushWithoutAnIdOpensTheStart() throws Exception {
        AppHost.login("employee@eldato.test", "Employee@123");
        receive(new RemoteMessage.Builder("eldato@fcm.googleapis.com").addData("push_type", "claim_approval")
                .addData("title", "Claims").addData("body", "Your claim is decided").build());
        assertTrue(tap(notificationSaying("Your claim is decided")) instanceof SplashActivity);
    }

    /** A WEB_URL push opens the app's start, which opens the page over the dashboard. */
    @Test
    public void webUrlPushOpensThePage() throws Exception {
        AppHost.login("employee@eldato.test", "Employee@123");
        // The stub serves the written bytes and returns the URL under which it serves them.
        String page = BackendStub.start().writeFile("town-hall.html", "<html>Town hall</html>".getBytes("UTF-8"));
        receive(new RemoteMessage.Builder("eldato@fcm.googleapis.com").addData("Type", "WEB_URL")
                .addData("Url", page).addData("Title", "Town hall").addData("PushTitle", "Join us")
                .addData("text", "Town hall at 5 pm").build());

        assertTrue(tap(notificationSaying("Town hall at 5 pm")) instanceof SplashActivity);
        // The most recent start first: the page, then the dashboard below it (both started from
        // the splash's thread, so the page is waited for).
        AppHost.waitFor(() -> {
            // peekNextStartedActivity leaves the intent in the queue, so AppHost.next can still
            // take it once the wait returns it.
            Intent top = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return top != null && top.getComponent().getClassName().endsWith("WebViewForAUrl") ? top : null;
        });
        Activity web = AppHost.next();
        assertTrue(AppHost.screen(web), web instanceof com.eldato.WebViewForAUrl);
        assertTrue(AppHost.next() instanceof com.eldato.dashboard.DashboardActivity);
        // The web view must have loaded exactly the URL sent in the push.
        assertEquals(page, shadowOf((android.webkit.WebView) web.findViewById(com.eldato.R.id.generalwebview)).getLastLoadedUrl());
        assertTrue(AppHost.screen(web).contains("Town hall"));
    }

    /** Logged out, every push opens the app's start; a WEB_URL push hands it the page. */
    @Test
    public void pushWhenLoggedOutOpensTheStart() throws Exception {
        AppHost.launch();
        receive(new RemoteMessage.Builder("eldato@fcm.googleapis.com")
                .addData("push_type", "announcement").addData("title", "Hello").addData("body", "Hi").build());
        assertTrue(tap(notificationSaying("Hi")) instanceof SplashActivity);

        // The Url has surrounding spaces and there is no PushTitle. The saved intent's "URL" must
        // come out trimmed, and the title falls back to a fixed one.
        receive(new RemoteMessage.Builder("eldato@fcm.googleapis.com").addData("Type", "WEB_URL")
                .addData("Url", " http://localhost/page.html ").addData("Title", "Policy").addData("text", "Read it").build());
        Notification web = notificationSaying("Read it");
        assertEquals("EldaTo", web.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads the wrapped intent without firing it, so the splash never starts
        // here.
        Intent intent = shadowOf(web.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/page.html", intent.getStringExtra("URL"));
    }

    /** A tapped notification message reaches HepPushActivity, which forwards it or just closes. */
    @Test
    public void notificationMessageTapIsForwarded() throws Exception {
        Activity dashboard = AppHost.login("employee@eldato.test", "Employee@123");
        // The implicit HEP_PUSH action is narrowed to the app's package. resolveActivity then
        // turns it into an explicit component for AppHost.start.
        Intent tap = new Intent("com.eldato.push.HEP_PUSH").setPackage(dashboard.getPackageName())
                .putExtra("push_type", "announcement").putExtra("push_id", "3");
        tap.setComponent(tap.resolveActivity(dashboard.getPackageManager()));
        // Leftover starts from login are drained, so AppHost.next below returns the screen
        // forwarded by HepPushActivity.
        drain();
        Activity push = AppHost.start(tap);
        assertTrue(push instanceof HepPushActivity);
        // HepPushActivity finishes itself right after handling the extras.
        assertTrue(push.isFinishing());
        assertTrue(AppHost.next() instanceof AnnouncementActivity);

        // A copy of the tap with an empty push_type; only that the activity finishes is checked.
        Activity empty = AppHost.start(new Intent(tap).putExtra("push_type", ""));
        assertTrue(empty.isFinishing());
    }

    /** FCM's new token is stored, and the registration job sends it for the user. */
    @Test
    public void pushTokenIsRegistered() throws Exception {
        AppHost.login("push@eldato.test", "Push@1234");
        Robolectric.buildService(HepMessagingService.class).create().get().onNewToken("fcm-token-509");
        // The default "-" makes a missing key fail; the stored value must be an empty string.
        assertEquals("", HeptagonPreferenceManager.getString("com_heptagon_people_deskpush_update_flag", "-"));

        // As JobScheduler runs the job that the dashboard enqueues for a new token.
        Robolectric.buildService(HepPushRegistrationIntentService.class).create().get().onHandleWork(new Intent());
        // The flag turning to "Y" marks that the job's request completed.
        AppHost.waitFor(() -> HeptagonPreferenceManager.getString("com_heptagon_people_deskpush_update_flag", "").equals("Y"));
        // The stub recorded the token against user 509, the one logged in.
        assertEquals("fcm-token-509", AuthEndpoints.pushTokenOf(509));
    }

    private static void receive(RemoteMessage message) {
        // A fresh service is created for every message, and the message goes straight to
        // onMessageReceived without FCM.
        Robolectric.buildService(HepMessagingService.class).create().get().onMessageReceived(message);
    }

    /** The notification shown with this text. */
    private static Notification notificationSaying(String text) {
        // Matching is on EXTRA_TEXT alone. The failure message reports how many notifications were
        // searched.
        List<Notification> all = shadowOf(notificationManager()).getAllNotifications();
        for (Notification notification : all) {
            if (text.equals(notification.extras.getString(Notification.EXTRA_TEXT)))
                return notification;
        }
        throw new AssertionError("no notification saying " + text + " among " + all.size());
    }

    /** Taps the notification: its PendingIntent starts the screen. */
    private static Activity tap(Notification notification) throws Exception {
        // Drain before send, so the intent that next() picks up is the one this PendingIntent
        // started.
        drain();
        notification.contentIntent.send();
        return AppHost.next();
    }

    private static void drain() {
        // Each call removes one queued intent, and idling between calls lets queued work run. The
        // loop ends only when nothing is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
            AppHost.idle();
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
