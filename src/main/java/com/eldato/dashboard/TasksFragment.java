/*
 * Shows the dashboard's explore menu as a vertical list and routes taps on its entries to other
 * screens. onActivityCreated wires the list and asks the host DashboardActivity to fetch
 * api/explore_company; onSuccessResponse parses the result and refills exploreLists in place for
 * the adapter. Each tap first asks the listener to hide the feedback layout, then picks a target
 * activity by the entry's type string. Four types also log an analytics event, and unknown types
 * show a coming-soon dialog.
 */
package com.eldato.dashboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.R;
import com.eldato.dashboard.benefits.BenefitsListActivity;
import com.eldato.dashboard.employeeprofileactivity.EmployeeDirectoryDetailsActivity;
import com.eldato.dashboard.quicklinks.QuickLinksActivity;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.ExploreMenuResponce;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TasksFragment extends Fragment {
    private OnFragmentInteractionListener mListener;

    private RecyclerView rv_recycle_you;
    private TextView tv_explore_aboutyou,tv_explore_explore;
    private ImageView iv_announ_image;
    private LinearLayout ll_tasks_heading,ll_parent;
    private ExploreMenuAdapter exploreMenuAdapter;
    /**
     * Shared with ExploreMenuAdapter; onSuccessResponse clears and refills this same object.
     */
    private List<ExploreMenuResponce.ExploreList> exploreLists = new ArrayList<>();
    /**
     * Set in onAttach only when the host is a DashboardActivity; onActivityCreated uses it for the
     * adapter, the clicks and the request.
     */
    private DashboardActivity dashboardActivity;
    NestedScrollView nv_parent;
    public TasksFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with an empty argument bundle; id and name are not stored.
     */
    public static TasksFragment newInstance(String id,String name) {
        TasksFragment fragment = new TasksFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tasks, container, false);

        rv_recycle_you = (RecyclerView) v.findViewById(R.id.recyclerView_menus);
        tv_explore_aboutyou = (TextView)v.findViewById(R.id.tv_explore_aboutyou);
        tv_explore_explore = (TextView)v.findViewById(R.id.tv_explore_explore);
        iv_announ_image = (ImageView)v.findViewById(R.id.iv_announ_image);
        ll_tasks_heading = (LinearLayout)v.findViewById(R.id.ll_tasks_heading);
        nv_parent = (NestedScrollView) v.findViewById(R.id.nv_parent);
        ll_parent = (LinearLayout) v.findViewById(R.id.ll_parent);

        return v;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        rv_recycle_you.setLayoutManager(new LinearLayoutManager(dashboardActivity, LinearLayoutManager.VERTICAL, false));
        exploreMenuAdapter = new ExploreMenuAdapter(dashboardActivity,exploreLists);
        rv_recycle_you.setAdapter(exploreMenuAdapter);
        // A tap on the background also hides the feedback layout, just as each menu tap does.
        ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.hideFeedBackLayout();
            }
        });
        exploreMenuAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Types are matched exactly, so any other spelling or case falls to the
                // coming-soon dialog.
                String type = exploreLists.get(position).getType();
                mListener.hideFeedBackLayout();
                switch (type)
                {
                    case "directory":
                        ProjectUtils.firebaseEventTracking(dashboardActivity,"ButtonClick","Employee directory","DashboardActivity");
                        Intent employeeDirectoryDetails = new Intent(dashboardActivity, EmployeeDirectoryDetailsActivity.class);
                        // Passes the entry's title as TITLE; only this case and quick_links send
                        // an extra.
                        employeeDirectoryDetails.putExtra("TITLE",exploreLists.get(position).getTitle());
                        dashboardActivity.startActivity(employeeDirectoryDetails);
                        break;
                    case "policies":
                        ProjectUtils.firebaseEventTracking(dashboardActivity,"ButtonClick","Policies","DashboardActivity");
                        Intent PoliciesIntent = new Intent(dashboardActivity, PoliciesActivity.class);
                        dashboardActivity.startActivity(PoliciesIntent);
                        break;
                    case "holidays":
                        ProjectUtils.firebaseEventTracking(dashboardActivity,"ButtonClick","Holidays","DashboardActivity");
                        Intent HolidayIntent = new Intent(dashboardActivity, HolidaysActivity.class);
                        dashboardActivity.startActivity(HolidayIntent);
                        break;
                    case "quick_links":
                        ProjectUtils.firebaseEventTracking(dashboardActivity,"ButtonClick","QuickLinks","DashboardActivity");
                        Intent quickLinksIntent = new Intent(dashboardActivity, QuickLinksActivity.class);
                        quickLinksIntent.putExtra("TITLE",exploreLists.get(position).getTitle());
                        dashboardActivity.startActivity(quickLinksIntent);
                        break;
                    // values and benefits open their screens without an analytics event.
                    case "values":
                        Intent valuesIntent = new Intent(dashboardActivity, ValuesActivity.class);
                        dashboardActivity.startActivity(valuesIntent);
                        break;
                    case "benefits":
                        Intent benefitsListActivityIntent = new Intent(dashboardActivity, BenefitsListActivity.class);
                        dashboardActivity.startActivity(benefitsListActivityIntent);
                        break;
                    default:
                        NativeUtils.comingSoonDialog(dashboardActivity);
                        break;
                }
            }
        });
        // onSuccessResponse handles only responses whose URL equals this same string.
        dashboardActivity.callGetData("api/explore_company","","",new JSONObject(),true,false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener interface, or attaching throws a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyBadgesInteractionListener");
        }
        if (context instanceof DashboardActivity) {
            dashboardActivity = (DashboardActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener reference is released; dashboardActivity is kept.
        mListener = null;
    }

    /**
     * Ignores responses for other URLs; a null model or a false status leaves the current menu
     * unchanged.
     */
    public void onSuccessResponse(String getUrl, String responceBody)
    {
        ExploreMenuResponce exploreMenu = null;
        if ("api/explore_company".equals(getUrl)) {
            Gson gson = new Gson();
            exploreMenu = gson.fromJson(NativeUtils.getJsonReader(responceBody), ExploreMenuResponce.class);
            if(exploreMenu != null){
                if(exploreMenu.getStatus()){
                    // Only the first dashboard group's list is shown; if that list is null, the
                    // earlier items are kept.
                    if(exploreMenu.getDashboard().size()>0){
                        if(exploreMenu.getDashboard().get(0).getList() != null)
                        {
                            exploreLists.clear();
                            exploreLists.addAll(exploreMenu.getDashboard().get(0).getList());
                        }
                    }
                    // The heading is only made visible here, never hidden, so it stays shown once
                    // any entry has loaded.
                    if(exploreLists.size()>0){
                        ll_tasks_heading.setVisibility(View.VISIBLE);
                    }
                    exploreMenuAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    public void onFailureResponse(String getUrl,String responceBody){

    }
    /**
     * Host callbacks; hideFeedBackLayout is called before every menu tap and on background taps.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void hideFeedBackLayout();
    }
}
