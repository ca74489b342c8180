/*
 * Shows the file rows of the current category from the list the activity owns, each row showing
 * its display text. Only a tap on a row's arrow image is reported, with the row position, to the
 * listener the activity sets.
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
import com.eldato.models.youtab.DocumentListResponse;

import java.util.ArrayList;
import java.util.List;

public class MyDocumentAdapter extends RecyclerView.Adapter<MyDocumentAdapter.DocumentViewHolder> {
    Activity activity;
    OnItemRecycleViewClickListener mListener;
    /**
     * The empty default is replaced by the constructor's list, so later changes the activity makes
     * to that list appear after notify.
     */
    List<DocumentListResponse.Datum> datumList = new ArrayList<>();

    public MyDocumentAdapter(Activity activity, List<DocumentListResponse.Datum> datumList) {
        this.activity = activity;
        this.datumList = datumList;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_documents, parent, false);
        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DocumentViewHolder holder, final int position) {
        holder.tv_title.setText(datumList.get(position).getDisplay());

        // The listener is reset on each bind and keeps the position from bind time;
        // notifyDataSetChanged rebinds rows so that position stays current.
        holder.iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set are dropped.
                if (mListener != null) {
                    mListener.onItemClick(view, position);
                }
            }
        });
    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return datumList.size();
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_arrow;

        public DocumentViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            iv_arrow = itemView.findViewById(R.id.iv_arrow);
        }
    }
}
