package com.eldato.dashboard.badges;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.utils.HeptagonSessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Badges
 * This Activity shows the "All Badges" and "My Badges" tabs.
 * Derived from HeptagonBaseActivity,
 * Interface OnAllBadgesInteractionListener
 * Interface OnMyBadgesInteractionListener
 */
public class BadgesActivity extends HeptagonBaseActivity implements AllBadgesFragment.OnAllBadgesInteractionListener,
        MyBadgesFragment.OnMyBadgesInteractionListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragmentList = new ArrayList<>();
    private AllBadgesFragment allBadgesFragment;
    private MyBadgesFragment myBadgesFragment;
    /**
     * Static, and overwritten from the intent extra each time initViews runs.
     */
    public static String flags = "";

    /**
     * Sets up the activity with its layout.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_badges);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HeptagonSessionManager.dashboardUpdateFlag = true;
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Method to pass api success responses to the fragments.
     *
     * @param tag      api endpoint the response belongs to
     * @param response string response to bind in respected modal
     */
    @Override
    public void onSuccessResponse(String tag, final String response) {
        // Each response is routed by its request tag to the fragment that issued it. Clap list
        // responses go to both fragments.
        switch (tag) {
            case "api/my_badges_list":
                if (myBadgesFragment != null) {
                    myBadgesFragment.onSuccessResponse(tag, response);
                }
                break;
            case "api/all_badges_list":
                if (allBadgesFragment != null) {
                    allBadgesFragment.onSuccessResponse(tag, response);
                }
                break;

            case "api/clap_list_users":
                if (myBadgesFragment != null) {
                    myBadgesFragment.onSuccessResponse(tag, response);
                }

                if (allBadgesFragment != null) {
                    allBadgesFragment.onSuccessResponse(tag, response);
                }
                break;
        }
    }

    /**
     * Failures are ignored, so the fragments keep whatever content they last showed.
     */
    @Override
    public void onFailureResponse(String tag, String message) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean hasPermission, int requestCode) {

    }

    /**
     * Method to initialize variable and views
     */
    @Override
    protected void initViews() {
        // This is null when the extra is absent, in which case no tab is preselected.
        flags = getIntent().getStringExtra("NOTIFY_FLAG");
        setHeaderCustomActionBar("Badges");
        List<String> titleList = new ArrayList<>();
        titleList.add("All Badges");
        titleList.add("My Badges");


        // Kept in fields so that onSuccessResponse can call the fragments directly. Index 0 is All
        // Badges and index 1 is My Badges, matching titleList and the getTabAt indices below.
        // Fragments restored by the fragment manager after recreation are reused, so responses
        // reach the fragments the pager actually shows.
        allBadgesFragment = null;
        myBadgesFragment = null;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AllBadgesFragment) {
                allBadgesFragment = (AllBadgesFragment) fragment;
            } else if (fragment instanceof MyBadgesFragment) {
                myBadgesFragment = (MyBadgesFragment) fragment;
            }
        }
        if (allBadgesFragment == null) {
            allBadgesFragment = AllBadgesFragment.newInstance("All Badges");
        }
        if (myBadgesFragment == null) {
            myBadgesFragment = MyBadgesFragment.newInstance("My Badges");
        }
        fragmentList.add(allBadgesFragment);
        fragmentList.add(myBadgesFragment);
        BadgesPagerAdapter mBadgesPagerAdapter =
                new BadgesPagerAdapter(getSupportFragmentManager(), titleList, fragmentList);

        viewPager = (ViewPager) findViewById(R.id.viewPager_badges_menu);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout_badges_menu);

        viewPager.setAdapter(mBadgesPagerAdapter);
        // With two pages, a limit of 1 keeps both fragments' views alive, so a response for the
        // off-screen tab still has views to bind to.
        viewPager.setOffscreenPageLimit(1);//keep other fragments alives
        tabLayout.setupWithViewPager(viewPager);
        // Open the tab requested by the caller
        if (flags != null) {
            if (flags.equals("Notification")) {
                // Selection is posted 100 ms later instead of done immediately after
                // setupWithViewPager.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(1).select();
                    }
                }, 100);
            } else if (flags.equals("AllList")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(0).select();
                    }
                }, 100);
            }
        }

    }

    @Override
    public void onAllBadgesFragmentInteraction(Uri uri) {

    }

    @Override
    public void onMyBadgesFragmentInteraction(Uri uri) {

    }
}
