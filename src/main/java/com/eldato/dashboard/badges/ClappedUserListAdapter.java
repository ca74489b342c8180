/*
 * Lists the users who clapped, one row per UserClapsListResponse.Datum, with name, designation and
 * brand, and the profile picture loaded through ImageUtils. The list is held by reference, so the
 * owner changes it and then calls a notify method to refresh the rows. Rows have no click
 * handling.
 */
package com.eldato.dashboard.badges;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.badges.UserClapsListResponse;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class ClappedUserListAdapter extends RecyclerView.Adapter<ClappedUserListAdapter.TeamMembersViewHolder> {
    private Activity context;
    private List<UserClapsListResponse.Datum> clappedList;

    public ClappedUserListAdapter(Activity context, List<UserClapsListResponse.Datum> clappedList) {
        this.context = context;
        this.clappedList = clappedList;
    }

    @Override
    public TeamMembersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_clapped_list, null);
        return new TeamMembersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TeamMembersViewHolder holder, final int position) {
        // First and last name are joined by one space, and designation and brand by ", ". String
        // concatenation turns a null part into the text "null" rather than failing.
        holder.tv_name.setText(clappedList.get(position).getFirstName() + " "+clappedList.get(position).getLastName());
        holder.tv_designation.setText(clappedList.get(position).getDesignation()+", "+clappedList.get(position).getBrand());
        ImageUtils.loadImage(context, holder.iv_icon, clappedList.get(position).getProfilePicture(), false, false);
    }

    @Override
    public int getItemCount() {
        return clappedList.size();
    }

    /**
     * Looks up the three views once per holder, so binding does no view searches.
     */
    public class TeamMembersViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_designation;
        ImageView iv_icon;

        public TeamMembersViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_designation = (TextView) itemView.findViewById(R.id.tv_designation);
        }
    }
}
