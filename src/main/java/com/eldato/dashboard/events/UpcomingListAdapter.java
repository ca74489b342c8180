/*
 * Adapter for grouped upcoming entries. Each item's key is shown as a date heading, and its value
 * list is shown in a nested vertical RecyclerView through UpcomingUserListAdapter.
 */
package com.eldato.dashboard.events;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;

import java.util.List;

public class UpcomingListAdapter extends RecyclerView.Adapter<UpcomingListAdapter.BirthdayListViewHolder> {
    private List<BirthdayListResponse.UpcomingList> commentsList;
    /**
     * The context is kept to build the nested layout manager and adapter for each row.
     */
    private Activity context;

    public UpcomingListAdapter(Activity context, List<BirthdayListResponse.UpcomingList> commentsList) {
        this.commentsList = commentsList;
        this.context = context;
    }

    @NonNull
    @Override
    public BirthdayListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BirthdayListViewHolder(LayoutInflater.from(
                viewGroup.getContext()).inflate(
                R.layout.row_upcoming_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BirthdayListViewHolder holder, int position) {
        holder.tv_date.setText(commentsList.get(position).getKey());
        // Each bind builds a fresh layout manager and nested adapter for the row's value list, so
        // a recycled holder never keeps the previous group's users.
        LinearLayoutManager linearLayoutManagerUser = new LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false);
        holder.rv_upcoming_list.setLayoutManager(linearLayoutManagerUser);
        UpcomingUserListAdapter upcomingUserListAdapter = new UpcomingUserListAdapter(context, commentsList.get(position).getValue());
        holder.rv_upcoming_list.setAdapter(upcomingUserListAdapter);
    }

    @Override
    public int getItemCount() {

        return commentsList.size();
    }

    class BirthdayListViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        RecyclerView rv_upcoming_list;

        public BirthdayListViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            rv_upcoming_list = itemView.findViewById(R.id.rv_upcoming_list);
        }
    }
}
