/*
 * Shows a row of count tiles, each with a number, a title, an optional colour and a selected flag
 * taken from HorizontalCountResponse. onBindViewHolder styles each tile only from its own item. A
 * tap on a tile is forwarded as its adapter position to the listener set through
 * SetOnItemClickListener. The adapter keeps no selection state, so highlighting follows the
 * isSelected values in the list.
 */
package com.eldato.mytab;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.youtab.HorizontalCountResponse;

import java.util.List;

public class HorizontalCountsAdapter extends RecyclerView.Adapter<HorizontalCountsAdapter.CountsViewHolder> {

    Context context;
    List<HorizontalCountResponse> response;
    OnItemRecycleViewClickListener mItemClickListener;

    public HorizontalCountsAdapter(Context context, List<HorizontalCountResponse> response) {
        this.context = context;
        this.response = response;
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public CountsViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_counts, parent, false);
        CountsViewHolder viewHolder = new CountsViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CountsViewHolder holder, int position) {
        holder.tv_count.setText(response.get(position).getCount());
        holder.tv_type.setText(response.get(position).getTitle());
        // An empty colour falls back to the grey c666666 resource. Otherwise the value is read as
        // hex without a leading '#', so "FF5722" becomes "#FF5722".
        if (response.get(position).getColor().equals("")) {
            holder.tv_count.setTextColor(context.getResources().getColor(R.color.c666666));
        } else {
            holder.tv_count.setTextColor(Color.parseColor("#" + response.get(position).getColor()));
        }
        // Only the exact string "Y" gives the stroked selected background. Any other value resets
        // the tile to plain white, which also clears a recycled tile.
        if (response.get(position).getIsSelected().equals("Y")) {
            holder.ll_counts_parent.setBackground(context.getResources().getDrawable(R.drawable.rectangle_stroke_divider_calender_selected_for_card));
        } else {
            holder.ll_counts_parent.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    @Override
    public int getItemCount() {
        return response.size();
    }

    public class CountsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_count, tv_type;
        LinearLayout ll_counts_parent;

        public CountsViewHolder(View itemView) {
            super(itemView);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            ll_counts_parent = (LinearLayout) itemView.findViewById(R.id.ll_counts_parent);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps that arrive before a listener is set are dropped.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
