/*
 * Acts as an invisible trampoline: it reads push extras from its launching intent, starts the
 * screen that HepPushUtils.getPushRedirectIntent picks for push_type and push_id, and finishes
 * without showing any UI. Only push_type and push_id steer the result; of the other extras, only
 * title and body are even logged.
 */
package com.eldato.push;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eldato.utils.NativeUtils;

public class HepPushActivity extends AppCompatActivity{
    String type="",text="",title="",url="",push_id="",push_title="",body="",push_type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null)
            return;
        if (getIntent().getExtras() == null)
            return;

        if (getIntent().hasExtra("Type"))
            type = getIntent().getExtras().getString("Type");
        if (getIntent().hasExtra("Url"))
            url = getIntent().getExtras().getString("Url");
        if (getIntent().hasExtra("Title"))
            title = getIntent().getExtras().getString("Title");

        if (getIntent().hasExtra("PushTitle"))
            push_title = getIntent().getExtras().getString("PushTitle");

        if (getIntent().hasExtra("push_id"))
            push_id = getIntent().getExtras().getString("push_id");

        if (getIntent().hasExtra("body"))
            body = getIntent().getExtras().getString("body");

        if (getIntent().hasExtra("push_type"))
            push_type = getIntent().getExtras().getString("push_type");

        NativeUtils.ErrorLog("HepPush","Hep "+title+" "+body+" "+push_id+" "+push_type);

        // With an empty push_type nothing is started.
        if (!push_type.equals("")) {

            // The helper returns null only for profile_approval_detail, and for users who are not
            // logged in it returns SplashActivity.
            Intent intent = HepPushUtils.getPushRedirectIntent(this, push_type, push_id);

            if (intent != null) {
                // Marks the started screen as opened from a push, the same extra
                // sendAppOpenNotification adds.
                intent.putExtra("FROM_PUSH", true);
                startActivity(intent);
            }
        }
        // Reached on every path past the extras checks, so once a target is started this activity
        // leaves the back stack.
        finish();
    }


}
