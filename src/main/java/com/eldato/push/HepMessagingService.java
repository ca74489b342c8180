/*
 * Receives Firebase Cloud Messaging pushes, turns their data payloads into local notifications
 * through HepPushUtils, and keeps the latest registration token in preferences. onMessageReceived
 * picks one of three notification kinds from the data keys, checked in a fixed order: a web link,
 * a plain text message, or an in-app screen named by push_type. A notification payload is only
 * logged. onNewToken stores a new token and clears the update flag, which
 * HepPushRegistrationIntentService sets to Y once the server accepts the token.
 */
package com.eldato.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.NativeUtils;

import java.util.Map;

public class HepMessagingService extends FirebaseMessagingService{

    private static final String TAG = "HepMessagingService";
    public HepMessagingService() {

    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        if (remoteMessage != null) {
            //Displaying data in log
            NativeUtils.ErrorLog(TAG, "From: " + remoteMessage.getFrom());
        }

        if (remoteMessage != null) {
            //Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {

                Map<String, String> params = remoteMessage.getData();
                if (params == null)
                    return;
                NativeUtils.ErrorLog(TAG, "Message data payload: " + remoteMessage.getData());

                // Checked first, so a payload with Type WEB_URL goes here even if it also carries
                // text or push_type.
                if ("WEB_URL".equals(params.get("Type"))) {
                    // Missing keys fall back to empty strings because sendNotification trims the
                    // url and title and compares the push title to empty, where an empty PushTitle
                    // becomes the app name.
                    String text = "";
                    if (params.get("text") != null)
                        text = params.get("text");
                    String url = "";
                    if (params.get("Url") != null)
                        url = params.get("Url");
                    String weburl_title = "";
                    if (params.get("Title") != null)
                        weburl_title = params.get("Title");
                    String push_title = "";
                    if (params.containsKey("PushTitle")) {
                        if (params.get("PushTitle") != null)
                            push_title = params.get("PushTitle");
                    }

                    HepPushUtils.sendNotification(this, push_title, text, url, weburl_title);
                } else if (params.containsKey("text")) {
                    String text = "";
                    if (params.get("text") != null)
                        text = params.get("text");

                    String push_title = "";
                    if (params.containsKey("PushTitle")) {
                        if (params.get("PushTitle") != null)
                            push_title = params.get("PushTitle");
                    }

                    HepPushUtils.sendAppOpenNotification(this, push_title, text, "APPLY");

                }
                else if("attendance_list".equals(params.get("push_type"))

                        || "attendance_approval_detail".equals(params.get("push_type"))

                        || "leave_list".equals(params.get("push_type"))
                        || "leave_approval_detail".equals(params.get("push_type"))
                        || "regularization_list".equals(params.get("push_type"))
                        || "regularize_list".equals(params.get("push_type"))
                        || "regularization_approval_detail".equals(params.get("push_type"))
                        || "attendance_approval".equals(params.get("push_type"))

                        || "leave_approval".equals(params.get("push_type"))

                        || "shift_detail".equals(params.get("push_type"))

                        || "profile_approval".equals(params.get("push_type"))
                        || "profile_list".equals(params.get("push_type"))
                        || "claim_approval_detail".equals(params.get("push_type"))
                        || "claim_approval".equals(params.get("push_type"))
                        || "announcement".equals(params.get("push_type"))

                        || "survey_publish".equals(params.get("push_type"))
                        || "weekoff_tl_detail".equals(params.get("push_type"))
                        || "weekoff_approval_detail".equals(params.get("push_type"))
                        || "profile_approval_detail".equals(params.get("push_type"))

                        || "badges_list".equals(params.get("push_type"))
                        || "badges_clap".equals(params.get("push_type"))

                        || "birthday_wishes".equals(params.get("push_type"))
                        || "birthday_comments".equals(params.get("push_type"))

                        || "work_claps".equals(params.get("push_type"))
                        || "work_comments".equals(params.get("push_type"))
                ) {

                    String push_id = "";
                    if (params.get("push_id") != null)
                        push_id = params.get("push_id");
                    // In this branch the title key becomes the notification title and body becomes
                    // its text; for example title "Leave approved" and body "Your request was
                    // approved" show as the heading and the message in that order.
                    String text = "";
                    if (params.containsKey("title")) {
                        if (params.get("title") != null)
                            text = params.get("title");
                    }

                    String push_title = "";
                    if (params.containsKey("body")) {
                        if (params.get("body") != null)
                            push_title = params.get("body");
                    }

                    // push_id and push_type decide which screen a tap opens, through
                    // getPushRedirectIntent.
                    HepPushUtils.sendAppOpenNotification(this, text, push_title, push_id, params.get("push_type"));

                }
            }
        }

        //Check if message contains a notification payload.

        if (remoteMessage != null && remoteMessage.getNotification() != null) {
            NativeUtils.ErrorLog(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Firebase calls this when the registration token is created or replaced.
     */
    @Override
    public void onNewToken(String s) {
        sendRegistrationToServer(s);
    }

    //stores the refreshed token and clears the update flag
    private void sendRegistrationToServer(String refreshedToken) {
        // A null or empty token leaves both stored values as they were.
        if ((refreshedToken != null) && (!refreshedToken.isEmpty())) {
            NativeUtils.ErrorLog(TAG, "Refreshed token: " + refreshedToken);
            HeptagonPreferenceManager.setString("com_heptagon_people_deskpush_token", refreshedToken);
            // Clearing the flag marks the stored token as not yet sent;
            // HepPushRegistrationIntentService sets it to Y only after a successful post.
            HeptagonPreferenceManager.setString("com_heptagon_people_deskpush_update_flag", "");
        }

    }
}
