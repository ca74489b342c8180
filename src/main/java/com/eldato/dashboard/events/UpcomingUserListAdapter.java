/*
 * Binds a list of BirthdayListResponse.Value entries to rows inflated from row_upcoming_user_list,
 * one row per entry, showing name, designation with brand, and profile picture. The constructor
 * keeps the list object it is given rather than a copy, so the owner changes rows by changing that
 * list and then calling a notify method.
 */
package com.eldato.dashboard.events;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class UpcomingUserListAdapter extends RecyclerView.Adapter<UpcomingUserListAdapter.BirthdayListViewHolder> {

    private List<BirthdayListResponse.Value> commentsList;
    private Activity context;

    public UpcomingUserListAdapter(Activity context, List<BirthdayListResponse.Value> commentsList) {
        this.commentsList = commentsList;
        this.context = context;
    }

    @NonNull
    @Override
    public BirthdayListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_upcoming_user_list, parent, false);
        return new BirthdayListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BirthdayListViewHolder holder, int position) {
        holder.tv_emp_name.setText(commentsList.get(position).getEmployeeName());
        // Designation and brand are joined with a literal " , ", so "Lead" and "North" show as
        // "Lead , North".
        holder.tv_emp_brand_company.setText(commentsList.get(position).getDesignation() + " , " + commentsList.get(position).getBrand());
        ImageUtils.loadImage(context, holder.iv_emp_image, commentsList.get(position).getProfilePicture(), false, false);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so the RecyclerView draws nothing.
        return commentsList.size();
    }

    class BirthdayListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_emp_name, tv_emp_brand_company;
        ImageView iv_emp_image;

        public BirthdayListViewHolder(View view) {
            super(view);
            tv_emp_name = view.findViewById(R.id.tv_emp_name);
            tv_emp_brand_company = view.findViewById(R.id.tv_emp_brand_company);
            iv_emp_image = view.findViewById(R.id.iv_emp_image);
        }
    }
}
