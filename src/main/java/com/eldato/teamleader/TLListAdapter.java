/*
 * Binds team members to rows showing name, role, attendance status and a profile picture. The
 * attendance text is colored from the member's color code. An empty picture URL falls back to a
 * placeholder drawable and turns the tap-to-enlarge popup into a no-op. The adapter reads the list
 * it was given directly, so callers change that list and then notify.
 */
package com.eldato.teamleader;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.tl_activitys.TLTeamListResponse;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class TLListAdapter extends RecyclerView.Adapter<TLListAdapter.TeamMembersViewHolder> {
    private Activity context;
    /**
     * Shared with the owning fragment, which clears and appends to this same list between
     * notifications.
     */
    List<TLTeamListResponse.TeamList> teamMemberLists;


    public TLListAdapter(Activity context, List<TLTeamListResponse.TeamList> teamMemberLists) {
        this.context = context;
        this.teamMemberLists = teamMemberLists;
    }

    @Override
    public TeamMembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params of the row's XML root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tl_list, null);
        return new TeamMembersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TeamMembersViewHolder holder, final int position) {
        holder.tv_name.setText(teamMemberLists.get(position).getEmployeeName());
        holder.tv_designation.setText(teamMemberLists.get(position).getRoleName());
        holder.tv_attendance.setText(teamMemberLists.get(position).getAttendanceStatus());

        // The code is stored without the leading hash, e.g. "FF5722" becomes "#FF5722"; an empty
        // code falls back to black.
        if (!teamMemberLists.get(position).getColorCode().equals("")) {
            holder.tv_attendance.setTextColor(Color.parseColor("#" + teamMemberLists.get(position).getColorCode()));
        } else {
            holder.tv_attendance.setTextColor(Color.parseColor("#000000"));
        }

        if (teamMemberLists.get(position).getProfilePicture().equals("")) {
            holder.iv_icon.setImageResource(R.drawable.profile_dummy);
        } else {
            ImageUtils.loadImage(context, holder.iv_icon, teamMemberLists.get(position).getProfilePicture(), false, false);
        }

        // The listener captures the position it was bound with, and a tap does nothing when that
        // member has no picture.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!teamMemberLists.get(position).getProfilePicture().equals("")) {
                    ImageUtils.popupImage(context, teamMemberLists.get(position).getProfilePicture());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return teamMemberLists.size();
    }


    public class TeamMembersViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_designation, tv_attendance;
        ImageView iv_icon;

        public TeamMembersViewHolder(View itemView) {
            super(itemView);

            tv_attendance = (TextView) itemView.findViewById(R.id.tv_attendance);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_designation = (TextView) itemView.findViewById(R.id.tv_designation);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);

        }
    }
}
