/*
 * Binds a list of holiday entries to rows inflated from row_holidays, showing each entry's
 * formatted date and name, with a header section visible only on the first row. The adapter keeps
 * the list reference it was given, and getItemCount reads that list's size on each call.
 */
package com.eldato.dashboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.dashboard.HolidaysListResponce;

import java.util.List;

public class HolidaysAdapter extends RecyclerView.Adapter<HolidaysAdapter.AttendanceViewHolder> {

    private Activity context;
    private List<HolidaysListResponce.HolidayList> mHolidayLists;

    public HolidaysAdapter(Activity context, List<HolidaysListResponce.HolidayList> myResponseApprovelsList) {
        this.context = context;
        this.mHolidayLists = myResponseApprovelsList;
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params sized for the
        // RecyclerView, which then attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_holidays, viewGroup, false);
        AttendanceViewHolder viewHolder = new AttendanceViewHolder(view);
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(AttendanceViewHolder holder, int position) {

        HolidaysListResponce.HolidayList mList = mHolidayLists.get(position);
        // The string concatenation turns each value into text; a null value is shown as the word
        // null.
        holder.tv_month.setText(mList.getHolidayDateFormatted() + "");
        holder.tv_month_desc.setText(mList.getHolidayName() + "");
        // Only the first row shows the section header
        if(position==0){
            holder.ll_holidays_header.setVisibility(View.VISIBLE);
        }else{
            // Holders are reused across positions, so the header must be hidden explicitly here;
            // otherwise a holder first bound at position 0 would keep its header when rebound
            // further down.
            holder.ll_holidays_header.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mHolidayLists.size();
    }

    /**
     * Looks up the row's two text views and header layout once per inflated row, so binding does
     * no view searches.
     */
    public class AttendanceViewHolder extends RecyclerView.ViewHolder {
        TextView tv_month, tv_month_desc;
        LinearLayout ll_holidays_header;

        public AttendanceViewHolder(View itemView) {
            super(itemView);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_month_desc = itemView.findViewById(R.id.tv_month_desc);
            ll_holidays_header = itemView.findViewById(R.id.ll_holidays_header);
        }
    }
}
