/*
 * Renders each week-off request as a row showing its from-date split into day number, short month
 * and weekday, along with its reason and number of days, with the date coloured by approval flag.
 * The rows are read from the list object the activity passes to the constructor, so the activity's
 * in-place changes show up after notifyDataSetChanged. Row taps are forwarded with the adapter
 * position to the listener set through SetOnItemClickListener.
 */
package com.eldato.mytab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.youtab.WeekOffListResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyWeekOffListAdapter extends RecyclerView.Adapter<MyWeekOffListAdapter.LeavesViewHolder> {

    /**
     * Kept by reference, not copied. It holds the rows of whichever tab the activity has loaded.
     */
    private List<WeekOffListResponse.WeekOffList> pendingLists;
    private Context context;
    /**
     * Parses the from-date as "yyyy-MM-dd". The other three formats print parts of it in the
     * default locale, so the month and weekday names follow the device language.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM");
    SimpleDateFormat sdf_day = new SimpleDateFormat("EEE");

    OnItemRecycleViewClickListener mItemClickListener;

    public MyWeekOffListAdapter(Context context, List<WeekOffListResponse.WeekOffList> pendingLists) {
        this.context = context;
        this.pendingLists = pendingLists;
    }

    @NonNull
    @Override
    public LeavesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_week_off_list, parent, false);
        return new LeavesViewHolder(view);
    }

    /**
     * Splits the from-date into day number, short month and weekday, coloured by approval flag. If
     * the date cannot be parsed, the three date texts are cleared for this row.
     */
    @Override
    public void onBindViewHolder(@NonNull LeavesViewHolder holder, int position) {

        Date end_date = new Date();
        try {
            end_date = simpleDateFormat.parse(pendingLists.get(position).getFromDate());
            holder.tv_date.setText(sdf_date.format(end_date));
            holder.tv_month.setText(sdf_month.format(end_date));
            holder.tv_day.setText(sdf_day.format(end_date));
        } catch (ParseException pe) {
            pe.printStackTrace();
            holder.tv_date.setText("");
            holder.tv_month.setText("");
            holder.tv_day.setText("");
        }

        holder.tv_reason.setText(pendingLists.get(position).getReason());
        // tv_status shows the request's number of days.
        holder.tv_status.setText(String.valueOf(pendingLists.get(position).getNoOfDays()));

        // Flags 0, 1 and 2 match the approval_flag values the activity sends for the pending,
        // approved and rejected tabs.
        if (pendingLists.get(position).getApprovalFlag() == 0) {
            holder.tv_date.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
            holder.tv_day.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
        } else if (pendingLists.get(position).getApprovalFlag() == 1) {
            holder.tv_date.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
            holder.tv_day.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
        } else if (pendingLists.get(position).getApprovalFlag() == 2) {
            holder.tv_date.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
            holder.tv_day.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
        }
    }

    @Override
    public int getItemCount() {
        return pendingLists.size();
    }

    /**
     * Until this is called, row taps are dropped by the null check in onClick.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public class LeavesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_date, tv_day, tv_month, tv_status, tv_reason;

        public LeavesViewHolder(View itemView) {
            super(itemView);

            tv_date = itemView.findViewById(R.id.tv_date);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_reason = itemView.findViewById(R.id.tv_reason);
            tv_status = itemView.findViewById(R.id.tv_status);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The activity uses this position to index its own list, which is the same object
                // this adapter reads.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
