/*
 * Lets the user ask for one day's attendance to be corrected, using data from the launching
 * Intent: the day's detail, date, note, shift times and list of regularisation types. initViews
 * fills the form with these and wires the listeners through onClick. Choosing a type posts a
 * sub-type request, and its reply in onSuccessResponse refills attendanceSubTypeList, which the
 * second dialog shows. Times are shown as "hh:mm aa" but kept as "HH:mm:ss" for the server. After
 * validation, submit posts the date, shift times, chosen times, type ids and reason; a reply with
 * status true ends with RESULT_OK.
 */
package com.eldato.mytab;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.EditText;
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
import com.eldato.models.dashboard.AttendanceYouResponce;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.dashboard.ReqularizationSubTypeResponce;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAttendanceRegularizeActivity extends HeptagonBaseActivity {
    TextView tv_shift_name, tv_select_from_time, tv_select_to_time, tv_select_type, tv_select_type2, tv_submit;
    EditText et_reason;
    /**
     * Day record passed as "DATA"; its description list supplies the shift name and its shift id
     * is sent on submit.
     */
    AttendanceYouResponce.AttendanceDetail attendanceDetail;
    TextView tv_check_in_time, tv_check_out_time, tv_reason_for_regularization, tv_type, tv_sub_type, tv_regularisation_message;
    /**
     * Types passed as "TYPE_LIST"; selectedPosition indexes this list.
     */
    List<ListDialogResponse> attendanceTypeListg;
    /**
     * Both date formats use the same pattern, so the header shows selectedDate in dd-MM-yyyy; a
     * date in any other form throws ParseException and the header is not set.
     */
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat sdf_view = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * 12-hour display format; Locale.US keeps the AM/PM markers in English, so shift times from
     * the Intent such as "09:30 AM" parse whatever the device language is.
     */
    SimpleDateFormat format = new SimpleDateFormat("hh:mm aa", Locale.US);
    /**
     * 24-hour format with seconds, used for every time sent to the server, e.g. 9:30 PM becomes
     * "21:30:00".
     */
    SimpleDateFormat format_out = new SimpleDateFormat("HH:mm:ss", Locale.US);

    /**
     * Only hour and minute are set on these calendars; their date stays the day the activity was
     * created, and their seconds and milliseconds are zeroed in initViews.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();
    /**
     * -1 means nothing chosen yet; submit checks for values below 0.
     */
    int selectedPosition = -1;
    int selectedPositionSubType = -1;
    /**
     * Shift times from the Intent, converted to "HH:mm:ss" and sent as
     * check_in_time/check_out_time. They stay empty unless both extras are present.
     */
    String fromTime = "", toTime = "";
    String selectedDate = "";
    String shift_name = "";
    /**
     * Times the user is asking for, in "HH:mm:ss"; empty until picked or prefilled from the shift
     * times.
     */
    String selectedFromTime = "";
    String selectedToTime = "";
    /**
     * The empty-string prefix always gives a non-null String for the note line.
     */
    String regularize_note = "";

    /**
     * One list instance is reused: it is cleared on each type pick and refilled by the sub-type
     * reply, so the sub-type dialog shows whatever has arrived so far.
     */
    List<ListDialogResponse> attendanceSubTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity receives the layout id; the setup of views and fields is in the
        // initViews override.
        super.onCreate(savedInstanceState, R.layout.activity_my_attendance_regularize);

    }

    /**
     * Needs the views that initViews has already found, which is why initViews calls this last.
     */
    private void onClick() {
        tv_select_from_time.setOnClickListener(view -> {
            ProjectUtils.firebaseEventTracking(MyAttendanceRegularizeActivity.this, "ButtonClick", "Select from date", "MyAttendanceRegularizeActivity");

            showFromTimePicker();
        });

        tv_select_to_time.setOnClickListener(view -> {
            ProjectUtils.firebaseEventTracking(MyAttendanceRegularizeActivity.this, "ButtonClick", "Select to date", "MyAttendanceRegularizeActivity");

            // The end time needs a start time first, because the to-picker opens at fromCalendar's
            // hour and minute.
            if (selectedFromTime.equals("")) {
                commonHepAlert(getString(R.string.act_my_att_reg_ftime));
            } else
                showToTimePicker();
        });

        tv_select_type.setOnClickListener(view -> {
            ProjectUtils.firebaseEventTracking(MyAttendanceRegularizeActivity.this, "ButtonClick", "Select regularize type", "MyAttendanceRegularizeActivity");

            // The position passed to the callback indexes attendanceTypeListg, the same list given
            // to the dialog.
            new ListDialog(MyAttendanceRegularizeActivity.this, "", attendanceTypeListg, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    selectedPosition = position;
                    tv_select_type.setTypeface(ResourcesCompat.getFont(MyAttendanceRegularizeActivity.this, R.font.ibm_plex_sans_regular));
                    tv_select_type.setText(attendanceTypeListg.get(position).getName());
                    // sub type
                    selectedPositionSubType = -1;
                    attendanceSubTypeList.clear();
                    tv_select_type2.setText(getResources().getString(R.string.please_select_sub_type));
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("regularization_type_id", "" + attendanceTypeListg.get(position).getId());
                        // The reply reaches onSuccessResponse under this same url string.
                        callPostData("api/get_regularization_sub_type", jsonObject, true, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).show();
        });
        tv_select_type2.setOnClickListener(view -> {
            ProjectUtils.firebaseEventTracking(MyAttendanceRegularizeActivity.this, "ButtonClick", "Select regularize type2", "MyAttendanceRegularizeActivity");

            // Until the sub-type reply arrives, or if it fails, this dialog gets an empty list.
            new ListDialog(MyAttendanceRegularizeActivity.this, "", attendanceSubTypeList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    selectedPositionSubType = position;
                    tv_select_type2.setTypeface(ResourcesCompat.getFont(MyAttendanceRegularizeActivity.this, R.font.ibm_plex_sans_regular));
                    tv_select_type2.setText(attendanceSubTypeList.get(position).getName());
                }
            }).show();
        });
        tv_submit.setOnClickListener(view -> {
            ProjectUtils.firebaseEventTracking(MyAttendanceRegularizeActivity.this, "ButtonClick", "Submit regularize request", "MyAttendanceRegularizeActivity");

            // Checks run in order and only the first failure is shown: type, sub-type, both times,
            // non-empty reason, then a reason of at least 3 characters as returned by
            // NativeUtils.getText.
            if (selectedPosition < 0) {
                commonHepAlert(getString(R.string.act_my_att_type));
            } else if (selectedPositionSubType < 0) {
                commonHepAlert(getString(R.string.please_select_sub_type));
            } else if (selectedFromTime.equals("") || selectedToTime.equals(""))
                commonHepAlert(getString(R.string.act_my_att_ftime));
            else if (NativeUtils.isEmptyText(et_reason))
                commonHepAlert(getString(R.string.act_my_att_reason));
            else if (NativeUtils.getText(et_reason).length() < 3)
                commonHepAlert(getString(R.string.act_my_att_reason_minimum));
            else {
                JSONObject jsonObject = new JSONObject();
                // If a put throws, the trace is printed and the request is still sent with the
                // fields added so far.
                try {
                    jsonObject.put("attendance_date", selectedDate);
                    jsonObject.put("check_in_time", fromTime);
                    jsonObject.put("check_out_time", toTime);
                    // The chosen times go out next to the original shift times so the server
                    // receives both.
                    jsonObject.put("regularise_check_in_time", selectedFromTime);
                    jsonObject.put("regularise_check_out_time", selectedToTime);
                    jsonObject.put("shift_id", attendanceDetail.getShiftid());
                    jsonObject.put("regularisation_reason_id", String.valueOf(attendanceTypeListg.get(selectedPosition).getId()));
                    jsonObject.put("regularisation_sub_reason_id", String.valueOf(attendanceSubTypeList.get(selectedPositionSubType).getId()));
                    jsonObject.put("reson_for_regularization", NativeUtils.getText(et_reason));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Handled in the "api/apply_regularization_request" case of onSuccessResponse.
                callPostData("api/apply_regularization_request", jsonObject, true, false);
            }
        });

        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the regular font once the field has non-blank text and the light font when
                // it is empty or only whitespace.
                if (s.toString().trim().length() > 0)
                    et_reason.setTypeface(ResourcesCompat.getFont(MyAttendanceRegularizeActivity.this,
                            R.font.ibm_plex_sans_regular));
                else
                    et_reason.setTypeface(ResourcesCompat.getFont(MyAttendanceRegularizeActivity.this,
                            R.font.ibm_plex_sans_light));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The picker opens at the start time rather than a previous end time; false gives a 12-hour
     * picker.
     */
    private void showToTimePicker() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(MyAttendanceRegularizeActivity.this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        toCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        toCalendar.set(Calendar.MINUTE, minute);
                        tv_select_to_time.setText(format.format(toCalendar.getTime()));
                        tv_select_to_time.setTypeface(ResourcesCompat.getFont(MyAttendanceRegularizeActivity.this, R.font.ibm_plex_sans_regular));
                        // E.g. picking 18:05 shows "06:05 PM" and stores "18:05:00".
                        selectedToTime = format_out.format(toCalendar.getTime());
                    }
                }, fromCalendar.get(Calendar.HOUR_OF_DAY), fromCalendar.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    /**
     * The start picker opens at the current time of day, not at the prefilled shift time.
     */
    private void showFromTimePicker() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(MyAttendanceRegularizeActivity.this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        fromCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        fromCalendar.set(Calendar.MINUTE, selectedMinute);

                        tv_select_from_time.setText(format.format(fromCalendar.getTime()));
                        // Setting this is what unlocks the to-time picker and satisfies the submit
                        // check.
                        selectedFromTime = format_out.format(fromCalendar.getTime());
                        tv_select_from_time.setTypeface(ResourcesCompat.getFont(MyAttendanceRegularizeActivity.this, R.font.ibm_plex_sans_regular));
                    }
                }, hour, minute, false);
        mTimePicker.show();
    }

    /**
     * Hides the label when text is empty; otherwise shows it, adding a red superscript "*" when
     * mandatory is "1", e.g. "Type" becomes "Type*".
     */
    private static void setSuperscriptTextForValidation(final TextView textView, String text, String mandatory) {
        if (text.equals("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(new SpannableString(text));
            if (mandatory.equals("1")) {
                // red superscript asterisk marks a mandatory field
                SpannableString superscriptSpan = new SpannableString("*");
                superscriptSpan.setSpan(new SuperscriptSpan(), 0, superscriptSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                superscriptSpan.setSpan(new ForegroundColorSpan(Color.RED), 0, superscriptSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(superscriptSpan);
            }
            textView.setText(builder, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void onSuccessResponse(String url, String result) {

        // Dispatches on the url string passed to callPostData; other urls are ignored.
        switch (url) {
            case "api/apply_regularization_request":
                // A reply with status true shows its message, and confirming it sets RESULT_OK and
                // closes the screen; status false or an unparsable reply calls
                // NativeUtils.successNoAlert.
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus())
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // The result carries no extras; the caller only receives the
                                // result code.
                                Intent data = new Intent();
                                setResult(RESULT_OK, data);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    else
                        NativeUtils.successNoAlert(this);
                } else
                    NativeUtils.successNoAlert(this);
                break;

            case "api/get_regularization_sub_type":
                ReqularizationSubTypeResponce subTypeResponse = new Gson().fromJson(NativeUtils.getJsonReader(result), ReqularizationSubTypeResponce.class);
                // On a failed or unparsable reply, the sub-type list stays empty.
                if (subTypeResponse != null && subTypeResponse.getStatus()) {
                    attendanceSubTypeList.clear();
                    attendanceSubTypeList.addAll(subTypeResponse.getSubReason());
                }
                break;
        }
    }

    /**
     * Empty body, so a failed request leaves the form state and selections unchanged.
     */
    @Override
    public void onFailureResponse(String url, String result) {

    }

    @Override
    public void onLocationResponse() {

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
        // All extras are read before any view setup; the header, shift name and prefilled times
        // depend on them.
        attendanceDetail = (AttendanceYouResponce.AttendanceDetail) getIntent().getSerializableExtra("DATA");
        selectedDate = getIntent().getStringExtra("SELECTED_DATE");
        regularize_note = "" + getIntent().getStringExtra("REGULARISE_NOTE");
        attendanceTypeListg = (List<ListDialogResponse>) getIntent().getSerializableExtra("TYPE_LIST");
        try {
            // Parsing and formatting with the same pattern keeps the header text in dd-MM-yyyy.
            setHeaderCustomActionBar(sdf_view.format(sdf_date.parse(selectedDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Both shift extras must be present; if either is missing, both times stay empty and the
        // user has to pick them.
        if (getIntent().getStringExtra("shiftFromTime") != null && getIntent().getStringExtra("shiftToTime") != null) {
            fromTime = getIntent().getStringExtra("shiftFromTime");
            toTime = getIntent().getStringExtra("shiftToTime");
        }

        tv_shift_name = findViewById(R.id.tv_shift_name);
        tv_select_from_time = findViewById(R.id.tv_select_from_time);
        tv_select_to_time = findViewById(R.id.tv_select_to_time);
        tv_select_type = findViewById(R.id.tv_select_type);
        tv_select_type2 = findViewById(R.id.tv_select_type2);
        et_reason = findViewById(R.id.et_reason);
        tv_submit = findViewById(R.id.tv_submit);

        tv_check_in_time = findViewById(R.id.tv_check_in_time);
        tv_check_out_time = findViewById(R.id.tv_check_out_time);
        tv_reason_for_regularization = findViewById(R.id.tv_reason_for_regularization);
        tv_type = findViewById(R.id.tv_type);
        tv_sub_type = findViewById(R.id.tv_sub_type);
        tv_regularisation_message = findViewById(R.id.tv_regularisation_message);

        // All five labels get the mandatory asterisk, matching the checks made on submit.
        setSuperscriptTextForValidation(tv_check_in_time, getResources().getString(R.string.check_in_time), "1");
        setSuperscriptTextForValidation(tv_check_out_time, getResources().getString(R.string.check_out_time), "1");
        setSuperscriptTextForValidation(tv_reason_for_regularization, getResources().getString(R.string.reason_for_regularize), "1");
        setSuperscriptTextForValidation(tv_type, getResources().getString(R.string.type), "1");
        setSuperscriptTextForValidation(tv_sub_type, getResources().getString(R.string.sub_type), "1");

        // Zeroed seconds make format_out give ":00" seconds, e.g. "14:15:00".
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        // Scans every description entry; if more than one is titled "Shift Name", the last one
        // wins.
        for (int i = 0; i < attendanceDetail.getDescription().size(); i++) {
            if (attendanceDetail.getDescription().get(i).getTitle().equals("Shift Name")) {
                shift_name = attendanceDetail.getDescription().get(i).getValue();
            }
        }

        tv_regularisation_message.setText("Note : " + regularize_note);
        // With no shift name found, the layout's own text stays in tv_shift_name.
        if (!shift_name.equals(""))
            tv_shift_name.setText(shift_name);
        // A shift start of "09:30 AM" is shown as given, becomes "09:30:00" for fromTime and
        // selectedFromTime, and sets fromCalendar to 9:30 so the to-picker opens there.
        if (!fromTime.equals("")) {
            tv_select_from_time.setText(fromTime);
            try {
                fromTime = format_out.format(format.parse(fromTime));
                selectedFromTime = fromTime;
                Calendar calendar1 = Calendar.getInstance();
                // Parsing "HH:mm:ss" gives a Date on an arbitrary base day; only the hour and
                // minute are copied into fromCalendar.
                calendar1.setTime(format_out.parse(fromTime));
                fromCalendar.set(Calendar.HOUR_OF_DAY, calendar1.get(Calendar.HOUR_OF_DAY));
                fromCalendar.set(Calendar.MINUTE, calendar1.get(Calendar.MINUTE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The end time is converted and preselected the same way, but toCalendar is not updated,
        // so the to-picker still opens at the start time.
        if (!toTime.equals("")) {
            tv_select_to_time.setText(toTime);
            try {
                toTime = format_out.format(format.parse(toTime));
                selectedToTime = toTime;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Listeners are attached only after the fields are prefilled.
        onClick();
    }
}
