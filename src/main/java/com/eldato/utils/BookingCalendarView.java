/*
 * A month calendar widget that lays out day cells in a Monday-first grid, colours each day from a
 * booking list and keeps a list of days the user has picked. The constructors inflate the layout,
 * zero the time of currentDate, read the title format, wire the previous/next arrows and call
 * updateCalendar. updateCalendar builds the day cells and a fresh CalendarAdapter, which reads the
 * shared attendanceList and SelectedDateList while binding cells. Cell clicks change
 * SelectedDateList and report it through EventHandler; fromPage picks the selection mode and
 * clickFlag locks past days.
 */
package com.eldato.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldato.R;
import com.eldato.models.youtab.CanteenBookedListResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class BookingCalendarView extends LinearLayout {
    // for logging
    private static final String LOGTAG = "Calendar View";	
    // how many days to show, defaults to six weeks, 42 days
    private static final int DAYS_COUNT = 42;
    // default date format
    private static final String DATE_FORMAT = "MMMM";
    // date format
    private String dateFormat;
    // current displayed month
    private Calendar currentDate = Calendar.getInstance();
    //event handling
    private EventHandler eventHandler = null;
    private setHeaderDate headerDateEventHandler = null;
    /**
     * Shared with the adapter, which reads it to colour cells and edits it on clicks; it holds
     * Dates taken from the cells, so equal days compare equal.
     */
    List<Date> SelectedDateList = new ArrayList<Date>();
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
    //internal components
    private LinearLayout header;
    private ImageView btnPrev;
    private ImageView btnNext;
    private TextView txtDate;
    private GridView grid;
    RelativeLayout rl_calendar_action;
    private CalendarAdapter mCalendarAdapter;
    /**
     * The adapter keeps this same list object, so refreshCalander can change its contents in place
     * and only needs notifyDataSetChanged.
     */
    private List<CanteenBookedListResponse.Response> attendanceList = new ArrayList<>();
    /**
     * When "booked", a click selects at most one booked day; any other value makes clicks toggle
     * free days in and out of the selection.
     */
    String fromPage = "";

    /**
     * When true, past days and today after 9:30 are made unclickable as cells are bound.
     */
    private boolean clickFlag=false;

    public BookingCalendarView(Context context) {
        super(context);
        initControl(context, null);
    }

    public BookingCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControl(context, attrs);
    }

    public BookingCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initControl(context, attrs);
    }


    /**
     * Load control xml layout
     */
    private void initControl(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.booking_calanderview, this);
        // Clearing the time makes every cell Date built from this calendar fall at midnight, so
        // selected and cell dates compare equal with compareTo.
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.HOUR, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);
        rl_calendar_action = (RelativeLayout) findViewById(R.id.rl_calendar_action);
        rl_calendar_action.setVisibility(View.VISIBLE);
        btnPrev = (ImageView) findViewById(R.id.calendar_prev_button);
        btnNext = (ImageView) findViewById(R.id.calendar_next_button);
        txtDate = (TextView) findViewById(R.id.calendar_date_display);

        // load dateFormat
        loadDateFormat(attrs);

        // Initialize calendar for current month and year
        assignUiElements();
        assignClickHandlers();
        // Runs last because it needs grid and txtDate from assignUiElements and the format from
        // loadDateFormat.
        updateCalendar();
    }

    private void assignClickHandlers() {
        // add one month and refresh UI
        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedDate();
                // The selection is cleared before the month moves, since selected dates belong to
                // the month being left.
                currentDate.add(Calendar.MONTH, 1);
                updateCalendar();
            }
        });

        // subtract one month and refresh UI
        btnPrev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedDate();
                currentDate.add(Calendar.MONTH, -1);
                updateCalendar();
            }
        });
    }

    @SuppressWarnings("ResourceType")
    private void loadDateFormat(AttributeSet attrs) {
        // Only index 0 of this styleable is read; a missing attribute gives null and falls back to
        // DATE_FORMAT, the full month name.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.FilterCalendarView);

        try {
            // try to load provided date format, and fallback to default otherwise
            dateFormat = ta.getString(0);
            if (dateFormat == null)
                dateFormat = DATE_FORMAT;
        } finally {
            ta.recycle();
        }
    }

    private void assignUiElements() {
        // layout is inflated, assign local variables to components
        header = (LinearLayout) findViewById(R.id.calendar_header);
        grid = (GridView) findViewById(R.id.calendar_grid);
        SelectedDateList.clear();
    }

    public void clearSelectUI()
    {

        SelectedDateList.clear();

    }

    /**
     * Entry d-1 of resList is used for day d of the shown month, so the list is expected in day
     * order starting at day 1.
     */
    public void refreshCalander(List<CanteenBookedListResponse.Response> resList) {
        attendanceList.clear();
        attendanceList.addAll(resList);
        if(mCalendarAdapter!=null){
            mCalendarAdapter.notifyDataSetChanged();
        }
    }

    public void updateCalendar() {
        // Passes no event days and keeps the mode set by the last call.
        updateCalendar(null,fromPage);
    }

    /**
     * Display dates correctly in grid
     */
    public void updateCalendar(final HashSet<Date> events, String fromPage) {
        this.fromPage=fromPage;
        ArrayList<Date> cells = new ArrayList<>();
        Calendar calendar = (Calendar) currentDate.clone();

        // determine the cell for current month's beginning
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Converts Calendar's Sunday=1 numbering to a Monday-first column: Monday gives 0,
        // Wednesday (4) gives 2, Sunday gives 6.
        int monthBeginningCell = calendar.get(Calendar.DAY_OF_WEEK) == 1 ? 6: calendar.get(Calendar.DAY_OF_WEEK) - 2;

        // move calendar backwards to the beginning of the week
        calendar.add(Calendar.DAY_OF_MONTH, -monthBeginningCell);

        // Becomes the shown month when its day 1 is reached; at most six leading cells come from
        // the previous month, so that month's day 1 never appears first.
        int monthCons = -1;

        // fill cells
        while (cells.size() < DAYS_COUNT) {
            if(calendar.get(Calendar.DAY_OF_MONTH) == 1 && monthCons == -1){
                monthCons = calendar.get(Calendar.MONTH);
            }
            // Once 35 cells exist, filling stops at the first day of the next month. A 31-day
            // month starting on Saturday has 5 leading cells, so day 31 is cell 36 and the grid
            // holds 36 cells rather than 42.
            if(cells.size() > 34 && monthCons != -1 && calendar.get(Calendar.MONTH) != monthCons)
                break;
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // update grid
        mCalendarAdapter = new CalendarAdapter(getContext(), cells, events,attendanceList);
        // A new adapter per call also resets its monthCons and dateFlag for the new month.
        grid.setAdapter(mCalendarAdapter);
        // update title
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        txtDate.setText(sdf.format(currentDate.getTime()));

        if (headerDateEventHandler != null) {
            SimpleDateFormat mFormat = new SimpleDateFormat("MM");
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
            // This local name shadows the dateFormat field used for the title above.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy");

            // Sends the month as "MMM yyyy", a two-digit month number such as "03", and the
            // four-digit year.
            headerDateEventHandler.headerClickEvent(dateFormat.format(currentDate.getTime()), mFormat.format(currentDate.getTime()), yearFormat.format(currentDate.getTime()));
        }





    }

    /**
     * Assign event handler to be passed needed events
     */
    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }


    /**
     * This interface defines what events to be reported to
     * the outside world
     */
    public interface EventHandler {
         void onDayLongPress(List<Date> dateList);
    }


    public interface setHeaderDate {
        void headerClickEvent(String headerdate,String month,String year);
    }
    /**
     * Adapter for calendar days
     */
    private class CalendarAdapter extends ArrayAdapter<Date> {
        // To track the current month
        int monthCons = -1;
        // Stays true until the first day of a month has been seen
        boolean dateFlag = true;
        // days with events
        private HashSet<Date> eventDays;
        private List<CanteenBookedListResponse.Response> attendanceDetails = new ArrayList<>();
        // for view inflation
        private LayoutInflater inflater;


         /**
          * eventDays is stored, but getView never reads it.
          */
         public CalendarAdapter(Context context, ArrayList<Date> days, HashSet<Date> eventDays, List<CanteenBookedListResponse.Response> attendanceList) {
            super(context, R.layout.control_calendar_day, days);
            this.eventDays = eventDays;
            this.attendanceDetails = attendanceList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {


            // day in question
            Date date = getItem(position);
            // Each cell works out its own day and today's date and time, which the clickFlag
            // checks later use.
            Calendar mCal = Calendar.getInstance();
            mCal.setTime(date);
            final int day = mCal.get(Calendar.DAY_OF_MONTH);
            final int month = mCal.get(Calendar.MONTH);
            int year = mCal.get(Calendar.YEAR);
            // index of this day in the attendance list
            final int countMonth = day - 1;
            // today
            Date today = new Date();
            Calendar tmpCal = Calendar.getInstance();
            tmpCal.setTime(today);
            int dayCur = tmpCal.get(Calendar.DAY_OF_MONTH);
            int monthCur = tmpCal.get(Calendar.MONTH);
            int hour = tmpCal.get(Calendar.HOUR_OF_DAY);
            int minute = tmpCal.get(Calendar.MINUTE);


            // The first cell holding a day 1 that gets bound fixes the month whose cells are
            // shown; cells from other months are hidden.
            if(day == 1 && dateFlag){
                monthCons = month;
                dateFlag = false;
            }

            // inflate item if it does not exist yet
            if (view == null)
                view = inflater.inflate(R.layout.control_calendar_attendance, parent, false);

            TextView cellNumber = (TextView) view.findViewById(R.id.tv_cal_row_date);
            // Resetting the background on every bind clears the fill a recycled view may carry;
            // the drawable must be a shape for the cast to work.
            cellNumber.setBackgroundResource(R.drawable.cirlce_dynamic);
            GradientDrawable bgShape = (GradientDrawable) cellNumber.getBackground();
            bgShape.setColor(getResources().getColor(R.color.booking_calander_backgrounf));
            cellNumber.setText(String.valueOf(mCal.get(Calendar.DAY_OF_MONTH)));
             // Cells from neighbouring months keep their grid slot but are hidden, disabled and
             // get no click listener.
             if (month != monthCons){
                cellNumber.setClickable(false);
                 cellNumber.setFocusable(false);
                 cellNumber.setFocusableInTouchMode(false);
                 cellNumber.setEnabled(false);
                cellNumber.setVisibility(View.INVISIBLE);
              }
            else {
                cellNumber.setVisibility(View.VISIBLE);
                 cellNumber.setEnabled(true);
                 cellNumber.setFocusable(true);
                 cellNumber.setFocusableInTouchMode(true);
                 if (!attendanceDetails.isEmpty()) {
                     // Days with no entry in the list keep the plain background.
                     if (attendanceDetails.size() >countMonth) {
                         CanteenBookedListResponse.Response resp = attendanceDetails.get(countMonth);
                         GradientDrawable bgShape1 = (GradientDrawable) cellNumber.getBackground();
                         boolean existFlag = false;
                         for (int i = 0; i < SelectedDateList.size(); i++) {
                             if (date.compareTo((Date) SelectedDateList.get(i)) == 0) {
                                 existFlag = true;
                             }
                         }


                         if(SelectedDateList.size()>0 && existFlag){
                             // The code is hex digits without '#'; parseColor accepts RRGGBB or
                             // AARRGGBB once '#' is prefixed, and any other text throws.
                             if(!resp.getColorCode().equals("")) {
                                 bgShape1.setColor(Color.parseColor("#" + resp.getColorCode()));

                             }
                             else {
                                 bgShape1.setColor(getResources().getColor(R.color.cff5300));
                             }
                             cellNumber.setTextColor(Color.parseColor("#ffffff"));
                         }
                         else {
                             // Days that are not selected show their code in the text colour
                             // rather than as the fill.
                             bgShape1.setColor(getResources().getColor(R.color.booking_calander_backgrounf));
                             if (!resp.getColorCode().equals("")) {
                                 cellNumber.setTextColor(Color.parseColor("#" + resp.getColorCode()));
                             } else {
                                 cellNumber.setTextColor(Color.parseColor("#FFFFFF"));
                             }

                         }
                     }

                 }
             view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In booked mode the selection is replaced on each click: it holds this day
                    // only when its bookedFlag is 1, and it is empty otherwise.
                    if (fromPage.equals("booked")) {
                        SelectedDateList.clear();
                        if (attendanceDetails.size() > countMonth) {
                            if (attendanceDetails.get(countMonth).getBookedFlag() == 1) {
                                SelectedDateList.add(date);

                            }
                        }
                        notifyDataSetChanged();
                        if (eventHandler == null)
                            return;
                        if (attendanceDetails.size() > countMonth) {
                            // The handler gets the live list, empty or not, whenever the day has
                            // an entry.
                            eventHandler.onDayLongPress(SelectedDateList);
                        }

                    } else {

                        // Outside booked mode only days that are neither booked nor weekly off
                        // respond, and clicking one again removes it.
                        if(attendanceDetails.size() > countMonth
                                && attendanceDetails.get(countMonth).getBookedFlag() == 0
                                && attendanceDetails.get(countMonth).getWeeklyoff() == 0){
                            boolean existFlag = false;
                            int existPosition = 0;
                            // A toggled list never holds a day twice, so at most one index
                            // matches.
                            for (int i=0;i< SelectedDateList.size();i++) {
                                if(date.compareTo((Date) SelectedDateList.get(i)) == 0) {
                                    existFlag = true;
                                    existPosition = i;
                                }
                            }
                            if(!existFlag)
                                SelectedDateList.add(date);
                            else
                                SelectedDateList.remove(existPosition);
                            notifyDataSetChanged();
                            if(eventHandler== null)return;
                            if(attendanceDetails.size()>countMonth) {
                                eventHandler.onDayLongPress(SelectedDateList);
                            }
                        }
                    }
                }
            });
             // This block must follow setOnClickListener, which makes the view clickable again.
             // Days are compared with today by year, month and day.
             if (clickFlag) {
                 // && binds tighter than ||, so a day is past when its year is earlier, or the
                 // year matches and the month is earlier, or both match and the day is earlier.
                 int yearCur = tmpCal.get(Calendar.YEAR);
                 if (year < yearCur || year == yearCur && (month < monthCur || month == monthCur && day < dayCur))
                     view.setClickable(false);
                 if (year == yearCur && month == monthCur && day == dayCur) {
                     // today can only be booked before 9:30
                     boolean timeCheck;
                     // Today stays clickable up to 9:29; from 9:30 on it is locked.
                     if (hour < 9 || hour == 9 && minute < 30)
                         timeCheck = true;
                     else timeCheck = false;


                     if (!timeCheck)
                         view.setClickable(false);
                 }
             }
            }
        return view;
        }
        }


    //return the selected dates
    public List<Date> getSelectedList() {
        // Returns the live list, so changes made by the caller alter what the view treats as
        // selected.
        return SelectedDateList;
    }

    public void setDateEventHandler(setHeaderDate dateEventHandler) {
        this.headerDateEventHandler = dateEventHandler;
    }


    public void clearSelectedDate()
    {
        // The arrow handlers call this before changing month.
        SelectedDateList.clear();
        // The handler holds its own copy of the selection, so it is told of the clearing.
        if (eventHandler != null)
            eventHandler.onDayLongPress(SelectedDateList);
    }

    public void setClickFlag(boolean value)
    {
        // Only affects cells bound after the call, for example after the next updateCalendar or
        // notifyDataSetChanged.
        clickFlag=value;
    }
}
