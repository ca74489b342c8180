/*
 * Binds filter options into a list and turns a tap into a choice. A "Custom Date" row on a date
 * filter asks the host to open its calendar through FilterOptionsListener. LeavesActivity and
 * RegularizeApprovalActivity get the choice by a direct onActivityResult call with request code
 * 100 and stay open. Any other host gets it as its activity result and finishes. The option list
 * is shared with the host, which refills it and notifies.
 */
package com.eldato.teamleader;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.tl_activitys.FilterResponse;
import com.eldato.teamleader.approval.leave.LeavesActivity;
import com.eldato.teamleader.approval.regularize.RegularizeApprovalActivity;

import java.util.List;

public class FilterOptionAdapter extends RecyclerView.Adapter<FilterOptionAdapter.FilterOptionViewHolder> {

    private Activity context;
    private String flagFilter;
    private List<FilterResponse.Filter> optionList;
    /**
     * -1 means no row is chosen. A tap sets it without notifying, so the check icon only updates
     * when rows are rebound.
     */
    private int selectedPosition = -1;

    public FilterOptionAdapter(Activity context, String flagFilter, List<FilterResponse.Filter> optionList) {
        this.context = context;
        this.flagFilter = flagFilter;
        this.optionList = optionList;
    }

    @Override
    public FilterOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_option, parent, false);
        return new FilterOptionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FilterOptionViewHolder holder, final int position) {
        if (flagFilter.equals("SHIFT")) {
            holder.tv_title.setText(optionList.get(position).getShiftName());
        } else {
            holder.tv_title.setText(optionList.get(position).getValue());
        }

        // The from-to label appears for any value other than empty, "Today", "This Week" or "This
        // Month". It is then cleared on the model itself, so it shows on this bind only and a
        // later rebind hides it.
        if (!optionList.get(position).getFilterFromToDate().equals("")) {
            if (!optionList.get(position).getFilterFromToDate().equals("Today") && !optionList.get(position).getFilterFromToDate().equals("This Week") && !optionList.get(position).getFilterFromToDate().equals("This Month")) {
                holder.tv_filter_date_fromto.setText(optionList.get(position).getFilterFromToDate());
                holder.tv_filter_date_fromto.setVisibility(View.VISIBLE);
                optionList.get(position).setFilterFromToDate("");
            } else {
                holder.tv_filter_date_fromto.setVisibility(View.GONE);
            }
        } else {
            holder.tv_filter_date_fromto.setVisibility(View.GONE);
        }

        // Both text views share one listener. It uses the position captured at bind time.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // The host must implement FilterOptionsListener, or this cast fails when "Custom
                // Date" is tapped.
                if (flagFilter.equals("DATE") && optionList.get(position).getValue().equals("Custom Date")) {
                    ((FilterOptionsListener) context).showCalendarView(String.valueOf(optionList.get(position).getId()), optionList.get(position).getValue(), optionList.get(position));
                } else if (context instanceof LeavesActivity) {
                    Intent i = new Intent();
                    // The option id is sent as a string under FILTER_OPTIONS_ID, next to the label
                    // in FILTER_OPTIONS. The label is the shift name for SHIFT and the value
                    // otherwise, matching the title shown.
                    i.putExtra("FILTER_OPTIONS", (flagFilter.equals("SHIFT") ? optionList.get(position).getShiftName() : optionList.get(position).getValue()));
                    i.putExtra("FILTER_OPTIONS_ID", String.valueOf(optionList.get(position).getId()));
                    ((LeavesActivity) context).onActivityResult(100, Activity.RESULT_OK, i);
                } else if (context instanceof RegularizeApprovalActivity) {
                    Intent i = new Intent();
                    i.putExtra("FILTER_OPTIONS", (flagFilter.equals("SHIFT") ? optionList.get(position).getShiftName() : optionList.get(position).getValue()));
                    i.putExtra("FILTER_OPTIONS_ID", String.valueOf(optionList.get(position).getId()));
                    ((RegularizeApprovalActivity) context).onActivityResult(100, Activity.RESULT_OK, i);
                } else {
                    Intent i = new Intent();
                    i.putExtra("FILTER_OPTIONS", (flagFilter.equals("SHIFT") ? optionList.get(position).getShiftName() : optionList.get(position).getValue()));
                    i.putExtra("FILTER_OPTIONS_ID", String.valueOf(optionList.get(position).getId()));
                    // Hosts that are neither approval screen use the normal result path, so this
                    // screen closes after one tap.
                    context.setResult(Activity.RESULT_OK, i);
                    context.finish();
                }
            }
        };
        holder.tv_title.setOnClickListener(listener);
        holder.tv_filter_date_fromto.setOnClickListener(listener);


        // A "Custom Date" row never shows the check icon, even when it was the last one tapped.
        if (selectedPosition == position && !optionList.get(position).getValue().equals("Custom Date")) {
            holder.tv_filter_selection.setVisibility(View.VISIBLE);
        } else {
            holder.tv_filter_selection.setVisibility(View.GONE);
        }
    }

    /**
     * Does not notify, so the caller must refresh the list for the cleared icon to disappear.
     */
    public void resetSelection() {
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    public class FilterOptionViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_filter_date_fromto;
        ImageView tv_filter_selection;

        public FilterOptionViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_filter_date_fromto = itemView.findViewById(R.id.tv_filter_date_fromto);
            tv_filter_selection = itemView.findViewById(R.id.tv_filter_selection);
        }
    }

    /**
     * Implemented by the host activity. It is reached by casting the context, not through a
     * registered listener.
     */
    public interface FilterOptionsListener {
        void showCalendarView(String id, String value, FilterResponse.Filter mFilter);
    }
}
