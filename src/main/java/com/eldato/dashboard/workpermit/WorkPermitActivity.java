/*
 * Shows a work-permit badge for one of up to two offered dates and opens its downloadable pass.
 * initViews wires the views and click handlers, then fetches the badge once with no date. Tapping
 * either date view stores its text in requestDate, highlights it and fetches again. Both requests
 * go through callPostData, and onSuccessResponse tells the replies apart by the same endpoint
 * string: it fills the badge or empty-state views for api/work_permit_badge and launches
 * WebViewForAUrl for api/work_permit_pass. requestDate is the state shared by the badge fetch and
 * the pass request, so the pass is asked for the date last chosen.
 */
package com.eldato.dashboard.workpermit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.WebViewForAUrl;
import com.eldato.models.SuccessResult;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkPermitActivity extends HeptagonBaseActivity {

    TextView tv_message, tv_pass_button, tv_hot_desk_location, tv_hot_desk_id, tv_workpermit_message, tv_workpermit_date, tv_employee_name, tv_first_message, tv_second_message, tv_emp_id, tv_emp_shift_id;
    TextView tv_workpermit_date2;
    ImageView iv_qr_code;
    RelativeLayout rl_parent;
    LinearLayout ll_empty, ll_location_details, ll_details, ll_date_parent;
    /**
     * Date text last picked by tapping a date view. It is empty until the first tap, and while it
     * is empty neither request sends request_date, so the first fetch uses whatever date the
     * server picks.
     */
    String requestDate = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_work_permit);
    }

    @Override
    protected void initViews() {
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        }

        ll_empty = findViewById(R.id.ll_empty);
        tv_first_message = findViewById(R.id.tv_first_message);
        tv_second_message = findViewById(R.id.tv_second_message);

        iv_qr_code = findViewById(R.id.iv_qr_code);

        tv_workpermit_message = findViewById(R.id.tv_workpermit_message);
        tv_workpermit_date = findViewById(R.id.tv_workpermit_date);
        tv_employee_name = findViewById(R.id.tv_employee_name);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        tv_emp_shift_id = findViewById(R.id.tv_emp_shift_id);
        tv_message = findViewById(R.id.tv_message);
        rl_parent = findViewById(R.id.rl_parent);
        tv_pass_button = findViewById(R.id.tv_pass_button);
        tv_workpermit_date2 = findViewById(R.id.tv_workpermit_date2);
        tv_hot_desk_id = findViewById(R.id.tv_hot_desk_id);
        tv_hot_desk_location = findViewById(R.id.tv_hot_desk_location);
        ll_location_details = findViewById(R.id.ll_location_details);
        ll_details = findViewById(R.id.ll_details);
        ll_date_parent = findViewById(R.id.ll_date_parent);
        // The tapped date is read from the view's own text, so it is only meaningful after a
        // response has filled that view. The tapped view gets the rounded highlight drawable and
        // the other is reset to plain white, and then the badge is fetched again for that date.
        tv_workpermit_date.setOnClickListener(view -> {
            requestDate = tv_workpermit_date.getText().toString();
            tv_workpermit_date.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_documents));
            tv_workpermit_date2.setBackgroundColor(getResources().getColor(R.color.white));
            callWorkPermitDetails();
        });
        // Mirror of the handler above for the second date view, with the highlights swapped.
        tv_workpermit_date2.setOnClickListener(view -> {
            requestDate = tv_workpermit_date2.getText().toString();
            tv_workpermit_date.setBackgroundColor(getResources().getColor(R.color.white));
            tv_workpermit_date2.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_documents));
            callWorkPermitDetails();
        });
        // The pass request reuses requestDate, so it targets whichever date was last tapped, or
        // the server's default before any tap.
        tv_pass_button.setOnClickListener(view -> {
            callWorkPermit();
        });
        // This first fetch runs while requestDate is still empty, so no request_date is sent.
        callWorkPermitDetails();
    }

    /**
     * Builds the badge request body, adding request_date only for a non-empty requestDate: the
     * body is {} on first load and holds the tapped date afterwards. A JSONException from put is
     * only printed, and the request is posted regardless.
     */
    private void callWorkPermitDetails() {
        JSONObject jsonObject = new JSONObject();
        if (!requestDate.equals(""))
            try {
                jsonObject.put("request_date", requestDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        callPostData("api/work_permit_badge", jsonObject, true, false);
    }

    /**
     * Uses the same body rule as callWorkPermitDetails but posts to the pass endpoint; the reply
     * is handled in the api/work_permit_pass branch of onSuccessResponse.
     */
    private void callWorkPermit() {
        JSONObject jsonObject = new JSONObject();
        if (!requestDate.equals(""))
            try {
                jsonObject.put("request_date", requestDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        callPostData("api/work_permit_pass", jsonObject, true, false);
    }

    @Override
    public void onSuccessResponse(final String endPoints, final String responseValue) {
        if (endPoints.equals("api/work_permit_badge")) {
            WorkPermitDetailsResponse workPermitDetailsResponse = new Gson().fromJson(NativeUtils.getJsonReader(responseValue), WorkPermitDetailsResponse.class);
            if (workPermitDetailsResponse != null) {
                // A true status shows the badge details, date selector and pass button and hides
                // the empty state. A false status does the reverse and shows the two explanatory
                // messages instead.
                if (workPermitDetailsResponse.getStatus()) {
                    rl_parent.setVisibility(View.VISIBLE);
                    ll_details.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                    tv_pass_button.setVisibility(View.VISIBLE);
                    ll_date_parent.setVisibility(View.VISIBLE);
                    tv_workpermit_message.setText(workPermitDetailsResponse.getHeaderMessage());
                    // badge_date is written first and then overwritten below by the first entry of
                    // badge_dates whenever that list is non-empty.
                    tv_workpermit_date.setText(workPermitDetailsResponse.getBadgeDate());
                    tv_employee_name.setText(workPermitDetailsResponse.getEmpDetails().getEmployeeName());
                    tv_message.setText(workPermitDetailsResponse.getFooterMessage());
                    tv_pass_button.setText(workPermitDetailsResponse.getButtonText());
                    tv_emp_id.setText("Emp ID: " + workPermitDetailsResponse.getEmpDetails().getEmpId());
                    tv_emp_shift_id.setText("Shift: " + workPermitDetailsResponse.getEmpDetails().getShiftName());
                    // With one date, only the first view is filled. With two or more, the second
                    // view is made visible and gets index 1, and any further dates are not shown:
                    // for example, [A, B, C] shows A and B. With an empty list, the first view
                    // keeps badge_date.
                    if (workPermitDetailsResponse.getBadgeDates().size() == 1)
                        tv_workpermit_date.setText(workPermitDetailsResponse.getBadgeDates().get(0));
                    else if (workPermitDetailsResponse.getBadgeDates().size() > 1) {
                        tv_workpermit_date2.setVisibility(View.VISIBLE);
                        tv_workpermit_date.setText(workPermitDetailsResponse.getBadgeDates().get(0));
                        tv_workpermit_date2.setText(workPermitDetailsResponse.getBadgeDates().get(1));
                    }
                    // The building label is set only when location_details is present; otherwise
                    // it keeps its previous text.
                    if (workPermitDetailsResponse.getLocationDetails() != null)
                        tv_hot_desk_location.setText("Building: " + workPermitDetailsResponse.getLocationDetails().getBuilding());
                    // The hot desk row is shown only when location details exist and the hot desk
                    // value is non-empty; in every other case it is hidden, including when
                    // location_details is missing.
                    if (workPermitDetailsResponse.getLocationDetails() != null && !workPermitDetailsResponse.getLocationDetails().getHotDesk().equals("")) {
                        tv_hot_desk_id.setVisibility(View.VISIBLE);
                        tv_hot_desk_id.setText("Hot Desk: " + workPermitDetailsResponse.getLocationDetails().getHotDesk());
                    } else {
                        tv_hot_desk_id.setVisibility(View.GONE);
                    }

                    ImageUtils.loadImage(this, iv_qr_code, workPermitDetailsResponse.getQrCodeLink(), false, false);
                } else {
                    // In the empty-state branch rl_parent is still shown, so the header and
                    // messages appear, while the details, the pass button and the date selector
                    // are hidden.
                    rl_parent.setVisibility(View.VISIBLE);
                    ll_details.setVisibility(View.GONE);
                    ll_empty.setVisibility(View.VISIBLE);
                    tv_pass_button.setVisibility(View.GONE);
                    ll_date_parent.setVisibility(View.GONE);
                    tv_workpermit_message.setText(workPermitDetailsResponse.getHeaderMessage());
                    // The date views are updated here as well, even though ll_date_parent is
                    // hidden in this branch.
                    if (workPermitDetailsResponse.getBadgeDates().size() == 1)
                        tv_workpermit_date.setText(workPermitDetailsResponse.getBadgeDates().get(0));
                    else if (workPermitDetailsResponse.getBadgeDates().size() > 1) {
                        tv_workpermit_date2.setVisibility(View.VISIBLE);
                        tv_workpermit_date.setText(workPermitDetailsResponse.getBadgeDates().get(0));
                        tv_workpermit_date2.setText(workPermitDetailsResponse.getBadgeDates().get(1));
                    }
                    tv_first_message.setText(workPermitDetailsResponse.getFirstMessage());
                    tv_second_message.setText(workPermitDetailsResponse.getSecondMessage());
                }
            }
        } else if (endPoints.equals("api/work_permit_pass")) {
            SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseValue), SuccessResult.class);
            if (successResult != null) {
                // On success, the pass PDF URL and title open in WebViewForAUrl with DOWNLOAD_FLAG
                // set. On failure, the server's message is shown as a short toast.
                if (successResult.getStatus()) {
                    Intent webviewIntent = new Intent(this, WebViewForAUrl.class);
                    webviewIntent.putExtra("URL", successResult.getPdf_url());
                    webviewIntent.putExtra("Title", successResult.getTitle());
                    webviewIntent.putExtra("DOWNLOAD_FLAG", true);
                    startActivity(webviewIntent);
                } else {
                    Toast.makeText(getApplicationContext(), successResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Empty: a failed request changes nothing on screen, so the views keep their last state.
     */
    @Override
    public void onFailureResponse(final String endPoints, final String responseValue) {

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
