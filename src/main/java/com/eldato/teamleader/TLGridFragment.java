/*
 * Shows a list of TLActivitiesResponce.Value items as a two-column grid, with an empty-state panel
 * when the list has no items. newInstance packs the list into the arguments bundle, and
 * onCreateView binds the views and unpacks the list. onActivityCreated, which the fragment
 * lifecycle runs after onCreateView, sets the layout manager, toggles the empty panel and attaches
 * a TLGridAdapter. That adapter receives the host activity captured in onAttach.
 */
package com.eldato.teamleader;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.HeptagonFragmentCallback;
import com.eldato.models.tl_activitys.TLActivitiesResponce;

import java.io.Serializable;
import java.util.List;

public class TLGridFragment extends Fragment implements HeptagonFragmentCallback {


    /**
     * Set in onAttach only when the host is a TeamLeaderActivity; otherwise it stays null, and
     * that null is what the grid adapter receives.
     */
    private TeamLeaderActivity teamLeaderActivity;
    List<TLActivitiesResponce.Value> values;
    LinearLayout ll_empty;

    private RecyclerView rv_recycle_approvals;
    private TLGridAdapter approvalAdapter;

    public static TLGridFragment newInstance(List<TLActivitiesResponce.Value> values) {
        TLGridFragment fragment = new TLGridFragment();
        Bundle bundle = new Bundle();
        // The cast needs the list's runtime class to implement Serializable, as ArrayList does; a
        // list that does not throws ClassCastException here.
        bundle.putSerializable("DATA", (Serializable) values);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_tl_list, container, false);

        rv_recycle_approvals = (RecyclerView) contentView.findViewById(R.id.rv_recycle_approvals);
        ll_empty = (LinearLayout) contentView.findViewById(R.id.ll_empty);


        // Reads back the list that newInstance stored under the same "DATA" key.
        values = (List<TLActivitiesResponce.Value>) getArguments().getSerializable("DATA");

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_recycle_approvals.setLayoutManager(gridLayoutManager);

        // An empty list shows ll_empty, but the adapter is still attached below with zero items.
        if (values.size() > 0) {
            ll_empty.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
        }

        approvalAdapter = new TLGridAdapter(teamLeaderActivity, values);
        rv_recycle_approvals.setAdapter(approvalAdapter);


    }

    @Override
    public void onSuccessFragmentResponse(String tag, String jsonData) {

    }

    @Override
    public void onFailureFragmentResponse(String tag, String jsonData) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TeamLeaderActivity) {
            teamLeaderActivity = (TeamLeaderActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
