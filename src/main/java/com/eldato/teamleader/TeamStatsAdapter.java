/*
 * Shows a list of team stat entries as RecyclerView rows, each with a title and a count drawn in
 * the entry's own color, and keeps one row selected. A tap on a row sends the view and its
 * position to the registered click listener if there is one. It then stores that position in
 * row_index and rebinds every row, so onBindViewHolder paints the selected row blue with white
 * text and resets the rest. Inside DashboardActivity no row is highlighted until the first tap
 * sets clickableFlag. Anywhere else row 0 starts highlighted because row_index begins at 0.
 */
package com.eldato.teamleader;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.DashboardResult;

import java.util.List;

public class TeamStatsAdapter extends RecyclerView.Adapter<TeamStatsAdapter.TeamMembersViewHolder> {

    OnItemRecycleViewClickListener mItemClickListener;
    private List<DashboardResult.TeamStat> teamStats;
    private Activity context;
    /**
     * Position of the highlighted row, compared against each bound position in onBindViewHolder.
     */
    int row_index = 0;

    // On the dashboard, the selected row is only highlighted after the first tap
    private boolean clickableFlag = false;

    public TeamStatsAdapter(Activity context, List<DashboardResult.TeamStat> teamStats) {
        this.context = context;
        this.teamStats = teamStats;
    }

    @NonNull
    @Override
    public TeamMembersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflated with no parent, so the root layout params in the row XML are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_team_status, null);
        return new TeamMembersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamMembersViewHolder viewHolder, final int i) {
        viewHolder.tv_status.setText("" + teamStats.get(i).getTitle());
        viewHolder.tv_count.setText("" + teamStats.get(i).getCount());
        // The color arrives without a leading hash, so "FF5722" becomes "#FF5722";
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        viewHolder.tv_count.setTextColor(Color.parseColor("#"+teamStats.get(i).getColor()));
        if (context instanceof DashboardActivity) {
            // On the dashboard before any tap, neither branch runs, so a row keeps the background
            // and status color it already had.
            if(clickableFlag) {
                if (row_index == i) {
                    viewHolder.ll_parent.setBackgroundResource(R.drawable.rectangle_corner10_blue);
                    viewHolder.tv_count.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    // Recycled rows must be reset here because a view may have been the
                    // highlighted one; the count color was already restored above.
                    viewHolder.ll_parent.setBackgroundResource(0);
                    viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.c333333));
                }
            }
        } else {
            if (row_index == i) {
                viewHolder.ll_parent.setBackgroundResource(R.drawable.rectangle_corner10_blue);
                viewHolder.tv_count.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                viewHolder.ll_parent.setBackgroundResource(0);
                viewHolder.tv_status.setTextColor(context.getResources().getColor(R.color.c333333));
            }
        }
    }

    @Override
    public int getItemCount() {
        return teamStats.size();
    }

    /**
     * Holds a single listener, and a later call replaces the earlier one.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class TeamMembersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_status, tv_count;
        LinearLayout ll_parent;

        public TeamMembersViewHolder(@NonNull View view) {
            super(view);
            tv_status = view.findViewById(R.id.tv_status);
            tv_count = view.findViewById(R.id.tv_count);
            ll_parent = view.findViewById(R.id.ll_parent);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The flag belongs to this adapter. One tap turns highlighting on for this adapter only.
            clickableFlag = true;
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
            row_index = getAdapterPosition();
            // Rebinds all rows because the position of the previously highlighted row is not kept.
            notifyDataSetChanged();
        }
    }
}
