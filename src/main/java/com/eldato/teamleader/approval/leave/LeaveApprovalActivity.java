/*
 * Shows the details of one leave request and lets the viewer approve or reject it. initViews reads
 * the launch extras and posts the leave id to api/leave_detail. onSuccessResponse receives replies
 * keyed by API name; for the detail reply it stores the rejection reasons and calls showDetails,
 * which fills the card and wires the approve and reject buttons. Those buttons call
 * approvalListener, which posts api/leave_approval at once for an approval, or after a reason is
 * picked from a ListDialog for a rejection. After a successful approval reply, the activity either
 * opens the dashboard, when it was launched from a push, or finishes with the original list
 * position as its result.
 */
package com.eldato.teamleader.approval.leave;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.checkin.ListDialog;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.tl_activitys.ApprovalesLeavesResponce;
import com.eldato.models.youtab.LeaveDetailResponse;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveApprovalActivity extends HeptagonBaseActivity {


    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM yyyy");
    /**
     * Row index passed in by the launching screen, defaulting to -1; it is sent back unchanged in
     * the result intent so the caller can find the affected row.
     */
    int parentPosition = -1;
    CardView cv_parent;
    TextView tv_name, tv_leave_type, tv_no_days, tv_leaves_from, tv_leaves_to, tv_leaves_available, tv_leave_reason, tv_leaves_reject_btn, tv_leaves_approve_btn, tv_leave_approve_desc, tv_leave_request_type;
    LinearLayout ll_leave_approve_button;
    ImageView iv_profile_pic;
    /**
     * Set from the FROM_PUSH extra; it selects the exit path both after a successful action and on
     * back press.
     */
    private boolean fromPush = false;
    /**
     * Filled from the detail reply; the reject dialog both displays this list and indexes into it
     * by the selected position.
     */
    private List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_leave_approval);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {


    }

    @Override
    public void onSuccessResponse(String apiName, String jsonResponse) {
        Gson gson = new Gson();
        switch (apiName) {
            case "api/leave_detail":

                LeaveDetailResponse leaveDetailResponse = gson.fromJson(NativeUtils.getJsonReader(jsonResponse), LeaveDetailResponse.class);
                // A null parse result and a false status go to the same successNoAlert handler,
                // and the card is not filled in either case.
                if (leaveDetailResponse != null) {
                    if (leaveDetailResponse.getStatus()) {
                        // The list is cleared and refilled before showDetails runs, so the reject
                        // button wired there uses this reply's reasons.
                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(leaveDetailResponse.getReasons());
                        showDetails(leaveDetailResponse);
                    } else {
                        NativeUtils.successNoAlert(LeaveApprovalActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(LeaveApprovalActivity.this);
                }
                break;

            case "api/leave_approval":
                SuccessResult successResult = gson.fromJson(NativeUtils.getJsonReader(jsonResponse), SuccessResult.class);

                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // When launched from a push, the activity starts DashboardActivity
                                // and finishes instead of returning a result.
                                if (fromPush) {
                                    Intent intent = new Intent(LeaveApprovalActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Sets the shared static session flag before finishing with
                                    // RESULT_OK and the original POSITION extra.
                                    HeptagonSessionManager.tlUpdateFlag = "R";
                                    Intent intent = new Intent();
                                    intent.putExtra("POSITION", parentPosition);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });

                    } else {
                        NativeUtils.successNoAlert(LeaveApprovalActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(LeaveApprovalActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String apiName, String jsonResponse) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_tl_leave_title));

        iv_profile_pic = (ImageView) findViewById(R.id.iv_profile_pic);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_leave_type = (TextView) findViewById(R.id.tv_leave_type);
        cv_parent = (CardView) findViewById(R.id.cv_parent);
        tv_no_days = (TextView) findViewById(R.id.tv_no_days);
        tv_leaves_from = (TextView) findViewById(R.id.tv_leaves_from);
        tv_leaves_to = (TextView) findViewById(R.id.tv_leaves_to);
        tv_leaves_available = (TextView) findViewById(R.id.tv_leaves_available);
        tv_leave_reason = (TextView) findViewById(R.id.tv_leave_reason);
        tv_leaves_reject_btn = (TextView) findViewById(R.id.tv_leaves_reject_btn);
        tv_leaves_approve_btn = (TextView) findViewById(R.id.tv_leaves_approve_btn);
        ll_leave_approve_button = (LinearLayout) findViewById(R.id.ll_leave_approve_button);
        tv_leave_approve_desc = (TextView) findViewById(R.id.tv_leave_approve_desc);
        tv_leave_request_type = (TextView) findViewById(R.id.tv_leave_request_type);

        // Reads four extras: FROM_PUSH, POSITION, leave_id and the serialized Approval_List entry.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        parentPosition = getIntent().getIntExtra("POSITION", -1);
        String leaveId = getIntent().getStringExtra("leave_id");
        ApprovalesLeavesResponce.ApprovalList leaveData = (ApprovalesLeavesResponce.ApprovalList) getIntent().getSerializableExtra("Approval_List");
        // The serialized list entry takes priority and its numeric id is converted to a string;
        // otherwise the plain leave_id extra is used, which may be null if it was not supplied.
        if (leaveData != null) {
            callLeaveDetails(String.valueOf(leaveData.getId()));
        } else {
            callLeaveDetails(leaveId);
        }

    }

    /**
     * Builds a body with the single key leave_id; a JSONException is only printed, and the request
     * is still posted.
     */
    public void callLeaveDetails(String leaveId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("leave_id", leaveId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NativeUtils.ErrorLog("leave_id", leaveId);
        callPostData("api/leave_detail", jsonObject, true, false);
    }

    /**
     * Only the first element of the response list is shown; an empty list leaves the card
     * untouched. The outer catch swallows any exception, so the card may end up partly filled.
     */
    private void showDetails(LeaveDetailResponse leaveDetailResponse) {
        try {
            if (leaveDetailResponse.getResponse().size() > 0) {

                cv_parent.setVisibility(View.VISIBLE);
                final LeaveDetailResponse.Response response = leaveDetailResponse.getResponse().get(0);
                tv_name.setText(response.getEmployeeName());
                ImageUtils.loadImage(this, iv_profile_pic, response.getProfilePicture(), false, false);
                tv_leave_type.setText("Leave type - " + response.getLeaveTypeName());

                try {
                    // Buttons are shown only when the leave is active (1) and not yet acted on
                    // (approval 0). An active leave that has been acted on shows the server's
                    // label message, and an inactive one shows a fixed string resource.
                    if (response.getActiveFlag() == 1) {
                        if (response.getApprovalFlag() == 0) {
                            ll_leave_approve_button.setVisibility(View.VISIBLE);
                            tv_leave_approve_desc.setVisibility(View.GONE);

                        } else {
                            ll_leave_approve_button.setVisibility(View.GONE);
                            tv_leave_approve_desc.setVisibility(View.VISIBLE);
                            tv_leave_approve_desc.setText(response.getLabelMessage());
                        }
                    } else {
                        ll_leave_approve_button.setVisibility(View.GONE);
                        tv_leave_approve_desc.setVisibility(View.VISIBLE);
                        tv_leave_approve_desc.setText(getText(R.string.act_approve_det_alert));
                    }


                    // The yyyy-MM-dd from date is rendered as the two-digit day, the suffix from
                    // getDateSuperScript as small superscript, and then the abbreviated month and
                    // the year. A ParseException here is thrown after the visibility has already
                    // been set, so only the from-date text is skipped.
                    String date_need = sdf_need.format(sdf.parse(response.getFromDate()));
                    String mDate = NativeUtils.getDateSuperScript(date_need);
                    String date_month = sdf_month.format(sdf.parse(response.getFromDate()));
                    tv_leaves_from.setText((Html.fromHtml(date_need + "<sup><small>" + mDate + "</small></sup> " + date_month)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A separate try block lets the to date still render when the from date fails to
                // parse.
                try {
                    String date_need = sdf_need.format(sdf.parse(response.getToDate()));
                    String date_month = sdf_month.format(sdf.parse(response.getToDate()));
                    String mDate = NativeUtils.getDateSuperScript(date_need);
                    tv_leaves_to.setText((Html.fromHtml(date_need + "<sup><small>" + mDate + "</small></sup> " + date_month)));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Both listeners capture the final response and pass its id and cancel flag on;
                // they differ only in the isApprove argument.
                tv_leaves_reject_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approvalListener(response.getId(), false, response.getCancel_flag());
                    }
                });
                tv_leaves_approve_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approvalListener(response.getId(), true, response.getCancel_flag());
                    }
                });
                tv_leave_reason.setText(response.getReason());
                tv_leave_request_type.setText("Request Type : " + response.getRequest_type());
                tv_leaves_available.setText("Available " + response.getLeaveTypeName() + " - " + response.getAvailableLeaves());
                tv_no_days.setText("No Of Days Applied  - " + response.getNoOfDays());

                iv_profile_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageUtils.popupImage(LeaveApprovalActivity.this, response.getProfilePicture());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the approval body: action is 1 for approve and 2 for reject, and cancel_flag is
     * passed through unchanged.
     */
    public void approvalListener(Integer leaveId, final boolean isApprove, String cancelFlag) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("leave_id", leaveId);
            jsonObject.put("action", (isApprove) ? 1 : 2);
            jsonObject.put("cancel_flag", cancelFlag);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Approval posts immediately. Rejection first asks for a reason, and the same final
        // jsonObject is completed inside the dialog callback before it is posted.
        if (isApprove) {
            callPostData("api/leave_approval", jsonObject, true, false);
        } else {
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int positions) {
                    // The dialog is dismissed before the request is sent.
                    dialog.dismiss();
                    try {
                        // The selected position maps back to the reason entry, and that entry's id
                        // is sent as a string.
                        jsonObject.put("rejection_reason", String.valueOf(rejectedReasonList.get(positions).getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    callPostData("api/leave_approval", jsonObject, true, false);
                }
            }).show();
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onBackPressed() {

        // Mirrors the success path: when launched from a push, back opens the dashboard instead of
        // returning to the previous screen.
        if (fromPush) {
            Intent intent = new Intent(LeaveApprovalActivity.this, DashboardActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

}
