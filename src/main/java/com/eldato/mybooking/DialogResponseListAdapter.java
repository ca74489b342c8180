/*
 * Lists BookingFiltersResponse entries by name, one row each, and reports which row was tapped.
 * The holder forwards the tap's adapter position to the listener set with SetOnItemClickListener;
 * until one is set, taps do nothing.
 */
package com.eldato.mybooking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.youtab.BookingFiltersResponse;

import java.util.ArrayList;
import java.util.List;

public class DialogResponseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<BookingFiltersResponse.Response> jobLists = new ArrayList<BookingFiltersResponse.Response>();
    Activity activity;
    OnItemRecycleViewClickListener mItemClickListener;


    public DialogResponseListAdapter(Activity activity, List<BookingFiltersResponse.Response> jobLists) {
        this.activity = activity;
        // Keeps the caller's list rather than a copy, so the field's initial empty list is
        // discarded here.
        this.jobLists = jobLists;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row layout's own size
        // parameters are honoured; RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dialog_drop_response, parent, false);
        return new JobHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates JobHolder, so this cast always holds.
        JobHolder jobHolder = (JobHolder) holder;
        jobHolder.tv_name.setText(jobLists.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return jobLists.size();
    }

    public class JobHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;

        public JobHolder(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }

        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
