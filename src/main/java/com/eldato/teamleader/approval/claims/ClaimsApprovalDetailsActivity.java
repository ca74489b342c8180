/*
 * Shows one claim fetched from "api/claim_detail" and lets the team leader approve or reject it
 * through "api/claim_approval". initViews reads the CLAIM_ID, POSITION and FROM_PUSH extras, binds
 * the views, wires the two action buttons and then requests the details. onSuccessResponse picks
 * its handling by endpoint. A detail reply fills the header from the first response entry, keeps
 * the rejection reasons for the reject dialog and builds one row per extra field in
 * setDynamicDetails. After a successful approval or rejection, the screen either opens the
 * dashboard (when launched from a push) or finishes with RESULT_OK carrying the list position it
 * was opened for.
 */
package com.eldato.teamleader.approval.claims;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.checkin.ListDialog;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.tl_activitys.ClaimsApprovalDetailResponse;
import com.eldato.mytab.MyClaimUploadAdapter;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClaimsApprovalDetailsActivity extends HeptagonBaseActivity {

    ImageView iv_profile_pic;
    TextView tv_name, tv_reject, tv_approve, tv_claim_amount, tv_catagory, tv_claim_no, tv_claim_date, tv_bill_no,
            tv_sub_category, tv_emp_id, tv_rejected_reason;
    RelativeLayout rl_detail;
    LinearLayout ll_action, ll_dynamic, ll_attachment, ll_reason, ll_bill_number, ll_claim_amount, ll_reject_reason;
    /**
     * Starts at -1, but initViews overwrites it with the CLAIM_ID extra, which falls back to 0
     * when absent; it is sent as claim_id in both requests.
     */
    int claims_id = -1;
    LinearLayoutManager mLinearLayoutManager;
    CardView cv_parent;
    /**
     * Handed back under "POSITION" in the result intent after a successful approval or rejection.
     */
    int listSelectedPosition = -1;
    List<String> attachmentList = new ArrayList<>();
    /**
     * Cleared and refilled by each detail reply; only index 0 is ever read.
     */
    List<ClaimsApprovalDetailResponse.Response> responses = new ArrayList<>();
    /**
     * Reasons offered in the reject dialog; the dialog's selected index is looked up in this list,
     * so its order must match what the dialog shows.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();


    /**
     * Server dates arrive as yyyy-MM-dd; the other three formats split the parsed date into day,
     * short month name and year for display.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM");
    SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");
    /**
     * True when opened from a push; then both back and a successful action go to DashboardActivity
     * instead of returning to a caller.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_claims_approval_details);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public void onSuccessResponse(String apiUrl, String mResponse) {
        // Replies for any other endpoint are ignored.
        switch (apiUrl) {
            case "api/claim_detail":
                Gson gson = new Gson();
                ClaimsApprovalDetailResponse claimsApprovalDetailResponse = gson.fromJson(NativeUtils.getJsonReader(mResponse), ClaimsApprovalDetailResponse.class);
                if (claimsApprovalDetailResponse != null) {
                    // A null parse result and a false status both end in the same successNoAlert
                    // call, and the card stays in its layout visibility.
                    if (claimsApprovalDetailResponse.getStatus()) {
                        cv_parent.setVisibility(View.VISIBLE);
                        // Clearing first keeps a repeated reply from appending a second copy of
                        // the entries and reasons.
                        responses.clear();
                        rejectedReasonList.clear();
                        responses.addAll(claimsApprovalDetailResponse.getResponse());
                        rejectedReasonList.addAll(claimsApprovalDetailResponse.getReaons());
                        // With an empty response list the card is shown but nothing is filled in,
                        // and no field rows are built.
                        if (responses.size() > 0) {
                            ImageUtils.loadImage(ClaimsApprovalDetailsActivity.this, iv_profile_pic, responses.get(0).getProfilePicture(), false, false);
                            tv_claim_no.setText(responses.get(0).getClaimNo());
                            tv_name.setText(responses.get(0).getEmployeeName());
                            tv_catagory.setText(" "+responses.get(0).getCategoryName());
                            tv_sub_category.setText(" "+responses.get(0).getSubCategoryName());
                            tv_emp_id.setText(" "+responses.get(0).getEmpId());
                            // An empty claim amount hides its whole row instead of showing a blank
                            // value.
                            if (responses.get(0).getClaimAmount().equals("")) {
                                ll_claim_amount.setVisibility(View.GONE);
                            } else {
                                ll_claim_amount.setVisibility(View.VISIBLE);
                                tv_claim_amount.setText(responses.get(0).getClaimAmount());
                            }
                            if (responses.get(0).getBillNo().equals("")) {
                                ll_bill_number.setVisibility(View.GONE);
                            } else {
                                ll_bill_number.setVisibility(View.VISIBLE);
                                tv_bill_no.setText(" "+responses.get(0).getBillNo());
                            }
                            // Three outcomes: activeFlag 1 and approvalFlag 0 shows the
                            // approve/reject buttons; activeFlag 1 with any other approvalFlag
                            // hides them and shows the label message in the reason row; any other
                            // activeFlag only hides the buttons, leaving the reason row as the
                            // layout set it.
                            if (responses.get(0).getActiveFlag()==1) {
                                if (responses.get(0).getApprovalFlag()==0) {
                                    ll_action.setVisibility(View.VISIBLE);
                                    ll_reject_reason.setVisibility(View.GONE);
                                }else {
                                    ll_action.setVisibility(View.GONE);
                                    ll_reject_reason.setVisibility(View.VISIBLE);
                                    tv_rejected_reason.setText(responses.get(0).getLabelMessage());
                                }
                            }else {
                                ll_action.setVisibility(View.GONE);
                            }
                            Date date = new Date();
                            // Displayed as short month, day, a superscript suffix from
                            // getDateSuperScript for that day, then year; if parsing fails the
                            // date text is left unchanged.
                            try {
                                date = simpleDateFormat.parse(responses.get(0).getActivityDate());
                                String superScript = NativeUtils.getDateSuperScript(sdf_date.format(date));
                                tv_claim_date.setText(Html.fromHtml(" "+sdf_month.format(date) + " " + sdf_date.format(date) + " <sup><small>" + superScript + "</small></sup>  " + sdf_year.format(date)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            iv_profile_pic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reads responses.get(0) at click time, so it shows the
                                    // picture of whatever reply was loaded last.
                                    ImageUtils.popupImage(ClaimsApprovalDetailsActivity.this, responses.get(0).getProfilePicture());
                                }
                            });
                            // Called only inside the non-empty check because it reads
                            // responses.get(0).
                            setDynamicDetails();
                        }
                    } else {
                        NativeUtils.successNoAlert(ClaimsApprovalDetailsActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ClaimsApprovalDetailsActivity.this);
                }
                break;
            case "api/claim_approval":
                Gson g = new Gson();
                SuccessResult mSuccessResult = g.fromJson(NativeUtils.getJsonReader(mResponse), SuccessResult.class);
                if (mSuccessResult != null) {
                    if (mSuccessResult.getStatus()) {
                        commonHepAlertCallBack(mSuccessResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // A push launch has no caller waiting for a result, so the
                                // dashboard is opened instead.
                                if (fromPush){
                                    Intent intent = new Intent(ClaimsApprovalDetailsActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    // The task counts reload when the leader is back on the
                                    // task screen.
                                    HeptagonSessionManager.tlUpdateFlag = "R";
                                    Intent intent = new Intent();
                                    // The caller gets back the position it passed in, not the
                                    // claim id.
                                    intent.putExtra("POSITION", listSelectedPosition);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(ClaimsApprovalDetailsActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ClaimsApprovalDetailsActivity.this);
                }
                break;
        }
    }

    /**
     * Rebuilds the field rows from responses.get(0).getFields(), inflating one row_claim_dynamic
     * per field. A non-empty array value becomes a horizontal strip of its non-empty attachments;
     * otherwise an "image" field with a value becomes a one-item strip; otherwise a field with a
     * value becomes a title/value text row. A field matching none of these is still added, with
     * every section left in its layout visibility.
     */
    private void setDynamicDetails() {
        // Cleared first so a second detail reply does not duplicate the rows.
        ll_dynamic.removeAllViews();
        ll_dynamic.removeAllViewsInLayout();
        for (int i = 0; i < responses.get(0).getFields().size(); i++) {
            ClaimsApprovalDetailResponse.Field field = responses.get(0).getFields().get(i);
            View fieldlayout;
            LayoutInflater inflater;
            inflater = LayoutInflater.from(ClaimsApprovalDetailsActivity.this);
            fieldlayout = inflater.inflate(R.layout.row_claim_dynamic, null);
            LinearLayout ll_normal = (LinearLayout) fieldlayout.findViewById(R.id.ll_normal);
            TextView tv_title = (TextView) fieldlayout.findViewById(R.id.tv_title);
            TextView tv_attachment_title = (TextView) fieldlayout.findViewById(R.id.tv_attachment_title);
            TextView tv_value = (TextView) fieldlayout.findViewById(R.id.tv_value);
            LinearLayout ll_attachment = (LinearLayout) fieldlayout.findViewById(R.id.ll_attachment);
            RecyclerView rv_attached_files = fieldlayout.findViewById(R.id.rv_attached_files);
            if (field.getArrayValue().size() > 0){
                ll_attachment.setVisibility(View.VISIBLE);
                tv_attachment_title.setText(field.getTitle());
                // This local list shadows the attachmentList field; each field gets its own list
                // for its own adapter.
                List<String> attachmentList = new ArrayList<>();
                for (int j = 0; j<field.getArrayValue().size(); j++){
                    // Entries with an empty attachment string are dropped, so the strip can be
                    // empty even though its section is shown.
                    if (!field.getArrayValue().get(j).getAttachment().equals("")){
                        attachmentList.add(field.getArrayValue().get(j).getAttachment());
                    }
                }
                rv_attached_files.setLayoutManager(new LinearLayoutManager(ClaimsApprovalDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                rv_attached_files.setAdapter(new MyClaimUploadAdapter(ClaimsApprovalDetailsActivity.this, attachmentList, 0, false));
            }else {
                if (field.getType().equals("image")){
                    if (!field.getValue().equals("")){
                        ll_attachment.setVisibility(View.VISIBLE);
                        tv_attachment_title.setText(field.getTitle());
                        List<String> attachmentList = new ArrayList<>();
                        attachmentList.add(field.getValue());
                        rv_attached_files.setLayoutManager(new LinearLayoutManager(ClaimsApprovalDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                        rv_attached_files.setAdapter(new MyClaimUploadAdapter(ClaimsApprovalDetailsActivity.this, attachmentList, 0, false));
                    }
                }else {
                    if (!field.getValue().equals("")){
                        ll_normal.setVisibility(View.VISIBLE);
                        tv_title.setText(field.getTitle());
                        tv_value.setText(field.getValue());
                    }
                }
            }
            ll_dynamic.addView(fieldlayout);
        }
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_apr_claim));
        // Missing extras fall back to 0 for the claim id and position and to false for the push
        // flag.
        claims_id = getIntent().getIntExtra("CLAIM_ID", 0);
        listSelectedPosition = getIntent().getIntExtra("POSITION", 0);
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        tv_name = findViewById(R.id.tv_name);
        tv_reject = findViewById(R.id.tv_reject);
        tv_approve = findViewById(R.id.tv_approve);
        rl_detail = findViewById(R.id.rl_detail);
        ll_action = findViewById(R.id.ll_action);
        tv_claim_amount = findViewById(R.id.tv_claim_amount);
        tv_catagory = findViewById(R.id.tv_catagory);
        tv_claim_no = findViewById(R.id.tv_claim_no);
        tv_claim_date = findViewById(R.id.tv_claim_date);
        tv_bill_no = findViewById(R.id.tv_bill_no);
        ll_dynamic = findViewById(R.id.ll_dynamic);
        cv_parent = findViewById(R.id.cv_parent);
        ll_claim_amount = findViewById(R.id.ll_claim_amount);
        ll_attachment = findViewById(R.id.ll_attachment);
        ll_reason = findViewById(R.id.ll_reason);
        ll_bill_number = findViewById(R.id.ll_bill_number);
        tv_sub_category = findViewById(R.id.tv_sub_category);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        ll_reject_reason = findViewById(R.id.ll_reject_reason);
        tv_rejected_reason = findViewById(R.id.tv_rejected_reason);

        tv_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approveListener(true);
            }
        });

        tv_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                approveListener(false);
            }
        });

        // Requested last, after every view is bound, because the reply handler writes straight
        // into these views.
        callClaimDetails();

    }

    /**
     * Sends only claim_id; the reply is handled in onSuccessResponse under "api/claim_detail".
     */
    private void callClaimDetails() {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("claim_id", claims_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/claim_detail", parameters, true, false);
    }

    /**
     * Approval posts at once. Rejection posts only after a reason is picked in the ListDialog,
     * adding that reason's id as rejection_reason to the same parameters object; closing the
     * dialog without a choice sends nothing.
     */
    private void approveListener(boolean action) {
        JSONObject parameters = new JSONObject();
        try {
            // 1 = approve, 2 = reject
            parameters.put("action", action ? 1 : 2);
            parameters.put("claim_id", claims_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (action) {
            callPostData("api/claim_approval", parameters, true, false);
        } else {
            // The reasons come from the last detail reply, so the list is empty if the details
            // never loaded.
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        // The index from the dialog is used directly as a position in
                        // rejectedReasonList.
                        parameters.put("rejection_reason", rejectedReasonList.get(which).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/claim_approval", parameters, true, false);
                }
            }).show();
        }
    }

    /**
     * Failed requests get no handling in this screen.
     */
    @Override
    public void onFailureResponse(String apiUrl, String mError) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public void onBackPressed() {
        // Mirrors the push branch of the approval handler so a push launch never falls back to an
        // empty back stack.
        if (fromPush){
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
            finish();
        }else {
            super.onBackPressed();
        }
    }

}
