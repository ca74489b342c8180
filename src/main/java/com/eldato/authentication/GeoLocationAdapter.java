/*
 * Shows GeoLocation entries as selectable chips and paints the selected one differently. It reads
 * the same list object it was given, so the owning screen changes the list and calls
 * notifyDataSetChanged. A tap on a row passes its adapter position to a listener set through
 * SetOnItemClickListener.
 */
package com.eldato.authentication;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.authentication.GeoLocation;

import java.util.ArrayList;
import java.util.List;

public class GeoLocationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final Activity activity;
    private List<GeoLocation> reasonList = new ArrayList<>();
    private OnItemRecycleViewClickListener mItemClickListener;

    public GeoLocationAdapter(Activity activity, List<GeoLocation> reasonList) {
        this.activity = activity;
        // The caller's list replaces the default empty list, so later changes the caller makes to
        // it show after a notify.
        this.reasonList = reasonList;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JobHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_geo_location, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        JobHolder jobHolder = (JobHolder) holder;
        jobHolder.tv_name.setText(reasonList.get(position).getPlaceName());
        /*For margin padding according position*/

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity.getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, activity.getResources().getDisplayMetrics());
        if (position % 2 == 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, padding, 0, 0); //left, top, right, bottom
            jobHolder.tv_name.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, padding, margin, 0); //left, top, right, bottom
            jobHolder.tv_name.setLayoutParams(params);
        }


        // Only "Y" counts as selected; any other flag gets the unselected style.
        if (reasonList.get(position).getSelectedFlag().equals("Y")) {
            jobHolder.tv_name.setBackgroundResource(R.drawable.ft_profile_geo_select);
            jobHolder.tv_name.setTextColor(ContextCompat.getColor(activity, R.color.white));
        } else {
            jobHolder.tv_name.setBackgroundResource(R.drawable.ft_profile_geo_unselect);
            jobHolder.tv_name.setTextColor(ContextCompat.getColor(activity, R.color.c333333));
        }


    }

    @Override
    public int getItemCount() {
        return reasonList.size();
    }

    /**
     * Clicks that happen before a listener is set are ignored by the holder's null check.
     */
    public void SetOnItemClickListener(OnItemRecycleViewClickListener listener) {
        this.mItemClickListener = listener;
    }

    public class JobHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tv_name;

        public JobHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition gives the row's current position at the moment of the tap.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


}
