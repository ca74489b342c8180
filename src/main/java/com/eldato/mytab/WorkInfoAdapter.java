/*
 * Binds each group from WorkInfoActivity's list to one card, with a row for every title/value pair
 * in the group. The list is held by reference, so the activity updates it and calls
 * notifyDataSetChanged. On each bind, the holder's ll_parent container is emptied and new sub-rows
 * are inflated, because recycled cards would otherwise keep the rows of the group they showed
 * before.
 */
package com.eldato.mytab;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.youtab.WorkInfoResponce;

import java.util.List;

/**
 * Shows work info groups, one card per group of title/value rows.
 */
public class WorkInfoAdapter extends RecyclerView.Adapter<WorkInfoAdapter.WorkInfoViewHolder> {

    private Context context;
    private List<List<WorkInfoResponce.WorkInfo>> workInfoList;

    public WorkInfoAdapter(Context context, List<List<WorkInfoResponce.WorkInfo>> workInfoList) {
        this.context = context;
        this.workInfoList = workInfoList;
    }


    
    @Override
    public WorkInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.row_workinfo, parent, false);

        return new WorkInfoViewHolder(v);
    }

    
    @Override
    public void onBindViewHolder(WorkInfoViewHolder holder, int position) {


        List<WorkInfoResponce.WorkInfo> workInfoResponce = workInfoList.get(position);

        // Removes the rows left from the last bind. Without this, a recycled card would show its
        // old rows plus the new ones.
        holder.ll_parent.removeAllViews();

        for (int i = 0; i < workInfoResponce.size(); i++) {
            // New sub-row views are inflated on every bind rather than reused.
            View view = LayoutInflater.from(context).inflate(R.layout.row_workinfo_sub, null);
            View view_sperator = view.findViewById(R.id.view_sperator);
            TextView tv_workinfo_head = view.findViewById(R.id.tv_workinfo_head);
            TextView tv_workinfo_desc = view.findViewById(R.id.tv_workinfo_desc);

            tv_workinfo_head.setText(workInfoResponce.get(i).getTitle());
            // LinkMovementMethod lets the user tap links inside the HTML value.
            tv_workinfo_desc.setMovementMethod(LinkMovementMethod.getInstance());
            // The value is read as HTML, so tags in it are rendered instead of shown as text.
            tv_workinfo_desc.setText(Html.fromHtml(workInfoResponce.get(i).getValue()));

            // A separator appears only between rows. With 3 rows, rows 0 and 1 show it and row 2
            // hides it. An empty group adds no rows and leaves the card blank.
            if (i == workInfoResponce.size() - 1) {
                view_sperator.setVisibility(View.GONE);
            } else {
                view_sperator.setVisibility(View.VISIBLE);
            }
            holder.ll_parent.addView(view);
        }

        // Asks for a new layout so the card's height matches the rows just added.
        holder.ll_parent.requestLayout();

       


    }

    
    @Override
    public int getItemCount() {
        // The count is the number of groups, not the number of title/value rows.
        return workInfoList.size();
    }



    public class WorkInfoViewHolder extends RecyclerView.ViewHolder {
         LinearLayout ll_parent;
        CardView cv_workinfo;

        public WorkInfoViewHolder( View itemView) {
            super(itemView);
            cv_workinfo = itemView.findViewById(R.id.cv_workinfo);
            ll_parent = itemView.findViewById(R.id.ll_parent);


        }
    }
}
