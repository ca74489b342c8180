/*
 * Screen for sending a badge to one employee, whose id, name, designation, company and image
 * arrive as intent extras. On setup it requests the badge type list, fills a horizontal theme
 * carousel, and recolors the header, footer, title, message and background image to match the
 * chosen theme, picked by tap or by scrolling it into first place. The chosen badge_type_id, the
 * employee id and the typed message are posted to api/store_badge. A sending dialog stays up until
 * the response or failure handler closes it, and a success dialog follows a positive status.
 * Requests go through the base activity's callPostData, and their results come back through
 * onSuccessResponse and onFailureResponse, keyed by API name.
 */
package com.eldato.dashboard.badges;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.SuccessResult;
import com.eldato.models.badges.BadgesThemeResponce;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BadgesCardActivity  extends HeptagonBaseActivity {
    LinearLayout ll_badges_header, ll_badges_theme_bottom,ll_badges_theme_click;
    ImageView iv_bad_theme_pc,iv_badge_theme_close,iv_badges_bg_image;
    TextView tv_badge_theme_title,tv_badge_theme_name,tv_badge_theme_desc,tv_badge_theme_message,tv_badge_theme_company, tv_badge_theme_process;
    EditText ev_badge_theme_message;
    RecyclerView rv_badges_themelist;
    BadgesThemeAdapter mBadgesThemeAdapter;
    private BadgesSendingSuccessDialog badgesSendingSuccessDialog;

    /**
     * Filled from intent extras in initViews; the empty initial values are replaced by whatever
     * getStringExtra returns.
     */
    String  empID = "", empName="", empDesv="",empCompany="", empImage="";
    /**
     * Shared with the theme adapter by reference, so it is cleared and refilled in place rather
     * than replaced.
     */
    List<BadgesThemeResponce.Badge> badgeList = new ArrayList<>();
    /**
     * Stays empty until the theme list loads or a theme is chosen; the submit handler refuses to
     * send while it is empty.
     */
    String  badge_type_id = "";
    /**
     * currentFirstVisible starts at -1, so the first scroll event that reports position 0 still
     * counts as a change.
     */
    int currentPosition = 0, currentFirstVisible = -1;

    /**
     * Tapping a theme scrolls it into view, recolors the screen and records its type id as the one
     * to send.
     */
    BadgesThemeAdapter.BadgesThemeListener mThemeListener = new BadgesThemeAdapter.BadgesThemeListener() {
        @Override
        public void themeClick(int i) {
            rv_badges_themelist.smoothScrollToPosition(i);
            setBackgroundTheme(i);

            badge_type_id = ""+ badgeList.get(i).getBadgeTypeId();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity receives the layout id along with the saved state.
        super.onCreate(savedInstanceState, R.layout.activity_badges_card);
    }

    @Override
    protected void initViews(){
        ll_badges_header = (LinearLayout) findViewById(R.id.ll_badges_header);

        empID = getIntent().getStringExtra("EMP_ID_TEXT");
        empName = getIntent().getStringExtra("EMP_NAME_TEXT");
        empDesv = getIntent().getStringExtra("EMP_DESE_TEXT");
        empCompany = getIntent().getStringExtra("EMP_COMPANY_TEXT");
        empImage = getIntent().getStringExtra("EMP_IMAGE_TEXT");

        iv_badges_bg_image = (ImageView) findViewById(R.id.iv_badges_bg_image);
        tv_badge_theme_message = (TextView) findViewById(R.id.tv_badge_theme_message);
        iv_badge_theme_close = (ImageView) findViewById(R.id.iv_badge_theme_close);
        tv_badge_theme_title = (TextView) findViewById(R.id.tv_badge_theme_title);
        tv_badge_theme_name = (TextView) findViewById(R.id.tv_badge_theme_name);
        tv_badge_theme_desc = (TextView) findViewById(R.id.tv_badge_theme_desc);
        ev_badge_theme_message = (EditText) findViewById(R.id.ev_badge_theme_message);
        tv_badge_theme_company = (TextView) findViewById(R.id.tv_badge_theme_company);
        tv_badge_theme_process = (TextView) findViewById(R.id.tv_badge_theme_process);
        ll_badges_theme_bottom = (LinearLayout) findViewById(R.id.ll_badges_theme_bottom);
        ll_badges_theme_click = (LinearLayout) findViewById(R.id.ll_badges_theme_click);
        iv_bad_theme_pc = (ImageView) findViewById(R.id.iv_bad_theme_pc);

        tv_badge_theme_process.setOnClickListener(mOnClickListenerProcess);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        rv_badges_themelist = (RecyclerView) findViewById(R.id.rv_badges_themelist);
        // Pad the theme list so the first visible item sits near the middle of the screen
        rv_badges_themelist.setPaddingRelative(width / 2  - 100 , 0,width / 2  - 70, 0);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        rv_badges_themelist.setLayoutManager(mLayoutManager);
        rv_badges_themelist.setItemAnimator(new DefaultItemAnimator());
        mBadgesThemeAdapter = new BadgesThemeAdapter(this, badgeList, mThemeListener);
        rv_badges_themelist.setAdapter(mBadgesThemeAdapter);

        iv_badge_theme_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rv_badges_themelist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a change of first visible position triggers the update, so small scrolls
                // within one item do not recolor the screen or rebind the whole list each frame.
                int position = mLayoutManager.findFirstVisibleItemPosition();

                if(currentFirstVisible != position) {
                    currentFirstVisible = position;

                    // -1 means no item is visible, for example before the theme list has loaded.
                    if( currentFirstVisible != -1) {
                        rv_badges_themelist.smoothScrollToPosition(currentFirstVisible);
                        setBackgroundTheme(currentFirstVisible);

                        badge_type_id = ""+ badgeList.get(currentFirstVisible).getBadgeTypeId();

                        mBadgesThemeAdapter.setCurrentPosition(currentFirstVisible);
                        mBadgesThemeAdapter.notifyDataSetChanged();
                    }

                }

            }
        });

        ll_badges_theme_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sent with an empty JSON body; the theme list arrives in onSuccessResponse under this API
        // name.
        callPostData("api/badges_type_list", new JSONObject(), true, false);



        tv_badge_theme_name.setText(empName);
        tv_badge_theme_desc.setText(empDesv);
        tv_badge_theme_company.setText(empCompany);

        if (! empImage.equals("")) {
            ImageUtils.loadImage(this, iv_bad_theme_pc, empImage, true, false);
        }
    }

    private void setBackgroundTheme(int position) {
        // Positions past the end are ignored, which also covers the call with 0 on an empty list.
        if ( badgeList.size() > position) {
            BadgesThemeResponce.Badge badge =  badgeList.get(position);
            // The stored color has "#" prepended, so a value such as 1067e5 becomes #1067e5;
            // Color.parseColor throws IllegalArgumentException on a malformed value.
            ll_badges_header.setBackgroundColor(Color.parseColor("#" + badge.getColor()));
            ll_badges_theme_bottom.setBackgroundColor(Color.parseColor("#" + badge.getColor()));
            tv_badge_theme_title.setText(badge.getBadgeType());


            if(badge.getBadge_message().equals("")) {
                tv_badge_theme_message.setText("");
                tv_badge_theme_message.setVisibility(View.GONE);
            } else {
                tv_badge_theme_message.setText(badge.getBadge_message());
                tv_badge_theme_message.setVisibility(View.VISIBLE);
            }

            ImageUtils.loadImage(this, iv_badges_bg_image, badge.getBadgeBgImage(), false, false);
        }
    }


    View.OnClickListener mOnClickListenerProcess = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A trimmed length below 121 allows up to 120 characters. Surrounding spaces don't
            // count toward the limit, but the untrimmed text is what gets sent.
            if(ev_badge_theme_message.getText().toString().trim().length() < 121) {
                // The connectivity check runs last, and only when both the employee id and the
                // badge type are present.
                if (empID != null && !empID.equals("") && !badge_type_id.equals("")
                        && checkInternet("api/store_badge", false)) {
                    // The sending dialog is created before the request and is closed in the
                    // store_badge response or failure handler.
                    badgesSendingSuccessDialog = new BadgesSendingSuccessDialog(BadgesCardActivity.this, "");
                    badgesSendingSuccessDialog.show();

                    try {
                        JSONObject params = new JSONObject();
                        params.put("badge_type_id", badge_type_id);
                        params.put("receiver_employee_id", empID);
                        params.put("message", ev_badge_theme_message.getText().toString());

                        callPostData("api/store_badge", params, false, false);
                    } catch (Exception e) {

                    }
                } else {
                    // Missing ids are only logged; the user sees no message.
                    NativeUtils.ErrorLog("Emp ", " Ids Not empty ");
                }
            }else {
                // The alert shows when the trimmed message is over 120 characters; nothing is
                // sent.
                NativeUtils.commonHepAlert(BadgesCardActivity.this, "Message upto 120 characters", false);
            }


        }
    };

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onFailureResponse(String apiName, String responseData) {
        // Only a store_badge failure closes the sending dialog; a failed type list leaves the
        // carousel empty.
        if (apiName.equals("api/store_badge") && badgesSendingSuccessDialog != null)
            badgesSendingSuccessDialog.closeDialog();
    }

    @Override
    public void onSuccessResponse(String apiName, String responseData) {
        switch (apiName) {
            case "api/badges_type_list":
                Gson gson = new Gson();
                BadgesThemeResponce badgesThemeResponce = gson.fromJson(NativeUtils.getJsonReader(responseData), BadgesThemeResponce.class);

                // Clearing before adding keeps repeated responses from duplicating themes; a null
                // result or a false status leaves the list empty.
                badgeList.clear();
                if (badgesThemeResponce != null && badgesThemeResponce.getStatus()) {
                    BadgesThemeResponce.Response  response = badgesThemeResponce.getResponse();
                    badgeList.addAll(response.getBadge());
                }
                mBadgesThemeAdapter.notifyDataSetChanged();

                if(badgeList.size() > 0) {
                    // The first theme is preselected, so a badge can be sent without tapping or
                    // scrolling.
                    badge_type_id = ""+ badgeList.get(0).getBadgeTypeId();
                }

                // Applies the first theme's colors and images right after loading; on an empty
                // list the size guard in setBackgroundTheme makes this do nothing.
                setBackgroundTheme(0);

                break;

            case "api/store_badge":
                Gson gsonpost = new Gson();
                SuccessResult successResult = gsonpost.fromJson(NativeUtils.getJsonReader(responseData), SuccessResult.class);


                // Closes the dialog opened by the submit handler before the status is checked, so
                // it also closes when the server reports failure.
                badgesSendingSuccessDialog.closeDialog();

                if (successResult != null && successResult.getStatus()) {
                    BadgesSubmitSuccessDialog badgesSubmitSuccessDialog = new BadgesSubmitSuccessDialog(this, "check_in");
                    badgesSubmitSuccessDialog.show();
                }
                break;

        }

    }

    @Override
    public void onRequestPermissionsResult(boolean isAllow, int requestCode) {

    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, with an empty intent, to the activity that started
        // this screen.
        Intent i = new Intent();
        setResult(RESULT_CANCELED, i);
        finish();
    }
}
