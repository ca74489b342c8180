/*
 * Shows each policy entry as a row_policies_list row with its name, an optional "Updated at" time,
 * an arrow only for folders, and an icon. Row clicks report the adapter position to the listener
 * set through SetOnItemClickListener; with no listener set, clicks do nothing.
 */
package com.eldato.dashboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.PoliciesListResponse;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class PoliciesAdapter extends RecyclerView.Adapter<PoliciesAdapter.PoliciesViewHolder> {
    OnItemRecycleViewClickListener mListener;
    Activity activity;
    /**
     * Read on each bind and count, so whoever changes this list must notify the adapter.
     */
    List<PoliciesListResponse.PolicyList> policyLists;

    public PoliciesAdapter(Activity activity, List<PoliciesListResponse.PolicyList> policyLists) {
        this.activity = activity;
        this.policyLists = policyLists;
    }

    @Override
    public PoliciesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_policies_list, parent, false);
        return new PoliciesViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(PoliciesViewHolder holder, int position) {
        holder.tv_title.setText(policyLists.get(position).getName());
        // Both branches set visibility because recycled rows keep the state from their previous
        // item.
        if (!policyLists.get(position).getUpdatedAt().equals("")) {
            holder.tv_time.setVisibility(View.VISIBLE);
            holder.tv_time.setText("Updated at " + policyLists.get(position).getUpdatedAt());
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }
        // Only an exact, case-sensitive "Folder" type shows the arrow.
        if (!policyLists.get(position).getType().equals("Folder"))
            holder.iv_arrow.setVisibility(View.GONE);
        else
            holder.iv_arrow.setVisibility(View.VISIBLE);

        // An empty icon URL skips loading and puts back the layout's default icon.
        if (!policyLists.get(position).getIcon().equals(""))
            ImageUtils.loadImage(activity, holder.iv_icon, policyLists.get(position).getIcon(), false, false);
        else
            holder.iv_icon.setImageResource(android.R.drawable.ic_menu_agenda);


    }

    @Override
    public int getItemCount() {
        // The row count comes from the list held by the adapter.
        return policyLists.size();
    }

    public class PoliciesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title, tv_time;
        ImageView iv_arrow, iv_icon;

        public PoliciesViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
            // The holder itself handles clicks for the whole row, so taps anywhere on the row
            // count.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the adapter is updating;
            // such a tap is ignored.
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                mListener.onItemClick(itemView, getAdapterPosition());
        }
    }

    /**
     * Replaces any earlier listener; rows already on screen use the new one, since onClick reads
     * the field at click time.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mListener) {
        this.mListener = mListener;
    }
}
