/*
 * Shows dashboard feature update cards, each with a title, a subtitle and an image, taken from a
 * list of DashboardResult.FeatureUpdate held by reference. Rows are inflated from
 * row_feature_update and filled in on bind. A tap on a row is routed by the inner view holder to
 * the listener set through SetOnItemClickListener, which may be set before or after the rows
 * appear.
 */
package com.eldato.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.DashboardResult;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class FeatureUpdateAdapter extends RecyclerView.Adapter<FeatureUpdateAdapter.ApprovalsViewHolder> {
    /**
     * Used only as the context for image loading.
     */
    private DashboardActivity context;
    private OnItemRecycleViewClickListener mItemClickListener;

    /**
     * The caller's list is kept without a copy, so changes to it need a notify call on the
     * adapter.
     */
    private List<DashboardResult.FeatureUpdate> exploreLists;

    public FeatureUpdateAdapter(DashboardActivity context, List<DashboardResult.FeatureUpdate> exploreLists) {
        this.context = context;
        this.exploreLists = exploreLists;
    }

    @Override
    public ApprovalsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_feature_update, parent, false);
        return new ApprovalsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApprovalsViewHolder holder, int position) {
        DashboardResult.FeatureUpdate featureUpdate = exploreLists.get(position);

        // Title and subtitle are set as returned, so a null value leaves the text view empty.
        holder.tv_title.setText(featureUpdate.getTitle());
        holder.tv_sub_title.setText(featureUpdate.getSub_title());

        // Loaded on every bind, without the empty check the explore adapter applies; an empty
        // image puts back the placeholder.
        ImageUtils.loadImage(context, holder.iv_icon, featureUpdate.getImage(), true, false);
    }

    @Override
    public int getItemCount() {
        return exploreLists.size();
    }


    /**
     * Not static, so each tap reads the adapter's current listener.
     */
    public class ApprovalsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_icon;
        private TextView tv_title;
        private TextView tv_sub_title;

        public ApprovalsViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_title = view.findViewById(R.id.tv_title);
            tv_sub_title = view.findViewById(R.id.tv_sub_title);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Does nothing until a listener is set through SetOnItemClickListener; the position
            // can be NO_POSITION (-1).
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Replaces any earlier listener, and the next tap uses the new one.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
