/*
 * Shows the canteen bookings for one date and lets the user tick some of them and cancel them.
 * initViews reads the date from the launching intent, sets up the list and the cancel button, then
 * posts the date to api/canteen/booked_details. onSuccessResponse refills the shared booking list
 * and shows or hides the cancel button according to the server's cancel flag. Row taps toggle
 * booking ids in checkedList. The cancel button posts those ids to api/canteen/cancel_canteen, and
 * a successful reply to that closes the screen.
 */
package com.eldato.mybooking;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.CanteenBookedDetails;
import com.eldato.models.youtab.CanteenCancelledListResponse;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelBookingActivity extends HeptagonBaseActivity {
    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place rather
     * than replaced; assigning a new list here would leave the adapter showing the old rows.
     */
    private List<CanteenBookedDetails.Response> bookingDetailsResponce = new ArrayList<>();
    /**
     * Holds the booking ids chosen for cancellation, in tap order. The cancel request sends this
     * list, not the adapter's own tick set.
     */
    private List<Integer> checkedList = new ArrayList<>();
    private CancelBookingListAdapter cancelBookingListAdapter;
    TextView tv_cancel_booking;

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_cancel_booking);

    }

    @Override
    public void onSuccessResponse(String url, String jsonResponse) {

        // Dispatches on the endpoint path, which has to match the strings passed to callPostData
        // in initViews; a reply for any other path is ignored.
        switch (url) {
            case "api/canteen/booked_details":
                CanteenBookedDetails bookedDetails = new Gson().fromJson(NativeUtils.getJsonReader(jsonResponse), CanteenBookedDetails.class);
                if (bookedDetails != null) {
                    if (bookedDetails.getStatus()) {
                        bookingDetailsResponce.clear();
                        bookingDetailsResponce.addAll(bookedDetails.getResponse());
                        // A flag of "1" shows the cancel button and "0" hides it; any other value
                        // leaves its visibility as it was.
                        if (bookedDetails.getCancel_flag().equals("1")) {
                            tv_cancel_booking.setVisibility(View.VISIBLE);
                        } else if (bookedDetails.getCancel_flag().equals("0")) {
                            tv_cancel_booking.setVisibility(View.GONE);
                        }
                        cancelBookingListAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case "api/canteen/cancel_canteen":
                CanteenCancelledListResponse canteenCancelledListResponse = new Gson().fromJson(NativeUtils.getJsonReader(jsonResponse), CanteenCancelledListResponse.class);
                if (canteenCancelledListResponse != null) {
                    if (canteenCancelledListResponse.getStatus()) {
                        Toast.makeText(this, "Cancelled Successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                break;
        }

    }

    @Override
    public void onFailureResponse(String apiUrl, String jsonValue) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void initViews() {
        // The launching intent must carry CALANDER_DATE. The same string becomes the screen title
        // and the date sent to booked_details.
        Bundle bundle = getIntent().getExtras();
        String date = bundle.getString("CALANDER_DATE");
        setHeaderCustomActionBar(date);
        checkedList.clear();
        RecyclerView rv_booking_cancel = findViewById(R.id.rv_booking_cancel);
        tv_cancel_booking = findViewById(R.id.tv_cancel_booking);
        // A single column, so the grid behaves as a plain vertical list.
        GridLayoutManager grid = new GridLayoutManager(this, 1);
        rv_booking_cancel.setLayoutManager(grid);
        cancelBookingListAdapter = new CancelBookingListAdapter(this, bookingDetailsResponce);
        rv_booking_cancel.setAdapter(cancelBookingListAdapter);
        cancelBookingListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap toggles the id, so a booking tapped twice is out of the list again.
                // bookingId is an Integer, so remove resolves to remove(Object) and drops that
                // value, not the element at that index.
                Integer bookingId = bookingDetailsResponce.get(position).getBookingId();
                if (checkedList.contains(bookingId)) {
                    checkedList.remove(bookingId);
                } else {
                    checkedList.add(bookingId);
                }
            }
        });

        tv_cancel_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For checkedList [12, 15] this builds
                // {"booking_id":[{"booking_id":"12"},{"booking_id":"15"}]}, and the empty-string
                // prefix sends each id as a string. With nothing ticked, the array is empty and
                // the request is still sent.
                JSONArray jsonArray = new JSONArray();
                try {
                    for (int i = 0; i < checkedList.size(); i++) {
                        JSONObject bookingObject = new JSONObject();
                        bookingObject.put("booking_id", "" + checkedList.get(i));
                        jsonArray.put(bookingObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject params = new JSONObject();
                try {
                    params.put("booking_id", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callPostData("api/canteen/cancel_canteen", params, false, false);
            }
        });
        //API Call
        JSONObject params = new JSONObject();
        try {
            params.put("date", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Issued last, after tv_cancel_booking and the adapter are assigned, because the reply
        // handler writes to both.
        callPostData("api/canteen/booked_details", params, false, false);
    }
}
