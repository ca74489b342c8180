/*
 * Shows the first get-started screen, whose only action is the next button that opens
 * GetStartedActivityStep2. This screen makes no requests, so the response, location and permission
 * callbacks are empty and callLocationMain returns false.
 */
package com.eldato.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldato.HeptagonBaseActivity;
import com.eldato.R;

/**
 * Description : GetStartedActivityStep1 shows the first get-started screen
 */
public class GetStartedActivityStep1 extends HeptagonBaseActivity {


    TextView tv_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_get_started_step1);
    }

    @Override
    public void onSuccessResponse(String type, String result) {

    }

    @Override
    public void onFailureResponse(String type, String error) {

    }

    @Override
    protected void initViews() {
        tv_next = findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Step 1 is not finished here, so it stays beneath step 2 until step 2 starts the
                // dashboard in a cleared task.
                Intent step2 = new Intent(GetStartedActivityStep1.this, GetStartedActivityStep2.class);
                startActivity(step2);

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
