/*
 * Shows one attendance regularization request, fetched by the id in the launching Intent. The
 * reviewer can approve it, or reject it with a reason picked from a list the server supplies.
 * initViews reads the POSITION, ID and FROM_PUSH extras and then requests the detail.
 * onSuccessResponse dispatches on the endpoint string, renders the first returned entry and wires
 * the approve and reject buttons to callApproveReject. After a successful action is confirmed, the
 * screen either opens the dashboard (when launched from a push) or returns RESULT_OK with the
 * original list position.
 */
package com.eldato.teamleader.approval.regularize;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.eldato.models.tl_activitys.TLRegularizeResponse;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegularizeApprovalDetailActivity extends HeptagonBaseActivity {

    CardView cv_details;
    ImageView iv_profile_pic;
    TextView tv_name, tv_emp_id, tv_date, tv_actual, tv_regularized, tv_approve, tv_reject, tv_reason, tv_status_reason, tv_lbl_status, tv_sub_type, tv_type;
    LinearLayout ll_reason, ll_action, ll_status_reason, ll_sub_type, ll_type;
    /**
     * Both default to -1 when the Intent lacks the extra. A missing ID is then sent to the server
     * as "-1".
     */
    int parentPosition = -1;
    int regularized_id = -1;
    /**
     * Refilled on each detail response; only its first entry is ever displayed.
     */
    List<TLRegularizeResponse.AttendanceRegularizationList> attendanceRegularizationLists = new ArrayList<>();
    /**
     * Reasons offered in the reject dialog. The chosen entry's id, not its text, is what gets
     * sent.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    /**
     * Decides both where a completed action leads and where the back button goes.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_regularize_approval_detail);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_reg_appr_title));
        cv_details = findViewById(R.id.cv_details);

        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        tv_name = findViewById(R.id.tv_name);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        tv_date = findViewById(R.id.tv_date);
        tv_actual = findViewById(R.id.tv_actual);
        tv_regularized = findViewById(R.id.tv_regularized);
        tv_reject = findViewById(R.id.tv_reject);
        tv_approve = findViewById(R.id.tv_approve);

        ll_reason = findViewById(R.id.ll_reason);
        tv_reason = findViewById(R.id.tv_reason);
        ll_action = findViewById(R.id.ll_action);
        ll_status_reason = findViewById(R.id.ll_status_reason);
        tv_status_reason = findViewById(R.id.tv_status_reason);
        tv_lbl_status = findViewById(R.id.tv_lbl_status);
        tv_sub_type = findViewById(R.id.tv_sub_type);
        tv_type = findViewById(R.id.tv_type);
        ll_sub_type = findViewById(R.id.ll_sub_type);
        ll_type = findViewById(R.id.ll_type);

        // The extras must be read before callDetail, because the request uses regularized_id.
        parentPosition = getIntent().getIntExtra("POSITION", -1);
        regularized_id = getIntent().getIntExtra("ID", -1);
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        callDetail();
    }

    /**
     * "1" approves and "2" rejects, and rejection_remarks is added only for "2". Any reason passed
     * with an approve, such as the empty string the approve button sends, is never put in the
     * request.
     */
    public void callApproveReject(String movementActionType, String movementId, String reason) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("regularization_action", movementActionType);
            obj.put("regularises_id", movementId);
            if (movementActionType.equals("2"))
                obj.put("rejection_remarks", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/regularization_action", obj, true, false);
    }

    private void callDetail() {
        JSONObject obj = new JSONObject();
        try {
            // Asks for the first page of at most 15 entries, filtered to the single request id, so
            // the list normally holds just this request.
            obj.put("page_no", "1");
            obj.put("per_page_count", "15");
            obj.put("regularises_id", String.valueOf(regularized_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_regularization_request_list", obj, true, false);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        // Each case string must match the endpoint passed to callPostData exactly, or the response
        // is silently ignored.
        switch (url) {
            case "api/get_regularization_request_list":
                TLRegularizeResponse tlRegularizeResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), TLRegularizeResponse.class);
                if (tlRegularizeResponse != null) {
                    if (tlRegularizeResponse.getStatus()) {
                        cv_details.setVisibility(View.VISIBLE);
                        // Clearing before adding keeps a repeated response from stacking old
                        // reasons and entries onto the new ones.
                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(tlRegularizeResponse.getReasons());
                        attendanceRegularizationLists.clear();
                        attendanceRegularizationLists.addAll(tlRegularizeResponse.getAttendanceRegularizationList());

                        if (attendanceRegularizationLists.size() > 0) {
                            // Declared final so the approve and reject listeners below act on this
                            // entry's request id.
                            final TLRegularizeResponse.AttendanceRegularizationList regularizationList = attendanceRegularizationLists.get(0);
                            // The picture is loaded only when a path is given, leaving the view's
                            // default image otherwise.
                            if (!regularizationList.getProfilePicture().equals(""))
                                ImageUtils.loadImage(this, iv_profile_pic, regularizationList.getProfilePicture(), false, false);
                            tv_name.setText(regularizationList.getEmployeeName());
                            tv_emp_id.setText(regularizationList.getEmployeeId());

                            if (!regularizationList.getAttendanceDate().equals("")) {
                                tv_date.setText(regularizationList.getAttendanceDate());
                            }
                            // Times are joined as "in - out", e.g. "09:00 - 18:00"; an empty time
                            // just leaves that side blank.
                            String actual = regularizationList.getCheckInTime() + " - " + regularizationList.getCheckOutTime();
                            tv_actual.setText(actual);
                            String regularized = regularizationList.getRegulariseCheckInTime() + " - " + regularizationList.getRegulariseCheckOutTime();
                            tv_regularized.setText(regularized);
                            if (regularizationList.getRegulariseCheckInTime().equals("")) {
                                tv_regularized.setText(regularized);
                            } else {
                                tv_regularized.setText(regularized);
                            }

                            // Optional blocks such as the remark, type and sub-type are hidden
                            // when their text is empty, so no blank rows appear.
                            if (regularizationList.getRemarks().equals("")) {
                                ll_reason.setVisibility(View.GONE);
                            } else {
                                ll_reason.setVisibility(View.VISIBLE);
                                tv_reason.setText(regularizationList.getRemarks());
                            }

                            if (!regularizationList.getRegularization_reason().equals("")) {
                                ll_type.setVisibility(View.VISIBLE);
                                tv_type.setText(regularizationList.getRegularization_reason());
                            } else {
                                ll_type.setVisibility(View.GONE);
                            }

                            if (!regularizationList.getRegularization_sub_reason().equals("")) {
                                ll_sub_type.setVisibility(View.VISIBLE);
                                tv_sub_type.setText(regularizationList.getRegularization_sub_reason());
                            } else {
                                ll_sub_type.setVisibility(View.GONE);
                            }

                            // Approval flag 0 shows the approve and reject buttons. Flag 1 hides
                            // them and always shows the status block, with the label in
                            // tv_lbl_status. Any other value hides them and shows the status block
                            // only when a label exists, with the text in tv_status_reason.
                            if (regularizationList.getApprovalFlag() == 0) {
                                ll_action.setVisibility(View.VISIBLE);
                            } else if (regularizationList.getApprovalFlag() == 1) {
                                ll_action.setVisibility(View.GONE);
                                ll_status_reason.setVisibility(View.VISIBLE);
                                tv_lbl_status.setText(regularizationList.getLabelMessage());
                            } else {
                                ll_action.setVisibility(View.GONE);
                                if (NativeUtils.isEmptyText(regularizationList.getLabelMessage())) {
                                    ll_status_reason.setVisibility(View.GONE);
                                } else {
                                    ll_status_reason.setVisibility(View.VISIBLE);
                                    tv_status_reason.setText(regularizationList.getLabelMessage());
                                }
                            }
                            tv_reject.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Lets the reviewer pick a reason. Picking, say, the third
                                    // entry dismisses the dialog and rejects with
                                    // rejectedReasonList.get(2).getId() as the remark.
                                    new ListDialog(RegularizeApprovalDetailActivity.this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                                        @Override
                                        public void onSelect(final DialogInterface dialogInterface, final int position) {
                                            dialogInterface.dismiss();
                                            callApproveReject("2", String.valueOf(regularizationList.getAttendanceRegularisesId()), String.valueOf(rejectedReasonList.get(position).getId()));
                                        }
                                    }).show();
                                }
                            });

                            tv_approve.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callApproveReject("1", String.valueOf(regularizationList.getAttendanceRegularisesId()), "");
                                }
                            });
                        }
                    } else {
                        // A missing body or a false status both fall back to the same generic
                        // NativeUtils notice.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/regularization_action":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The next step waits until the user taps the positive button of the
                        // server's message; the negative button does nothing.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // When opened from a push, the dashboard is started instead of
                                // returning a result.
                                if (fromPush) {
                                    Intent i = new Intent(RegularizeApprovalDetailActivity.this, DashboardActivity.class);
                                    startActivity(i);
                                    finish();
                                } else {
                                    // Sets the shared update flag to "R" and returns RESULT_OK
                                    // with the original POSITION, so the caller can tell which row
                                    // was acted on; the position is -1 if none was passed.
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
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    /**
     * Failed calls are not handled here: no message is shown and the screen stays as it is.
     */
    @Override
    public void onFailureResponse(String url, String response) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }


    @Override
    public void onBackPressed() {
        // Back follows the same rule as a finished action: a push launch goes to the dashboard,
        // otherwise the normal back behaviour applies.
        if (fromPush) {
            Intent i = new Intent(RegularizeApprovalDetailActivity.this, DashboardActivity.class);
            startActivity(i);
            finish();

        } else {
            super.onBackPressed();
        }
    }
}
