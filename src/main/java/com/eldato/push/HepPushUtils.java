/*
 * Builds and posts the app's local notifications and maps push types to the screens they open.
 * getPushRedirectIntent turns a push type and id into an activity intent; the screen-opening
 * notification and HepPushActivity both use it. The three notification builders share one shape:
 * pick a target intent, draw a random id, use the app name for an empty title, wrap the intent in
 * a PendingIntent and post it on the channel from channel. They differ in target: SplashActivity
 * with a tab name, the mapped screen, or SplashActivity with a URL and page title.
 */
package com.eldato.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.eldato.R;
import com.eldato.SplashActivity;
import com.eldato.dashboard.AnnouncementActivity;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.dashboard.EventsDetailsActivity;
import com.eldato.dashboard.badges.BadgesActivity;
import com.eldato.dashboard.badges.BadgesCommentsActivity;
import com.eldato.dashboard.events.EventsCommentsActivity;
import com.eldato.mytab.LeaveDetailsActivity;
import com.eldato.mytab.MyAttendanceActivity;
import com.eldato.mytab.MyClaimsDetailActivity;
import com.eldato.mytab.WeekOffDetailsActivity;
import com.eldato.tasks.surveys.SurveysActivity;
import com.eldato.teamleader.approval.attendance.AttendanceApprovalActivity;
import com.eldato.teamleader.approval.attendance.AttendanceApprovalsDetailsActivity;
import com.eldato.teamleader.approval.claims.ClaimsApprovalDetailsActivity;
import com.eldato.teamleader.approval.leave.LeaveApprovalActivity;
import com.eldato.teamleader.approval.leave.LeavesActivity;
import com.eldato.teamleader.approval.profilepicture.ProfilePictureActivity;
import com.eldato.teamleader.approval.regularize.RegularizeApprovalActivity;
import com.eldato.teamleader.approval.regularize.RegularizeApprovalDetailActivity;
import com.eldato.teamleader.approval.weekoff.WeekOffApprovalDetailActivity;
import com.eldato.utils.NativeUtils;

import java.util.Random;

public class HepPushUtils {

    /**
     * Every notification uses this one id, so all pushes share a single channel setting on the
     * device.
     */
    private static final String CHANNEL_ID = "eldato_push";

    /**
     * The channel that every notification is posted to, made when needed: from Android 8 on a
     * notification without one is not shown.
     */
    private static String channel(Context context) {
        // Creating a channel that already exists does not change its importance, so calling this
        // before each notification only builds the channel the first time; below Android 8 nothing
        // is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        return CHANNEL_ID;
    }

