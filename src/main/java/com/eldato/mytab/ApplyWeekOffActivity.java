/*
 * Lets the user apply for week off over a date range with a reason. initViews sets up the
 * listeners and then posts "api/apply_weekoff_flags". The reply shows the available count, stores
 * the day the attendance cycle starts, and may lock both dates to today. The from picker sets
 * fromDate, toDate and both labels together, and the to picker can only move toDate to the from
 * day or later. The apply button checks these values and the reason before posting
 * "api/apply_weekoff", and the screen closes with RESULT_OK once the user accepts the success
 * message.
 */
package com.eldato.mytab;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.youtab.WeekOffFlagResponse;
import com.eldato.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyWeekOffActivity extends HeptagonBaseActivity {
    TextView tv_apply;
    TextView tv_select_from_date;
    TextView tv_select_to_date;
    TextView tv_available_week_off;
    EditText et_reason;
    LinearLayout ll_available_weekoff;

    //DatePicker Implementation
    DatePickerDialog fromDatePickerDialog;
    /**
     * The picked days are kept as full Calendar instants. The pickers set only year, month and
     * day, so the time of day stays at the moment the activity was created. showToDatePicker
     * compares these two objects, not the strings.
     */
    Calendar from_filter_calendar = Calendar.getInstance();
    Calendar to_filter_calendar = Calendar.getInstance();
    String fromFliterValue = "", toFliterValue = "";
    /**
     * sdf_filter formats the labels shown to the user (day, short month name, year) in the default
     * locale. sdf_full builds the yyyy-MM-dd values sent to the API, with a fixed US locale so the
     * format does not vary with device settings.
     */
    SimpleDateFormat sdf_filter = new SimpleDateFormat("dd MMM yyyy");
    SimpleDateFormat sdf_full = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * These are the values sent to the API. An empty string means the date has not been chosen,
     * and the apply and to-date handlers test for exactly that.
     */
    String fromDate = "";
    String toDate = "";
    /**
     * Holds the day of month on which the attendance cycle starts, as a numeric string from the
     * flags reply. It stays empty until that reply arrives, and while it is empty the from
     * picker's minimum is today.
     */
    String cycle_start = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_apply_week_off);
    }


    /*
    * Method to initiate the UI Content and also to initiate the Listeners
    * */
    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_my_apply_week_off));
        tv_available_week_off = (TextView) findViewById(R.id.tv_available_week_off);
        tv_select_to_date = (TextView) findViewById(R.id.tv_select_to_date);
        tv_select_from_date = (TextView) findViewById(R.id.tv_select_from_date);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        et_reason = (EditText) findViewById(R.id.et_reason);
        ll_available_weekoff = (LinearLayout) findViewById(R.id.ll_available_weekoff);
        // Listeners are attached before the flags request is sent. setOnClickListener makes a view
        // clickable again, so attaching them afterwards would undo the setClickable(false) that a
        // "current_date" reply applies.
        onClick();
        callPostData("api/apply_weekoff_flags", new JSONObject(), true, false);

    }

    /*
    * Method to handle the Click Events
    * */
    private void onClick() {
        // The to picker needs a from date first, because both its minimum date and its ordering
        // check use from_filter_calendar.
        tv_select_to_date.setOnClickListener(v -> {
            if (fromDate.equals("")) {
                commonHepAlert(getString(R.string.act_apply_leave_select_fdate));
            } else {
                showToDatePicker();
            }
        });
        tv_select_from_date.setOnClickListener(v -> {
            // The labels, fromDate and toDate are all reset here, and stay empty until a new
            // from date is set.
            fromDate = "";
            toDate = "";
            tv_select_from_date.setText(getString(R.string.from));
            tv_select_to_date.setText(getString(R.string.to));
            showFromDatePicker();
        });
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the regular font while the reason has non-blank text and the light font
                // otherwise, so whitespace-only text counts as empty.
                if (s.toString().trim().length() > 0)
                    et_reason.setTypeface(ResourcesCompat.getFont(ApplyWeekOffActivity.this, R.font.ibm_plex_sans_regular));
                else
                    et_reason.setTypeface(ResourcesCompat.getFont(ApplyWeekOffActivity.this, R.font.ibm_plex_sans_light));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_apply.setOnClickListener(view -> {
            // The checks run in order and stop at the first failure: both dates, then a non-empty
            // reason, then at least 3 characters. For example, "ab" gets the minimum-length alert
            // and "abc" is sent.
            if (fromDate.equals("") || toDate.equals("")) {
                commonHepAlert(getString(R.string.act_apply_leave_select_date));
            } else if (NativeUtils.isEmptyText(et_reason)) {
                commonHepAlert(getString(R.string.act_apply_leave_enter_reason));
            } else if (NativeUtils.getText(et_reason).length() < 3) {
                commonHepAlert(getString(R.string.act_apply_leave_enter_reason_minimum));
            } else {

                // The body carries the two yyyy-MM-dd strings and the reason text. The handler
                // string "api/apply_weekoff" is the case onSuccessResponse matches for the reply.
                JSONObject request = new JSONObject();
                try {
                    request.put("from_date", fromDate);
                    request.put("to_date", toDate);
                    request.put("reason", NativeUtils.getText(et_reason));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callPostData("api/apply_weekoff", request, true, false);
            }
        });
    }

    /**
     * callBack method to get the success response for the posted API.
     */

    @Override
    public void onSuccessResponse(String handlerName, String responseStr) {
        switch (handlerName) {
            case "api/apply_weekoff_flags":
                WeekOffFlagResponse response = new Gson().fromJson(NativeUtils.getJsonReader(responseStr), WeekOffFlagResponse.class);
                if (response != null) {
                    if (response.getStatus()) {
                        // The available week-off row is shown only when the count flag is exactly
                        // 1; any other value hides it.
                        if (response.getWeekoffCountFlag() == 1) {
                            ll_available_weekoff.setVisibility(View.VISIBLE);
                            tv_available_week_off.setText(" " + response.getAvailableWeekoffCount());
                        } else {
                            ll_available_weekoff.setVisibility(View.GONE);
                        }
                        cycle_start = response.getAttendanceStartCycle();
                        // With the "current_date" flag, both API dates and both labels are set to
                        // today. The date fields also stop responding to taps and lose their
                        // icons, so the user can only enter a reason and apply for today.
                        if (response.getApplyDateFlag().equals("current_date")) {
                            Calendar calndar = Calendar.getInstance();
                            fromDate = sdf_full.format(calndar.getTime());
                            toDate = sdf_full.format(calndar.getTime());
                            tv_select_from_date.setText(sdf_filter.format(calndar.getTime()));
                            tv_select_to_date.setText(sdf_filter.format(calndar.getTime()));
                            tv_select_from_date.setClickable(false);
                            tv_select_to_date.setClickable(false);
                            tv_select_from_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            tv_select_to_date.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                    tv_available_week_off.setText(" " + response.getAvailableWeekoffCount());

                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/apply_weekoff":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseStr), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onNegative(DialogInterface dialogInterface) {

                            }

                            // Only the positive button ends the screen, returning RESULT_OK with
                            // an empty Intent to the caller. The negative callback does nothing,
                            // so the activity stays open.
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                Intent intent = new Intent();
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }

                } else {
                    NativeUtils.successNoAlert(this);
                }

                break;
            default:
                break;
        }
    }

    /**
     * callBack method to get the failure response for the API.
     */
    @Override
    public void onFailureResponse(String handlerName, String responseStr) {

    }

    /**
     * callBack method to get the Location Response
     */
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


    /*
    * Method to show the From Date picker to set the From date
    * */
    private void showFromDatePicker() {
        Calendar calndar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Each pick sets from and to to the same day, so a one-day request is complete
                // without opening the to picker. A later to pick can only extend it.
                from_filter_calendar.set(year, monthOfYear, dayOfMonth);
                fromFliterValue = sdf_filter.format(from_filter_calendar.getTime());
                tv_select_from_date.setText(fromFliterValue);
                tv_select_to_date.setText(fromFliterValue);
                fromDate = sdf_full.format(from_filter_calendar.getTime());
                toDate = sdf_full.format(from_filter_calendar.getTime());
                tv_select_from_date.setTypeface(ResourcesCompat.getFont(ApplyWeekOffActivity.this, R.font.ibm_plex_sans_regular));
                tv_select_to_date.setTypeface(ResourcesCompat.getFont(ApplyWeekOffActivity.this, R.font.ibm_plex_sans_regular));
            }
        }, calndar.get(Calendar.YEAR), calndar.get(Calendar.MONTH), calndar.get(Calendar.DAY_OF_MONTH));
        // The minimum selectable day is the start of the current attendance cycle, and cycle_start
        // must parse as an int. For example, with "26" on the 10th of the month, 10 < 26, so the
        // minimum becomes the 26th of the previous month; on the 28th it is the 26th of this
        // month. With an empty cycle_start the minimum is the current moment, so earlier days are
        // blocked.
        final Calendar calndarMinDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        if (!cycle_start.equals("")) {
            int attendanceStart = Integer.parseInt(cycle_start);
            if (calndarMinDate.get(Calendar.DAY_OF_MONTH) >= attendanceStart) {
                minDate.set(Calendar.DATE, attendanceStart);
            } else {
                minDate.set(Calendar.DATE, attendanceStart);
                minDate.add(Calendar.MONTH, -1);
            }
        }
        fromDatePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        fromDatePickerDialog.show();
    }

    /*
    * Method to show the To Date Picker to set the To Date
    * */
    private void showToDatePicker() {
        try {
            Calendar c = Calendar.getInstance();
            fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    to_filter_calendar.set(year, monthOfYear, dayOfMonth);
                    toFliterValue = sdf_filter.format(to_filter_calendar.getTime());
                    // Compares whole instants. A to day on or after the from day updates toDate
                    // and its label; an earlier day raises an alert and leaves toDate unchanged.
                    if (from_filter_calendar.compareTo((to_filter_calendar)) <= 0) {
                        toDate = sdf_full.format(to_filter_calendar.getTime());
                        tv_select_to_date.setText(toFliterValue);
                        tv_select_to_date.setTypeface(ResourcesCompat.getFont(ApplyWeekOffActivity.this, R.font.ibm_plex_sans_regular));
                    } else {
                        commonHepAlert(getString(R.string.act_apply_leave_past_day_alert));
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            // The minimum is 100 ms before the stored from instant, so the from day itself stays
            // selectable.
            fromDatePickerDialog.getDatePicker().setMinDate(from_filter_calendar.getTimeInMillis() - 100);
            fromDatePickerDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
