/*
 * Lists the employee's holidays. initViews binds HolidaysAdapter to mHolidayLists and then posts
 * an empty JSON object to api/get_employee_holidays. onSuccessResponse refills that same list from
 * the reply, shows or hides the banner, and switches between the empty view and the holiday card.
 * The failure and location callbacks are empty, so a failed request leaves the views as initViews
 * set them.
 */
package com.eldato.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.dashboard.HolidaysListResponce;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HolidaysActivity extends HeptagonBaseActivity {

    private HolidaysAdapter holidaysAdapter;
    /**
     * One list instance shared with the adapter; it is cleared and refilled in place, never
     * replaced, so the adapter always sees current data.
     */
    private List<HolidaysListResponce.HolidayList> mHolidayLists = new ArrayList<>();

    LinearLayout ll_empty, ll_parent;
    CardView cv_holidays_details;
    TextView tv_holidays_header;

    ImageView iv_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_holidays);
    }

    @Override
    public void onSuccessResponse(String type, String result) {
        switch (type) {
            case "api/get_employee_holidays":
                // A null parse result or a false status leaves the list, banner and empty view
                // unchanged, but ll_parent is still made visible.
                HolidaysListResponce mHolidaysListResponce = new Gson().fromJson(NativeUtils.getJsonReader(result),
                        HolidaysListResponce.class);
                ll_parent.setVisibility(View.VISIBLE);
                if (mHolidaysListResponce != null) {

                    if (mHolidaysListResponce.getStatus()) {

                        // Clearing before addAll replaces the rows instead of appending them when
                        // a response repeats.
                        mHolidayLists.clear();

                        mHolidayLists.addAll(mHolidaysListResponce.getHolidayList());

                        // holidaysAdapter is null only before initViews has run; otherwise the
                        // adapter is told the whole data set changed.
                        if (holidaysAdapter != null) {
                            holidaysAdapter.notifyDataSetChanged();
                        }
                        // An empty banner URL hides the image; getBannerImage must not return
                        // null, since equals is called on it.
                        if (mHolidaysListResponce.getBannerImage().equals("")) {
                            iv_banner.setVisibility(View.GONE);

                        } else {
                            iv_banner.setVisibility(View.VISIBLE);
                            ImageUtils.loadImage(HolidaysActivity.this, iv_banner, mHolidaysListResponce.getBannerImage(), false, false);

                        }


                        // An empty holiday list shows ll_empty and hides the header and the card;
                        // one or more holidays does the reverse.
                        if (mHolidayLists.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            tv_holidays_header.setVisibility(View.VISIBLE);
                            cv_holidays_details.setVisibility(View.VISIBLE);
                        } else {

                            ll_empty.setVisibility(View.VISIBLE);
                            tv_holidays_header.setVisibility(View.GONE);
                            cv_holidays_details.setVisibility(View.GONE);
                        }

                    }
                }
                break;
        }

    }

    @Override
    public void onFailureResponse(String type, String error) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_home_tv_holidays));
        ll_empty = findViewById(R.id.ll_empty);
        ll_parent = findViewById(R.id.ll_parent);
        tv_holidays_header = findViewById(R.id.tv_holidays_header);
        cv_holidays_details = findViewById(R.id.cv_holidays_details);
        iv_banner = findViewById(R.id.iv_banner);
        RecyclerView rv_holidays = findViewById(R.id.rv_holidays);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_holidays.setLayoutManager(mLayoutManager);
        rv_holidays.setItemAnimator(new DefaultItemAnimator());
        // The adapter is created before the request below, so the success handler has an adapter
        // to notify.
        holidaysAdapter = new HolidaysAdapter(this, mHolidayLists);
        rv_holidays.setAdapter(holidaysAdapter);

        JSONObject jsonObject = new JSONObject();
        // The empty object sends no fields; the two flags are passed to the base class as they
        // are.
        callPostData("api/get_employee_holidays", jsonObject, true, false);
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
