/*
 * Binds survey values to rows inflated from row_surveys_list, showing the name, message and end
 * date, and reports each tap on a row with its adapter position to a listener. The list is the
 * caller's own reference, so the clears and additions SurveysListActivity makes show here once it
 * calls notifyDataSetChanged.
 */
package com.eldato.tasks.surveys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.taskstab.surveys.SurveysListResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SurveysListAdapter extends RecyclerView.Adapter<SurveysListAdapter.SurvaysListViewHolder> {
    private OnItemRecycleViewClickListener clickListener;
    Context context;
    /**
     * The constructor replaces this initial list with the caller's list.
     */
    List<SurveysListResults.Value> surveyListsresponse = new ArrayList<>();
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf_formated = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
    public SurveysListAdapter(Context context, List<SurveysListResults.Value> surveyListsresponse) {
        this.context= context;
        this.surveyListsresponse = surveyListsresponse;
    }

    @NonNull
    @Override
    public SurvaysListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_surveys_list, parent, false);
        return new SurvaysListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SurvaysListViewHolder holder, int position) {
        holder.tv_title.setText(surveyListsresponse.get(position).getSurveyName());
        holder.tv_body.setText(surveyListsresponse.get(position).getMessage());
        // The end date string is shown unparsed, after one leading space.
        holder.tv_deadline_date.setText(" " + surveyListsresponse.get(position).getEndDate());
    }

    @Override
    public int getItemCount() {
        return surveyListsresponse.size();
    }

    /**
     * The listener is read at click time, so it may be set before or after rows are created.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mListener) {
        this.clickListener = mListener;
    }

    /**
     * An inner class, so that onClick can reach the adapter's clickListener.
     */
    public class SurvaysListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title, tv_body, tv_deadline_date;
        ImageView iv_arrow;

        public SurvaysListViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_body = view.findViewById(R.id.tv_body);
            tv_deadline_date = view.findViewById(R.id.tv_deadline_date);
            iv_arrow = view.findViewById(R.id.iv_arrow);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is NO_POSITION (-1) while a row is waiting for removal or layout.
            // Skipping that case keeps the listener from indexing the activity's list with -1.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION)
                clickListener.onItemClick(v, position);
        }
    }
}