    /**
     * Accepts what Integer.parseInt accepts: an optional sign and decimal digits within int range.
     * null, "", "12a" and "3000000000" all return false.
     */
    private static boolean isInt(String id) {
        try {
            Integer.parseInt(id);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Returns SplashActivity for anyone not logged in and for any unknown push type, and null only
     * for profile_approval_detail, so callers must handle null. Extra key names differ per target,
     * e.g. leave_id here and LEAVE_ID for LeaveDetailsActivity, so copy a key exactly when adding
     * a case.
     */
    public static Intent getPushRedirectIntent(Context context,String noti_flag,String id){
        Intent intent;
        if (NativeUtils.isLogin()) {
            // Matching is exact and case-sensitive; "Leave_list" falls to the default.
            switch (noti_flag) {
                case "attendance_approval_detail":
                    intent = new Intent(context, AttendanceApprovalsDetailsActivity.class);
                    intent.putExtra("ATTENDANCE_APPROVAL_ID", id);
                    break;
                case "weekoff_approval_detail":
                    intent = new Intent(context, WeekOffDetailsActivity.class);
                    intent.putExtra("WEEK_OFF_ID", id);
                    break;
                case "weekoff_tl_detail":
                    intent = new Intent(context, WeekOffApprovalDetailActivity.class);
                    intent.putExtra("WEEK_OFF_ID", id);
                    break;
                case "leave_approval_detail":
                    intent = new Intent(context, LeaveApprovalActivity.class);
                    intent.putExtra("leave_id", id);
                    break;
                case "leave_approval":
                    intent = new Intent(context, LeaveDetailsActivity.class);
                    intent.putExtra("LEAVE_ID", id);
                    break;
                case "leave_list":
                    intent = new Intent(context, LeavesActivity.class);
                    break;
                case "claim_approval_detail":
                    // The check runs before parseInt so that a bad or null id sends the user to
                    // SplashActivity instead of throwing.
                    if (!isInt(id)) { intent = new Intent(context, SplashActivity.class); break; }
                    intent = new Intent(context, ClaimsApprovalDetailsActivity.class);
                    // id should be a decimal int string, e.g. "42" becomes 42. Otherwise
                    // SplashActivity opens instead. The same holds for
                    // SURVEY_ID and the regularization ID.
                    intent.putExtra("CLAIM_ID", Integer.parseInt(id));
                    break;
                case "claim_approval":
                    if (!isInt(id)) { intent = new Intent(context, SplashActivity.class); break; }
                    intent = new Intent(context, MyClaimsDetailActivity.class);
                    intent.putExtra("CLAIM_ID", Integer.parseInt(id));
                    break;
                case "survey_publish":
                    if (!isInt(id)) { intent = new Intent(context, SplashActivity.class); break; }
                    intent = new Intent(context, SurveysActivity.class);
                    intent.putExtra("SURVEY_ID", Integer.parseInt(id));
                    break;
                case "profile_approval_detail":
                    // This is the only case that yields null: HepPushActivity then starts nothing,
                    // and sendAppOpenNotification uses SplashActivity instead.
                    intent=null;
                    break;
                case "profile_approval":
                case "profile_list":
                    intent = new Intent(context, ProfilePictureActivity.class);
                    break;
                case "attendance_list":
                    intent = new Intent(context, AttendanceApprovalActivity.class);
                    break;
                case "attendance_approval":
                    intent = new Intent(context, MyAttendanceActivity.class);
                    break;
                case "regularize_list":
                case "regularization_list":
                    intent = new Intent(context, RegularizeApprovalActivity.class);
                    break;
                // This case, like all_badges_list, dashboard and birthday_list, is absent from
                // HepMessagingService's push_type list, so only HepPushActivity reaches it.
                case "regularize":
                    intent = new Intent(context, RegularizeApprovalActivity.class);
                    break;
                case "regularization_approval_detail":
                    if (!isInt(id)) { intent = new Intent(context, SplashActivity.class); break; }
                    intent = new Intent(context, RegularizeApprovalDetailActivity.class);
                    intent.putExtra("ID", Integer.parseInt(id));
                    break;
                case "shift_detail":
                    intent = new Intent(context, MyAttendanceActivity.class);
                    break;
                case "announcement":
                    intent = new Intent(context, AnnouncementActivity.class);
                    break;
                case "badges_list":
                    intent = new Intent(context, BadgesActivity.class);
                    // NOTIFY_FLAG selects the badge list variant: "Notification" here, "AllList"
                    // for all_badges_list.
                    intent.putExtra("NOTIFY_FLAG", "Notification");
                    break;
                case "all_badges_list":
                    intent = new Intent(context, BadgesActivity.class);
                    intent.putExtra("NOTIFY_FLAG", "AllList");
                    break;
                case "badges_clap":
                    intent = new Intent(context, BadgesCommentsActivity.class);
                    intent.putExtra("BadgeId", id);
                    intent.putExtra("IsForClap", "Y");
                    break;
                case "dashboard":
                    intent = new Intent(context, DashboardActivity.class);
                    break;
                case "birthday_list":
                    intent = new Intent(context, EventsDetailsActivity.class);
                    break;
                // The four event cases differ only in EventType, 1 for birthdays and 2 for work
                // anniversaries, and in IsForClap, Y for wishes or claps and N for comments.
                case "birthday_wishes":
                    intent = new Intent(context, EventsCommentsActivity.class);
                    intent.putExtra("EventId", id);
                    intent.putExtra("EventType", "1");//1 BirthDay //2 WorkAnniversary
                    intent.putExtra("IsForClap", "Y");
                    intent.putExtra("FROM", "PUSH");
                    break;
                case "birthday_comments":
                    intent = new Intent(context, EventsCommentsActivity.class);
                    intent.putExtra("EventId", id);
                    intent.putExtra("EventType", "1");//1 BirthDay //2 WorkAnniversary
                    intent.putExtra("IsForClap", "N");
                    intent.putExtra("FROM", "PUSH");
                    break;
                case "work_claps":
                    intent = new Intent(context, EventsCommentsActivity.class);
                    intent.putExtra("EventId", id);
                    intent.putExtra("EventType", "2");//1 BirthDay //2 WorkAnniversary
                    intent.putExtra("IsForClap", "Y");
                    intent.putExtra("FROM", "PUSH");
                    break;
                case "work_comments":
                    intent = new Intent(context, EventsCommentsActivity.class);
                    intent.putExtra("EventId", id);
                    intent.putExtra("EventType", "2");//1 BirthDay //2 WorkAnniversary
                    intent.putExtra("IsForClap", "N");
                    intent.putExtra("FROM", "PUSH");
                    break;
                // An unknown type still yields a non-null intent, so the app opens at its start
                // screen.
                default:
                    intent = new Intent(context, SplashActivity.class);
                    break;
            }
        }else{
            intent = new Intent(context, SplashActivity.class);

        }

        return intent;
    }

    /**
     * Used for plain text pushes; the target is SplashActivity in every case, carrying the tab
     * name as TAB_NAME.
     */
    public static void sendAppOpenNotification(Context context, String title, String message,String tabname) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent redirect = new Intent(context, SplashActivity.class);
        redirect.putExtra("TAB_NAME",tabname);
        // The random value, 0 to 9999, is both the PendingIntent request code and the notification
        // id. Distinct request codes stop FLAG_UPDATE_CURRENT from overwriting an earlier
        // notification's extras; if two pushes draw the same number, e.g. 4217 twice, the second
        // replaces the first notification and its extras.
        int pushNotificationID = (new Random()).nextInt(10000);

        // HepMessagingService passes empty strings for missing keys, and this check turns an empty
        // title into the app name.
        if (title.equals(""))
            title = context.getResources().getString(R.string.app_name);

        // FLAG_IMMUTABLE states the PendingIntent's mutability, which Android 12 and later
        // require.
        PendingIntent pi = PendingIntent.getActivity(context, pushNotificationID, redirect, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel(context))
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL);

        // From Lollipop on the small icon is drawn as a silhouette, hence the separate
        // notify_icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //small icon change in order to support lollipop
            builder.setSmallIcon(R.mipmap.notify_icon);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        builder.setContentIntent(pi);

        // Removes the notification once the user taps it.
        builder.setAutoCancel(true);

        notificationManager.notify(pushNotificationID, builder.build());
    }

