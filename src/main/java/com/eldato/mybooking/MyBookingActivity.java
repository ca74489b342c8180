/*
 * Loads the booking menu list from api/booking_menu_list and shows each entry's name in a
 * one-column list. initViews wires the views and the adapter, then fetches. onSuccessResponse
 * appends the first menu array's entries to the list the adapter shares and refreshes it; it falls
 * back to NativeUtils.successNoAlert when the reply fails to parse or reports a false status.
 * Tapping an entry named exactly "Canteen" opens BookCanteenActivity, and every other entry opens
 * the coming-soon dialog.
 */
package com.eldato.mybooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.youtab.MyBookingListResponse;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyBookingActivity extends HeptagonBaseActivity {
    private CardView cv_booking_menus;
    private LinearLayout ll_empty;
    List<MyBookingListResponse.MenuArray.MenuList> mBookingList = new ArrayList<>();
    MyBookingListAdapter myBookingListAdapter;
    RecyclerView rv_booking_menus;

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_booking);

    }

    @Override
    public void onSuccessResponse(String url, String jsonResponse) {
        switch (url){
            case "api/booking_menu_list":
                MyBookingListResponse myBookingListResponse = new Gson().fromJson(NativeUtils.getJsonReader(jsonResponse), MyBookingListResponse.class);
                if (myBookingListResponse != null){
                    if (myBookingListResponse.getStatus()){
                        cv_booking_menus.setVisibility(View.VISIBLE);
                        // Only the first element of the menu array is read. Its entries are
                        // appended, not replaced, so each successful reply adds to what the list
                        // already holds.
                        mBookingList.addAll(myBookingListResponse.getMenuArray().get(0).getMenuList());
                        // An empty menu list changes nothing beyond showing the card.
                        if (mBookingList.size()>0){
                            if (myBookingListAdapter != null){
                                myBookingListAdapter.notifyDataSetChanged();
                            }
                            else {
                                ll_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    else {
                        // Both a reply with a false status and one Gson could not parse end in the
                        // same alert.
                        NativeUtils.successNoAlert(this);
                    }
                }
                else {
                    NativeUtils.successNoAlert(this);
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
        setHeaderCustomActionBar(getString(R.string.booking_header_mybooking));

        cv_booking_menus = findViewById(R.id.cv_booking_menus);
        ll_empty = findViewById(R.id.ll_empty);
        rv_booking_menus = findViewById(R.id.rv_booking_menus);

        GridLayoutManager mGrid = new GridLayoutManager(this, 1);
        rv_booking_menus.setLayoutManager(mGrid);

        // Created before the request, so the reply handler finds a non-null adapter to refresh.
        myBookingListAdapter = new MyBookingListAdapter(this, mBookingList);
        rv_booking_menus.setAdapter(myBookingListAdapter);
        callMyBookingsList(true);

        myBookingListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The match is exact and case-sensitive on the name string.
                if (mBookingList.get(position).getName().equals("Canteen")){
                    Intent intent = new Intent(MyBookingActivity.this, BookCanteenActivity.class);
                    startActivity(intent);
                }
                else {
                    NativeUtils.comingSoonDialog(MyBookingActivity.this);
                }
            }
        });

    }

    /**
     * Sends a GET with empty path parts and an empty JSON body; progress is passed straight
     * through to callGetData.
     */
    private void callMyBookingsList(boolean progress) {
        callGetData("api/booking_menu_list", "", "", new JSONObject(), progress, false);
    }

}
