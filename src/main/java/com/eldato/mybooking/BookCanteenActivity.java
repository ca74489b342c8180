/*
 * Shows a two-tab pager, with a canteen booking form on one tab and the user's bookings on the
 * other, and routes network replies to those two pages. The layout goes to the base activity's
 * onCreate. initViews then builds both fragments, wraps them in a BookingPagerAdapter with
 * matching tab titles and links the TabLayout to the ViewPager. Successful responses arrive keyed
 * by endpoint path and are forwarded to the fragment that sent the request. The failure, location
 * and permission callbacks do nothing.
 */
package com.eldato.mybooking;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Both listener interfaces are required because BookCanteenFragment's onAttach throws a
 * RuntimeException when its host does not implement its listener.
 */
public class BookCanteenActivity extends HeptagonBaseActivity implements BookCanteenFragment.OnFragmentInteractionListener, YourBookingFragment.OnFragmentInteractionListener {

    BookCanteenFragment bookCanteenFragment;
    YourBookingFragment yourBookingFragment;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id is handed to the base class's two-argument onCreate rather than set here
        // with setContentView.
        super.onCreate(savedInstanceState, R.layout.activity_book_canteen);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.booking_header_bookacanteen));

        bookCanteenFragment = BookCanteenFragment.newInstance(getString(R.string.booking_header_bookacanteen));
        yourBookingFragment = YourBookingFragment.newInstance(getString(R.string.booking_your_bookings));

        fragmentList.add(bookCanteenFragment);
        fragmentList.add(yourBookingFragment);

        // Title order must match fragmentList order, because the adapter uses the same index for a
        // page's title and its fragment, and the page count comes from this list's size.
        List<String> mTlActivityList = new ArrayList<>();
        mTlActivityList.add("Book a Canteen");
        mTlActivityList.add("Your bookings");
        BookingPagerAdapter adapter = new BookingPagerAdapter(getSupportFragmentManager(), mTlActivityList, fragmentList);

        viewPager = (ViewPager) findViewById(R.id.viewPager_booking_menu);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_booking_menu);
        viewPager.setAdapter(adapter);
        // A limit of one keeps the neighbouring page alive, so with only two pages both fragments
        // stay created while the user switches tabs.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onSuccessResponse(String url, String responseString) {
        // Routing uses exact path strings, so any other URL is ignored. The null checks cover
        // replies that arrive before initViews has created the fragments.
        switch (url) {
            case "api/canteen/book_canteen":
            case "api/canteen/get_booking_filters":
            case "api/canteen_booking":
            case "api/canteen_booking/book_for_month":
            case "api/canteen/get_employee_calendar":
                if (bookCanteenFragment != null) {
                    bookCanteenFragment.onSuccessResponse(url, responseString);
                }
                break;
            case "api/canteen/get_booked_list":
            case "api/canteen_booking/cancel_for_month":
                if (yourBookingFragment != null) {
                    yourBookingFragment.onSuccessResponse(url, responseString);
                }
                break;
        }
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
    public void onFailureResponse(String url, String responseString) {

    }
}
