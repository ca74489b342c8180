/*
 * Binds each entry of the caller's values list into a row_values_list row showing its title and
 * description, with one row per entry.
 */
package com.eldato.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.dashboard.ValuesResponces;

import java.util.List;

public class ValuesAdapter extends RecyclerView.Adapter<ValuesAdapter.ValuesViewHolder> {

    Context context;
    /**
     * Held by reference, not copied, so the owner must call notifyDataSetChanged after changing
     * it.
     */
    List<ValuesResponces.Datum> MDatumList;

    public ValuesAdapter(Context activity, List<ValuesResponces.Datum> datumList) {
        this.context = activity;
        this.MDatumList = datumList;
    }

    @Override
    public ValuesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the row layout from your XML.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_values_list, parent, false);


        return new ValuesViewHolder(view);
    }

    // This method gets called by the framework for each row.
    @Override
    public void onBindViewHolder(ValuesViewHolder holder, int position) {
        // position runs from 0 to size - 1, as set by getItemCount.
        ValuesResponces.Datum datum = MDatumList.get(position);
        holder.tv_values_header.setText(datum.getTitle());
        holder.tv_values_descrption.setText(datum.getDescription());

        holder.tv_values_header.measure(0 , 0);
        holder.tv_values_header.getMeasuredWidth();
    }

    @Override
    public int getItemCount() {
        return MDatumList.size();
    }

    /**
     * Looks up both text views once per created row, so binding only sets text.
     */
    class ValuesViewHolder extends RecyclerView.ViewHolder {
        TextView tv_values_header, tv_values_descrption;

        public ValuesViewHolder(View itemView) {
            super(itemView);
            tv_values_header = (TextView) itemView.findViewById(R.id.tv_values_header);
            tv_values_descrption = (TextView) itemView.findViewById(R.id.tv_values_descrption);
        }
    }
}
