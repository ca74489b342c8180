/*
 * Displays a list of filter options and remembers which one is picked. It keeps a separate chosen
 * position for each of three filter kinds, selected through adapterType (1 date, 2 employee, 3
 * status). A tap records the position in the slot for the current kind, asks the host Activity to
 * show a calendar when the option is "Custom Date", redraws every row and enables the host's reset
 * button. Binding then marks a row as selected only when it matches the slot for the current kind.
 * The host Activity must implement both nested listener interfaces, since it is cast to each of
 * them on clicks and resets.
 */
package com.eldato.teamleader.approval.leave;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.tl_activitys.FilterValuesResponse;

import java.util.List;

public class LeavesFilterAdapter extends RecyclerView.Adapter<LeavesFilterAdapter.FilterOptionViewHolder> {

    private List<FilterValuesResponse.Date> optionList;
    private Activity context;
    /**
     * Chooses which position slot clicks write to and binding reads. Its starting and reset value
     * of -1 matches none of 1, 2 or 3, so taps then record nothing beyond selectedPosition and no
     * row shows a mark.
     */
    int adapterType = -1;
    private int selectedPosition = -1;
    /**
     * Each slot holds a row index, or -1 for none. The three values survive a change of
     * adapterType, so the caller can swap the shown kind and still read back every earlier choice.
     */
    private int datePosition = -1;
    private int employeePosition = -1;
    private int statusPosition = -1;

    public LeavesFilterAdapter(Activity context, List<FilterValuesResponse.Date> approvalList) {
        this.context = context;
        this.optionList = approvalList;
    }

    @NonNull
    @Override
    public FilterOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_filter_option, parent, false);
        return new LeavesFilterAdapter.FilterOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterOptionViewHolder holder, final int position) {

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        if (!optionList.get(position).getValue().equals("")) {
            holder.tv_title.setText(optionList.get(position).getValue());
        }

        // Preset ranges show no explicit from/to text; a custom range is shown once and then cleared
        if (!optionList.get(position).getFilterFromToDate().equals("")) {
            if (optionList.get(position).getFilterFromToDate().equals("Today") || optionList.get(position).getFilterFromToDate().equals("This Week") || optionList.get(position).getFilterFromToDate().equals("This Month")) {
                holder.tv_filter_date_fromto.setVisibility(View.GONE);
            } else {
                holder.tv_filter_date_fromto.setText(optionList.get(position).getFilterFromToDate());
                holder.tv_filter_date_fromto.setVisibility(View.VISIBLE);
                optionList.get(position).setFilterFromToDate("");
            }

        } else {
            holder.tv_filter_date_fromto.setVisibility(View.GONE);
        }

        View.OnClickListener mListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured when the row is bound; the notifyDataSetChanged call below
                // rebinds every row, which also refreshes these listeners.
                selectedPosition = position;

                if (adapterType == 1) {
                    datePosition = position;
                } else if (adapterType == 2) {
                    employeePosition = position;
                } else if (adapterType == 3) {
                    statusPosition = position;
                }

                // For "Custom Date" the position is still recorded even though the row itself
                // never shows the mark. The host receives the option object, so it can set a
                // from/to text on it for the next bind to display.
                if (optionList.get(position).getValue().equals("Custom Date")) {
                    ((FilterOptionsListener) context).showCalendarView(String.valueOf(optionList.get(position).getId()), optionList.get(position).getValue(),optionList.get(position));
                }
                // A full redraw is needed because the previously marked row, at any position, must
                // lose its mark.
                notifyDataSetChanged();
                ((EnableFilterOptions) context).enableresetbutton(true);
            }
        };

        holder.tv_title.setOnClickListener(mListener);
        holder.tv_filter_date_fromto.setOnClickListener(mListener);

        // Custom Date rows never show the selection mark, even when their position is held in a
        // slot.
        if (optionList.get(position).getValue().equals("Custom Date")) {
            holder.tv_filter_selection.setVisibility(View.GONE);
        } else {
            if (adapterType == 1 && datePosition == position) {
                holder.tv_filter_selection.setVisibility(View.VISIBLE);
            } else if (adapterType == 2 && employeePosition == position) {
                holder.tv_filter_selection.setVisibility(View.VISIBLE);
            } else if (adapterType == 3 && statusPosition == position) {
                holder.tv_filter_selection.setVisibility(View.VISIBLE);
            } else {
                holder.tv_filter_selection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears all three slots and the kind, redraws so that no row shows a mark, and tells the host
     * to disable its reset button.
     */
    public void resetSelection() {
        selectedPosition = -1;
        datePosition = -1;
        employeePosition = -1;
        statusPosition = -1;
        adapterType = -1;
        notifyDataSetChanged();
        ((EnableFilterOptions) context).enableresetbutton(false);
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }


    class FilterOptionViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_filter_date_fromto;
        ImageView tv_filter_selection;

        FilterOptionViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_filter_date_fromto = itemView.findViewById(R.id.tv_filter_date_fromto);
            tv_filter_selection = itemView.findViewById(R.id.tv_filter_selection);

        }
    }

    public interface FilterOptionsListener {
        void showCalendarView(String id, String value, FilterValuesResponse.Date mOption);
    }

    public interface EnableFilterOptions {
        void enableresetbutton(Boolean isEnabled);
    }

    /**
     * Does not redraw; the caller must refresh the list for the marks of the new kind to appear.
     */
    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public int getDatePosition() {
        return datePosition;
    }

    public int getEmployeePosition() {
        return employeePosition;
    }

    public int getStatusPosition() {
        return statusPosition;
    }

    /**
     * Like the other two remove methods, this clears one slot without redrawing and without
     * touching the reset button.
     */
    public void removeDatePosition() {
        datePosition = -1;
    }

    public void removeEmployeePosition() {
        employeePosition = -1;
    }

    public void removeStatusPosition() {
        statusPosition = -1;
    }

}
