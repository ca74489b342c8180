/*
 * Lists the months that have payslips for one year at a time and opens the chosen payslip in
 * WebViewForAUrl. callYearPayslip posts a year to "api/payslip_months", and the response refills
 * monthLists, which PayslipListAdapter shows, and sets join_year from the joining date. The
 * previous and next arrows move year between join_year and the current year. A row tap posts that
 * row's year and month to "api/payslip", and the returned URL and file name are passed to the web
 * view with the download flag set.
 */
package com.eldato.mytab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.WebViewForAUrl;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.youtab.PayslipMonthResponce;
import com.eldato.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayslipListActivity extends HeptagonBaseActivity {

    RecyclerView rv_payslip_list;
    TextView tv_year_display;

    PayslipListAdapter payslipAdapter;

    LinearLayout ll_empty;

    ImageView iv_prev_button, iv_next_button;

    /**
     * Captured once in initViews; its year is the upper limit for the next arrow.
     */
    Calendar calendar;

    /**
     * year is the year on display and in the latest request. join_year is the lower limit for the
     * previous arrow and stays 0 until a successful months response parses a joining date.
     */
    int year, join_year;

    /**
     * The two formats are used together to pull the four-digit year out of the "yyyy-MM-dd"
     * joining date.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");

    /**
     * Handed to PayslipListAdapter in initViews and refilled in place on each months response.
     */
    List<PayslipMonthResponce.MonthList> monthLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_payslip);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String response_url, String response) {
        switch (response_url) {
            case "api/payslip_months":
                PayslipMonthResponce responce = new Gson().fromJson(NativeUtils.getJsonReader(response), PayslipMonthResponce.class);
                if (responce != null) {
                    if (responce.getStatus()) {
                        // Replaces the list rather than appending to it, because each response
                        // covers one whole year.
                        monthLists.clear();
                        monthLists.addAll(responce.getMonthList());

                        try {
                            // If the joining date fails to parse, join_year keeps its previous
                            // value.
                            join_year = Integer.parseInt(sdf_year.format(simpleDateFormat.parse(responce.getDateOfJoin())));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (payslipAdapter != null)
                            payslipAdapter.notifyDataSetChanged();

                        // A year with no months hides the list and shows the empty view instead.
                        if (monthLists.size() <= 0) {
                            rv_payslip_list.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            rv_payslip_list.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        }

                    } else {
                        //Failure response
                        NativeUtils.successNoAlert(PayslipListActivity.this);
                    }
                } else {
                    //Failure response
                    NativeUtils.successNoAlert(PayslipListActivity.this);
                }
                break;
            case "api/payslip":
                // The payslip response is parsed with the same response type as the months list
                // and read for its status, URL and file name.
                PayslipMonthResponce res = new Gson().fromJson(NativeUtils.getJsonReader(response), PayslipMonthResponce.class);
                if (res != null) {
                    if (res.getStatus()) {
                        Intent intent = new Intent(PayslipListActivity.this, WebViewForAUrl.class);
                        intent.putExtra("URL", res.getUrl());
                        intent.putExtra("Title", res.getFilename());
                        intent.putExtra("DOWNLOAD_FLAG", true);
                        startActivity(intent);
                    } else {
                        //Failure response
                        NativeUtils.successNoAlert(PayslipListActivity.this);
                    }
                } else {
                    //Failure response
                    NativeUtils.successNoAlert(PayslipListActivity.this);
                }
                break;
        }
    }

    /**
     * Failures do nothing here. The year label was already changed in callYearPayslip, so it shows
     * the new year even when that request fails.
     */
    @Override
    public void onFailureResponse(String callbackLabel, String responseException) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_salary_payslip));

        ll_empty = findViewById(R.id.ll_empty);

        iv_prev_button = findViewById(R.id.iv_prev_button);
        iv_next_button = findViewById(R.id.iv_next_button);
        tv_year_display = findViewById(R.id.tv_year_display);
        rv_payslip_list = findViewById(R.id.rv_payslip_list);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_payslip_list.setLayoutManager(mLayoutManager);

        payslipAdapter = new PayslipListAdapter(this, monthLists);
        rv_payslip_list.setAdapter(payslipAdapter);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);

        // The first request is for the current year.
        callYearPayslip(year);

        //click navigation year
        iv_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, if the current year is C and year is C - 1, a tap moves to C and
                // requests it. At C a tap does nothing.
                if (calendar.get(Calendar.YEAR) > year) {
                    year = year + 1;

                    callYearPayslip(year);
                }
            }
        });
        iv_prev_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, if join_year is J and year is J + 1, a tap moves to J and requests
                // it. At J a tap does nothing. Before any months response join_year is 0, so this
                // check passes for any positive year.
                if (join_year < year) {
                    year = year - 1;

                    callYearPayslip(year);
                }
            }
        });

        payslipAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The tapped row's year and month strings are posted to "api/payslip" as they are.
                callPayslipData(monthLists.get(position).getYear(), monthLists.get(position).getMonth());
            }
        });
    }

    /**
     * Updates the year label before the request is sent, then asks for that year's months with
     * progress shown.
     */
    public void callYearPayslip(int year) {
        tv_year_display.setText(String.valueOf(year));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("year", String.valueOf(year));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        callPostData("api/payslip_months", jsonObject, true, false);
    }

    public void callPayslipData(String year, String month) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("year", year);
            jsonObject.put("month", month);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        callPostData("api/payslip", jsonObject, true, false);
    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionGranted, int permitRequestCode) {

    }
}
