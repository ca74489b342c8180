/*
 * Shows one month of attendance as a Monday-first grid of day cells, each coloured and labelled
 * from a list of attendance details in day-of-month order. Callers pass data and an employee join
 * date through refreshCalander. The join date disables earlier days and limits how far back the
 * view can go. nextButton and previousButton shift the displayed month and rebuild the grid.
 * Listeners are told the header text, whether the next (type 1) and previous (type 2) controls
 * should be enabled, and which day was clicked. setDescription narrows the highlighted days to
 * those whose status keys match a filter word.
 */
package com.eldato.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldato.R;
import com.eldato.models.dashboard.AttendanceYouResponce;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class CalendarAttendanceView extends LinearLayout {
    /**
     * Holds at most one date, the last clicked cell; each click clears it and adds the new date,
     * and getView reads its first entry to pick the fallback background colour.
     */
    List<Date> SelectedDateList = new ArrayList<>();
    /**
     * Join date as a "dd-MM-yyyy" string; while it is empty, previousButton does nothing and
     * backBtnRefresh never reports the previous-button state.
     */
    String employee_join_date = "";
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
    int lastSelectedPos = -1;

    // our view elements
    private LinearLayout header;
    private GridView grid;
    private static final String LOGTAG = "Calendar View";

    // how many days to show, defaults to six weeks, 42 days
    private static final int DAYS_COUNT = 42;

    // default date format
    private static final String DATE_FORMAT = "MMM yyyy";

    // date format
    private String dateFormat;

    // current displayed month
    private Calendar currentDate = Calendar.getInstance();

    //Employee Join date
    private Calendar employeejoin = Calendar.getInstance();


    //event handling
    private EventHandler eventHandler = null;
    /**
     * When this is null, updateCalendar stops right after installing the adapter, so neither the
     * header text nor any button state is reported.
     */
    private setHeaderDate headerDateEventHandler = null;

    /**
     * Receives enable flags through buttonViewResponce: type 1 is the next control, type 2 the
     * previous one.
     */
    private CalanderNextPrev calanderNextPrev = null;
    /**
     * Replaced by a new adapter on every updateCalendar, which also resets the adapter's selected
     * position and its remembered month.
     */
    private CalendarAdapter mCalendarAdapter;

    /**
     * An empty value or "all" shows every day's description; any other value highlights only days
     * whose status keys match it.
     */
    private String descriptionName = "";


    /**
     * Each adapter keeps a reference to this same list, so refreshCalander refills it in place and
     * a notify is enough for the current grid to show new data.
     */
    private List<AttendanceYouResponce.AttendanceDetail> attendanceList = new ArrayList<>();

    /**
     * Calendar UI
     */

    public CalendarAttendanceView(Context context) {
        // Like the other two, this constructor inflates the layout and builds the grid.
        super(context);
        initControl(context, null);
    }

    public CalendarAttendanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context, attrs);
    }

    public CalendarAttendanceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initControl(context, attrs);
    }

    /**
     * The layout must be inflated before assignUiElements can find the header and grid.
     * currentDate is cut to midnight so that cell dates and join-date comparisons line up on whole
     * days.
     */
    private void initControl(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_calendar, this);

        // get midnight date
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.HOUR, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);
        // Until refreshCalander supplies a join date, this stays at today's midnight, so days
        // earlier than today in the current month are drawn disabled.
        employeejoin = (Calendar) currentDate.clone();

        loadDateFormat(attrs);
        assignUiElements();
        // This first build runs before any listener can be set, so it only fills the grid.
        updateCalendar();

    }

    /**
     * Reads the first attribute of the FilterCalendarView styleable and falls back to "MMM yyyy"
     * when it is absent; the TypedArray is recycled even if reading fails.
     */
    private void loadDateFormat(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FilterCalendarView);
        try {
            dateFormat = ta.getString(0);
            if (dateFormat == null) dateFormat = DATE_FORMAT;
        } finally {
            ta.recycle();
        }
    }


    private void assignUiElements() {
        header = findViewById(R.id.calendar_header);
        grid = findViewById(R.id.calendar_grid);
        SelectedDateList.size();
    }

    /**
     * Moves forward only if the first day of the next month is on or before today. For example,
     * while the current month is shown, lastdate is the next month's 1st, which is after today, so
     * the view never goes past the current month.
     */
    public void nextButton() {
        Calendar lastdate = (Calendar) currentDate.clone();
        lastdate.add(Calendar.MONTH, 1);
        lastdate.set(Calendar.DATE, 1);
        Calendar today_date = Calendar.getInstance();
        today_date.set(Calendar.HOUR_OF_DAY, 0);
        today_date.set(Calendar.HOUR, 0);
        today_date.set(Calendar.MINUTE, 0);
        today_date.set(Calendar.SECOND, 0);
        today_date.set(Calendar.MILLISECOND, 0);

        if (today_date.compareTo(lastdate) >= 0) {
            currentDate.add(Calendar.MONTH, 1);
            updateCalendar();
        }
    }

    /**
     * Moves back only if the join date is on or before the same day of the month one month
     * earlier. With a join date of 20 January and February shown, lastdate is 20 January, which is
     * equal, so January can be shown; from January, lastdate is 20 December and the move is
     * refused.
     */
    public void previousButton() {
        if (!employee_join_date.equals("")) {
            Calendar lastdate = (Calendar) currentDate.clone();
            lastdate.add(Calendar.MONTH, -1);
            Calendar today_date = Calendar.getInstance();
            today_date.set(Calendar.HOUR_OF_DAY, 0);
            today_date.set(Calendar.HOUR, 0);
            today_date.set(Calendar.MINUTE, 0);
            today_date.set(Calendar.SECOND, 0);
            today_date.set(Calendar.MILLISECOND, 0);
            try {
                // If parsing fails, today_date stays at today's midnight, so the check compares
                // against today instead of the join date.
                today_date.setTime(sdf.parse(employee_join_date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            lastdate.set(Calendar.DATE, today_date.get(Calendar.DATE));
            if (today_date.compareTo(lastdate) <= 0) {
                currentDate.add(Calendar.MONTH, -1);
                updateCalendar();
            }
        }
    }


    /**
     * Stores the join date string even if it cannot be parsed; on a parse failure employeejoin
     * keeps its earlier value. The cell dates are not rebuilt, only redrawn, and then the
     * previous-button state is recomputed.
     */
    public void refreshCalander(List<AttendanceYouResponce.AttendanceDetail> list, String employee_join_date) {
        this.employee_join_date = employee_join_date;
        try {
            employeejoin.setTime(sdf.parse(employee_join_date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The list is cleared and refilled in place, not reassigned, so the adapter's reference
        // still points to the current data.
        attendanceList.clear();
        attendanceList.addAll(list);
        if (mCalendarAdapter != null)
            mCalendarAdapter.notifyDataSetChanged();
        backBtnRefresh();
    }

    public void updateCalendar() {
        updateCalendar(null);

    }

    /**
     * Display dates correctly in grid
     */
    public void updateCalendar(HashSet<Date> events) {
        ArrayList<Date> cells = new ArrayList<>();
        Calendar calendar = (Calendar) currentDate.clone();

        // determine the cell for current month's beginning
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Converts DAY_OF_WEEK (Sunday 1 through Saturday 7) into a Monday-first column. Sunday
        // maps to 6, Monday to 0 and Wednesday to 2, and the grid is then stepped back that many
        // days.
        int monthBeginningCell = calendar.get(Calendar.DAY_OF_WEEK) == 1 ? 6 : calendar.get(Calendar.DAY_OF_WEEK) - 2;
        // move calendar backwards to the beginning of the week
        calendar.add(Calendar.DAY_OF_MONTH, -monthBeginningCell);
        // Stays at -1 until the first cell whose day is the 1st, which is always the displayed
        // month's 1st because the grid starts on or before it.
        int month = -1;

        // fill cells
        while (cells.size() < DAYS_COUNT) {
            if (calendar.get(Calendar.DAY_OF_MONTH) == 1 && month == -1)
                month = calendar.get(Calendar.MONTH);
            // Fills at least 35 cells, and past that only until the month ends, capped at 42. For
            // example, a 31-day month starting on a Saturday puts its 1st at index 5 and its 31st
            // at index 35, so the loop breaks at 36 cells; a 30-day month starting on a Monday
            // yields 35.
            if (cells.size() > 34 && month != -1 && calendar.get(Calendar.MONTH) != month) {
                break;
            }
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // update grid
        mCalendarAdapter = new CalendarAdapter(getContext(), cells, events, attendanceList);
        grid.setAdapter(mCalendarAdapter);

        // update title
        if (headerDateEventHandler == null)
            return;
        // This local format gives the first day of the displayed month as "01-MM-yyyy"; the header
        // listener receives it together with the "MMM yyyy" display text.
        SimpleDateFormat sdf = new SimpleDateFormat("01-MM-yyyy");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MMM yyyy");
        headerDateEventHandler.headerClickEvent(sdf2.format(currentDate.getTime()), sdf.format(currentDate.getTime()));

        // The next control is reported as enabled when today is on or after the same day of the
        // month one month after currentDate.
        Calendar lastdate = (Calendar) currentDate.clone();
        lastdate.add(Calendar.MONTH, 1);
        Calendar today_date = Calendar.getInstance();
        today_date.set(Calendar.HOUR_OF_DAY, 0);
        today_date.set(Calendar.HOUR, 0);
        today_date.set(Calendar.MINUTE, 0);
        today_date.set(Calendar.SECOND, 0);
        today_date.set(Calendar.MILLISECOND, 0);

        if (today_date.compareTo(lastdate) >= 0) {
            calanderNextPrev.buttonViewResponce(1, true);
        } else {
            calanderNextPrev.buttonViewResponce(1, false);
        }

        // After the next-button state, the previous-button state is refreshed with the same
        // join-date rule that previousButton applies.
        backBtnRefresh();
    }

    /**
     * Repeats previousButton's comparison without moving the month, and reports the result as type
     * 2.
     */
    private void backBtnRefresh() {
        if (!employee_join_date.equals("")) {
            Calendar lastdate = (Calendar) currentDate.clone();
            lastdate.add(Calendar.MONTH, -1);
            Calendar today_date = Calendar.getInstance();
            today_date.set(Calendar.HOUR_OF_DAY, 0);
            today_date.set(Calendar.HOUR, 0);
            today_date.set(Calendar.MINUTE, 0);
            today_date.set(Calendar.SECOND, 0);
            today_date.set(Calendar.MILLISECOND, 0);
            try {
                today_date.setTime(sdf.parse(employee_join_date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            lastdate.set(Calendar.DATE, today_date.get(Calendar.DATE));

            if (today_date.compareTo(lastdate) <= 0) {
                calanderNextPrev.buttonViewResponce(2, true);
            } else {
                calanderNextPrev.buttonViewResponce(2, false);
            }
        }
    }


    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }


    public void setDateEventHandler(setHeaderDate headerDateEventHandler) {
        this.headerDateEventHandler = headerDateEventHandler;
    }

    public void setCalanderEvent(CalanderNextPrev calanderNextPrev) {
        this.calanderNextPrev = calanderNextPrev;
    }


    public interface setHeaderDate {
        /**
         * displayDate is the "MMM yyyy" header text; Date is the first of the month as
         * "01-MM-yyyy".
         */
        void headerClickEvent(String displayDate, String Date);
    }

    public interface CalanderNextPrev {
        /**
         * type is 1 for the next control and 2 for the previous one; e tells whether it should be
         * enabled.
         */
        void buttonViewResponce(int type, boolean e);
    }

    /**
     * Display dates correctly in grid
     */


    private class CalendarAdapter extends ArrayAdapter<Date> {
        // days with events
        private HashSet<Date> eventDays;
        /**
         * The displayed month, taken from the first rendered cell whose day is the 1st; dateFlag
         * makes this happen once per adapter. Leading cells drawn before that still see -1 and are
         * therefore hidden as out-of-month.
         */
        int monthCons = -1;
        boolean dateFlag = true;
        private List<AttendanceYouResponce.AttendanceDetail> attendanceDetails;
        private LayoutInflater inflater;
        /**
         * Position of the clicked cell in this adapter, drawn with the selected stroke; it shadows
         * the outer field of the same name.
         */
        int lastSelectedPos = -1;

        public CalendarAdapter(Context context, ArrayList<Date> days, HashSet<Date> eventDays, List<AttendanceYouResponce.AttendanceDetail> attendanceDetails) {
            super(context, R.layout.control_calendar_attendance, days);
            this.eventDays = eventDays;
            this.attendanceDetails = attendanceDetails;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final Date date = getItem(position);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int counter = cal.get(Calendar.DAY_OF_MONTH);
            // Index into the attendance details, which are read in day order starting at the 1st.
            // For example, the 5th of the month reads index 4.
            final int countMonth = counter - 1;
            final int day = cal.get(Calendar.DAY_OF_MONTH);
            final int month = cal.get(Calendar.MONTH);
            final int year = cal.get(Calendar.YEAR);
            Date date1 = new Date();
            Calendar today = Calendar.getInstance();
            today.setTime(date1);
            if (day == 1 && dateFlag) {
                monthCons = month;
                dateFlag = false;
            }
            // Recycled views keep their earlier state, so every branch below sets visibility,
            // enablement and colours explicitly.
            if (view == null) {
                view = inflater.inflate(R.layout.control_calendar_attendance, parent, false);
            }
            final LinearLayout linearLayout = view.findViewById(R.id.ll_leave_type);
            TextView date_txt = view.findViewById(R.id.tv_cal_row_date);
            TextView tv_leave_desc = view.findViewById(R.id.tv_leave_desc);
            LinearLayout ll_attendance_calender_filter = view.findViewById(R.id.ll_attendance_calender_filter);
            date_txt.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));

            if (lastSelectedPos == position) {
                ll_attendance_calender_filter.setBackground(getResources().getDrawable(R.drawable.rectangle_stroke_divider_calender_selected));
            } else {
                ll_attendance_calender_filter.setBackground(getResources().getDrawable(R.drawable.rectangle_stroke_divider));
            }

            // Days from the neighbouring months stay in the grid to keep the columns aligned, but
            // their number is hidden and disabled, and no click listener is attached.
            if (month != monthCons) {
                date_txt.setClickable(false);
                date_txt.setFocusable(false);
                date_txt.setFocusableInTouchMode(false);
                date_txt.setEnabled(false);
                date_txt.setVisibility(INVISIBLE);
            } else {
                date_txt.setVisibility(VISIBLE);
                // Days strictly before the join date are disabled; the join day itself is enabled
                // because both sides are at midnight.
                if (employeejoin.compareTo(cal) > 0) {
                    date_txt.setEnabled(false);
                    date_txt.setFocusable(false);
                    date_txt.setFocusableInTouchMode(false);
                } else {
                    date_txt.setEnabled(true);
                    date_txt.setFocusable(true);
                    date_txt.setFocusableInTouchMode(true);

                    // Only days covered by the details list are styled; later days keep whatever
                    // the inflated or recycled view already shows.
                    if (attendanceDetails.size() > countMonth) {
                        final AttendanceYouResponce.AttendanceDetail attendanceDetail = (AttendanceYouResponce.AttendanceDetail) attendanceDetails.get(countMonth);
                        // Colours arrive as hex without a leading '#'; Color.parseColor throws
                        // IllegalArgumentException if the result is not a valid colour.
                        if (!attendanceDetail.getStatus_text_color().equals("")) {
                            tv_leave_desc.setTextColor((Color.parseColor("#" + attendanceDetail.getStatus_text_color())));
                        } else {
                            tv_leave_desc.setTextColor(Color.parseColor("#FFFFFF"));
                        }

                        // Unfiltered mode: every day shows its description with normal-weight grey
                        // numbers.
                        if (descriptionName.equals("") || descriptionName.toLowerCase().equals("all")) {
                            tv_leave_desc.setText(attendanceDetail.getDay_description());
                            date_txt.setTypeface(null, Typeface.NORMAL);
                            date_txt.setTextColor(Color.parseColor("#919eab"));
                            // The selected day and the others are both filled with their own
                            // colour when one is given; when none is given, the selected day uses
                            // cff5300 and the rest use white.
                            if (SelectedDateList.size() > 0) {
                                if (date.compareTo(SelectedDateList.get(0)) == 0) {
                                    if (!attendanceDetail.getColor().equals("")) {
                                        linearLayout.setBackgroundColor((Color.parseColor("#" + attendanceDetail.getColor())));
                                    } else {
                                        linearLayout.setBackgroundColor((getResources().getColor(R.color.cff5300)));
                                    }
                                } else {
                                    if (!attendanceDetail.getColor().equals("")) {
                                        linearLayout.setBackgroundColor((Color.parseColor("#" + attendanceDetail.getColor())));
                                    } else {
                                        linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    }
                                }
                            } else {
                                if (!attendanceDetail.getColor().equals("")) {
                                    linearLayout.setBackgroundColor((Color.parseColor("#" + attendanceDetail.getColor())));
                                } else {
                                    linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                }
                            }
                        } else {
                            // Filtered mode: a single status key must equal the filter, ignoring
                            // case; no keys always blanks the cell; with several keys, a key that
                            // contains the filter text is enough. For example, the filter "leave"
                            // matches the keys ["Sick Leave", "WFH"] but not a lone "Sick Leave".
                            if (!descriptionName.equals("")) {
                                if (attendanceDetail.getStatusKeyName().size() == 1) {
                                    if (descriptionName.toLowerCase().equals(attendanceDetail.getStatusKeyName().get(0).toLowerCase())) {
                                        tv_leave_desc.setText(attendanceDetail.getDay_description());
                                        date_txt.setTypeface(null, Typeface.BOLD);
                                        date_txt.setTextColor(Color.parseColor("#5A5959"));
                                        if (!attendanceDetail.getColor().equals("")) {
                                            linearLayout.setBackgroundColor((Color.parseColor("#" + attendanceDetail.getColor())));
                                        }
                                    } else {
                                        tv_leave_desc.setText("");
                                        date_txt.setTypeface(null, Typeface.NORMAL);
                                        date_txt.setTextColor(Color.parseColor("#919eab"));
                                        linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                    }
                                } else if (attendanceDetail.getStatusKeyName().size() == 0) {
                                    tv_leave_desc.setText("");
                                    date_txt.setTypeface(null, Typeface.NORMAL);
                                    date_txt.setTextColor(Color.parseColor("#919eab"));
                                    linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                } else {
                                    // Each non-matching key blanks the cell until a match restyles
                                    // it and stops the loop, so the result depends only on whether
                                    // any key matches.
                                    for (int i = 0; i < attendanceDetail.getStatusKeyName().size(); i++) {
                                        if (attendanceDetail.getStatusKeyName().get(i).toLowerCase().contains(descriptionName.toLowerCase())) {
                                            tv_leave_desc.setText(attendanceDetail.getDay_description());
                                            date_txt.setTypeface(null, Typeface.BOLD);
                                            date_txt.setTextColor(Color.parseColor("#5A5959"));
                                            if (!attendanceDetail.getColor().equals("")) {
                                                linearLayout.setBackgroundColor((Color.parseColor("#" + attendanceDetail.getColor())));
                                            }
                                            break;
                                        } else {
                                            tv_leave_desc.setText("");
                                            date_txt.setTypeface(null, Typeface.NORMAL);
                                            date_txt.setTextColor(Color.parseColor("#919eab"));
                                            linearLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A plain click records the date and position, then redraws the whole grid
                    // through notifyDataSetChanged so the previously selected cell loses its
                    // stroke. The handler is called only when a detail exists for this day.
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SelectedDateList.clear();
                            SelectedDateList.add(date);
                            // getPosition returns the first matching index, and each cell date is
                            // distinct, so this matches the clicked cell.
                            if (position == getPosition(date)) {
                                ll_attendance_calender_filter.setBackground(getResources().getDrawable(R.drawable.rectangle_stroke_divider_calender_selected));
                            }
                            lastSelectedPos = position;
                            notifyDataSetChanged();
                            if (eventHandler != null) {
                                if (attendanceDetails.size() > countMonth)
                                    eventHandler.onDayLongPress((AttendanceYouResponce.AttendanceDetail) attendanceDetails.get(countMonth), date);
                            }
                        }
                    });
                }
            }
            return view;
        }
    }

    /**
     * Depends on the adapter, which the constructor creates through updateCalendar; only a redraw
     * happens, and the cell dates are unchanged.
     */
    public void setDescription(String description) {
        this.descriptionName = description;
        mCalendarAdapter.notifyDataSetChanged();
    }

    /**
     * Assign event handler to be passed needed events
     */

    public interface EventHandler {
        /**
         * Called on a single click of an enabled day that has a detail entry, with that entry and
         * the cell's date.
         */
        void onDayLongPress(AttendanceYouResponce.AttendanceDetail attendanceDetail, Date date);
    }
}
