/*
 * Submits attendance on behalf of one or more employees received through the launching intent,
 * together with a list of reason types and the caller's list position. initViews shows either one
 * employee's card or a stack of up to four avatars with a count. It prefills the from and to times
 * from the first employee's shift and wires the pickers, the reason-type dialog and the apply
 * button. Apply checks the inputs and posts a JSON body to "api/on_behalf_attendance". A
 * successful response with a true status shows its message, and confirming that sets
 * HeptagonSessionManager.tlUpdateFlag to "R", returns RESULT_OK with the original position and
 * closes the screen.
 */
package com.eldato.teamleader.approval;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.checkin.ListDialog;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.tl_activitys.OnBehalfAttendanceResult;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkAttendanceActivity extends HeptagonBaseActivity {

    LinearLayout ll_single, ll_multiple;
    ImageView img_user, img_user_1, img_user_2, img_user_3, img_user_4;
    TextView tv_user_name, tv_emp_id, tv_type, tv_select_from_time, tv_apply, tv_select_to_time, tv_count, tv_total_count, tv_shift_name;
    EditText et_reason;

    /**
     * Display form on the 12-hour clock, such as "02:05 PM".
     */
    SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.US);
    /**
     * Sent form is the shift's own "HH:mm:ss", with the picked minute and 00 seconds, such as
     * "14:05:00".
     */
    SimpleDateFormat format_out = new SimpleDateFormat("HH:mm:'00'", Locale.US);
    List<OnBehalfAttendanceResult.EmployeeList> employeeList = new ArrayList<>();
    List<ListDialogResponse> typeList = new ArrayList<>();

    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();

    /**
     * -1 means no reason type has been picked yet, and apply refuses to send until one is chosen.
     */
    int selectedPosition = -1;
    /**
     * Echoed back in the result intent so the caller can tell which of its items was handled.
     */
    int parentPosition = -1;
    /**
     * Times in the form that is sent: prefilled with the first employee's shift start and end as
     * received, and replaced by format_out output when a time is picked.
     */
    String fromTime = "";
    String toTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_mark_attendance);
    }

    @Override
    protected void initViews() {

        setHeaderCustomActionBar(getString(R.string.act_behalf_attendance_mark));

        ll_single = findViewById(R.id.ll_single);
        img_user = findViewById(R.id.img_user);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        tv_select_from_time = findViewById(R.id.tv_select_from_time);
        tv_select_to_time = findViewById(R.id.tv_select_to_time);
        tv_type = findViewById(R.id.tv_type);
        tv_apply = findViewById(R.id.tv_apply);
        et_reason = findViewById(R.id.et_reason);

        img_user_4 = findViewById(R.id.img_user_4);
        img_user_3 = findViewById(R.id.img_user_3);
        img_user_2 = findViewById(R.id.img_user_2);
        img_user_1 = findViewById(R.id.img_user_1);

        tv_count = findViewById(R.id.tv_count);
        tv_total_count = findViewById(R.id.tv_total_count);
        tv_shift_name = findViewById(R.id.tv_shift_name);
        ll_multiple = findViewById(R.id.ll_multiple);

        // The launcher must supply "DATA" and "TYPE_DATA" as serializable lists of these element
        // types; the casts are unchecked.
        employeeList = (List) getIntent().getSerializableExtra("DATA");
        typeList = (List) getIntent().getSerializableExtra("TYPE_DATA");
        parentPosition = getIntent().getIntExtra("POSITION", -1);

        // Exactly one employee shows the single card; any other count, zero included, shows the
        // group view.
        if (employeeList.size() == 1) {
            ll_multiple.setVisibility(View.GONE);
            ll_single.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(this, img_user, employeeList.get(0).getProfile_picture(), true, false);
            tv_user_name.setText(employeeList.get(0).getFirstName() + " " + employeeList.get(0).getLastName());
            tv_emp_id.setText(employeeList.get(0).getEmpId());
        } else {
            ll_single.setVisibility(View.GONE);
            ll_multiple.setVisibility(View.VISIBLE);
            // With 6 employees, avatars 1 to 4 are shown, tv_count reads "+ 2" and tv_total_count
            // reads "6 Employees selected"; the shift name comes from the first employee only.
            if (employeeList.size() >= 2) {
                img_user_1.setVisibility(View.VISIBLE);
                img_user_2.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(this, img_user_1, employeeList.get(0).getProfile_picture(), true, false);
                ImageUtils.loadImage(this, img_user_2, employeeList.get(1).getProfile_picture(), true, false);
                tv_shift_name.setText(employeeList.get(0).getShiftName());
            }
            if (employeeList.size() >= 3) {
                img_user_3.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(this, img_user_3, employeeList.get(2).getProfile_picture(), true, false);
            }
            if (employeeList.size() >= 4) {
                img_user_4.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(this, img_user_4, employeeList.get(3).getProfile_picture(), true, false);
            }
            if (employeeList.size() > 4) {
                tv_count.setText("+ " + (employeeList.size() - 4));
            }
            tv_total_count.setText(employeeList.size() + " Employees selected");
        }

        if (employeeList.size() > 0) {
            // Only the first employee's shift is used, so its times and shift id apply to every
            // selected employee.
            tv_select_from_time.setText(NativeUtils.getTimeFromTime(employeeList.get(0).getShiftStartTime()));
            tv_select_to_time.setText(NativeUtils.getTimeFromTime(employeeList.get(0).getShiftEndTime()));
            fromTime = employeeList.get(0).getShiftStartTime();
            toTime = employeeList.get(0).getShiftEndTime();
        }

        tv_select_from_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFromTimePicker();
            }
        });

        tv_select_to_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because fromTime is prefilled from the shift, this alert appears only when
                // nothing was prefilled and no start time has been picked.
                if (fromTime.equals("")) {
                    commonHepAlert(getString(R.string.act_my_att_reg_ftime));
                } else {
                    showToTimePicker();
                }
            }
        });

        tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback position indexes typeList directly, and it is what apply later
                // reads through selectedPosition.
                ListDialog dialog = new ListDialog(MarkAttendanceActivity.this, "", typeList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        selectedPosition = position;
                        tv_type.setText(typeList.get(position).getName());
                        tv_type.setTypeface(ResourcesCompat.getFont(MarkAttendanceActivity.this, R.font.ibm_plex_sans_regular));
                    }
                });
                dialog.show();
            }
        });

        et_reason.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    et_reason.setTypeface(ResourcesCompat.getFont(MarkAttendanceActivity.this, R.font.ibm_plex_sans_regular));
                } else {
                    et_reason.setTypeface(ResourcesCompat.getFont(MarkAttendanceActivity.this, R.font.ibm_plex_sans_light));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: type, both times, reason present, reason of at least 3
                // characters; the first failure shows its alert and nothing is sent, so a reason
                // of "ab" stops at the minimum-length alert.
                if (selectedPosition < 0) {
                    commonHepAlert(getString(R.string.act_mark_atten_type));
                } else if (fromTime.equals("") || toTime.equals("")) {
                    commonHepAlert(getString(R.string.act_mark_atten_ftime));
                } else if (NativeUtils.isEmptyText(et_reason)) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_alert));
                } else if (NativeUtils.getText(et_reason).length() < 3) {
                    commonHepAlert(getString(R.string.act_mark_atten_reason_minimum));
                } else {
                    JSONObject mainobj = new JSONObject();
                    try {
                        mainobj.put("check_in_time", fromTime);
                        mainobj.put("check_out_time", toTime);
                        if (employeeList.size() > 0) {
                            mainobj.put("shift_id", employeeList.get(0).getShiftId());
                        }
                        // The attendance type is always sent as "1", while reason_id comes from
                        // the picked reason type.
                        mainobj.put("attendance_type_id", "1");
                        mainobj.put("reason_id", String.valueOf(typeList.get(selectedPosition).getId()));
                        mainobj.put("on_behalf_remarks", NativeUtils.getText(et_reason));
                        JSONArray array = new JSONArray();
                        // Each employee id is added as a string, in list order.
                        for (int z = 0; z < employeeList.size(); z++) {
                            array.put(String.valueOf(employeeList.get(z).getId()));
                        }
                        mainobj.put("employee_ids", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The reply is handled in onSuccessResponse, which matches it by this same
                    // path string.
                    callPostData("api/on_behalf_attendance", mainobj, true, false);
                }
            }
        });
    }

    /**
     * Opens at fromCalendar's hour and minute, which is the last picked start time or, if none was
     * picked, the time at which the activity was created; the prefilled shift start does not move
     * it.
     */
    private void showToTimePicker() {

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Only hour and minute change, and format_out ignores the date, so picking 2:05 PM
                // shows "02:05 PM" and stores "14:05:00".
                toCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                toCalendar.set(Calendar.MINUTE, selectedMinute);
                tv_select_to_time.setTypeface(ResourcesCompat.getFont(MarkAttendanceActivity.this, R.font.ibm_plex_sans_regular));
                tv_select_to_time.setText(format.format(toCalendar.getTime()));
                toTime = format_out.format(toCalendar.getTime());
            }
        }, fromCalendar.get(Calendar.HOUR_OF_DAY), fromCalendar.get(Calendar.MINUTE), false);
        mTimePicker.show();
    }

    private void showFromTimePicker() {
        // The start picker opens at the current time rather than at the prefilled shift start; the
        // final false selects the 12-hour picker.
        final Calendar mcurrentTime = Calendar.getInstance();
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                fromCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                fromCalendar.set(Calendar.MINUTE, selectedMinute);
                tv_select_from_time.setText(format.format(fromCalendar.getTime()));
                tv_select_from_time.setTypeface(ResourcesCompat.getFont(MarkAttendanceActivity.this, R.font.ibm_plex_sans_regular));
                fromTime = format_out.format(fromCalendar.getTime());
            }
        }, mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE), false);
        mTimePicker.show();
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isAllow, int requestCode) {

    }

    @Override
    public void onSuccessResponse(String type, String response) {
        switch (type) {
            case "api/on_behalf_attendance":
                // A null parse result and a false status both end in NativeUtils.successNoAlert,
                // and the screen stays open.
                final SuccessResult resultResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (resultResponse != null) {
                    if (resultResponse.getStatus()) {
                        commonHepAlertCallBack(resultResponse.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface alertDialog) {
                                // Sets a static flag shared through HeptagonSessionManager before
                                // the result is delivered.
                                HeptagonSessionManager.tlUpdateFlag = "R";
                                Intent intent = new Intent();
                                intent.putExtra("POSITION", parentPosition);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface alertDialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(MarkAttendanceActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(MarkAttendanceActivity.this);
                }
                break;
        }
    }

    /**
     * Failure responses get no handling in this activity.
     */
    @Override
    public void onFailureResponse(String type, String response) {

    }
}
