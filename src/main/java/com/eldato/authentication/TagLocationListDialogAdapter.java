/*
 * Feeds a RecyclerView with the base locations from a profile result, one row per location showing
 * its place name, with the selected location tinted in the primary color. Rows are built from
 * view_list_dialog, and a tap on any row goes, with its adapter position, to the listener set
 * through SetOnItemClickListener.
 */
package com.eldato.authentication;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.authentication.GetProfileResult;

import java.util.ArrayList;
import java.util.List;

public class TagLocationListDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * The constructor replaces this with the caller's list reference, so later changes to that
     * list show up only after the adapter is notified.
     */
    private List<GetProfileResult.BaseLocation> reasonList = new ArrayList<>();
    /**
     * Stays null until SetOnItemClickListener is called, and taps before that are ignored.
     */
    private OnItemRecycleViewClickListener mItemClickListener;


    public TagLocationListDialogAdapter(Activity activity, List<GetProfileResult.BaseLocation> locationList) {
        this.activity = activity;
        reasonList = locationList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JobHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_list_dialog, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        JobHolder jobHolder = (JobHolder) holder;
        jobHolder.tv_name.setText(reasonList.get(position).getPlaceName());
        // Only the exact flag "Y" marks the selected row. Both branches set a color because a
        // recycled holder would otherwise keep the primary tint of an earlier row.
        if (reasonList.get(position).getSelectedFlag().equals("Y")) {
            jobHolder.tv_name.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } else {
            jobHolder.tv_name.setTextColor(Color.parseColor("#000000"));
        }
    }


    @Override
    public int getItemCount() {
        return reasonList.size();
    }

    public class JobHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView tv_name;


        public JobHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before layout, so the listener may receive -1.
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }

        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
