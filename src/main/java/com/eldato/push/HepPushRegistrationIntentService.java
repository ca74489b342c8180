/*
 * Sends the stored push token to the server as queued background work. enqueueWork hands an intent
 * to JobIntentService, which calls onHandleWork off the main thread. That reads the token from
 * preferences and posts it with a login flag through HeptagonRestDataHelper. A successful reply
 * sets the update flag that HepMessagingService clears whenever a new token arrives.
 */
package com.eldato.push;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.eldato.interfaces.HeptagonDataCallback;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.HeptagonRestDataHelper;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.NetworkConnectivity;

import org.json.JSONObject;

public class HepPushRegistrationIntentService extends JobIntentService {
    private static final String TAG = "HepPushRegistrationIntentService";
    /**
     * JobIntentService needs the same job id for all work queued to this class.
     */
    private static final int JOB_ID = 1786;

    public HepPushRegistrationIntentService() {
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Exceptions are printed and swallowed, so a failure leaves the flag unset instead of
        // crashing the work.
        try {
            setPushToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, HepPushRegistrationIntentService.class, JOB_ID, intent);

    }

    //sends the stored push token to the server
    private void setPushToken() {
        // Without network the request is not tried and the update flag keeps its value, so the
        // token stays marked as unsent.
        if (NetworkConnectivity.checkNow(this)) {
            try {
                JSONObject postDataParams = new JSONObject();
                postDataParams.put("push_token", HeptagonPreferenceManager.getString("com_heptagon_people_deskpush_token", ""));
                // login_flag is "1" when a user id is stored and "0" when it is empty.
                postDataParams.put("login_flag", (HeptagonPreferenceManager.getUserId().equals("") ? "0" : "1"));
                HeptagonRestDataHelper restDataHelper = new HeptagonRestDataHelper(this);
                try {
                    // The path array names the endpoint; the reply arrives through the callback
                    // below.
                    restDataHelper.postEnData(new String[]{"api/create_push_token"}
                            , postDataParams,
                            new HeptagonDataCallback() {
                                @Override
                                public void onSuccess(String message1) {
                                    //setting the token as updated
                                    HeptagonPreferenceManager.setString(
                                            "com_heptagon_people_deskpush_update_flag", "Y");
                                }

                                @Override
                                public void onFailure(String errorCode, String failureDetail) {
                                    NativeUtils.ErrorLog(TAG, "Push not Registered " + errorCode);
                                }
                            });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NativeUtils.ErrorLog(TAG, "No Internet Push not Registered");
        }
    }
}
