/*
 * Shows dashboard results as a list of labelled icons and reports a tapped row's position to a
 * callback. Each bind sets the label, loads or clears the icon, and sizes the icon by the
 * dashboard flag. The holder records the icon's layout size from the inflated row so that
 * non-dashboard binds can restore it. All holders share the adapter's click flag, so at most one
 * tap reaches the callback while the adapter lives.
 */
package com.eldato.dashboard.feedback;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.dashboard.DashboardResult;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {

    Activity context;
    /**
     * Held by reference, so changes the caller makes appear after a notify call.
     */
    List<DashboardResult.ListResponceArrays> feedbackArrays;
    boolean flagDashboard;
    /**
     * Shared by every holder. The first accepted click clears it, and nothing in this class sets
     * it back.
     */
    boolean flagClickEvent = true;
    FeedbackAdapterCallBack feedbackAdapterCallBack;

    public FeedbackAdapter(Activity activity, List<DashboardResult.ListResponceArrays> summaryArrays, boolean flagDashboard, FeedbackAdapterCallBack feedbackAdapterCallBack) {
        this.context = activity;
        this.feedbackArrays = summaryArrays;
        this.flagDashboard = flagDashboard;
        this.feedbackAdapterCallBack = feedbackAdapterCallBack;
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feedback_list, parent, false);
        return new FeedbackViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position) {
        DashboardResult.ListResponceArrays feedbackArray = feedbackArrays.get(position);
        holder.tv_feedback_title.setText(feedbackArray.getLabel());
        // An empty icon string clears the drawable, so a recycled row does not keep the previous
        // row's image.
        if (!feedbackArray.getIcon().equals("")) {
            ImageUtils.loadImage(context, holder.iv_feedback_icon, feedbackArray.getIcon(), false, false);
        } else {
            holder.iv_feedback_icon.setImageDrawable(null);
        }
        // Both branches set the size on every bind, which also undoes the enlargement from
        // onClick. Dashboard icons get a fixed 50x50 px with no padding. Other icons return to the
        // recorded size with 10 px side padding.
        if (flagDashboard) {
            holder.iv_feedback_icon.getLayoutParams().width = 50;
            holder.iv_feedback_icon.getLayoutParams().height = 50;
            holder.iv_feedback_icon.setPadding(0, 0, 0, 0);
            holder.iv_feedback_icon.requestLayout();
        } else {
            holder.iv_feedback_icon.getLayoutParams().width = holder.iconWidth;
            holder.iv_feedback_icon.getLayoutParams().height = holder.iconHeight;
            holder.iv_feedback_icon.setPadding(10, 0, 10, 0);
            holder.iv_feedback_icon.requestLayout();
        }
    }

    @Override
    public int getItemCount() {
        return feedbackArrays.size();
    }

    public interface FeedbackAdapterCallBack {
        void feedbackClickListener(int position);
    }

    class FeedbackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_feedback_icon;
        LinearLayout ll_feedback_row;
        TextView tv_feedback_title;
        /**
         * Width and height as set in the row layout, read before any bind changes them.
         */
        int iconWidth;
        int iconHeight;

        public FeedbackViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_feedback_icon = itemView.findViewById(R.id.iv_feedback_icon);
            iconWidth = iv_feedback_icon.getLayoutParams().width;
            iconHeight = iv_feedback_icon.getLayoutParams().height;
            ll_feedback_row = itemView.findViewById(R.id.ll_feedback_row);
            tv_feedback_title = itemView.findViewById(R.id.tv_feedback_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update is
            // pending, and that value is passed on unchanged.
            if (feedbackAdapterCallBack!=null && flagClickEvent) {
                flagClickEvent = false;
                feedbackAdapterCallBack.feedbackClickListener(getAdapterPosition());
                // Grows the icon by 90 px per side from its measured size, so a 60x60 icon becomes
                // 150x150. The next bind resets it.
                iv_feedback_icon.getLayoutParams().height = iv_feedback_icon.getHeight() + 90;
                iv_feedback_icon.getLayoutParams().width = iv_feedback_icon.getWidth() + 90;
                iv_feedback_icon.requestLayout();
            }
        }
    }
}
