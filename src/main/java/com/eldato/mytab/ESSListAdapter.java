/*
 * Renders letter-type rows for ESSFormActivity and remembers which row was tapped last. Each row
 * shows the item's name. onBindViewHolder gives the row whose position matches clickedPosition
 * blue text and a tick icon, and every other row black text and no icon. A tap first reports the
 * position to the registered listener, then records it and redraws all rows so only the new row
 * stays marked.
 */
package com.eldato.mytab;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.youtab.EssModuleListResponce;

import java.util.List;

public class ESSListAdapter extends RecyclerView.Adapter<ESSListAdapter.ESSListViewHolder> {
    private Context context;
    List<EssModuleListResponce.AnswerList> answerLists;
    /**
     * Position of the highlighted row. -1 means none, and clearSelection restores that value.
     */
    private int clickedPosition = -1;
    OnItemRecycleViewClickListener mItemClickListener;

    public ESSListAdapter(Context context, List<EssModuleListResponce.AnswerList> answerLists) {
        this.context = context;
        this.answerLists = answerLists;
    }

    @Override
    public ESSListViewHolder onCreateViewHolder(ViewGroup parent,
                                                int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ess_types, parent, false);
        ESSListViewHolder viewHolder = new ESSListViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ESSListViewHolder holder, int position) {
        final EssModuleListResponce.AnswerList response = answerLists.get(position);
        // Both branches set text, colour and icon visibility, because a recycled holder may still
        // carry the highlighted look of another row.
        if (clickedPosition == position) {
            holder.tv_ess_list_text.setText(response.getName());
            holder.tv_ess_list_text.setTextColor(Color.parseColor("#3D85F9"));
            holder.iv_ess_selector.setVisibility(View.VISIBLE);
            holder.iv_ess_selector.setImageResource(R.drawable.ic_tick_icon);
        } else {
            holder.tv_ess_list_text.setText(response.getName());
            holder.tv_ess_list_text.setTextColor(Color.BLACK);
            holder.iv_ess_selector.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return answerLists.size();
    }

    public class ESSListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_ess_list_text;
        ImageView iv_ess_selector;


        public ESSListViewHolder(View itemView) {
            super(itemView);
            tv_ess_list_text = (TextView) itemView.findViewById(R.id.tv_ess_list_text);
            iv_ess_selector = (ImageView) itemView.findViewById(R.id.iv_ess_selector);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored entirely, and that includes the highlight
            // update.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
                clickedPosition = getAdapterPosition();
                // A full redraw is needed because the previously highlighted row must also be
                // rebound to lose its tick.
                notifyDataSetChanged();
            }
        }
    }

    public void clearSelection() {
        clickedPosition = -1;
        notifyDataSetChanged();
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
