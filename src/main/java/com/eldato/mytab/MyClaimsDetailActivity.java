/*
 * Shows one claim fetched by its id and lets a pending claim be cancelled. Setup reads the claim
 * id, list position and push flag from the launching intent, binds the views and posts a detail
 * request at once. The success handler switches on the same path strings the requests are posted
 * with. A detail reply fills the summary from the first response entry, picks the status label and
 * colour from the approval flag, sets the header from the activity date, then builds one row per
 * dynamic field. A successful cancel either opens the dashboard (push launch) or returns the list
 * position as the result, and back navigation follows the same push rule.
 */
package com.eldato.mytab;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.tl_activitys.ClaimsApprovalDetailResponse;
import com.eldato.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//status = 0 .. Pending/delete claim

public class MyClaimsDetailActivity extends HeptagonBaseActivity {

    /**
     * These views are filled only by the detail reply, and the delete view also starts the cancel
     * request.
     */
    TextView tv_claim_no, tv_claim_amount, tv_catagory, tv_sub_category, tv_bill_no, tv_status, tv_delete_claim,
            tv_rejected_reason;
    /**
     * Both default to -1 when the intent lacks the extra; claim_id is sent as is, so a missing
     * extra still posts a request with -1.
     */
    int claim_id = -1, listSelectedPosition = -1;
    LinearLayout ll_parent;

    CardView cv_amount;
    LinearLayout ll_bill_number;
    LinearLayout ll_dynamic;
    LinearLayout ll_reject_reason;

    /**
     * Holds only the latest detail reply, and only entry 0 is ever read.
     */
    List<ClaimsApprovalDetailResponse.Response> responses = new ArrayList<>();
    /**
     * Parses the activity date in year-month-day form; sdf_date then gives the day without padding
     * (05 becomes 5) and sdf_month the full month name for the header.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_date = new SimpleDateFormat("d");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMMM");

    /**
     * True when opened from a notification, where no calling screen waits for a result.
     */
    private boolean fromPush = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is handed to the base class's two-argument onCreate instead of being set
        // here.
        super.onCreate(savedInstanceState, R.layout.activity_my_claims_details);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    /**
     * Failures are ignored, so a failed detail or cancel request changes no view.
     */
    @Override
    public void onFailureResponse(String url, String error) {
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }


    @Override
    public void onSuccessResponse(String api, String jsonString) {
        switch (api) {
            case "api/claim_detail":
                // Either reply is parsed with Gson; a null or false-status result shows the shared
                // no-data alert instead.
                ClaimsApprovalDetailResponse claimsApprovalDetailResponse = new Gson().fromJson(NativeUtils.getJsonReader(jsonString), ClaimsApprovalDetailResponse.class);
                if (claimsApprovalDetailResponse != null) {
                    if (claimsApprovalDetailResponse.getStatus()) {
                        ll_parent.setVisibility(View.VISIBLE);
                        // Clearing first makes a repeated reply replace the old data instead of
                        // appending to it.
                        responses.clear();
                        responses.addAll(claimsApprovalDetailResponse.getResponse());
                        // An empty response array makes the parent visible but leaves every field
                        // as it was.
                        if (responses.size() > 0) {
                            tv_claim_no.setText(" " + responses.get(0).getClaimNo());
                            tv_sub_category.setText(" " + responses.get(0).getSubCategoryName());
                            tv_catagory.setText(responses.get(0).getCategoryName());
                            // An empty amount hides the whole amount card instead of showing a
                            // bare "Rs." label.
                            if (responses.get(0).getClaimAmount().equals("")) {
                                cv_amount.setVisibility(View.GONE);
                            } else {
                                cv_amount.setVisibility(View.VISIBLE);
                                tv_claim_amount.setText("Rs." + responses.get(0).getClaimAmount());
                            }
                            if (responses.get(0).getBillNo().equals("")) {
                                ll_bill_number.setVisibility(View.GONE);
                            } else {
                                ll_bill_number.setVisibility(View.VISIBLE);
                                tv_bill_no.setText(" " + responses.get(0).getBillNo());
                            }
                            // Flag 0 means pending and is the only case that shows the delete
                            // view, 1 means approved and 2 means rejected with its reason. Any
                            // other value leaves the status text and delete view untouched.
                            if (responses.get(0).getApprovalFlag() == 0) {
                                tv_delete_claim.setVisibility(View.VISIBLE);
                                tv_status.setText("Pending");
                                tv_status.setTextColor(ContextCompat.getColor(this, R.color.ceaac06));
                            } else if (responses.get(0).getApprovalFlag() == 1) {
                                tv_delete_claim.setVisibility(View.GONE);
                                tv_status.setText("Approved");
                                tv_status.setTextColor(ContextCompat.getColor(this, R.color.c31a248));
                            } else if (responses.get(0).getApprovalFlag() == 2) {
                                tv_delete_claim.setVisibility(View.GONE);
                                tv_status.setText("Rejected");
                                tv_status.setTextColor(ContextCompat.getColor(this, R.color.cff5300));
                                ll_reject_reason.setVisibility(View.VISIBLE);
                                tv_rejected_reason.setText(responses.get(0).getLabelMessage());
                            }
                            // If parsing throws, control skips straight to the catch, so the
                            // header is not set, but the dynamic rows below are still built.
                            Date parsed_date = new Date();
                            try {
                                parsed_date = simpleDateFormat.parse(responses.get(0).getActivityDate());
                                String superscript = NativeUtils.getDateSuperScript(sdf_date.format(parsed_date));
                                // Builds markup of the form day, superscript suffix, space, month,
                                // and passes the result to the action bar as a string.
                                setHeaderCustomActionBar(String.valueOf(Html.fromHtml(sdf_date.format(parsed_date)
                                        + "<sup><small>" + superscript + "</small></sup> " + sdf_month.format(parsed_date))));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            setDynamicDetails();
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/cancel_claim":
                SuccessResult deleteResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonString), SuccessResult.class);
                if (deleteResult != null) {
                    if (deleteResult.getStatus()) {
                        // The cancelled claim's screen closes only after the user confirms the
                        // server's message.
                        commonHepAlertCallBack(deleteResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // A push launch has no caller to return to, so the dashboard is
                                // started before finishing.
                                if(fromPush){
                                    Intent goBack = new Intent(MyClaimsDetailActivity.this,DashboardActivity.class);
                                    startActivity(goBack);
                                    finish();
                                }
                                else {
                                    Intent goBack = new Intent();
                                    // Returning the list position lets the calling list find which
                                    // row was cancelled, and -1 comes back if none was passed in.
                                    goBack.putExtra("POSITION", listSelectedPosition);
                                    setResult(Activity.RESULT_OK, goBack);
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
     * Rebuilds the dynamic section with one inflated row per field of entry 0, showing it as
     * attachments, a single image or a title-value pair.
     */
    private void setDynamicDetails() {
        // Clearing first stops repeated detail replies from stacking duplicate rows.
        ll_dynamic.removeAllViews();
        ll_dynamic.removeAllViewsInLayout();
        for (int i = 0; i < responses.get(0).getFields().size(); i++) {
            ClaimsApprovalDetailResponse.Field field = responses.get(0).getFields().get(i);
            View inflate = LayoutInflater.from(this).inflate(R.layout.row_claim_dynamic, null);
            LinearLayout ll_normal = inflate.findViewById(R.id.ll_normal);
            TextView tv_title = inflate.findViewById(R.id.tv_title);
            TextView tv_attachment_title = inflate.findViewById(R.id.tv_attachment_title);
            TextView tv_value = inflate.findViewById(R.id.tv_value);
            LinearLayout ll_attachment = inflate.findViewById(R.id.ll_attachment);
            RecyclerView rv_attached_files = inflate.findViewById(R.id.rv_attached_files);
            // A non-empty array takes priority over the field type, and blank attachment strings
            // are skipped. For three entries with one blank, two thumbnails are shown. Slot index
            // 0 with closeFlag false makes the strip view-only.
            if (field.getArrayValue().size() > 0) {
                ll_attachment.setVisibility(View.VISIBLE);
                tv_attachment_title.setText(field.getTitle());
                List<String> attachments = new ArrayList<>();
                for (int j = 0; j < field.getArrayValue().size(); j++) {
                    if (!field.getArrayValue().get(j).getAttachment().equals("")) {
                        attachments.add(field.getArrayValue().get(j).getAttachment());
                    }
                }
                rv_attached_files.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rv_attached_files.setAdapter(new MyClaimUploadAdapter(this, attachments, 0, false));
            } else if (field.getType().equals("image") && !field.getValue().equals("")) {
                ll_attachment.setVisibility(View.VISIBLE);
                tv_attachment_title.setText(field.getTitle());
                List<String> attachments = new ArrayList<>();
                attachments.add(field.getValue());
                rv_attached_files.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rv_attached_files.setAdapter(new MyClaimUploadAdapter(this, attachments, 0, false));
            } else {
                // A text field is shown only when its value is non-empty. Otherwise the inflated
                // row is still added, with neither section made visible here.
                if (!field.getValue().equals("")) {
                    ll_normal.setVisibility(View.VISIBLE);
                    tv_title.setText(field.getTitle());
                    tv_value.setText(field.getValue());
                }
            }
            ll_dynamic.addView(inflate);
        }
    }

    @Override
    protected void initViews() {
        // FROM_PUSH, CLAIM_ID and POSITION are the extras a launcher can supply, and each falls
        // back to its default when absent.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH",false);
        claim_id = getIntent().getIntExtra("CLAIM_ID", -1);
        listSelectedPosition = getIntent().getIntExtra("POSITION", -1);
        tv_claim_no = findViewById(R.id.tv_claim_no);
        tv_claim_amount = findViewById(R.id.tv_claim_amount);
        tv_catagory = findViewById(R.id.tv_catagory);
        tv_sub_category = findViewById(R.id.tv_sub_category);
        tv_bill_no = findViewById(R.id.tv_bill_no);
        tv_status = findViewById(R.id.tv_status);
        tv_delete_claim = findViewById(R.id.tv_delete_claim);
        tv_rejected_reason = findViewById(R.id.tv_rejected_reason);
        ll_parent = findViewById(R.id.ll_parent);
        cv_amount = findViewById(R.id.cv_amount);
        ll_bill_number = findViewById(R.id.ll_bill_number);
        ll_dynamic = findViewById(R.id.ll_dynamic);
        ll_reject_reason = findViewById(R.id.ll_reject_reason);
        // The detail request is posted only after all views are bound, since its reply writes to
        // them.
        callClaimDetails();
        // A tap cancels at once with no confirmation, and the detail reply shows this view only
        // for pending claims.
        tv_delete_claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callClaimCancel();
            }
        });
    }

    /**
     * Both requests send just the claim id, and the JSON error branch only logs.
     */
    private void callClaimDetails() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("claim_id", claim_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/claim_detail", jsonObject, true, false);
    }

    private void callClaimCancel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("claim_id", claim_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/cancel_claim", jsonObject, true, false);
    }


    @Override
    public void onBackPressed() {
        // Back from a push launch opens the dashboard instead of leaving the app, matching the
        // cancel path.
        if(fromPush){
            Intent goBack = new Intent(MyClaimsDetailActivity.this,DashboardActivity.class);
            startActivity(goBack);
            finish();
        }
        else {
            super.onBackPressed();
        }
    }


}