    /**
     * Opens the screen mapped from for_what and id, built with the application context.
     */
    public static void sendAppOpenNotification(Context context, String title, String message,String id,String for_what) {//for leave request, profile pic ...etc
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = getPushRedirectIntent(context.getApplicationContext(), for_what, id);


        // Null comes only from profile_approval_detail and becomes the start screen; FROM_PUSH
        // goes on every non-null intent, including the SplashActivity ones from the default and
        // not-logged-in paths.
        if (intent == null) {
            intent = new Intent(context, SplashActivity.class);
        } else {
            intent.putExtra("FROM_PUSH", true);
        }

        int pushNotificationID = (new Random()).nextInt(10000);

        if (title.equals(""))
            title = context.getResources().getString(R.string.app_name);

        PendingIntent pi = PendingIntent.getActivity(context, pushNotificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel(context))
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //small icon change in order to support lollipop
            builder.setSmallIcon(R.mipmap.notify_icon);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        builder.setContentIntent(pi);

        builder.setAutoCancel(true);

        notificationManager.notify(pushNotificationID, builder.build());
    }

    /**
     * Used for WEB_URL pushes: the URL and page title are trimmed and handed to SplashActivity as
     * URL and Title. Both must be non-null, which HepMessagingService ensures with empty defaults.
     */
    public static void sendNotification(Context context, String title, String message, String url, String web_title) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
        intent.putExtra("URL", url.trim());
        intent.putExtra("Title", web_title.trim());

        int pushNotificationID = (new Random()).nextInt(10000);

        if (title.equals(""))
            title = context.getResources().getString(R.string.app_name);

        // Uses the same id scheme and flags as the other two builders, so the same collision rule
        // applies.
        PendingIntent pi = PendingIntent.getActivity(context, pushNotificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel(context))
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //small icon change in order to support lollipop
            builder.setSmallIcon(R.mipmap.notify_icon);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }

        builder.setContentIntent(pi);

        builder.setAutoCancel(true);

        notificationManager.notify(pushNotificationID, builder.build());
    }
}
