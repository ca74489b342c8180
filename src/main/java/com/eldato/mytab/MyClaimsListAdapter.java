/*
 * Binds each claim in the list it was given to a row showing the day number, short month and
 * weekday taken from the claim's date. The category, claim number and amount rows appear only when
 * there is a value, and the date colour follows the approval flag. The list is held by reference,
 * so the owner's changes appear once it calls notifyDataSetChanged. Taps on a row go to the
 * listener set with SetOnItemClickListener, together with the tapped adapter position.
 */
package com.eldato.mytab;

import android.content.Context;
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
import com.eldato.models.youtab.ClaimsListResponse;
import com.eldato.utils.NativeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyClaimsListAdapter extends RecyclerView.Adapter<MyClaimsListAdapter.ClaimsViewHolder> {
    private Context context;
    /**
     * Shared with the activity rather than copied; getItemCount and every bind read it directly.
     */
    List<ClaimsListResponse.ClaimsList> claimsLists;
    OnItemRecycleViewClickListener mItemClickListener;

    /**
     * sdf_full and sdf_sql parse the two shapes of source date, and the last three format the
     * parsed date into day number, short month name and short weekday name.
     */
    SimpleDateFormat sdf_full = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    SimpleDateFormat sdf_sql = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_date = new SimpleDateFormat("dd");
    SimpleDateFormat sdf_month = new SimpleDateFormat("MMM");
    SimpleDateFormat sdf_day = new SimpleDateFormat("EEE");

    public MyClaimsListAdapter(Context context, List<ClaimsListResponse.ClaimsList> claimsLists) {
        this.context = context;
        this.claimsLists = claimsLists;
    }

    @NonNull
    @Override
    public ClaimsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_claims_list, parent, false);
        return new ClaimsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClaimsViewHolder holder, int position) {
        // The activity date is used when it is non-empty, and otherwise the created-at value is
        // used. Created-at is parsed with the longer pattern because it also carries a time.
        Date date = new Date();
        try {
            if (claimsLists.get(position).getActivityDate().equals("")) {
                date = sdf_full.parse(claimsLists.get(position).getCreatedAt());
            } else {
                date = sdf_sql.parse(claimsLists.get(position).getActivityDate());
            }

            // On a ParseException the three date texts are cleared instead.
            holder.tv_date.setText(sdf_date.format(date));
            holder.tv_month.setText(sdf_month.format(date));
            holder.tv_day.setText(sdf_day.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.tv_date.setText("");
            holder.tv_month.setText("");
            holder.tv_day.setText("");
        }

        // The category row is hidden when NativeUtils.isEmptyText reports no category name.
        if (NativeUtils.isEmptyText(claimsLists.get(position).getCategoryName())) {
            holder.ll_claim_type.setVisibility(View.GONE);
        } else {
            holder.tv_claim_type.setText(claimsLists.get(position).getCategoryName());
            holder.ll_claim_type.setVisibility(View.VISIBLE);
        }

        // A claim number of 0 is treated as no number and hides its row.
        if (claimsLists.get(position).getClaimNo() == 0) {
            holder.ll_claim_no.setVisibility(View.GONE);
        } else {
            holder.tv_claim_no.setText(String.valueOf(claimsLists.get(position).getClaimNo()));
            holder.ll_claim_no.setVisibility(View.VISIBLE);
        }

        // NativeUtils.isEmptyText decides whether the amount row shows.
        if (NativeUtils.isEmptyText(claimsLists.get(position).getClaimAmount())) {
            holder.ll_total_amount.setVisibility(View.GONE);
        } else {
            holder.tv_total_amount.setText(String.valueOf(claimsLists.get(position).getClaimAmount()));
            holder.ll_total_amount.setVisibility(View.VISIBLE);
        }

        // Flags 0, 1 and 2 match the approval_flag values the activity sends for each tab. Any
        // other value leaves the text colours as they already are on the reused view.
        if (claimsLists.get(position).getApprovalFlag() == 0) {
            // PENDING
            holder.tv_date.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
            holder.tv_day.setTextColor(ContextCompat.getColor(context, R.color.ceaac06));
        } else if (claimsLists.get(position).getApprovalFlag() == 1) {
            // APPROVED
            holder.tv_date.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
            holder.tv_day.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
        } else if (claimsLists.get(position).getApprovalFlag() == 2) {
            // REJECTED
            holder.tv_date.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
            holder.tv_month.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
            holder.tv_day.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
        }
    }

    @Override
    public int getItemCount() {
        return claimsLists.size();
    }

    public class ClaimsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_date, tv_month, tv_day, tv_claim_type, tv_claim_no, tv_total_amount;
        LinearLayout ll_claim_no, ll_total_amount, ll_claim_type;

        public ClaimsViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_claim_type = itemView.findViewById(R.id.tv_claim_type);
            tv_claim_no = itemView.findViewById(R.id.tv_claim_no);
            tv_total_amount = itemView.findViewById(R.id.tv_total_amount);
            ll_claim_no = itemView.findViewById(R.id.ll_claim_no);
            ll_total_amount = itemView.findViewById(R.id.ll_total_amount);
            ll_claim_type = itemView.findViewById(R.id.ll_claim_type);
            // The whole row is clickable. onClick forwards a tap only when a listener has been
            // set, so taps before SetOnItemClickListener do nothing.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Replaces any earlier listener; the activity sets it once in initViews.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
