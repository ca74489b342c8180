/*
 * Shows one announcement fetched by its id. initViews reads ANNOUNCEMENT_ID and FROM_PUSH from the
 * intent, sizes the banner, and posts the id to api/update_employee_announcement.
 * onSuccessResponse uses only the first item of the returned list. It shows or hides the banner
 * image, loading GIFs through Glide and other images through ImageUtils, then puts the subject in
 * the header, the creation time in the date field and the HTML message in a WebView. When the
 * screen was opened from a push, back opens DashboardActivity and finishes this screen instead of
 * following the normal back behaviour.
 */
package com.eldato.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.dashboard.AnnouncementsListResponce;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementDetailsActivity extends HeptagonBaseActivity {

    /**
     * Stays -1 when the intent has no ANNOUNCEMENT_ID, and that value is sent to the server
     * unchanged.
     */
    int announcement_id = -1;

    ImageView iv_banner;
    TextView tv_anndec_title, tv_anndec_date;
    WebView tv_anndec_dec;

    /**
     * Refilled on every reply, although only element 0 is ever displayed.
     */
    List<AnnouncementsListResponce.Response> responseList = new ArrayList<>();

    /**
     * Set from the FROM_PUSH extra; it only changes what back does.
     */
    boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_announcement_details);
    }

    @Override
    public void onSuccessResponse(String Url, String response) {

        switch (Url) {
            case "api/update_employee_announcement":

                Gson gson = new Gson();
                AnnouncementsListResponce announcementsListResponce = gson.fromJson(NativeUtils.getJsonReader(response), AnnouncementsListResponce.class);
                if (announcementsListResponce != null) {
                    if (announcementsListResponce.getStatus()) {

                        responseList.clear();
                        responseList.addAll(announcementsListResponce.getResponse());
                        // An empty list leaves the screen as laid out, with the generic detail
                        // title.
                        if (responseList.size() > 0) {

                            // An empty image URL hides the banner completely, so it takes no
                            // space.
                            if (responseList.get(0).getAnnouncementImage().equals("")) {
                                iv_banner.setVisibility(View.GONE);
                            } else {
                                iv_banner.setVisibility(View.VISIBLE);
                                // URLs ending in "gif" go to Glide, which plays animated GIFs.
                                if (responseList.get(0).getAnnouncementImage().endsWith("gif")) {
                                    Glide.with(this).load(responseList.get(0).getAnnouncementImage()).into(iv_banner);
                                } else {
                                    ImageUtils.loadImage(this, iv_banner, responseList.get(0).getAnnouncementImage(), false, false);
                                }
                            }
                            // The header changes from the generic detail title to the
                            // announcement's subject.
                            setHeaderCustomActionBar(responseList.get(0).getSubject() + "");
                            tv_anndec_date.setText(responseList.get(0).getCreatedAt());

                            // JavaScript is enabled before loading, so any scripts in the message
                            // HTML can run.
                            tv_anndec_dec.getSettings().setJavaScriptEnabled(true);
                            // The message is loaded as an HTML string in UTF-8 with an empty base
                            // URL, not fetched from the network.
                            tv_anndec_dec.loadDataWithBaseURL("", responseList.get(0).getMessage(), "text/html", "UTF-8", "");
                        }

                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else
                    NativeUtils.successNoAlert(this);

                break;
        }
    }

    @Override
    public void onFailureResponse(String Url, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    protected void initViews() {
        // A placeholder title, replaced by the subject once the reply arrives.
        setHeaderCustomActionBar(getString(R.string.detail));

        announcement_id = getIntent().getIntExtra("ANNOUNCEMENT_ID", -1);
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);

        iv_banner = (ImageView) findViewById(R.id.iv_banner);
        // post defers this until after layout, when the measured width is known. For example, a
        // 1080 px wide banner gets 540 px of height, a 2:1 shape.
        iv_banner.post(new Runnable() {
            @Override
            public void run() {
                // keep the banner at a 2:1 aspect ratio
                int width = iv_banner.getMeasuredWidth();
                int height = width / 2;
                // FILL_PARENT is the older name for MATCH_PARENT, so the width still fills the
                // parent.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height);
                iv_banner.setLayoutParams(params);
            }
        });

        tv_anndec_title = (TextView) findViewById(R.id.tv_anndec_title);
        tv_anndec_date = (TextView) findViewById(R.id.tv_anndec_date);
        tv_anndec_dec = (WebView) findViewById(R.id.tv_anndec_dec);


        // This is the only request the screen makes, and it is sent once with progress shown.
        callAnnouncementDetail(announcement_id);
    }

    private void callAnnouncementDetail(int announcement_id) {
        JSONObject jobj = new JSONObject();
        try {
            // The id is sent as a JSON number, unlike the paging values in the list screen, which
            // are sent as strings.
            jobj.put("announcement_id", announcement_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/update_employee_announcement", jobj, true, false);
    }

    @Override
    public void onBackPressed() {
        if (fromPush) {
            // When opened from a push, back starts the dashboard and closes this screen instead of
            // following the normal back behaviour.
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
