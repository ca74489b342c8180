/*
 * Shows each booking menu entry's name as a row and passes row taps, as adapter positions, to the
 * listener set through SetOnItemClickListener. The list is the activity's own instance, so rows
 * follow whatever the activity appends before it calls notifyDataSetChanged.
 */
package com.eldato.mybooking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.youtab.MyBookingListResponse;

import java.util.List;

public class MyBookingListAdapter extends RecyclerView.Adapter<MyBookingListAdapter.ApprovalsViewHolder> {

    private List<MyBookingListResponse.MenuArray.MenuList> mBookingList;
    private Activity context;
    OnItemRecycleViewClickListener mItemClickListener;

    public MyBookingListAdapter(Activity context, List<MyBookingListResponse.MenuArray.MenuList> mBookingList) {
        this.context = context;
        this.mBookingList = mBookingList;
    }

    @Override
    public ApprovalsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout parameters from the row XML are not applied
        // to the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_you_booking_list, null);
        ApprovalsViewHolder itemRowHolder = new ApprovalsViewHolder(view);
        return itemRowHolder;
    }

    @Override
    public void onBindViewHolder(final ApprovalsViewHolder holder, final int position) {

        holder.tv_title.setText(mBookingList.get(position).getName());
    }


    @Override
    public int getItemCount() {
        return mBookingList.size();
    }

    public class ApprovalsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView tv_title;
        LinearLayout ll_parent;

        public ApprovalsViewHolder(View view) {
            super(view);

            this.tv_title = view.findViewById(R.id.tv_title);
            this.ll_parent = view.findViewById(R.id.ll_parent);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // The listener is called without a null check, so one has to be set before rows can be
            // tapped.
            mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
