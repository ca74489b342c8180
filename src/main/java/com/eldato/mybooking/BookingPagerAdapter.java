/*
 * Supplies the booking ViewPager with its pages. Page i is fragmentList's fragment i, titled with
 * entry i of the title list. The page count comes from the title list, so both lists need the same
 * length and order.
 */
package com.eldato.mybooking;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BookingPagerAdapter extends FragmentStatePagerAdapter {
    List<String> mTlActivityList;
    List<Fragment> fragmentList;

    public BookingPagerAdapter(FragmentManager fm, List<String> mTlActivityList, List<Fragment> fragmentList) {
        super(fm);
        this.mTlActivityList = mTlActivityList;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mTlActivityList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTlActivityList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE treats every page as changed, so notifyDataSetChanged rebuilds
        // all pages rather than keeping existing ones.
        return POSITION_NONE;
    }
}
