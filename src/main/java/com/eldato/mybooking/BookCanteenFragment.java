/*
 * Lets the user answer a chain of filter fields (location, branch, canteen, session) and then book
 * selected calendar days, or a whole month, for the chosen canteen and session. When the activity
 * is created, the fragment loads the field definitions from api/canteen_booking. Each answered
 * field unlocks the next one, whose options come from api/canteen/get_booking_filters and are
 * picked in a ResponseDialog. Once month, year, canteen and session are known,
 * api/canteen/get_employee_calendar fills the calendar with booked days. Chosen days are posted to
 * api/canteen/book_canteen and a whole month to api/canteen_booking/book_for_month. Every request
 * goes out through the host activity, every reply comes back through onSuccessResponse dispatched
 * by URL, and flexiFieldsList holds the answers all of these steps read and write.
 */
package com.eldato.mybooking;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.eldato.R;
import com.eldato.interfaces.ResponseDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.youtab.BookingFiltersResponse;
import com.eldato.models.youtab.CanteenBookedListResponse;
import com.eldato.models.youtab.CanteenBookingResponse;
import com.eldato.utils.BookingCalendarView;
import com.eldato.utils.NativeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BookCanteenFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BookCanteenFragment extends Fragment {

    /**
     * Field definitions from api/canteen_booking, in display order. Each entry's answer id and
     * value are overwritten as the user picks options, and the canteen and session answers are
     * read back whenever a calendar or booking request is built.
     */
    List<CanteenBookingResponse.FlexiField> flexiFieldsList = new ArrayList<>();

    /**
     * Holds the answer TextView of each field row at the same index as flexiFieldsList, so one
     * position identifies both the row and its data.
     */
    List<TextView> felxiList = new ArrayList<>();

    /**
     * Options from the latest get_booking_filters reply, which are the choices offered in the
     * selection dialog.
     */
    List<BookingFiltersResponse.Response> responseList = new ArrayList<>();
    /**
     * Booked days from the latest calendar reply. The list is cleared before each new calendar
     * request.
     */
    List<CanteenBookedListResponse.Response> bookedDateList = new ArrayList<>();

    /**
     * Index of the field whose options were last requested, so the filter reply knows which field
     * receives the chosen answer. It stays -1 until a field row is tapped.
     */
    int lastSelectedPosition = -1;

    // Fields
    private OnFragmentInteractionListener mListener;
    private static final String ARG_PARAM1 = "param1";
    /**
     * Month and year exactly as reported by the calendar header callback. Both stay empty until
     * that callback first fires, and both must be non-empty before any calendar or monthly booking
     * request is sent.
     */
    private String months = "";
    private String years = "";
    View vw_cal_bottom_divider;

    /**
     * Set in onAttach only when the host is BookCanteenActivity. Every network call and toast in
     * this fragment goes through it.
     */
    private BookCanteenActivity bookCanteenActivity;

    private String mParam1;

    TextView tv_submit;
    private TextView tv_booking_month;
    private LinearLayout ll_book_spinner;
    private LinearLayout ll_parent;
    private LinearLayout ll_colour_state;

    /**
     * Days currently selected on the calendar. The list is replaced as a whole on each selection
     * callback and cleared after a successful booking.
     */
    List<Date> mSelectedDateList = new ArrayList<>();

    private BookingCalendarView calendarView;

    CardView cv_calender;


    /**
     * Formats each selected day as a four-digit year, two-digit month and two-digit day, joined by
     * hyphens, for the booked_date entries.
     */
    SimpleDateFormat sdf_full = new SimpleDateFormat("yyyy-MM-dd");

    public BookCanteenFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment BookCanteenFragment.
     */
    public static BookCanteenFragment newInstance(String param1) {
        BookCanteenFragment fragment = new BookCanteenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tracks whether this pager page is the one showing, so onResume reloads the calendar only for
     * the visible tab.
     */
    private boolean isVisibleToUserBook = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_book_canteen, container, false);
        tv_booking_month = rootView.findViewById(R.id.tv_booking_month);
        calendarView = (BookingCalendarView) rootView.findViewById(R.id.calendar_view);
        ll_book_spinner = (LinearLayout) rootView.findViewById(R.id.ll_book_spinner);
        cv_calender = (CardView) rootView.findViewById(R.id.cv_calender);
        tv_submit = (TextView) rootView.findViewById(R.id.tv_submit);
        ll_parent = (LinearLayout) rootView.findViewById(R.id.ll_parent);
        ll_colour_state = (LinearLayout) rootView.findViewById(R.id.ll_colour_state);
        vw_cal_bottom_divider = rootView.findViewById(R.id.vw_cal_bottom_divider);
        // Fires when the calendar shows a different month. The handler stores the header's month
        // and year and then reloads the booked days for that month.
        calendarView.setDateEventHandler(new BookingCalendarView.setHeaderDate() {
            @Override
            public void headerClickEvent(String date, String month, String year) {
                months = month;
                years = year;
                getEmployeeCalander();
            }
        });
        // The calendar passes the whole current selection, not a single day, so the list is
        // replaced rather than appended to. The button label follows the count; for example, three
        // selected days give "Book Canteen for 3 days".
        calendarView.setEventHandler(new BookingCalendarView.EventHandler() {
            @Override
            public void onDayLongPress(List<Date> mSelectedDate) {
                mSelectedDateList.clear();
                mSelectedDateList.addAll(mSelectedDate);
                if (mSelectedDate.size() > 0) {
                    if (mSelectedDate.size() == 1) {
                        tv_submit.setText("Book Canteen for 1 day");
                    } else {
                        tv_submit.setText("Book Canteen for " + mSelectedDate.size() + " days");
                    }
                } else {
                    tv_submit.setText("Book Canteen");
                }

            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no day selected nothing is sent, and a toast asks the user to pick a date.
                if (mSelectedDateList.size() > 0) {
                    JSONObject bookingJson = new JSONObject();
                    try {

                        // Only the canteen and session answers go into the booking; the location
                        // and branch answers only narrowed the options. If two fields share a
                        // type, put overwrites the key, so the later field wins.
                        for (int i = 0; i < flexiFieldsList.size(); i++) {
                            if (flexiFieldsList.get(i).getType().equals("canteen")) {
                                bookingJson.put("canteen_id", flexiFieldsList.get(i).getAnswerId());
                            } else if (flexiFieldsList.get(i).getType().equals("session")) {
                                bookingJson.put("session_id", flexiFieldsList.get(i).getAnswerId());
                            }
                        }
                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < mSelectedDateList.size(); i++) {
                            JSONObject object = new JSONObject();
                            // Each selected day becomes its own object in booked_date_list,
                            // formatted with sdf_full.
                            object.put("booked_date", sdf_full.format(mSelectedDateList.get(i)));
                            jsonArray.put(object);
                        }
                        bookingJson.put("booked_date_list", jsonArray);
                        bookingJson.put("emp_id", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The activity routes this reply back to onSuccessResponse, where a success
                    // clears the selection and reloads the calendar.
                    bookCanteenActivity.callPostData("api/canteen/book_canteen", bookingJson, true, false);
                } else {
                    Toast.makeText(bookCanteenActivity, "Please select booking date", Toast.LENGTH_SHORT).show();
                }


            }
        });

        tv_booking_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A monthly booking needs the month and year from the calendar header; until the
                // header has reported them, tapping does nothing.
                if (!months.equals("") && !years.equals("")) {
                    JSONObject bookingMonthJson = new JSONObject();
                    try {
                        bookingMonthJson.put("month", months);
                        bookingMonthJson.put("year", years);
                        bookingMonthJson.put("emp_id", "");

                        for (int i = 0; i < flexiFieldsList.size(); i++) {
                            if (flexiFieldsList.get(i).getType().equals("canteen")) {
                                bookingMonthJson.put("canteen_id", flexiFieldsList.get(i).getAnswerId());
                            } else if (flexiFieldsList.get(i).getType().equals("session")) {
                                bookingMonthJson.put("session_id", flexiFieldsList.get(i).getAnswerId());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The reply shares the calendar handling in onSuccessResponse, which also
                    // shows a confirmation and hides this button.
                    bookCanteenActivity.callPostData("api/canteen_booking/book_for_month", bookingMonthJson, true, false);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This first request loads the field definitions. It runs after onAttach has stored the
        // host activity, so bookCanteenActivity is available for the call.
        bookCanteenActivity.callGetData("api/canteen_booking", "", "", new JSONObject(), true, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setUserVisibleHint can arrive before month and year are known. This repeats the calendar
        // request on return to the screen, but only while this tab is the visible one.
        if (isVisibleToUserBook) {
            getEmployeeCalander();
        }
    }


    /**
     * Sends a calendar request only when month, year and at least one field definition exist. It
     * clears bookedDateList first so stale days are not mixed with the new reply.
     */
    private void getEmployeeCalander() {
        if (!months.equals("") && !years.equals("") && flexiFieldsList.size() > 0) {

            bookedDateList.clear();

            JSONObject bookingMonthJson = new JSONObject();
            try {
                bookingMonthJson.put("month", months);
                bookingMonthJson.put("year", years);
                bookingMonthJson.put("emp_id", "");

                for (int i = 0; i < flexiFieldsList.size(); i++) {
                    if (flexiFieldsList.get(i).getType().equals("canteen")) {
                        bookingMonthJson.put("canteen_id", flexiFieldsList.get(i).getAnswerId());
                    } else if (flexiFieldsList.get(i).getType().equals("session")) {
                        bookingMonthJson.put("session_id", flexiFieldsList.get(i).getAnswerId());
                    }
                }
                // JSONObject.get throws JSONException for an absent key, so when no canteen or
                // session field exists the exception is caught and nothing is sent. The request is
                // also skipped while either answer is still empty.
                if (!bookingMonthJson.get("canteen_id").equals("") && !bookingMonthJson.get("session_id").equals(""))
                    bookCanteenActivity.callPostData("api/canteen/get_employee_calendar", bookingMonthJson, true, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming the visible tab triggers a reload, and the flag lets onResume repeat that
        // reload later.
        if (isVisibleToUser) {
            getEmployeeCalander();
            isVisibleToUserBook = true;
        } else {
            isVisibleToUserBook = false;
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener or attach fails with a RuntimeException. The
        // separate check below stores the host for network calls only when it is
        // BookCanteenActivity.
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
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Handles replies routed by URL. Each reply is parsed with Gson from
     * NativeUtils.getJsonReader, and a null result or false status falls back to
     * NativeUtils.successNoAlert.
     */
    public void onSuccessResponse(String url, String responseString) {
        switch (url) {
            case "api/canteen_booking":
                CanteenBookingResponse canteenBookingResponse = new Gson().fromJson(NativeUtils.getJsonReader(responseString), CanteenBookingResponse.class);
                if (canteenBookingResponse != null) {
                    if (canteenBookingResponse.getStatus()) {
                        ll_parent.setVisibility(View.VISIBLE);
                        // New definitions replace the old ones. The rows below are rebuilt from
                        // scratch so felxiList indices line up again with flexiFieldsList.
                        flexiFieldsList.clear();
                        flexiFieldsList.addAll(canteenBookingResponse.getFlexiFields());
                        if (flexiFieldsList.size() > 0) {
                            ll_book_spinner.removeAllViews();
                            felxiList.clear();
                            LayoutInflater inflater2 = (LayoutInflater) bookCanteenActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            for (int i = 0; i < flexiFieldsList.size(); i++) {
                                View convertView = inflater2.inflate(R.layout.row_spinner_include, null);

                                TextView tv_question = (TextView) convertView.findViewById(R.id.tv_question);
                                TextView tv_select_type = (TextView) convertView.findViewById(R.id.tv_select_type);


                                tv_question.setText(flexiFieldsList.get(i).getFieldName());
                                tv_select_type.setHint(flexiFieldsList.get(i).getFieldPlaceholder());

                                // A prefilled answer is shown only when both its id and its value
                                // are non-empty; otherwise the placeholder hint remains.
                                if (!flexiFieldsList.get(i).getAnswerId().equals("") && !flexiFieldsList.get(i).getAnswerValue().equals("")) {
                                    tv_select_type.setText(flexiFieldsList.get(i).getAnswerValue());
                                }

                                felxiList.add(tv_select_type);

                                // The row index is copied into a final local so the click listener
                                // can use it after the loop moves on.
                                final int fpos = i;

                                tv_select_type.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The previous field must be answered before this one can be chosen
                                        if (fpos > 0 && flexiFieldsList.get(fpos - 1).getAnswerId().equals("")) {
                                            // The previous field's placeholder text serves as the
                                            // prompt telling the user what to choose first.
                                            Toast.makeText(bookCanteenActivity, flexiFieldsList.get(fpos - 1).getFieldPlaceholder(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Records the position so the get_booking_filters
                                            // reply stores the chosen option into this field.
                                            lastSelectedPosition = fpos;

                                            // Reopening a field invalidates it and every later
                                            // field, because their options depend on it. For
                                            // example, tapping index 1 of four fields clears
                                            // indices 1, 2 and 3.
                                            for (int j = fpos; j < felxiList.size(); j++) {
                                                felxiList.get(j).setText("");

                                                //Remove the Answer details;
                                                flexiFieldsList.get(j).setAnswerId("");
                                                flexiFieldsList.get(j).setAnswerValue("");
                                            }
                                            try {
                                                JSONObject bookJson = new JSONObject();

                                                // The request carries only the parent's answer,
                                                // under the key of the parent's type, and this
                                                // relies on each field's parent being the field just
                                                // before it. A location field sends every key empty;
                                                // a session field, for example, sends canteen_id
                                                // taken from the answer at fpos - 1.
                                                if (flexiFieldsList.get(fpos).getType().equals("location")) {
                                                    bookJson.put("location_id", "");
                                                    bookJson.put("branch_id", "");
                                                    bookJson.put("canteen_id", "");
                                                    bookJson.put("employee_list", "");
                                                } else if (flexiFieldsList.get(fpos).getType().equals("branch")) {
                                                    bookJson.put("location_id", flexiFieldsList.get(fpos - 1).getAnswerId());
                                                    bookJson.put("branch_id", "");
                                                    bookJson.put("canteen_id", "");
                                                    bookJson.put("employee_list", "");
                                                } else if (flexiFieldsList.get(fpos).getType().equals("canteen")) {
                                                    bookJson.put("location_id", "");
                                                    bookJson.put("branch_id", flexiFieldsList.get(fpos - 1).getAnswerId());
                                                    bookJson.put("canteen_id", "");
                                                    bookJson.put("employee_list", "");
                                                } else if (flexiFieldsList.get(fpos).getType().equals("session")) {
                                                    bookJson.put("location_id", "");
                                                    bookJson.put("branch_id", "");
                                                    bookJson.put("canteen_id", flexiFieldsList.get(fpos - 1).getAnswerId());
                                                    bookJson.put("employee_list", "");
                                                }

                                                // The reply opens the option dialog for the field at
                                                // lastSelectedPosition.
                                                bookCanteenActivity.callPostData("api/canteen/get_booking_filters", bookJson, true, false);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }

                                    }
                                });

                                ll_book_spinner.addView(convertView);
                            }

                            // After the rows are rebuilt, the calendar is reset around the current
                            // day in "book" mode.
                            HashSet<Date> mDateList = new HashSet<>();
                            mDateList.add(new Date());
                            calendarView.updateCalendar(mDateList, "book");
                        }
                    } else {
                        NativeUtils.successNoAlert(bookCanteenActivity);
                    }
                } else {
                    NativeUtils.successNoAlert(bookCanteenActivity);
                }
                break;
            case "api/canteen/get_booking_filters":
                BookingFiltersResponse bookingFiltersResponse = new Gson().fromJson(NativeUtils.getJsonReader(responseString), BookingFiltersResponse.class);
                if (bookingFiltersResponse != null) {
                    if (bookingFiltersResponse.getStatus()) {
                        // The calendar is hidden while a filter is being chosen and appears again
                        // when a calendar reply arrives.
                        cv_calender.setVisibility(View.GONE);
                        responseList.clear();
                        responseList.addAll(bookingFiltersResponse.getResponse());
                        if (responseList.size() > 0) {
                            // The dialog is titled with the field's placeholder. The clicked
                            // option's id and text are written to the field at
                            // lastSelectedPosition and to its row.
                            ResponseDialog responseDialog = new ResponseDialog(bookCanteenActivity, flexiFieldsList.get(lastSelectedPosition).getFieldPlaceholder(), responseList, new ResponseDialogClickListener() {
                                @Override
                                public void onClick(Dialog dialog, int Id, String Value) {
                                    NativeUtils.ErrorLog("LocationId", String.valueOf(Id));
                                    dialog.dismiss();
                                    if (lastSelectedPosition >= 0) {
                                        felxiList.get(lastSelectedPosition).setText(Value);

                                        flexiFieldsList.get(lastSelectedPosition).setAnswerId(String.valueOf(Id));
                                        flexiFieldsList.get(lastSelectedPosition).setAnswerValue(Value);
                                    }

                                    // Answering the last field in the chain resets the calendar to
                                    // the current day in "book" mode, just as after the
                                    // definitions first load.
                                    if(lastSelectedPosition==flexiFieldsList.size()-1){
                                        HashSet<Date> mDateList = new HashSet<>();
                                        mDateList.add(new Date());
                                        calendarView.updateCalendar(mDateList, "book");
                                    }
                                }
                            }, true);
                            responseDialog.show();
                        } else {
                            // An empty option list shows a toast instead of a dialog, and the
                            // field stays cleared.
                            Toast.makeText(bookCanteenActivity, "List Empty", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        NativeUtils.successNoAlert(bookCanteenActivity);
                    }
                } else {
                    NativeUtils.successNoAlert(bookCanteenActivity);
                }
                break;

            // Both endpoints reply with the same booked-list shape, so they share one handler,
            // with only the confirmation added for the monthly booking.
            case "api/canteen/get_employee_calendar":
            case "api/canteen_booking/book_for_month":
                CanteenBookedListResponse canteenListResponse = new Gson().fromJson(NativeUtils.getJsonReader(responseString), CanteenBookedListResponse.class);

                if (canteenListResponse != null) {
                    if (canteenListResponse.getStatus()) {
                        if (calendarView != null) {
                            calendarView.setClickFlag(true);
                        }

                        // The label is recomputed from the kept selection, using the same wording
                        // as the selection callback.
                        if (mSelectedDateList.size() > 0) {
                            if (mSelectedDateList.size() == 1) {
                                tv_submit.setText("Book Canteen for 1 day");
                            } else {
                                tv_submit.setText("Book Canteen for " + mSelectedDateList.size() + " days");
                            }
                        } else {
                            tv_submit.setText("Book Canteen");
                        }

                        // A flag of 1 shows the monthly booking button; any other value hides it.
                        if (canteenListResponse.getBook_for_month_flag() == 1) {
                            tv_booking_month.setVisibility(View.VISIBLE);
                        } else {
                            tv_booking_month.setVisibility(View.GONE);
                        }

                        // After a successful monthly booking the button is hidden whatever the
                        // flag said, so the same month is not booked again from here.
                        if (url.equals("api/canteen_booking/book_for_month")) {
                            Toast.makeText(bookCanteenActivity, "Monthly Booking Successful", Toast.LENGTH_SHORT).show();
                            tv_booking_month.setVisibility(View.GONE);
                        }

                        canteenListResponse.getLegends();

                        bookedDateList.clear();
                        bookedDateList.addAll(canteenListResponse.getResponse());

                        // The calendar is redrawn with the returned booked days and shown, which
                        // undoes the hiding done while filters were being chosen.
                        calendarView.refreshCalander(canteenListResponse.getResponse());
                        cv_calender.setVisibility(View.VISIBLE);
                    } else {
                        NativeUtils.successNoAlert(bookCanteenActivity);
                    }

                } else {
                    NativeUtils.successNoAlert(bookCanteenActivity);
                }
                break;

            case "api/canteen/book_canteen":
                SuccessResult success = new Gson().fromJson(NativeUtils.getJsonReader(responseString), SuccessResult.class);

                if (success != null) {
                    if (success.getStatus()) {
                        // The selection is cleared both in the list and on the calendar, and then
                        // the calendar is reloaded so the new bookings appear.
                        mSelectedDateList.clear();
                        if (calendarView != null) {
                            calendarView.clearSelectUI();
                        }
                        Toast.makeText(bookCanteenActivity, "Successfully Booked", Toast.LENGTH_SHORT).show();
                        getEmployeeCalander();
                    } else {
                        NativeUtils.successNoAlert(bookCanteenActivity);
                    }
                } else {
                    NativeUtils.successNoAlert(bookCanteenActivity);
                }
                break;
        }
    }

}
