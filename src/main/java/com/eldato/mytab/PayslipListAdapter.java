/*
 * Binds a list of month entries to RecyclerView rows. Each row shows the entry's display text and,
 * when the entry has a non-empty icon string, loads that icon into the row image. The adapter
 * keeps the list reference it is given, so that list's size sets the row count. Row clicks go to a
 * listener that is set after construction through SetOnItemClickListener, which receives the row
 * view and its adapter position.
 */
package com.eldato.mytab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.youtab.PayslipMonthResponce;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class PayslipListAdapter extends RecyclerView.Adapter<PayslipListAdapter.payslipViewHolder> {

    Activity mContext;
    OnItemRecycleViewClickListener mListener;
    /**
     * This is the caller's list itself, not a copy, so changes the caller makes to it are the ones
     * the adapter reads when it binds rows.
     */
    List<PayslipMonthResponce.MonthList> monthLists;

    public PayslipListAdapter(Activity context, List<PayslipMonthResponce.MonthList> monthLists) {
        this.mContext = context;
        this.monthLists = monthLists;
    }

    @Override
    public payslipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_payslip_list, parent, false);
        return new payslipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(payslipViewHolder holder, int position) {
        holder.tv_title.setText(monthLists.get(position).getDisplay());
        // An empty icon string skips the image load entirely, and only the title is set for that
        // row.
        if (!monthLists.get(position).getIcon().equals("")) {
            ImageUtils.loadImage(mContext, holder.iv_icon, monthLists.get(position).getIcon(), false, false);
        }
    }

    @Override
    public int getItemCount() {
        return monthLists.size();
    }

    public class payslipViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        ImageView iv_icon;
        TextView tv_title, tv_time;

        public payslipViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Clicks that arrive before SetOnItemClickListener has been called are ignored.
            if (mListener != null) {
                mListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }
}
