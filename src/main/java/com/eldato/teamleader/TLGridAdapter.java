/*
 * Lays out the team-leader activity tiles as a grid of titles with optional count badges, and
 * opens the screen that matches a tile's type when it is tapped. The adapter only reads the list
 * it is given, and the holder resolves the tapped item at click time from its current adapter
 * position. Each type string maps to one activity started from the host activity. A type with no
 * mapping, including onbehalf_leave, does nothing.
 */
package com.eldato.teamleader;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.tl_activitys.TLActivitiesResponce;
import com.eldato.teamleader.approval.attendance.AttendanceApprovalActivity;
import com.eldato.teamleader.approval.claims.ClaimsApprovalActivity;
import com.eldato.teamleader.approval.leave.LeavesActivity;
import com.eldato.teamleader.approval.profilepicture.ProfilePictureActivity;
import com.eldato.teamleader.approval.regularize.RegularizeApprovalActivity;
import com.eldato.teamleader.approval.weekoff.WeekOffApprovalActivity;
import com.eldato.teamleader.behalf.BehalfAttendanceActivity;

import java.util.List;

public class TLGridAdapter extends RecyclerView.Adapter<TLGridAdapter.ApprovalsViewHolder> {

    private Activity teamLeaderActivity;
    private List<TLActivitiesResponce.Value> mTlActivityList;

    public TLGridAdapter(Activity context, List<TLActivitiesResponce.Value> valueList) {
        teamLeaderActivity = context;
        mTlActivityList = valueList;
    }

    @Override
    public ApprovalsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so layout params declared on the row's root are not
        // taken from the grid.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tl_grid, null);
        return new ApprovalsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ApprovalsViewHolder holder, int position) {
        holder.tv_approvals_title.setText("" + mTlActivityList.get(position).getTitle());
        // An empty count hides the badge. Any other string is shown as is, and a null count would
        // fail on this equals call.
        if (!mTlActivityList.get(position).getCount().equals("")) {
            holder.tv_tl_activity_count.setText(mTlActivityList.get(position).getCount());
            holder.tv_tl_activity_count.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tl_activity_count.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mTlActivityList.size();
    }


    public class ApprovalsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_approvals_title, tv_tl_activity_count;

        /**
         * The holder is its own click listener, so one listener per row serves every item later
         * bound to it.
         */
        public ApprovalsViewHolder(View itemView) {
            super(itemView);
            tv_approvals_title = itemView.findViewById(R.id.tv_approvals_title);
            tv_tl_activity_count = itemView.findViewById(R.id.tv_tl_activity_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so the tap maps to the item currently bound to
            // this holder. A tap while the list is being rebound has no position and does nothing.
            if (this.getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // Types are matched exactly and case-sensitively. Each branch starts its screen with
            // no extras.
            if (mTlActivityList.get(this.getAdapterPosition()).getType().equals("attendance_approval")) {
                teamLeaderActivity.startActivity(new Intent(teamLeaderActivity, AttendanceApprovalActivity.class));
            } else if (mTlActivityList.get(this.getAdapterPosition()).getType().equals("regularization_approval")) {
                teamLeaderActivity.startActivity(new Intent(teamLeaderActivity, RegularizeApprovalActivity.class));
            } else if (mTlActivityList.get(this.getAdapterPosition()).getType().equals("leave_approval")) {
                teamLeaderActivity.startActivity(new Intent(teamLeaderActivity, LeavesActivity.class));
            } else if (mTlActivityList.get(this.getAdapterPosition()).getType().equals("claim_approval")) {
                teamLeaderActivity.startActivity(new Intent(teamLeaderActivity, ClaimsApprovalActivity.class));
            } else if (mTlActivityList.get(this.getAdapterPosition()).getType().equals("profile_picture")) {
                teamLeaderActivity.startActivity(new Intent(teamLeaderActivity, ProfilePictureActivity.class));
            } else if (mTlActivityList.get(this.getAdapterPosition()).getType().equals("onbehalf_attendance")) {
                Intent onBehalfIntent = new Intent(teamLeaderActivity, BehalfAttendanceActivity.class);
                teamLeaderActivity.startActivity(onBehalfIntent);
            } else if (mTlActivityList.get(this.getAdapterPosition()).getType().equals("weekoff")) {
                teamLeaderActivity.startActivity(new Intent(teamLeaderActivity, WeekOffApprovalActivity.class));
            } else if (mTlActivityList.get(this.getAdapterPosition()).getType().equals("onbehalf_leave")) {
                // On-behalf leave has no screen yet
            }
        }
    }

}
