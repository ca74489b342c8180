/*
 * Binds the booked canteen entries to rows that show canteen, city, branch, session and token
 * number, each with a checkbox image. Tapping a row flips the checkbox tag between "0" and "1",
 * records or removes that row's Response in tickedItems, and then forwards the tap position to the
 * listener set through SetOnItemClickListener. onBindViewHolder reads tickedItems back, so a
 * recycled row view shows the tick of the item it is now bound to rather than the one it held
 * before.
 */
package com.eldato.mybooking;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.CanteenBookedDetails;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CancelBookingListAdapter extends RecyclerView.Adapter<CancelBookingListAdapter.ApprovalsViewHolder> {

    /**
     * Shared with the owning activity, which refills it in place; getItemCount and binding read it
     * live.
     */
    private List<CanteenBookedDetails.Response> bookingDetailsResponce;
    /**
     * Holds the items ticked on screen. Lookups rely on Response's equals and hashCode, since the
     * set holds the parsed objects themselves.
     */
    private final Set<CanteenBookedDetails.Response> tickedItems = new HashSet<>();
    private Activity context;
    OnItemRecycleViewClickListener mItemClickListener;

    public CancelBookingListAdapter(Activity context, List<CanteenBookedDetails.Response> bookingDetailsResponce) {
        this.context = context;
        this.bookingDetailsResponce = bookingDetailsResponce;
    }

    @Override
    public ApprovalsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cancel_booking, null);
        ApprovalsViewHolder itemRowHolder = new ApprovalsViewHolder(view);
        return itemRowHolder;
    }

    @Override
    public void onBindViewHolder(final ApprovalsViewHolder holder, final int position) {
        holder.tv_booking_canteenname.setText(bookingDetailsResponce.get(position).getCanteenName());
        holder.tv_booking_cityname.setText(bookingDetailsResponce.get(position).getCityName());
        holder.tv_booking_branchname.setText(bookingDetailsResponce.get(position).getBranchName());
        holder.tv_booking_sessionname.setText(bookingDetailsResponce.get(position).getSessionName());
        // The empty-string prefix makes the argument a String, so setText shows the token value as
        // text.
        holder.tv_booking_tokenNo.setText("" + bookingDetailsResponce.get(position).getToken_no());
        // Both the image and the tag are set on every bind, because a reused holder still carries
        // the previous row's tag and onClick decides the next state from that tag.
        boolean ticked = tickedItems.contains(bookingDetailsResponce.get(position));
        holder.iv_book_checkbox.setImageResource(ticked ? R.drawable.check_selected : R.drawable.check_unselected);
        holder.iv_book_checkbox.setTag(ticked ? "1" : "0");
    }


    @Override
    public int getItemCount() {
        return bookingDetailsResponce.size();
    }

    public class ApprovalsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_booking_canteenname, tv_booking_cityname, tv_booking_branchname, tv_booking_sessionname, tv_booking_tokenNo;
        LinearLayout ll_parent;
        ImageView iv_book_checkbox;

        public ApprovalsViewHolder(View view) {
            super(view);

            this.tv_booking_canteenname = view.findViewById(R.id.tv_booking_canteenname);
            this.tv_booking_cityname = view.findViewById(R.id.tv_booking_cityname);
            this.tv_booking_branchname = view.findViewById(R.id.tv_booking_branchname);
            this.tv_booking_sessionname = view.findViewById(R.id.tv_booking_sessionname);
            this.tv_booking_tokenNo = view.findViewById(R.id.tv_booking_tokenNo);
            this.iv_book_checkbox = view.findViewById(R.id.iv_book_checkbox);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Tick state lives in the checkbox view's tag. null (never tapped) and "0" mean
            // unticked, and "1" means ticked. The adapter also records it per bound item, so
            // onBindViewHolder restores it when the view is recycled.
            if (iv_book_checkbox.getTag()==null){
                iv_book_checkbox.setImageResource(R.drawable.check_selected);
                iv_book_checkbox.setTag("1");
            }
            else if (iv_book_checkbox.getTag().equals("0")) {
                iv_book_checkbox.setImageResource(R.drawable.check_selected);
                iv_book_checkbox.setTag("1");
            } else {
                iv_book_checkbox.setImageResource(R.drawable.check_unselected);
                iv_book_checkbox.setTag("0");
            }
            // The position can be NO_POSITION while the adapter is being updated; in that case
            // only the view changes and tickedItems is left alone.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                if ("1".equals(iv_book_checkbox.getTag())) {
                    tickedItems.add(bookingDetailsResponce.get(pos));
                } else {
                    tickedItems.remove(bookingDetailsResponce.get(pos));
                }
            }
            // The listener is called without a null check, so SetOnItemClickListener has to run
            // before any row can be tapped.
            mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
