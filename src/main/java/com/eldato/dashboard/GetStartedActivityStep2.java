/*
 * Shows the second get-started screen. Tapping got-it sends help_popup_type_id 1 to
 * api/update_help_popup through callGetData, and onSuccessResponse handles the reply. A reply with
 * status true opens the dashboard in a cleared task; a reply with status false shows the server
 * message in a toast. A reply that parses to null, or a failed call, does nothing.
 */
package com.eldato.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.SuccessResult;
import com.eldato.utils.NativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : GetStartedActivityStep2  get started after GetStartedActivityStep1 Click button
 */
public class GetStartedActivityStep2 extends HeptagonBaseActivity {



    TextView tv_got_it;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_get_started_step2);
    }
    @Override
    public void onSuccessResponse(String type, String result) {
        switch (type) {

            case "api/update_help_popup": {

                // The raw result is parsed into SuccessResult through NativeUtils.getJsonReader;
                // the switch ignores every other response type.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (successResult != null) {

                    if (successResult.getStatus()) {
                        Intent dashboardActivity = new Intent(GetStartedActivityStep2.this, DashboardActivity.class);
                        // The dashboard starts a new task, so step 1 does not stay under it.
                        dashboardActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(dashboardActivity);
                        // Finishing removes step 2 from the back stack after the dashboard opens.
                        finish();
                    } else {
                        Toast.makeText(GetStartedActivityStep2.this, successResult.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }

            }
            break;

        }
    }
    @Override
    public void onFailureResponse(String type, String error) {

    }

    @Override
    protected void initViews() {
        tv_got_it = findViewById(R.id.tv_got_it);
        tv_got_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // A JSONException is only caught and printed, so the request still goes out
                    // with whatever the object holds.
                    jsonObject.put("help_popup_type_id", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The type string must equal the case label in onSuccessResponse for the reply to
                // be handled; the empty strings and flags are passed to the base class as they
                // are.
                callGetData("api/update_help_popup", "", "", jsonObject, true, false);
            }
        });
    }
    @Override
    public void onLocationResponse() {

    }
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }
}
