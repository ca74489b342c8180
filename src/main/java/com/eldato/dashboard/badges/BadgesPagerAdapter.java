/*
 * Supplies a tab pager with fragments and titles taken from two parallel lists. The page count
 * comes from the titles list, so the fragment list needs at least as many entries.
 */
package com.eldato.dashboard.badges;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BadgesPagerAdapter extends FragmentStatePagerAdapter {
    List<Fragment> fragmentList;
    List<String> mTlActivityList;

    public BadgesPagerAdapter(FragmentManager manager, List<String> mTlActivityList, List<Fragment> fragmentList) {
        super(manager);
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
        // Returning POSITION_NONE makes every notifyDataSetChanged drop and re-add all pages, so
        // replaced fragments show up.
        return POSITION_NONE;
    }
}
