/*
 * Shows a month calendar of the user's attendance, opens a day's details, and lets the user ask
 * for regularization of that day. When CalendarAttendanceView reports a header date, the date is
 * posted to api/get_attendance_detail. onSuccessResponse then stores the colour types, the
 * privilege, the reason list and the note, refills the count chips and repaints the calendar. A
 * long press on an active day fills the detail list, takes the shift times from its "shift timing"
 * row, and shows the regularize button when both the privilege and the day allow it. That button
 * starts MyAttendanceRegularizeActivity with the kept day, and an OK result hides the details and
 * redraws the calendar around today.
 */
package com.eldato.mytab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.AttendanceYouResponce;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.youtab.HorizontalCountResponse;
import com.eldato.utils.CalendarAttendanceView;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAttendanceActivity extends HeptagonBaseActivity {

    private TextView txtDate, tv_summary, tv_calender_date, tv_regularize;
    private ImageView btnPrev, btnNext;
    private CalendarAttendanceView attendanceView;

    RecyclerView rv_recycle_details, rv_count;
    LinearLayout ll_location, ll_detail, ll_status, ll_attendance_type;
    TextView tv_shift_time;
    NestedScrollView sv_scroll;

    View vw_cal_bottom_divider;

    /**
     * Replaced rather than copied on each response, so the list sent as TYPE_LIST is the one from
     * the latest reply.
     */
    List<ListDialogResponse> attendanceTypeListg = new ArrayList<>();
    MyAttendanceDetailListAdapter attendanceDetailListAdapter;
    /**
     * Shared with attendanceDetailListAdapter and changed only in place (clear then addAll), so
     * the adapter's reference stays valid across notifyDataSetChanged.
     */
    List<AttendanceYouResponce.AttendanceDetail.Description> attendanceDetailList = new ArrayList<>();
    List<AttendanceYouResponce.ColorType> colourTypes = new ArrayList<>();
    /**
     * Shared with horizontalCountsAdapter in the same way; the selected flag of each chip lives on
     * its item.
     */
    List<HorizontalCountResponse> mCountsResponse = new ArrayList<>();
    /**
     * The last long-pressed active day; it is null until one is pressed, and the regularize click
     * does nothing while it is null.
     */
    AttendanceYouResponce.AttendanceDetail attendanceDetail;
    HorizontalCountsAdapter horizontalCountsAdapter;

    private static final int INTENT_REGULARIZE = 101;
    /**
     * Static, so the value from the last response outlives this activity instance and is seen by
     * later instances in the same process.
     */
    private static int mRegularPrivilege;

    /**
     * selectedDate is in dd-MM-yyyy form from sdf_date; the two times stay empty unless the
     * pressed day has a row titled "shift timing".
     */
    String selectedDate = "", selectedFromTime = "", selectedTotime = "", regularize_note = "";

    SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    SimpleDateFormat sdf_date_server = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * -1 means no chip has been tapped yet.
     */
    int lastSelectedPos = -1;

    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_attendance);
        setHeaderCustomActionBar(getString(R.string.act_my_attendance));
        // onClick dereferences tv_regularize, so that view must already be bound when this line
        // runs.
        onClick();
    }

    @Override
    public void onSuccessResponse(String response_type, String response) {

        // Only the attendance detail reply is handled; any other response type is ignored.
        switch (response_type) {
            case "api/get_attendance_detail":
                AttendanceYouResponce attendanceResponce = new Gson().fromJson(NativeUtils.getJsonReader(response), AttendanceYouResponce.class);

                if (attendanceResponce != null && attendanceResponce.getStatus()) {
                    colourTypes.clear();
                    colourTypes.addAll(attendanceResponce.getColorTypes());
                    // A value of 1 is one of the two conditions the long-press handler needs
                    // before it shows the regularize button.
                    mRegularPrivilege = attendanceResponce.getRegularizationPrivilege();
                    attendanceTypeListg = attendanceResponce.getRegularization_reason_type();
                    regularize_note = attendanceResponce.getRegularize_note();
                    // An empty summary title hides the summary line rather than showing blank
                    // space.
                    if (attendanceResponce.getSummaryTitle().equals("")) {
                        tv_summary.setVisibility(View.GONE);
                    } else {
                        tv_summary.setVisibility(View.VISIBLE);
                        tv_summary.setText(attendanceResponce.getSummaryTitle());
                    }

                    // Cleared and refilled in place so horizontalCountsAdapter keeps pointing at
                    // the same list.
                    mCountsResponse.clear();
                    mCountsResponse.addAll(attendanceResponce.getResultCount());
                    if (horizontalCountsAdapter != null) {
                        horizontalCountsAdapter.notifyDataSetChanged();
                    }

                    // The calendar is repainted only when the reply has details; an empty list
                    // leaves the previous colours on screen.
                    if (attendanceResponce.getAttendanceDetails().size() > 0) {
                        attendanceView.refreshCalander(attendanceResponce.getAttendanceDetails(),attendanceResponce.getEmployeeJoinDate());
                    }
                }
                break;
        }

    }

    @Override
    public void onFailureResponse(String response_type, String response) {

    }

    @Override
    protected void initViews() {
        setHeaderActionBar();
        // Set when the screen was opened from a notification; onBackPressed reads it.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);

        tv_summary = (TextView) findViewById(R.id.tv_summary);
        btnPrev = (ImageView) findViewById(R.id.calendar_prev_button);
        btnNext = (ImageView) findViewById(R.id.calendar_next_button);
        txtDate = (TextView) findViewById(R.id.calendar_date_display);
        vw_cal_bottom_divider = (View) findViewById(R.id.vw_cal_bottom_divider);
        rv_recycle_details = (RecyclerView) findViewById(R.id.rv_recycle_details);
        rv_count = (RecyclerView) findViewById(R.id.rv_count);
        ll_detail = (LinearLayout) findViewById(R.id.ll_detail);
        ll_attendance_type = (LinearLayout) findViewById(R.id.ll_attendance_type);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        tv_shift_time = (TextView) findViewById(R.id.tv_shift_time);
        tv_regularize = (TextView) findViewById(R.id.tv_regularize);
        sv_scroll = (NestedScrollView) findViewById(R.id.sv_scroll);
        tv_calender_date = (TextView) findViewById(R.id.tv_calender_date);

        // Nested scrolling is turned off on the detail list so that it scrolls together with the
        // NestedScrollView sv_scroll instead of on its own.
        ViewCompat.setNestedScrollingEnabled(rv_recycle_details,false);

        // The initial event set holds only the current moment.
        HashSet<Date> events;
        events = new HashSet<>();
        events.add(new Date());

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_count.setLayoutManager(horizontalLayoutManagaer);
        horizontalCountsAdapter = new HorizontalCountsAdapter(this, mCountsResponse);
        rv_count.setAdapter(horizontalCountsAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_recycle_details.setLayoutManager(linearLayoutManager);
        attendanceDetailListAdapter = new MyAttendanceDetailListAdapter(this, attendanceDetailList);
        rv_recycle_details.setAdapter(attendanceDetailListAdapter);

        // Marks the tapped chip "Y" and clears the previously tapped one, so among taps only the
        // latest keeps "Y". For example, tapping 2 then 4 sets item 2 back to "" and item 4 to
        // "Y", and lastSelectedPos becomes 4. Tapping the same chip twice leaves it selected.
        // attendanceView is bound further down, but it is only read on a tap, after initViews has
        // finished.
        horizontalCountsAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                ProjectUtils.firebaseEventTracking(MyAttendanceActivity.this, "ButtonClick", "Apply attendance filters", "MyAttendanceActivity");
                mCountsResponse.get(pos).setIsSelected("Y");
                if (lastSelectedPos != -1 && pos != lastSelectedPos) {
                    mCountsResponse.get(lastSelectedPos).setIsSelected("");
                }

                lastSelectedPos = pos;
                horizontalCountsAdapter.notifyDataSetChanged();
                attendanceView.setDescription(mCountsResponse.get(pos).getKey_name());
            }
        });

        attendanceView = (CalendarAttendanceView) findViewById(R.id.calendar_view);
        attendanceView.updateCalendar(events);
        // On each header date, clears the previous day's details and hides the regularize button
        // before requesting attendance for dateServer; the reply arrives in onSuccessResponse.
        attendanceView.setDateEventHandler(new CalendarAttendanceView.setHeaderDate() {
            @Override
            public void headerClickEvent(String date, String dateServer) {
                txtDate.setText(date);
                attendanceDetailList.clear();
                attendanceDetailListAdapter.notifyDataSetChanged();
                tv_regularize.setVisibility(View.GONE);
                ll_detail.setVisibility(View.GONE);
                JSONObject jObj_in = new JSONObject();

                try {
                    jObj_in.put("date", dateServer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callPostData("api/get_attendance_detail", jObj_in, true,false);
            }
        });
        attendanceView.setEventHandler(new CalendarAttendanceView.EventHandler() {
            @Override
            public void onDayLongPress(AttendanceYouResponce.AttendanceDetail attendanceDetail, Date date) {

                // A day whose active value is 0 falls to the else branch, which hides the details
                // and greys out the button.
                if (!attendanceDetail.getActive().equals(0)) {

                    // Kept so the regularize click can send this day as the DATA extra.
                    MyAttendanceActivity.this.attendanceDetail = attendanceDetail;

                    attendanceDetailList.clear();
                    attendanceDetailList.addAll(attendanceDetail.getDescription());

                    // The title is matched case-insensitively, and the value is split on "-":
                    // "09:00 AM-06:00 PM" gives from "09:00 AM" and to "06:00 PM", the "hh:mm aa"
                    // form that the regularize screen parses.
                    selectedFromTime = selectedTotime = "";
                    // If several rows match, the last one wins; a value without a "-" leaves no
                    // second element in timeArray.
                    for (int i = 0; i < attendanceDetail.getDescription().size(); i++) {
                        if (attendanceDetail.getDescription().get(i).getTitle().toLowerCase().equals("shift timing")) {
                            String[] timeArray = attendanceDetail.getDescription().get(i).getValue().split("-");
                            selectedFromTime = timeArray[0];
                            selectedTotime = timeArray[1];
                        }
                    }
                    attendanceDetailListAdapter.notifyDataSetChanged();
                    // This is the dd-MM-yyyy string that is sent as SELECTED_DATE.
                    selectedDate = sdf_date.format(date);

                    ll_detail.setVisibility(View.VISIBLE);

                    try {
                        // The pattern uses the device default locale, so the full month name
                        // follows the phone's language.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
                        tv_calender_date.setText(dateFormat.format(date));
                    } catch (Exception ignored) {
                    }

                    // The button is enabled only when both the stored privilege and this day's
                    // allowRegularisation flag equal 1.
                    if (mRegularPrivilege == 1 && attendanceDetail.getAllowRegularisation() == 1 && !attendanceDetail.getActive().equals(0)) {
                        tv_regularize.setVisibility(View.VISIBLE);
                        tv_regularize.setClickable(true);
                        tv_regularize.setBackground(ContextCompat.getDrawable(MyAttendanceActivity.this,  R.drawable.rectangle_stroke_regularize_blue));
                        tv_regularize.setFocusable(true);
                    } else {
                        tv_regularize.setVisibility(View.GONE);
                        tv_regularize.setClickable(false);
                        tv_regularize.setBackground(ContextCompat.getDrawable(MyAttendanceActivity.this,  R.drawable.rectangle_stroke_regularize_gray));
                    }

                    // Brings the newly shown details into view.
                    scrollToBottom();

                } else {
                    ll_detail.setVisibility(View.GONE);
                    tv_regularize.setVisibility(View.GONE);
                    tv_regularize.setClickable(false);
                    // Inactive days get a flat grey colour rather than the stroke drawable used
                    // for active days.
                    tv_regularize.setBackgroundColor(ContextCompat.getColor(MyAttendanceActivity.this, R.color.ca4a4a4));
                }


            }
        });
        // A type of 1 drives the next arrow and 2 the previous arrow; INVISIBLE keeps each arrow's
        // space, so the header layout does not shift.
        attendanceView.setCalanderEvent(new CalendarAttendanceView.CalanderNextPrev() {
            @Override
            public void buttonViewResponce(int type, boolean visibility) {
                switch (type) {
                    case 1:
                        if (visibility) {
                            btnNext.setVisibility(View.VISIBLE);
                        } else {
                            btnNext.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 2:
                        if (visibility) {
                            btnPrev.setVisibility(View.VISIBLE);
                        } else {
                            btnPrev.setVisibility(View.INVISIBLE);
                        }
                    case 3:
                        break;
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.firebaseEventTracking(MyAttendanceActivity.this, "ButtonClick", "My Attendance next month", "MyAttendanceActivity");
                attendanceView.nextButton();
            }
        });
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.firebaseEventTracking(MyAttendanceActivity.this, "ButtonClick", "My Attendance previous month", "MyAttendanceActivity");
                attendanceView.previousButton();
            }

        });
        attendanceView.updateCalendar();

    }

    /**
     * Whole kilometres above 1000 m, truncated toward zero: 2500 gives "2 km", exactly 1000 gives
     * "1000 m", and 999.9 gives "999 m".
     */
    private String getDistance(double dist) {
        if (dist > 1000) {
            int calDist = (int) (dist / 1000);
            return calDist + " km";
        }
        return (int) dist + " m";
    }

    /**
     * Binds colour legend rows, each with a title and a swatch coloured by the type's code.
     */
    class CalanderListAdapter extends RecyclerView.Adapter<CalanderListAdapter.CalanderListViewHolder> {

        Context context;
        List<AttendanceYouResponce.ColorType> colourTypes;

        public CalanderListAdapter(Context context, List<AttendanceYouResponce.ColorType> colourTypes) {
            this.context = context;
            this.colourTypes = colourTypes;
        }

        @Override
        public CalanderListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_attendance_colour_list, parent, false);
            CalanderListViewHolder viewHolder = new CalanderListViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CalanderListViewHolder holder, int position) {

            AttendanceYouResponce.ColorType colourType = colourTypes.get(position);
            holder.tv_count1.setText(colourType.getTitle());
            // The swatch background must be a GradientDrawable or the cast throws. The code is
            // expected without a leading "#", e.g. "FF0000" becomes "#FF0000", and
            // Color.parseColor throws on text it cannot read.
            GradientDrawable gd = (GradientDrawable) holder.vw_count1.getBackground();
            gd.setColor(Color.parseColor("#" + colourType.getCode()));
        }

        @Override
        public int getItemCount() {
            return colourTypes.size();
        }

        class CalanderListViewHolder extends RecyclerView.ViewHolder {

            View vw_count1;
            TextView tv_count1;

            public CalanderListViewHolder(View itemView) {
                super(itemView);
                vw_count1 = itemView.findViewById(R.id.vw_count1);
                tv_count1 = (TextView) itemView.findViewById(R.id.tv_count1);
            }


        }
    }

    /**
     * Posting defers the scroll until after the detail views just made visible have been laid out,
     * so FOCUS_DOWN reaches their real bottom.
     */
    private void scrollToBottom() {
        sv_scroll.post(new Runnable() {
            public void run() {
                sv_scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    private void onClick() {
        tv_regularize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectUtils.firebaseEventTracking(MyAttendanceActivity.this, "ButtonClick", "Apply Regularization", "MyAttendanceActivity");
                if (attendanceDetail != null) {
                    Intent myAttendanceRegularize = new Intent(MyAttendanceActivity.this, MyAttendanceRegularizeActivity.class);
                    myAttendanceRegularize.putExtra("DATA", attendanceDetail);
                    myAttendanceRegularize.putExtra("SELECTED_DATE", selectedDate);
                    // The cast throws ClassCastException if the response's list object is not
                    // Serializable.
                    myAttendanceRegularize.putExtra("TYPE_LIST", (Serializable) attendanceTypeListg);
                    // The cast selects the Serializable overload of putExtra for the note.
                    myAttendanceRegularize.putExtra("REGULARISE_NOTE", (Serializable) regularize_note);
                    // Shift times are sent only when both halves were found in the pressed day.
                    if (!selectedFromTime.equals("") && !selectedTotime.equals("")) {
                        myAttendanceRegularize.putExtra("shiftFromTime",selectedFromTime);
                        myAttendanceRegularize.putExtra("shiftToTime",selectedTotime);
                    }
                    startActivityForResult(myAttendanceRegularize,INTENT_REGULARIZE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful regularization, the stale details are hidden and the calendar is
        // redrawn around today's date.
        if(requestCode == INTENT_REGULARIZE && resultCode == RESULT_OK){
            ll_detail.setVisibility(View.GONE);
            HashSet<Date> events;
            events = new HashSet<>();
            events.add(new Date());
            if (attendanceView != null){
                attendanceView.updateCalendar(events);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
    }

    @Override
    public void onBackPressed() {

        // Opened from a notification, back leads to the dashboard instead of whatever was
        // underneath this screen.
        if(fromPush){
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public boolean callLocationMain() {
        // Returns false here, whereas MapActivity returns true.
        return false;
    }

    @Override
    public void onLocationResponse() {

    }
}
