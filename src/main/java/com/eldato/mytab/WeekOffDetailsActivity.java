/*
 * Loads one week-off request, using the id passed in the intent, and shows its dates, reason,
 * status, approver, day count and applied date. A cancel action is offered while the request is
 * pending. initViews posts the id to the detail endpoint and wires the cancel button to post the
 * same id to the cancel endpoint, and onSuccessResponse handles both replies by their method key.
 * After a successful cancel the user confirms a message. The screen then either returns RESULT_OK
 * to its caller or, when it was opened from a push, opens the dashboard instead; onBackPressed
 * does the same in that case.
 */
package com.eldato.mytab;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.youtab.WeekOffDetailResponse;
import com.eldato.utils.NativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekOffDetailsActivity extends HeptagonBaseActivity {

    TextView tv_date, tv_reason, tv_status, tv_no_of_days, tv_approval_to, tv_applied_on,
            tv_cancel, tv_rejected_reason, tv_llb_approval_to;
    LinearLayout ll_content, ll_reject_reason;
    String weekoff_id = "";
    /**
     * Set from the FROM_PUSH extra. When true, this screen replaces itself with the dashboard on
     * back or after a cancel, instead of returning to a caller.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_weekoff_details);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void initViews() {

        setHeaderCustomActionBar(getString(R.string.act_leave_det_week_off_details));
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        weekoff_id = getIntent().getStringExtra("WEEK_OFF_ID");
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_no_of_days = (TextView) findViewById(R.id.tv_no_of_days);
        tv_approval_to = (TextView) findViewById(R.id.tv_approval_to);
        tv_applied_on = (TextView) findViewById(R.id.tv_applied_on);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_rejected_reason = (TextView) findViewById(R.id.tv_rejected_reason);
        tv_llb_approval_to = (TextView) findViewById(R.id.tv_llb_approval_to);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_reject_reason = (LinearLayout) findViewById(R.id.ll_reject_reason);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is read from the field at click time, so it is the value that initViews
                // took from the intent.
                JSONObject jsonObject = new JSONObject();

                try {
                    // JSONObject.put throws only for a null name or a non-finite number, so with
                    // this string value the catch is not expected to run.
                    jsonObject.put("weekoff_id", weekoff_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callPostData("api/cancel_weekoff", jsonObject, true, false);
            }
        });

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("weekoff_id", weekoff_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The content layout stays hidden until a reply with at least one record arrives.
        callPostData("api/weekoff_detail", jsonObject, true, false);

    }

    @Override
    public void onSuccessResponse(String method, String response) {
        switch (method) {
            case "api/weekoff_detail":
                WeekOffDetailResponse weekOffDetailResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), WeekOffDetailResponse.class);
                if (weekOffDetailResponse != null) {
                    if (weekOffDetailResponse.getStatus()) {
                        // Only the first record is shown; an empty list leaves the content hidden
                        // and shows no message.
                        if (weekOffDetailResponse.getResponse().size() > 0) {
                            ll_content.setVisibility(View.VISIBLE);
                            WeekOffDetailResponse.Response weekOff = weekOffDetailResponse.getResponse().get(0);
                            if (weekOff != null) {

                                tv_date.setText(weekOff.getFromDate() + " to " + weekOff.getToDate());
                                tv_reason.setText(weekOff.getReason());
                                // Cancel is hidden first and shown again only for a pending
                                // request, so an approved or rejected request cannot be cancelled
                                // from this screen.
                                tv_cancel.setVisibility(View.GONE);

                                // 0 = pending, 1 = approved, 2 = rejected
                                if (weekOff.getApprovalFlag() == 0) {
                                    tv_cancel.setVisibility(View.VISIBLE);
                                    tv_status.setText(getString(R.string.act_leave_pending));
                                    tv_llb_approval_to.setText(getString(R.string.act_leave_det_sent_approval_to));
                                    tv_status.setTextColor(ContextCompat.getColor(this, R.color.ceaac06));
                                } else if (weekOff.getApprovalFlag() == 1) {
                                    tv_status.setText(getString(R.string.act_leave_approved));
                                    tv_llb_approval_to.setText(getString(R.string.act_leave_det_sent_approval_by));
                                    tv_status.setTextColor(ContextCompat.getColor(this, R.color.c31a248));
                                } else if (weekOff.getApprovalFlag() == 2) {
                                    // Only a rejected request shows the reject-reason row. Any
                                    // flag outside 0 to 2 leaves the status text and the approver
                                    // label as the layout sets them.
                                    ll_reject_reason.setVisibility(View.VISIBLE);
                                    tv_rejected_reason.setText(weekOff.getRejectReason());
                                    tv_status.setText(getString(R.string.act_leave_rejected));
                                    tv_llb_approval_to.setText(getString(R.string.act_leave_det_sent_rejected));
                                    tv_status.setTextColor(ContextCompat.getColor(this, R.color.cff5300));
                                }

                                tv_approval_to.setText(weekOff.getAssignedTo());
                                // The count is converted with String.valueOf because setText given
                                // an int treats it as a string resource id.
                                tv_no_of_days.setText(String.valueOf(weekOff.getNoOfDays()));
                                tv_applied_on.setText(NativeUtils.getDateFromDateTime(weekOff.getCreatedAt()));
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/cancel_weekoff":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The result is delivered only after the user taps the positive button;
                        // the negative callback does nothing.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (fromPush) {
                                    Intent intent = new Intent(WeekOffDetailsActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent();
                                    // The caller receives RESULT_OK with an empty intent that
                                    // carries no extras.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String method, String response) {

    }

    @Override
    public void onBackPressed() {
        // This mirrors the cancel flow, so a screen opened from a push always leads to the
        // dashboard rather than to whatever was beneath it.
        if (fromPush) {
            Intent intent = new Intent(WeekOffDetailsActivity.this, DashboardActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

}
