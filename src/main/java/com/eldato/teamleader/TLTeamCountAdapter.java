/*
 * Renders the statistics strip: each TeamStat shows a title and a colored count, and the row at
 * row_index gets a stroke outline. A tap reports its position to the registered listener, then
 * moves row_index to it and redraws all rows, so only the tapped row stays outlined.
 */
package com.eldato.teamleader;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.DashboardResult;

import java.util.List;

public class TLTeamCountAdapter extends RecyclerView.Adapter<TLTeamCountAdapter.TeamMembersViewHolder> {
    private Activity context;
    private List<DashboardResult.TeamStat> teamMemberLists;

    public TLTeamCountAdapter(Activity context, List<DashboardResult.TeamStat> teamMemberLists, int row_index) {
        this.context = context;
        this.teamMemberLists = teamMemberLists;
        // Java runs the field initializer of row_index before this body, so the passed value
        // replaces the 0 set below.
        this.row_index = row_index;
    }

    @Override
    public TeamMembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_team_status, null);
        return new TeamMembersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TeamMembersViewHolder holder, final int position) {
        holder.tv_status.setText(teamMemberLists.get(position).getTitle());
        holder.tv_count.setText(teamMemberLists.get(position).getCount());
        // The color is stored without the hash, e.g. "4CAF50" becomes "#4CAF50".
        holder.tv_count.setTextColor(Color.parseColor("#" + teamMemberLists.get(position).getColor()));

        // e.g. row_index 1 outlines the second row; every other row is cleared with resource 0,
        // because a recycled holder may still carry an old outline.
        if (row_index == position) {
            holder.ll_parent.setBackgroundResource(R.drawable.rectangle_stroke_divider_calender_selected_for_card);
        } else {
            holder.ll_parent.setBackgroundResource(0);
        }
    }

    @Override
    public int getItemCount() {
        return teamMemberLists.size();
    }


    /**
     * Null until SetOnItemClickListener is called; taps still move the outline without it.
     */
    OnItemRecycleViewClickListener mItemClickListener;

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Index of the outlined row, replaced by the constructor argument and then by each tap.
     */
    int row_index = 0;

    public class TeamMembersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_status, tv_count;
        LinearLayout ll_parent;

        public TeamMembersViewHolder(View itemView) {
            super(itemView);

            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            ll_parent = (LinearLayout) itemView.findViewById(R.id.ll_parent);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is told before the outline moves. getAdapterPosition() returns
            // NO_POSITION (-1) during a pending layout, and such a tap does nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, getAdapterPosition());
            row_index = getAdapterPosition();
            // Redraws every row, because both the old and the new outlined rows change.
            notifyDataSetChanged();
        }
    }
}
