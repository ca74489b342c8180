/*
 * Feeds a ViewPager with pages whose count and titles come from the activity list and whose
 * fragments come from a parallel fragment list. Both lists are read by the same position, so
 * fragmentList needs at least as many entries as mTlActivityList, in matching order.
 */
package com.eldato.teamleader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.eldato.models.tl_activitys.TLActivitiesResponce;

import java.util.List;

public class TLHomePagerAdapter extends FragmentStatePagerAdapter {


    List<Fragment> fragmentList;
    List<TLActivitiesResponce.TlActivity> mTlActivityList;



    public TLHomePagerAdapter(FragmentManager fm,List<TLActivitiesResponce.TlActivity> mTlActivityList,List<Fragment> fragmentList) {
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTlActivityList.get(position).getTitle();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on each notifyDataSetChanged,
        // so a changed list is always redrawn.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }
}
