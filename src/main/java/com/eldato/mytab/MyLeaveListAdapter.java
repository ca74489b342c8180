/*
 * Binds each leave to a row that shows its from-date split into day number, short month and short
 * weekday, along with the leave type, reason and number of days, and colors the date by approval
 * flag. The list is the activity's own object, read live by getItemCount and onBindViewHolder, so
 * the activity must call notifyDataSetChanged after each change. Row taps go through the view
 * holder to the listener given to SetOnItemClickListener, together with the adapter position.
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
import com.eldato.models.youtab.LeaveListResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyLeaveListAdapter extends RecyclerView.Adapter<MyLeaveListAdapter.LeavesViewHolder> {

    private Context context;
    private List<LeaveListResponse.PendingList> pendingLists;
    OnItemRecycleViewClickListener mItemClickListener;
    /**
     * Parses fromDate in year-month-day form. The three formatters below render the parsed date as
     * a two-digit day, a short month name and a short weekday, in the default locale.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM");
    SimpleDateFormat sdf_day = new SimpleDateFormat("EEE");

    public MyLeaveListAdapter(Context context, List<LeaveListResponse.PendingList> pendingLists) {
        this.context = context;
        this.pendingLists = pendingLists;
    }

    @NonNull
    @Override
    public LeavesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leave_list, parent, false);
        return new MyLeaveListAdapter.LeavesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeavesViewHolder holder, int position) {

        Date myDate = new Date();
        Date date;
        try {
            // A fromDate that does not match the pattern blanks all three date fields, so a
            // recycled row does not keep another leave's date.
            date = simpleDateFormat.parse(pendingLists.get(position).getFromDate());
            holder.tv_date.setText(sdf_date.format(date));
            holder.tv_month.setText(sdf_month.format(date));
            holder.tv_day.setText(sdf_day.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tv_date.setText("");
            holder.tv_month.setText("");
            holder.tv_day.setText("");
        }

        holder.tv_leave_type.setText(pendingLists.get(position).getLeaveTypeName());
        holder.tv_reason.setText(pendingLists.get(position).getReason());
        // The number of days is shown as text through String.valueOf.
        holder.tv_status.setText(String.valueOf(pendingLists.get(position).getNoOfDays()));

        // Approval flags 0, 1 and 2 each pick a date color. Any other value sets no color, so the
        // row keeps the color from its earlier binding or from the layout.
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

    public void SetOnItemClickListener(OnItemRecycleViewClickListener listener) {
        mItemClickListener = listener;
    }

    public class LeavesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_date, tv_day, tv_leave_type, tv_reason, tv_month, tv_status;

        public LeavesViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_leave_type = itemView.findViewById(R.id.tv_leave_type);
            tv_reason = itemView.findViewById(R.id.tv_reason);
            tv_status = itemView.findViewById(R.id.tv_status);

            // The holder is its own click handler, so each row view gets one listener when the
            // holder is created, not at each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (mItemClickListener != null) {
                // The position is read at tap time rather than at binding, so it reflects rows
                // inserted since the holder was bound.
                mItemClickListener.onItemClick(v, this.getAdapterPosition());
            }
        }
    }
}
