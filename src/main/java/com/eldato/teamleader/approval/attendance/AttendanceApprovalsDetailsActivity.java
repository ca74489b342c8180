/*
 * Shows one attendance check-in or check-out waiting for a team leader's decision, and lets the
 * leader approve or reject it. initViews reads the approval id, list position, type and push flag
 * from the launching intent, wires the two buttons, hides the content and posts the id to
 * api/daily_attendance_detail. onSuccessResponse routes each reply by its URL. The detail reply
 * fills the views, refills the reject reasons and overwrites the type field. The approve/reject
 * reply shows an alert whose confirm button closes the screen. The click handlers read the type
 * field and reason list when clicked, so they use whatever the latest detail reply stored.
 */
package com.eldato.teamleader.approval.attendance;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.checkin.ListDialog;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.tl_activitys.ApprovalsDetailsResponce;
import com.eldato.mytab.MapActivity;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceApprovalsDetailsActivity extends HeptagonBaseActivity {
    private TextView tv_name;
    private TextView tv_eid;
    private TextView tv_company;
    private TextView tv_locations;
    private TextView tv_check_in;
    private TextView tv_check_out;
    private TextView tv_shift_time;
    private TextView tv_location_details;
    private TextView tv_mismatch;
    private TextView tv_reject;
    private TextView tv_approvals;
    private ImageView iv_profile;
    private ImageView iv_selfie;
    private TextView tv_late_check_in;
    private TextView tv_early_check_out;

    LinearLayout ll_profile_pic;
    LinearLayout ll_selfi;
    LinearLayout ll_location;
    LinearLayout ll_check_in;
    LinearLayout ll_check_out;
    LinearLayout ll_late_check_in;
    LinearLayout ll_early_check_out;
    LinearLayout ll_location_mismatch;
    LinearLayout ll_location_address;
    LinearLayout ll_action;
    LinearLayout ll_status_reason;
    private TextView tv_status_reason;
    ScrollView sv_parent;

    View view_divider1;
    View view_profile;
    View view_divider2;
    private TextView tv_late_mark;
    private TextView tv_early_mark;

    /**
     * Filled only by the detail reply and cleared first, so a repeated reply replaces the reasons
     * instead of appending. The reject dialog indexes into it by the chosen position to get the
     * reason id.
     */
    private List<ListDialogResponse>
            rejectedReasonList = new ArrayList<>();

    String attendance_id = "";
    /**
     * Starts as the intent's TYPE extra and is replaced by the detail reply's type. Both buttons
     * map "check_in" to code "1" and any other value to "2".
     */
    String type = "";
    /**
     * -1 means the caller passed no position. A value of 0 or more is sent back in the result
     * after a successful decision.
     */
    int parentPosition = -1;
    /**
     * When true, both a successful decision and the back key open DashboardActivity instead of
     * returning to a caller.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_approvals_details);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.attendance_status));
        // The extras are read before any view work because the reject and approve handlers and the
        // detail request all use them. Missing POSITION or FROM_PUSH extras fall back to -1 and
        // false.
        attendance_id = getIntent().getStringExtra("ATTENDANCE_APPROVAL_ID");
        parentPosition = getIntent().getIntExtra("POSITION", -1);
        type = getIntent().getStringExtra("TYPE");
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        iv_profile = findViewById(R.id.iv_profile);
        iv_selfie = findViewById(R.id.iv_selfie);
        tv_name = findViewById(R.id.tv_name);
        tv_eid = findViewById(R.id.tv_eid);
        tv_company = findViewById(R.id.tv_company);
        ll_profile_pic = findViewById(R.id.ll_profile_pic);
        ll_selfi = findViewById(R.id.ll_selfi);
        view_profile = findViewById(R.id.view_profile);
        view_divider1 = findViewById(R.id.view_divider1);
        view_divider2 = findViewById(R.id.view_divider2);
        ll_location = findViewById(R.id.ll_location);
        ll_check_in = findViewById(R.id.ll_check_in);
        ll_check_out = findViewById(R.id.ll_check_out);
        tv_locations = findViewById(R.id.tv_locations);
        tv_check_in = findViewById(R.id.tv_check_in);
        tv_late_mark = findViewById(R.id.tv_late_mark);
        tv_early_mark = findViewById(R.id.tv_early_mark);
        tv_check_out = findViewById(R.id.tv_check_out);
        tv_shift_time = findViewById(R.id.tv_shift_time);
        tv_location_details = findViewById(R.id.tv_location_details);
        tv_late_check_in = findViewById(R.id.tv_late_check_in);
        tv_early_check_out = findViewById(R.id.tv_early_check_out);
        tv_mismatch = findViewById(R.id.tv_mismatch);
        tv_reject = findViewById(R.id.tv_reject);
        tv_approvals = findViewById(R.id.tv_approvals);
        ll_late_check_in = findViewById(R.id.ll_late_check_in);
        ll_early_check_out = findViewById(R.id.ll_early_check_out);
        ll_location_mismatch = findViewById(R.id.ll_location_mismatch);
        ll_location_address = findViewById(R.id.ll_location_address);
        ll_action = findViewById(R.id.ll_action);
        ll_status_reason = findViewById(R.id.ll_status_reason);
        tv_status_reason = findViewById(R.id.tv_status_reason);
        sv_parent = findViewById(R.id.sv_parent);
        tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists rejectedReasonList as it is when clicked. Choosing an entry
                // dismisses the dialog, then sends a reject (action "2") with the chosen reason's
                // id.
                new ListDialog(AttendanceApprovalsDetailsActivity.this,
                        getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        // The type code is worked out at click time. If the intent said "check_in"
                        // but the reply said otherwise, the reply's value decides, giving "2".
                        callApproveReject("2", type.equals("check_in") ? "1" : "2", String.valueOf(attendance_id),
                                String.valueOf(rejectedReasonList.get(position).getId()));
                    }
                }).show();
            }
        });

        tv_approvals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approve passes an empty reason id, which callApproveReject never adds to the
                // body because the action is not "2".
                callApproveReject("1", type.equals("check_in") ? "1" : "2", String.valueOf(attendance_id),"");
            }
        });
        // The content stays invisible until a detail reply with a true status makes it visible. A
        // failed, unparsable or false reply leaves the screen blank.
        sv_parent.setVisibility(View.INVISIBLE);

        // The detail request body is only {"attendance_approvals_id": id}. callApproveReject sends
        // the same id under "attendance_approval_id".
        JSONObject parentJson = new JSONObject();
        try {
            parentJson.put("attendance_approvals_id", attendance_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/daily_attendance_detail", parentJson, true, false);
    }

    // action "1" approves, "2" rejects; a reason is only sent when rejecting
    public void callApproveReject(String action, String type, String id, String reasonId) {
        // The type parameter hides the field of the same name, so the body uses the code the
        // caller passed. Example: rejecting a check-in with reason 7 posts
        // {"action":"2","type":"1","attendance_approval_id":id,"reason_id":"7"}.
        JSONObject parentJson = new JSONObject();
        try {
            parentJson.put("action", action);
            parentJson.put("type", type);
            parentJson.put("attendance_approval_id", id);
            if (action.equals("2")) {
                parentJson.put("reason_id", reasonId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/approve_reject_daily", parentJson, true, false);
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        // Both replies arrive here, told apart by the exact URL string that was passed to
        // callPostData. A URL that matches neither case is ignored.
        switch (url) {
            case "api/daily_attendance_detail":
                // A null parse result or a false status skips everything below with no message.
                ApprovalsDetailsResponce approvalsDetailsResponce = NativeUtils.jsonToPojoParser(response, ApprovalsDetailsResponce.class);
                if (approvalsDetailsResponce != null) {
                    if (approvalsDetailsResponce.getStatus()) {
                        sv_parent.setVisibility(View.VISIBLE);
                        final ApprovalsDetailsResponce.Result approvalResult = approvalsDetailsResponce.getResult();
                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(approvalResult.getRejectReasons());
                        tv_name.setText(approvalResult.getEmployeeName());
                        // Shown as "- " plus the id. The next line joins branch and reason as
                        // "branch - reason".
                        tv_eid.setText("- " + approvalResult.getEmployeeId());
                        tv_company.setText(approvalResult.getBranch() + " - " + approvalResult.getReason());
                        type = approvalResult.getType();

                        // An empty picture URL shows the placeholder and adds no click listener,
                        // so only a real picture opens the popup.
                        if (approvalResult.getProfilePicture().equals("")) {
                            iv_profile.setImageResource(R.drawable.profile_dummy);
                        } else {
                            ImageUtils.loadImage(AttendanceApprovalsDetailsActivity.this, iv_profile, approvalResult.getProfilePicture(),
                                    false, false);
                            iv_profile.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImageUtils.popupImage(AttendanceApprovalsDetailsActivity.this, approvalResult.getProfilePicture());
                                }
                            });
                        }

                        // The selfie row and the view_profile view are shown or hidden together.
                        if (approvalResult.getSelfie().equals("")) {
                            ll_selfi.setVisibility(View.GONE);
                            view_profile.setVisibility(View.GONE);
                        } else {
                            ll_selfi.setVisibility(View.VISIBLE);
                            view_profile.setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(AttendanceApprovalsDetailsActivity.this, iv_selfie, approvalResult.getSelfie(),
                                    false, false);
                            iv_selfie.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImageUtils.popupImage(AttendanceApprovalsDetailsActivity.this, approvalResult.getSelfie());
                                }
                            });
                        }
                        // The picture row as a whole hides only when both the profile picture and
                        // the selfie are empty.
                        if (approvalResult.getProfilePicture().equals("") && approvalResult.getSelfie().equals("")) {
                            ll_profile_pic.setVisibility(View.GONE);
                        } else {
                            ll_profile_pic.setVisibility(View.VISIBLE);
                        }
                        // Both base coordinates must be non-empty. Otherwise the location row is
                        // hidden and no distance is computed.
                        if (approvalResult.getBaseLatitude().equals("") || approvalResult.getBaseLongitude().equals("")) {
                            ll_location.setVisibility(View.GONE);
                            view_divider1.setVisibility(View.GONE);
                        } else {
                            ll_location.setVisibility(View.VISIBLE);
                            view_divider1.setVisibility(View.VISIBLE);
                            final double latitude1 = Double.parseDouble(approvalResult.getBaseLatitude());
                            final double longitude1 = Double.parseDouble(approvalResult.getBaseLongitude());
                            // Distance from the base point to the recorded point. The ">" or "<"
                            // prefix compares it with the allowed distance, but the number shown
                            // is the actual distance. With 1500 against an allowed 200 the text is
                            // "> 1 km"; with 80 against 200 it is "< 80 m".
                            double dis = NativeUtils.locationDistance(latitude1, longitude1, approvalResult.getLatitude(), approvalResult.getLongitude());
                            if (dis > approvalResult.getLocationDistance()) {
                                tv_locations.setText("> " + getDistance(dis));
                            } else {
                                tv_locations.setText("< " + getDistance(dis));
                            }
                            // The map opens at the base coordinates, not the recorded ones, with
                            // the address extra set to "EMPTY".
                            ll_location.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(AttendanceApprovalsDetailsActivity.this, MapActivity.class);
                                    intent.putExtra("LATITUDE", "" + latitude1);
                                    intent.putExtra("LONGITUDE", "" + longitude1);
                                    intent.putExtra("ADDRESS", "EMPTY");
                                    startActivity(intent);
                                }
                            });
                        }

                        if (approvalResult.getCheckInTime().equals("")) {
                            ll_check_in.setVisibility(View.GONE);
                        } else {
                            ll_check_in.setVisibility(View.VISIBLE);
                            tv_check_in.setText(NativeUtils.getTimeFromDateTime(approvalResult.getCheckInTime()));
                            // The late mark is built as HTML from shift start, check-in time and
                            // late grace time, and is shown only when a check-in time exists.
                            tv_late_mark.setText(Html.fromHtml(ProjectUtils.getCheckInDuration(approvalResult.getShiftFrom(), approvalResult.getCheckInTime(), approvalResult.getLateGraceTime())));
                        }
                        // view_divider1 is set here and again by the address and distance-remark
                        // blocks below. Because the distance-remark block runs last, its result is
                        // the one that stays: the divider ends visible exactly when distance
                        // remarks are non-empty.
                        if ((!approvalResult.getBaseLatitude().equals("") && !approvalResult.getBaseLongitude().equals("")) || !approvalResult.getCheckInTime().equals("")) {
                            view_divider1.setVisibility(View.VISIBLE);
                        } else {
                            view_divider1.setVisibility(View.GONE);
                        }
                        // The second divider appears only when both check-in and check-out times
                        // are present.
                        if (!approvalResult.getCheckInTime().equals("") && !approvalResult.getCheckOutTime().equals("")) {
                            view_divider2.setVisibility(View.VISIBLE);
                        } else {
                            view_divider2.setVisibility(View.GONE);
                        }

                        if (approvalResult.getCheckOutTime().equals("")) {
                            ll_check_out.setVisibility(View.GONE);
                        } else {
                            ll_check_out.setVisibility(View.VISIBLE);
                            tv_check_out.setText(NativeUtils.getTimeFromDateTime(approvalResult.getCheckOutTime()));
                            // The check-out is a date-time; it goes in as "HH:mm:ss", like the check-in.
                            tv_early_mark.setText(Html.fromHtml(ProjectUtils.getCheckOutDuration(approvalResult.getShiftTo(), NativeUtils.getTimeFromTimeAMPM(NativeUtils.getTimeFromDateTime(approvalResult.getCheckOutTime())))));
                        }

                        // Both shift times go through getTimeFromTime and are joined as "Shift -
                        // start - end".
                        tv_shift_time.setText("Shift - " + NativeUtils.getTimeFromTime(approvalResult.getShiftFrom()) + " - " + NativeUtils.getTimeFromTime(approvalResult.getShiftTo()));
                        if (approvalResult.getAddress().equals("")) {
                            ll_location_address.setVisibility(View.GONE);
                            view_divider1.setVisibility(View.GONE);
                        } else {
                            ll_location_address.setVisibility(View.VISIBLE);
                            view_divider1.setVisibility(View.VISIBLE);
                            tv_location_details.setText(approvalResult.getAddress());

                        }
                        // An empty timing remark hides both remark rows. Otherwise the result's
                        // type picks the row: "check_in" fills the late check-in row, and any
                        // other type fills the early check-out row.
                        if (approvalResult.getTimingRemarks().equals("")) {
                            ll_late_check_in.setVisibility(View.GONE);
                            ll_early_check_out.setVisibility(View.GONE);
                        } else {
                            if (approvalResult.getType().equals("check_in")) {
                                ll_late_check_in.setVisibility(View.VISIBLE);
                                ll_early_check_out.setVisibility(View.GONE);
                                tv_late_check_in.setText(approvalResult.getTimingRemarks());
                            } else {
                                ll_late_check_in.setVisibility(View.GONE);
                                ll_early_check_out.setVisibility(View.VISIBLE);
                                tv_early_check_out.setText(approvalResult.getTimingRemarks());
                            }

                        }
                        if (approvalResult.getDistanceRemarks().equals("")) {
                            ll_location_mismatch.setVisibility(View.GONE);
                            view_divider1.setVisibility(View.GONE);
                        } else {
                            ll_location_mismatch.setVisibility(View.VISIBLE);
                            view_divider1.setVisibility(View.VISIBLE);
                            tv_mismatch.setText(approvalResult.getDistanceRemarks());
                        }
                        // A flag of 0 shows the approve/reject buttons. A flag of 1, or any other
                        // value, hides them and shows the label message only if it is non-empty;
                        // those two branches behave the same.
                        if (approvalResult.getApprovalFlag() == 0) {
                            ll_action.setVisibility(View.VISIBLE);
                        } else if (approvalResult.getApprovalFlag() == 1) {
                            ll_action.setVisibility(View.GONE);
                            if (NativeUtils.isEmptyText(approvalResult.getLabelMessage())) {
                                ll_status_reason.setVisibility(View.GONE);
                            } else {
                                ll_status_reason.setVisibility(View.VISIBLE);
                                tv_status_reason.setText(approvalResult.getLabelMessage());
                            }
                        } else {
                            ll_action.setVisibility(View.GONE);
                            if (NativeUtils.isEmptyText(approvalResult.getLabelMessage())) {
                                ll_status_reason.setVisibility(View.GONE);
                            } else {
                                ll_status_reason.setVisibility(View.VISIBLE);
                                tv_status_reason.setText(approvalResult.getLabelMessage());
                            }
                        }
                    }
                }

                break;
            case "api/approve_reject_daily":
                // This reply is parsed with Gson through NativeUtils.getJsonReader, not through
                // jsonToPojoParser as the detail reply is.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The screen closes only when the alert's positive button is pressed. The
                        // negative callback does nothing.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (fromPush) {
                                    Intent intent = new Intent(AttendanceApprovalsDetailsActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Only a known list position sets tlUpdateFlag to "R" and
                                    // returns the position. Without one, RESULT_OK is returned
                                    // with no extras.
                                    if (parentPosition >= 0) {
                                        HeptagonSessionManager.tlUpdateFlag = "R";
                                        Intent intent = new Intent();
                                        intent.putExtra("POSITION", parentPosition);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });

                    }else{
                        // A false status, like an unparsable reply below, goes to successNoAlert
                        // and leaves the screen open.
                        NativeUtils.successNoAlert(this);
                    }
                }else{
                    NativeUtils.successNoAlert(this);
                }
                break;

        }
    }

    /**
     * Values are truncated, not rounded, and the switch to km needs more than 1000. So 1000 gives
     * "1000 m", 1999 gives "1 km", and 999.9 gives "999 m".
     */
    private String getDistance(double dis) {
        String distance;
        if (dis > 1000) {
            distance = (int) (dis / 1000) + " km";
        } else {
            distance = (int) (dis) + " m";
        }
        return distance;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onFailureResponse(String url, String response) {

    }

    @Override
    public void onBackPressed() {
        // A screen opened from a push goes to the dashboard and finishes itself. Otherwise the
        // normal back behaviour runs and returns no result.
        if (fromPush) {
            Intent intent = new Intent(AttendanceApprovalsDetailsActivity.this, DashboardActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
