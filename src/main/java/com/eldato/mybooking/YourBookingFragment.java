/*
 * Shows the user's canteen bookings on a calendar for the month picked in the calendar header, and
 * lets the user cancel a single day or a whole month. A long press on a day opens
 * CancelBookingActivity with that date. Month and year reach the fragment through the header
 * callback and are stored in months and years. getBookedList and the cancel-month button send them
 * through the host activity's callPostData. onSuccessResponse takes the URL and raw body of a
 * finished request, then refreshes the calendar and the cancel-month button. isVisibleToUserBook,
 * set in setUserVisibleHint, keeps header changes and onResume from fetching while the tab is
 * hidden.
 */
package com.eldato.mybooking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.eldato.R;
import com.eldato.models.youtab.CanteenBookedListResponse;
import com.eldato.utils.BookingCalendarView;
import com.eldato.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YourBookingFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Intent extra key under which the long-pressed date is passed to CancelBookingActivity,
     * formatted as yyyy-MM-dd.
     */
    public static final String CALANDER_DATE = "CALANDER_DATE";
    View vw_cal_bottom_divider;
    /**
     * Cleared before each fetch and refilled only from a successful response, so it holds the same
     * entries last drawn on the calendar.
     */
    private List<CanteenBookedListResponse.Response> bookedDateList = new ArrayList<>();
    private String mParam1;
    private OnFragmentInteractionListener mListener;
    private BookingCalendarView calendarView;
    private LinearLayout ll_book_spinner, ll_colour_state;
    private BookCanteenActivity bookCanteenActivity;
    private List<Date> mSelectedDateList = new ArrayList<>();
    /**
     * Both stay empty until the header callback first fires; while either is empty, neither
     * getBookedList nor the cancel-month click sends anything.
     */
    private String months = "", years = "";
    private TextView tv_cancel_month;
    private boolean isVisibleToUserBook = false;

    public YourBookingFragment() {
    }

    public static YourBookingFragment newInstance(String param1) {
        YourBookingFragment fragment = new YourBookingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_your_booking_canteen, container, false);
        tv_cancel_month = view.findViewById(R.id.tv_cancel_month);
        calendarView = (BookingCalendarView) view.findViewById(R.id.calendar_view_cancel);
        ll_book_spinner = view.findViewById(R.id.ll_book_spinner);
        ll_colour_state = view.findViewById(R.id.ll_colour_state);
        vw_cal_bottom_divider = view.findViewById(R.id.vw_cal_bottom_divider);


        // Each header change stores the new month and year first, so a fetch triggered here
        // already uses them.
        calendarView.setDateEventHandler(new BookingCalendarView.setHeaderDate() {
            @Override
            public void headerClickEvent(String headerDate, String month, String year) {
                months = month;
                years = year;
                if (isVisibleToUserBook) {
                    getBookedList();
                }


            }
        });


        calendarView.setEventHandler(new BookingCalendarView.EventHandler() {


            @Override
            public void onDayLongPress(List<Date> selectedDate) {
                // The list is copied so later changes to the calendar's own list do not affect it;
                // only the first selected date is used below.
                mSelectedDateList.clear();
                mSelectedDateList.addAll(selectedDate);
                if (mSelectedDateList.size() > 0) {
                    // Example: a day in the third month of a year is sent as the four-digit year,
                    // "03" and the two-digit day, joined by dashes.
                    SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String dateToday = todayFormat.format(mSelectedDateList.get(0));

                    // bookCanteenActivity serves as the Context here; it is non-null only when
                    // onAttach found the host to be a BookCanteenActivity.
                    Intent intentCancelBooking = new Intent(bookCanteenActivity, CancelBookingActivity.class);
                    intentCancelBooking.putExtra(CALANDER_DATE, dateToday);
                    startActivity(intentCancelBooking);

                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Before any server data arrives, the calendar is seeded with just today, tagged "booked".
        HashSet<Date> events = new HashSet<>();
        events.add(new Date());
        calendarView.updateCalendar(events, "booked");


        tv_cancel_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same month and year body as getBookedList; the reply goes through the
                // same branch of onSuccessResponse, so the calendar redraws after a cancel.
                if (!months.equals("") && !years.equals("")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("month", months);
                        jsonObject.put("year", years);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bookCanteenActivity.callPostData("api/canteen_booking/cancel_for_month", jsonObject, true, false);
                }

            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on return to the screen, e.g. after CancelBookingActivity closes, but only if
        // this tab is the visible one.
        if (isVisibleToUserBook) {
            getBookedList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The fetch runs before the flag is set; if no month has come from the header yet,
        // getBookedList does nothing.
        if (isVisibleToUser) {
            getBookedList();
            isVisibleToUserBook = true;
        } else {
            isVisibleToUserBook = false;
        }
    }


    /**
     * Clears the list right away, then posts; the new entries only arrive later through
     * onSuccessResponse.
     */
    private void getBookedList() {
        if (!months.equals("") && !years.equals("")) {
            bookedDateList.clear();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("month", months);
                jsonObject.put("year", years);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            bookCanteenActivity.callPostData("api/canteen/get_booked_list", jsonObject, true, false);
        }
    }


    /**
     * Both booking URLs are parsed into CanteenBookedListResponse and handled alike; any other URL
     * is ignored. A null parse or a false status calls NativeUtils.successNoAlert and leaves the
     * calendar unchanged.
     */
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            case "api/canteen/get_booked_list":
            case "api/canteen_booking/cancel_for_month":
                CanteenBookedListResponse canteenBookedListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), CanteenBookedListResponse.class);
                if (canteenBookedListResponse != null) {
                    if (canteenBookedListResponse.getStatus()) {


                        // Only a month cancel shows the server's message; a plain list fetch
                        // updates silently.
                        if (url.equals("api/canteen_booking/cancel_for_month")) {
                            Toast.makeText(bookCanteenActivity, canteenBookedListResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }


                        // A flag of "0" hides the cancel-month button; any other value shows it.
                        if (canteenBookedListResponse.getCancel_for_month_flag().equals("0")) {
                            tv_cancel_month.setVisibility(View.GONE);
                        } else {
                            tv_cancel_month.setVisibility(View.VISIBLE);
                        }
                        bookedDateList.clear();
                        bookedDateList.addAll(canteenBookedListResponse.getResponse());
                        calendarView.refreshCalander(canteenBookedListResponse.getResponse());
                        calendarView.setVisibility(View.VISIBLE);


                    } else {
                        NativeUtils.successNoAlert(bookCanteenActivity);
                    }
                } else {
                    NativeUtils.successNoAlert(bookCanteenActivity);
                }
                break;


        }
    }

    /**
     * Forwards the URI to the host listener, doing nothing while detached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener or attaching throws;
        // bookCanteenActivity is set separately and only for a BookCanteenActivity host.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyBadgesInteractionListener");
        }
        if (context instanceof BookCanteenActivity) {
            bookCanteenActivity = (BookCanteenActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
