/*
 * Adapter that shows each suggested comment string in a row and reports taps through a listener
 * set with SetOnItemClickListener. It keeps the caller's list reference, so the owner edits that
 * list and then calls notifyDataSetChanged.
 */
package com.eldato.dashboard.events;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;

import java.util.List;

public class SampleCommentListAdapter extends RecyclerView.Adapter<SampleCommentListAdapter.BirthdayListViewHolder> {
    private List<String> commentsList;
    private Activity context;
    private OnItemRecycleViewClickListener mItemClickListener;

    public SampleCommentListAdapter(Activity context, List<String> commentsList) {
        this.commentsList = commentsList;
        this.context = context;
    }

    @NonNull
    @Override
    public BirthdayListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BirthdayListViewHolder(LayoutInflater.from(
                viewGroup.getContext()).inflate(
                R.layout.row_sample_comments_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BirthdayListViewHolder holder, int position) {
        holder.tv_name.setText(commentsList.get(position));
    }

    @Override
    public int getItemCount() {

        return commentsList.size();
    }

    /**
     * Must be called before any row is tapped, because the holder's click handler calls this
     * listener without checking it.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    class BirthdayListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;

        public BirthdayListViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current index, which the listener uses to read
            // the same list.
            mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
