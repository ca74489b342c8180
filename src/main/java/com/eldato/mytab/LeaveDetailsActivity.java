/*
 * Shows one leave request and lets the user cancel it when the server allows. initViews reads
 * FROM_PUSH, LEAVE_ID and POSITION from the intent, wires the views and posts leave_detail with
 * the id. onSuccessResponse fills the fields from the first record in the reply and picks the
 * status wording by approval flag. The cancel button posts cancel_leave with the same id.
 * Confirming the success alert either opens the dashboard for a push-opened screen, or returns
 * RESULT_OK with the original POSITION.
 */
package com.eldato.mytab;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.youtab.LeaveDetailResponse;
import com.eldato.utils.NativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveDetailsActivity extends HeptagonBaseActivity {
    TextView tv_date, tv_leave_type, tv_reason, tv_status, tv_no_of_days,
            tv_approval_to, tv_applied_on, tv_cancel, tv_rejected_reason, tv_llb_approval_to;
    LinearLayout ll_content, ll_reject_reason;
    /**
     * Leave id sent in both requests, taken from the LEAVE_ID extra.
     */
    String leave_id = "";
    /**
     * List position handed back to the caller after a cancel. It is -1 when the POSITION extra is
     * absent.
     */
    int selectedPosition = -1;
    /**
     * True when the screen was opened from a push. In that case both cancel and back go to
     * DashboardActivity instead of returning to the previous screen.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_leave_details);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String URL, String response) {

        switch (URL) {
            case "api/leave_detail": {
                LeaveDetailResponse leaveDetailResponse =
                        new Gson().fromJson(NativeUtils.getJsonReader(response),
                                LeaveDetailResponse.class);
                if (leaveDetailResponse != null) {
                    if (leaveDetailResponse.getStatus()) {
                        // Only the first record is shown. An empty list skips making ll_content
                        // visible and shows no message.
                        if (leaveDetailResponse.getResponse().size() > 0) {
                            ll_content.setVisibility(View.VISIBLE);
                            LeaveDetailResponse.Response res =
                                    leaveDetailResponse.getResponse().get(0);
                            if (res != null) {
                                tv_date.setText(res.getAllDate());
                                tv_leave_type.setText(res.getLeaveTypeName());
                                tv_reason.setText(res.getReason());
                                // Cancel is hidden first and can be shown again only for approval
                                // flags 0 and 1 with a cancel_flag other than "1". A flag of 2, or
                                // any other value, never offers cancel.
                                tv_cancel.setVisibility(View.GONE);
                                // Each flag picks its own caption for tv_llb_approval_to. The
                                // status text and colour come from the server, with '#' prepended,
                                // so label_color "4CAF50" becomes "#4CAF50".
                                if (res.getApprovalFlag() == 0) {
                                    if (res.getCancel_flag().equals("1")) {
                                        tv_cancel.setVisibility(View.GONE);
                                    } else {
                                        tv_cancel.setVisibility(View.VISIBLE);
                                    }
                                    tv_status.setText(res.getLabelMessage());
                                    tv_llb_approval_to.setText(getString(R.string.act_leave_det_sent_approval_to));
                                    tv_status.setTextColor(Color.parseColor("#" + res.getLabel_color()));
                                } else if (res.getApprovalFlag() == 1) {
                                    if (res.getCancel_flag().equals("1")) {
                                        tv_cancel.setVisibility(View.GONE);
                                    } else {
                                        tv_cancel.setVisibility(View.VISIBLE);
                                    }
                                    tv_status.setText(res.getLabelMessage());
                                    tv_llb_approval_to.setText(getString(R.string.act_leave_det_sent_approval_by));
                                    tv_status.setTextColor(Color.parseColor("#" + res.getLabel_color()));
                                } else if (res.getApprovalFlag() == 2) {
                                    // The rejection reason block is made visible only for flag 2,
                                    // filled from getAttendanceReason.
                                    ll_reject_reason.setVisibility(View.VISIBLE);
                                    tv_rejected_reason.setText(res.getAttendanceReason());
                                    tv_status.setText(res.getLabelMessage());
                                    tv_llb_approval_to.setText(getString(R.string.act_leave_det_sent_rejected));
                                    tv_status.setTextColor(Color.parseColor("#" + res.getLabel_color()));
                                }
                                // These three fields are filled whatever the approval flag is.
                                tv_approval_to.setText(res.getAssignedTo());
                                tv_no_of_days.setText(String.valueOf(res.getNoOfDays()));
                                tv_applied_on.setText(NativeUtils.getDateFromDateTime(res.getCreatedAt()));
                            } else {
                                // A null first record and a false status both fall back to
                                // NativeUtils.successNoAlert.
                                NativeUtils.successNoAlert(LeaveDetailsActivity.this);
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(LeaveDetailsActivity.this);
                    }
                }
            }
            break;
            case "api/cancel_leave": {
                SuccessResult leaveDetailResponse =
                        new Gson().fromJson(NativeUtils.getJsonReader(response),
                                SuccessResult.class);
                if (leaveDetailResponse != null) {
                    if (leaveDetailResponse.getStatus()) {
                        commonHepAlertCallBack(leaveDetailResponse.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (fromPush) {
                                    Intent intent = new Intent(LeaveDetailsActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // The result is set before finish so that it reaches the
                                    // caller together with the POSITION extra.
                                    Intent intent = new Intent();
                                    intent.putExtra("POSITION", selectedPosition);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        // A false status or an unparsable cancel reply falls back to
                        // successNoAlert and keeps the screen open.
                        NativeUtils.successNoAlert(LeaveDetailsActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(LeaveDetailsActivity.this);
                }
            }
            break;
        }
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Failed requests are ignored, so the screen stays as it was.
     */
    @Override
    public void onFailureResponse(String URL, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_leave_det_leave_details));
        // All three extras are read before the requests below use leave_id.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        leave_id = getIntent().getStringExtra("LEAVE_ID");
        selectedPosition = getIntent().getIntExtra("POSITION", -1);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_leave_type = (TextView) findViewById(R.id.tv_leave_type);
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
        // Cancel is posted with the same leave_id as the detail request, and no confirmation is
        // asked before sending.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject params = new JSONObject();
                try {
                    params.put("leave_id", leave_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callPostData("api/cancel_leave", params, true, false);
            }
        });

        JSONObject params = new JSONObject();
        try {
            params.put("leave_id", leave_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The detail request goes out last, after every view is looked up, so the reply handler
        // finds the fields set.
        callPostData("api/leave_detail", params, true, false);
    }

    @Override
    public void onBackPressed() {
        if (fromPush) {
            Intent intent = new Intent(LeaveDetailsActivity.this, DashboardActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
