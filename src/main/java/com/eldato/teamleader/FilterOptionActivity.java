/*
 * Shows one of three filter lists (date, status or shift) or a date-range calendar, and returns
 * the user's choice to the calling screen as an activity result. initViews reads the extras,
 * fetches the matching option list into mFilterList, which FilterOptionAdapter shares, and wires
 * the calendar and the done and close buttons. onSuccessResponse refills that shared list. Picking
 * "Custom Date" in the adapter calls back into showCalendarView, which swaps the list panel for
 * the calendar panel. The calendar handler and the done button then share the calender_* fields
 * until a complete range is sent back.
 */
package com.eldato.teamleader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.tl_activitys.FilterResponse;
import com.eldato.utils.FilterCalendarView;
import com.eldato.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterOptionActivity extends HeptagonBaseActivity implements FilterOptionAdapter.FilterOptionsListener {

    private ImageView iv_filter_cal_close;
    private TextView tv_filter_cal_done;
    private LinearLayout ll_filter, ll_filter_options;
    private RecyclerView rv_attendance_filterOption;
    private FilterOptionAdapter mFilterOptionAdapter;
    private TextView tv_cal_from_date, tv_cal_to_date;
    /**
     * The adapter holds this same list object, so responses clear and refill it in place and then
     * notify the adapter; replacing the reference would leave the adapter showing a stale list.
     */
    private List<FilterResponse.Filter> mFilterList = new ArrayList<>();
    LinearLayout ll_empty;
    /**
     * Calendar selection state: id and value come from showCalendarView, and the two dates come
     * from the day-pick handler as yyyy-MM-dd. An empty string means the part has not been chosen
     * yet, and the done button checks for that.
     */
    String calender_id = "", calender_value = "", calender_from_date = "", calender_to_date = "";
    boolean isFutureDateAllowed = false;
    /**
     * Shifts the caller has already picked, each map read by its "id" key; null when the extra is
     * absent.
     */
    ArrayList<HashMap<String, String>> forFilter_shifts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_filter_option);
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void initViews() {
        // FILTER_TYPE and FILTER_FOR are dereferenced without null checks, so the caller must
        // always supply both. CALENDER_ID and CALENDER_VALUE are only used in CALENDER mode.
        Bundle extras = getIntent().getExtras();
        final String flagFilter = extras.getString("FILTER_TYPE");
        String filterFor = extras.getString("FILTER_FOR");
        String calenderId = extras.getString("CALENDER_ID");
        String calenderValue = extras.getString("CALENDER_VALUE");
        forFilter_shifts = (ArrayList<HashMap<String, String>>) extras.getSerializable("FILTER_SHIFTS_IDS");

        if (flagFilter.equals("DATE")) {
            setHeaderCustomActionBar("Filter by date");
        } else if (flagFilter.equals("STATUS")) {
            setHeaderCustomActionBar("Filter by status");
        } else if (flagFilter.equals("CALENDER")) {
            setHeaderCustomActionBar("");
        } else {
            setHeaderCustomActionBar("Filter by shift");
        }
        // Future dates are open when FILTER_FOR is leave_approval, or when the extra checked below
        // is "Y".
        if (filterFor.equals("leave_approval")) {
            isFutureDateAllowed = true;
        } else {
            isFutureDateAllowed = false;
        }

        // An extra equal to "Y" also enables future dates; leave approvals allow them anyway.
        if (extras.getString("ISALLOWFEATEUREDATE") != null && extras.getString("ISALLOWFEATEUREDATE").equals("Y")) {
            isFutureDateAllowed = true;
        }

        ll_filter_options = findViewById(R.id.ll_filter_options);
        ll_filter = findViewById(R.id.ll_filter);
        tv_filter_cal_done = findViewById(R.id.tv_filter_cal_done);
        iv_filter_cal_close = findViewById(R.id.iv_filter_cal_close);
        rv_attendance_filterOption = findViewById(R.id.rv_attendance_filterOption);


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_attendance_filterOption.setLayoutManager(mLayoutManager);
        rv_attendance_filterOption.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets flagFilter so it can tell shift rows, which show their shift name, from
        // rows that show their value.
        mFilterOptionAdapter = new FilterOptionAdapter(this, flagFilter, mFilterList);
        rv_attendance_filterOption.setAdapter(mFilterOptionAdapter);

        tv_cal_from_date = findViewById(R.id.tv_cal_from_date);
        tv_cal_to_date = findViewById(R.id.tv_cal_to_date);
        ll_empty = findViewById(R.id.ll_empty);

        // Today is the only event handed to the calendar.
        HashSet<Date> events = new HashSet<>();
        events.add(new Date());

        FilterCalendarView cv = findViewById(R.id.calendar_view);
        cv.allowFeatureDate(isFutureDateAllowed);
        cv.updateCalendar(events);
        cv.setEventHandler(new FilterCalendarView.EventHandler() {
            @Override
            public void onDayLongPress(List<Date> mSelectedDate) {
                List<Date> listDatesToKeep = new ArrayList<>();
                listDatesToKeep.addAll(mSelectedDate);
                if (mSelectedDate.size() == 1) {
                    String sdate = parseMonthDate(mSelectedDate.get(0));
                    calender_from_date = parseFullDate(mSelectedDate.get(0));
                    calender_to_date = "";
                    tv_cal_from_date.setText(sdate);
                    tv_cal_to_date.setText("");
                } else if (mSelectedDate.size() == 2) {
                    String smonth1 = parseMonth(mSelectedDate.get(0));
                    String smonth2 = parseMonth(mSelectedDate.get(1));
                    if (smonth1.equals(smonth2)) {
                        calender_value = parseMonth(mSelectedDate.get(0)) + " " + parseDate(mSelectedDate.get(0)) + "-" + parseDate(mSelectedDate.get(1));
                    } else {
                        calender_value = parseMonth(mSelectedDate.get(0)) + " " + parseDate(mSelectedDate.get(0)) + " - " + parseMonth(mSelectedDate.get(1)) + " " + parseDate(mSelectedDate.get(1));
                    }
                    calender_to_date = parseFullDate(mSelectedDate.get(1));
                    String sdate = parseMonthDate(mSelectedDate.get(1));
                    tv_cal_to_date.setText(sdate);
                }
            }
        });

        // CALENDER mode fetches no options and opens the calendar panel at once with the id and
        // value passed in, so the adapter stays empty.
        if (!flagFilter.equals("CALENDER")) {
            JSONObject mJsonObject = new JSONObject();
            try {
                mJsonObject.put("filter_for", filterFor);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each filter type has its own endpoint: DATE uses 2, STATUS uses 3, and any other
            // type (shift) uses 1. onSuccessResponse switches on the same strings.
            if (flagFilter.equals("DATE")) {
                callGetData("api/filter_setup/2", "", "", mJsonObject, true, false);
            } else if (flagFilter.equals("STATUS")) {
                callGetData("api/filter_setup/3", "", "", mJsonObject, true, false);
            } else {
                callGetData("api/filter_setup/1", "", "", mJsonObject, true, false);
            }
        } else {
            showCalendarView(calenderId, calenderValue, null);
        }


        tv_filter_cal_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result is returned only when both dates and the label are set. A range with
                // only its first date picked triggers the alert instead of returning.
                if (!calender_from_date.equals("") && !calender_to_date.equals("") && !calender_value.equals("")) {
                    Intent i = new Intent();
                    i.putExtra("FILTER_OPTIONS", calender_value);
                    i.putExtra("FILTER_OPTIONS_ID", calender_id);
                    i.putExtra("FILTER_FROM_DATE", calender_from_date);
                    i.putExtra("FILTER_TO_DATE", calender_to_date);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    commonHepAlert(getString(R.string.act_fil_otp_date_alert));
                }
            }
        });

        iv_filter_cal_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In CALENDER mode the calendar is the whole screen, so closing it ends the
                // activity. Otherwise closing goes back to the option list.
                if (flagFilter.equals("CALENDER")) {
                    finish();
                } else {
                    ll_filter.setVisibility(View.VISIBLE);
                    ll_filter_options.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each formatter uses the default locale, so month names follow the device language.
     */
    private String parseMonth(Date date) {
        String pattern = "MMM";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String date1 = simpleDateFormat.format(date);
        return date1;
    }

    private String parseDate(Date date) {
        String pattern = "dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String date1 = simpleDateFormat.format(date);
        return date1;
    }


    private String parseMonthDate(Date date) {
        String pattern = "MMM dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String date1 = simpleDateFormat.format(date);
        return date1;
    }

    /**
     * Unlike the display formats, this yyyy-MM-dd form is what is sent back in FILTER_FROM_DATE
     * and FILTER_TO_DATE.
     */
    private String parseFullDate(Date date) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String date1 = simpleDateFormat.format(date);
        return date1;
    }


    @Override
    public void onSuccessResponse(String requestUrl, String mJsonString) {
        // The request URL picks the handler. A response whose status is false, or that Gson parses
        // to null, leaves the current list as it is.
        switch (requestUrl) {
            case "api/filter_setup/1":
                FilterResponse mShiftResponse = new Gson().fromJson(NativeUtils.getJsonReader(mJsonString), FilterResponse.class);
                if (mShiftResponse != null && mShiftResponse.getStatus()) {
                    mFilterList.clear();
                    mFilterList.addAll(mShiftResponse.getFilters());
                    // Drop shifts that are already chosen
                    if (forFilter_shifts != null) {
                        for (int i = 0; i < forFilter_shifts.size(); i++) {
                            for (int j = 0; j < mFilterList.size(); j++) {
                                if (forFilter_shifts.get(i).get("id").equals("" + mFilterList.get(j).getId())) {
                                    mFilterList.remove(j);
                                }
                            }
                        }
                    }
                    // Only the shift list toggles the empty-state view. The date and status cases
                    // below just refill and notify.
                    if (mFilterList.size() > 0) {
                        rv_attendance_filterOption.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                        rv_attendance_filterOption.setVisibility(View.GONE);
                    }
                    mFilterOptionAdapter.notifyDataSetChanged();
                }
                break;
            case "api/filter_setup/2":
                FilterResponse mFilterResponse = new Gson().fromJson(NativeUtils.getJsonReader(mJsonString), FilterResponse.class);
                if (mFilterResponse != null && mFilterResponse.getStatus()) {
                    mFilterList.clear();
                    mFilterList.addAll(mFilterResponse.getFilters());
                    mFilterOptionAdapter.notifyDataSetChanged();
                }
                break;
            case "api/filter_setup/3":
                FilterResponse mResponse = new Gson().fromJson(NativeUtils.getJsonReader(mJsonString), FilterResponse.class);
                if (mResponse != null && mResponse.getStatus()) {
                    mFilterList.clear();
                    mFilterList.addAll(mResponse.getFilters());
                    mFilterOptionAdapter.notifyDataSetChanged();
                }
                break;

        }
    }

    @Override
    public void onFailureResponse(String key, String response) {

    }

    /**
     * Called by the adapter when "Custom Date" is tapped, and from initViews in CALENDER mode. The
     * id and value stored here become FILTER_OPTIONS_ID and FILTER_OPTIONS once a range is done.
     */
    @Override
    public void showCalendarView(String id, String value, FilterResponse.Filter mFilter) {
        calender_id = id;
        calender_value = value;
        ll_filter.setVisibility(View.GONE);
        ll_filter_options.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocationResponse() {

    }
}
