/*
 * Hosts a two-tab pager, Birthday then Work Anniversary, under a custom action bar titled with the
 * events string. The layout is handed to HeptagonBaseActivity in onCreate, and initViews builds
 * the two fragments, the pager adapter and the tabs. An optional viewpager_position extra chooses
 * the starting tab. Success responses that reach this activity are passed to both fragments, so
 * each fragment sees every url and response.
 */
package com.eldato.dashboard;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.dashboard.badges.BadgesPagerAdapter;
import com.eldato.dashboard.events.BirthdayFragment;
import com.eldato.dashboard.events.WorkAnniversaryFragment;

import java.util.ArrayList;
import java.util.List;

public class EventsDetailsActivity extends HeptagonBaseActivity {

    private ViewPager vp_events;
    private TabLayout tl_events_menu;
    private List<Fragment> fragmentList = new ArrayList<>();
    BirthdayFragment birthdayFragment;
    WorkAnniversaryFragment workAnniversaryFragment;
    /**
     * Records whether the second tab is selected, updated by the tab listener.
     */
    boolean isWorkAnniversary = false;
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_events_details);
    }

    @Override
    protected void initViews() {

        setHeaderCustomActionBar(getString(R.string.act_home_tv_events));

        List<String> titleList = new ArrayList<>();
        titleList.add("Birthday");
        titleList.add("Work Anniversary");

        birthdayFragment = BirthdayFragment.newInstance();

        workAnniversaryFragment = WorkAnniversaryFragment.newInstance();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, which leaves the first tab.
            position = bundle.getInt("viewpager_position");
        }

        // The order must match titleList, because the adapter pairs titles and fragments by index.
        fragmentList.add(birthdayFragment);
        fragmentList.add(workAnniversaryFragment);

        BadgesPagerAdapter pagerAdapter = new BadgesPagerAdapter(getSupportFragmentManager(),
                titleList, fragmentList);


        vp_events = findViewById(R.id.vp_events);
        tl_events_menu = findViewById(R.id.tl_events_menu);

        vp_events.setAdapter(pagerAdapter);
        // Keeps one neighbouring page built, which with two tabs keeps both fragments in place
        // while switching.
        vp_events.setOffscreenPageLimit(1);
        tl_events_menu.setupWithViewPager(vp_events);
        // Position 0 is already the pager's starting page, so only a later tab needs the call.
        if (position > 0)
            vp_events.setCurrentItem(position);
        tl_events_menu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab 0 clears the flag and tab 1 sets it. Any other index leaves it as it was.
                if (tl_events_menu.getSelectedTabPosition() == 0) {
                    isWorkAnniversary = false;
                } else if (tl_events_menu.getSelectedTabPosition() == 1) {
                    isWorkAnniversary = true;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean granted, int requestCode) {

    }

    @Override
    public void onSuccessResponse(String url, String response) {
        // The null checks cover a response that arrives before initViews has created the
        // fragments.
        if (birthdayFragment != null) {
            birthdayFragment.onSuccessResponse(url, response);
        }
        if (workAnniversaryFragment != null) {
            workAnniversaryFragment.onSuccessResponse(url, response);
        }
    }

    @Override
    public void onFailureResponse(String url, String error) {

    }

}
