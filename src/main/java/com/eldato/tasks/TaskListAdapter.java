/*
 * Binds a list of dashboard values to RecyclerView rows inflated from row_tasks_list, one row per
 * element. Each row shows the survey name, the end date and the message. A tap on a row passes the
 * tapped view and its adapter position to the listener given through SetOnItemClickListener.
 */
package com.eldato.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.DashboardResult;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskListViewHolder>  {

    Context context;
    OnItemRecycleViewClickListener mListener;
    /**
     * The constructor replaces this initial list with the caller's own reference, so the adapter
     * reads that list directly and the caller must notify the adapter after changing it.
     */
    List<DashboardResult.Value> mValue=new ArrayList<>();

    public TaskListAdapter(Context context, List<DashboardResult.Value> mValue) {
        this.context = context;
        this.mValue = mValue;
    }

    @NonNull
    @Override
    public TaskListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tasks_list, parent, false);
        return new TaskListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskListViewHolder holder, int position) {

        DashboardResult.Value mValueList = mValue.get(position);
        holder.tv_title.setText(mValueList.getSurveyName());
        // The end date string is appended to a fixed label as it is, without parsing.
        holder.tv_completed.setText("Last date: "+mValueList.getEndDate());
        holder.tv_description.setText(mValueList.getMessage());


    }



    @Override
    public int getItemCount() {
        return mValue.size();
    }

    /**
     * Rows read mListener only at click time, so a listener set after rows already exist still
     * receives their taps.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * An inner (non-static) class, so that onClick can reach the adapter's mListener.
     */
    public class TaskListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tv_title, tv_completed, tv_description;
        ProgressBar progressBar;


        public TaskListViewHolder(View view) {
            super(view);

            tv_title=(TextView)view.findViewById(R.id.tv_title);
            tv_completed=(TextView)view.findViewById(R.id.tv_completed);
            tv_description=(TextView)view.findViewById(R.id.tv_description);
            progressBar = (ProgressBar)view.findViewById(R.id.progressBar);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are dropped while no listener has been set.
            if (mListener != null)
                mListener.onItemClick(view, getAdapterPosition());
        }
    }
}
