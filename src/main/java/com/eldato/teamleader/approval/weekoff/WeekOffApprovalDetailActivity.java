/*
 * Shows one week-off request to a team leader and sends an approve or reject decision for it to
 * the server. initViews reads the intent extras and requests "api/weekoff_detail", and
 * onSuccessResponse routes each reply by its tag. The detail reply fills rejectedReasonList and
 * the card. The decision reply ends the screen, either by opening DashboardActivity for a push
 * launch or by handing the list position back to the caller. The approve and reject buttons get
 * their click handlers only inside showDetails, so no decision can be sent before a detail reply
 * has been shown.
 */
package com.eldato.teamleader.approval.weekoff;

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
import com.eldato.models.youtab.WeekOffDetailResponse;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekOffApprovalDetailActivity extends HeptagonBaseActivity {

    ImageView iv_profile_pic;
    TextView tv_name;
    CardView cv_parent;
    TextView tv_no_days;
    TextView tv_weekoff_from;
    TextView tv_weekoff_to;
    TextView tv_weekoff_reason;
    TextView tv_weekoff_approve_desc;
    TextView tv_weekoff_reject_btn;
    TextView tv_weekoff_approve_btn;
    LinearLayout ll_weekoff_approve_button;

    /**
     * sdf parses the server's year-month-day strings, sdf_need turns the parsed date into a
     * two-digit day, and sdf_month into an abbreviated month name with the year. A day of 5
     * becomes "05", which is why the suffix checks below compare zero-padded strings.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_need = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM yyyy");

    /**
     * Stays -1 when the caller passes no POSITION extra, and is returned unchanged with the result
     * so the caller can tell which row was acted on.
     */
    int parentPosition = -1;
    /**
     * Filled from the detail reply and read by the reject dialog, whose selected index is used
     * directly as an index into this list.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();

    /**
     * When true there is no calling screen waiting for a result, so both the success alert and the
     * back key open DashboardActivity instead.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_week_off_approval);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String tag, String object) {
        switch (tag) {
            // Reply to a decision. Only a parsed reply with a true status shows the server
            // message. Tapping the positive button on that alert then leaves the screen.
            case "api/weekoff_approval":
                SuccessResult sr = new Gson().fromJson(NativeUtils.getJsonReader(object), SuccessResult.class);
                if (sr != null) {
                    if (sr.getStatus()) {
                        commonHepAlertCallBack(sr.getMessage(), new NativeDialogClickListener() {

                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (fromPush) {
                                    Intent intent = new Intent(WeekOffApprovalDetailActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Sets the shared static session flag before returning to the
                                    // caller; the push path skips this and opens the dashboard
                                    // instead.
                                    HeptagonSessionManager.tlUpdateFlag = "R";
                                    Intent intent = new Intent();
                                    intent.putExtra("POSITION", parentPosition);
                                    WeekOffApprovalDetailActivity.this.setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });

                    } else {
                        // A false status and an unparseable reply both end in successNoAlert, so
                        // neither case closes the screen.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }

                break;
            case "api/weekoff_detail":
                WeekOffDetailResponse detailResponse = new Gson().fromJson(NativeUtils.getJsonReader(object), WeekOffDetailResponse.class);
                if (detailResponse != null) {
                    if (detailResponse.getStatus()) {
                        // The list is cleared first so that a second detail reply replaces the
                        // reasons instead of appending duplicates to them.
                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(detailResponse.getReaons());

                        showDetails(detailResponse);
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
    public void onFailureResponse(String tag, String errorMessage) {

    }

    @Override
    public void onRequestPermissionsResult(boolean granted, int permissionCode) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_week_off_apr_detail));
        iv_profile_pic = findViewById(R.id.iv_profile_pic);
        tv_name = findViewById(R.id.tv_name);
        cv_parent = findViewById(R.id.cv_parent);
        tv_no_days = findViewById(R.id.tv_no_days);
        tv_weekoff_from = findViewById(R.id.tv_weekoff_from);
        tv_weekoff_to = findViewById(R.id.tv_weekoff_to);
        tv_weekoff_reason = findViewById(R.id.tv_weekoff_reason);
        tv_weekoff_approve_desc = findViewById(R.id.tv_weekoff_approve_desc);
        tv_weekoff_reject_btn = findViewById(R.id.tv_weekoff_reject_btn);
        tv_weekoff_approve_btn = findViewById(R.id.tv_weekoff_approve_btn);
        ll_weekoff_approve_button = findViewById(R.id.ll_weekoff_approve_button);
        tv_weekoff_approve_desc = findViewById(R.id.tv_weekoff_approve_desc);

        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        parentPosition = getIntent().getIntExtra("POSITION", -1);

        // If the extra is absent, org.json's put with a null value removes the key, so the request
        // goes out without weekoff_id.
        String view_id = getIntent().getStringExtra("WEEK_OFF_ID");
        callWeekOffDetails(view_id);

    }

    /*Call Api Information*/
    public void callWeekOffDetails(String weekoff_id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("weekoff_id", weekoff_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/weekoff_detail", jsonObject, true, false);
    }

    private void showDetails(WeekOffDetailResponse dObj) {
        try {
            // Only the first entry of the response list is displayed; an empty list leaves every
            // view as the layout defined it.
            if (dObj.getResponse().size() > 0) {
                cv_parent.setVisibility(View.VISIBLE);
                final WeekOffDetailResponse.Response response = dObj.getResponse().get(0);
                tv_name.setText(response.getEmployeeName());
                ImageUtils.loadImage(this, iv_profile_pic, response.getProfilePicture(), false, false);

                /*Alert and button visibility manage*/
                try {
                    // The buttons show only when activeFlag is 1 and approvalFlag is 0. An active
                    // request with any other approvalFlag shows the server's label message
                    // instead. An inactive request shows a fixed alert string.
                    if (response.getActiveFlag() == 1) {
                        if (response.getApprovalFlag() == 0) {/*Display Button*/
                            ll_weekoff_approve_button.setVisibility(View.VISIBLE);
                            tv_weekoff_approve_desc.setVisibility(View.GONE);
                        } else {
                            ll_weekoff_approve_button.setVisibility(View.GONE);
                            tv_weekoff_approve_desc.setVisibility(View.VISIBLE);
                            tv_weekoff_approve_desc.setText(response.getLabelMessage());
                        }
                    } else {
                        ll_weekoff_approve_button.setVisibility(View.GONE);
                        tv_weekoff_approve_desc.setVisibility(View.VISIBLE);
                        tv_weekoff_approve_desc.setText(getText(R.string.act_approve_det_alert));
                    }

                    // Visibility is set before this parse, so a bad from-date loses only the from
                    // text. The button state above is kept.
                    String from_date = sdf_need.format(sdf.parse(response.getFromDate()));
                    String from_month = sdf_month.format(sdf.parse(response.getFromDate()));

                    // The suffix defaults to "th" and changes only for the exact listed days. For
                    // example, "22" becomes "nd", while "11", "12" and "13" match no branch and
                    // keep "th".
                    String fromSup = "th";

                    if (from_date.equals("01") || from_date.equals("21") || from_date.equals("31")) {
                        fromSup = "st";
                    } else if (from_date.equals("02") || from_date.equals("22")) {
                        fromSup = "nd";
                    } else if (from_date.equals("03") || from_date.equals("23")) {
                        fromSup = "rd";
                    }

                    // fromHtml renders the suffix as small superscript text, so day 22 shows as 22
                    // with a raised "nd", followed by the month and year.
                    tv_weekoff_from.setText(Html.fromHtml(from_date + "<sup><small>" + fromSup + "</small></sup> " + from_month));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A separate try block, so a bad to-date does not stop the from text above or the
                // listeners set below.
                try {

                    String to_date = sdf_need.format(sdf.parse(response.getToDate()));
                    String to_month = sdf_month.format(sdf.parse(response.getToDate()));

                    String toSup = "th";

                    if (to_date.equals("01") || to_date.equals("21") || to_date.equals("31")) {
                        toSup = "st";
                    } else if (to_date.equals("02") || to_date.equals("22")) {
                        toSup = "nd";
                    } else if (to_date.equals("03") || to_date.equals("23")) {
                        toSup = "rd";
                    }

                    tv_weekoff_to.setText(Html.fromHtml(to_date + "<sup><small>" + toSup + "</small></sup> " + to_month));
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // Both listeners capture the final response and pass its id. The boolean alone
                // decides whether approvalListener posts straight away or asks for a reason first.
                tv_weekoff_reject_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approvalListener(response.getId(), false);
                    }
                });

                tv_weekoff_approve_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        approvalListener(response.getId(), true);
                    }
                });

                tv_weekoff_reason.setText(response.getReason());
                // The day count is shown as the server sent it, after a fixed label.
                tv_no_days.setText("No. Of Days  - " + response.getNoOfDays());

                iv_profile_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageUtils.popupImage(WeekOffApprovalDetailActivity.this, response.getProfilePicture());
                    }
                });

            }
        } catch (Exception e) {
            // Any exception thrown while filling the card, such as one from a missing field, is
            // only printed. Views not yet reached keep their previous state.
            e.printStackTrace();
        }
    }

    /*Api Listener*/
    public void approvalListener(Integer weekoff_id, boolean action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("weekoff_id", weekoff_id);
            // The server receives 1 for approve and 2 for reject.
            jsonObject.put("action", action ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Approval posts at once. Rejection first shows the reasons dialog and posts only from
        // onSelect, after adding the chosen reason's id to the same JSON object.
        if (action) {
            callPostData("api/weekoff_approval", jsonObject, true, false);
        } else {
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    try {
                        // The selected position indexes rejectedReasonList, so the dialog has to
                        // list the entries in that list's order.
                        jsonObject.put("rejection_reason", rejectedReasonList.get(position).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/weekoff_approval", jsonObject, true, false);
                }
            }).show();
        }

    }

    @Override
    public void onBackPressed() {
        // A push launch has no activity behind it to return to, so back opens the dashboard and
        // closes this screen.
        if (fromPush) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }

    }
}
