/*
 * Lists leave form names from ListDialogResponse.FormListForLeavesResponse, one row per entry. The
 * adapter only displays the names. A tap is passed on as the row's adapter position to the
 * listener set with SetOnItemClickListener, so the receiver must map that position back to an
 * entry in the same list it passed in.
 */
package com.eldato.mytab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.ListDialogResponse;

import java.util.List;

public class LeaveFormsAdapter extends RecyclerView.Adapter<LeaveFormsAdapter.LeaveFormsViewHolder> {

    private Context context;
    /**
     * Held by reference, so changes made by the owner show up once it notifies this adapter.
     */
    List<ListDialogResponse.FormListForLeavesResponse> formsList;
    OnItemRecycleViewClickListener mItemClickListener;

    public LeaveFormsAdapter(Context context, List<ListDialogResponse.FormListForLeavesResponse> formsList) {
        this.context = context;
        this.formsList = formsList;
    }

    @Override
    public LeaveFormsViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_forms, parent, false);
        LeaveFormsViewHolder viewHolder = new LeaveFormsViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final LeaveFormsViewHolder holder, int position) {
        final ListDialogResponse.FormListForLeavesResponse response = formsList.get(position);
        // Only the form name is bound, so a recycled row simply receives the new name.
        holder.tv_form_name.setText(response.getForm_name());
    }


    @Override
    public int getItemCount() {
        return formsList.size();
    }

    public class LeaveFormsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_form_name;

        public LeaveFormsViewHolder(View itemView) {
            super(itemView);
            tv_form_name = (TextView) itemView.findViewById(R.id.tv_form_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is registered are ignored.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Can be called at any time after construction, and the latest listener replaces the earlier
     * one.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
