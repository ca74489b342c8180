/*
 * Shows the category tabs from the list the activity owns. A tab whose selected value is "Y" shows
 * its divider and the highlight colour; any other value hides the divider and uses grey. Each
 * holder listens to its whole row and reports the tapped position to the listener the activity
 * sets.
 */
package com.eldato.mytab;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.youtab.HRDocsResponse;

import java.util.ArrayList;
import java.util.List;

public class MyDocumentListAdapter extends RecyclerView.Adapter<MyDocumentListAdapter.DocumentViewHolder> {
    Activity activity;
    OnItemRecycleViewClickListener mListener;
    /**
     * The empty default is replaced by the constructor's list, which the activity changes in
     * place.
     */
    List<HRDocsResponse.HrDoc> mHrDocs = new ArrayList<>();

    public MyDocumentListAdapter(Activity activity, List<HRDocsResponse.HrDoc> mHrDocs) {
        this.activity = activity;
        this.mHrDocs = mHrDocs;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_document_list, parent, false);
        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DocumentViewHolder holder, final int position) {
        holder.tv_document_name.setText(mHrDocs.get(position).getName());

        // Only the exact value "Y" counts as selected; the activity clears a tab by setting "".
        if (mHrDocs.get(position).getSelected().equals("Y")) {
            holder.vw_divider.setVisibility(View.VISIBLE);
            holder.tv_document_name.setTextColor(activity.getResources().getColor(R.color.home_check_in_bg));
        } else {
            // INVISIBLE, not GONE, so the divider keeps its space and tabs stay the same height
            // either way.
            holder.vw_divider.setVisibility(View.INVISIBLE);
            holder.tv_document_name.setTextColor(activity.getResources().getColor(R.color.c637381));
        }
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mHrDocs.size();
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_document_name;
        View vw_divider;

        public DocumentViewHolder(View itemView) {
            super(itemView);

            tv_document_name = itemView.findViewById(R.id.tv_document_name);
            vw_divider = itemView.findViewById(R.id.vw_divider);

            // Set once per holder at creation rather than on every bind, because the position is
            // read at click time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // getAdapterPosition gives the item's position at the moment of the click, not the
                // one from bind time.
                mListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }
}
