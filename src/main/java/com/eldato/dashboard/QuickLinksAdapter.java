/*
 * Binds dashboard quick links into RecyclerView rows, each showing an icon loaded from its image
 * value and a title. Taps are reported by position to the one listener set through
 * SetOnItemClickListener.
 */
package com.eldato.dashboard;

import android.app.Activity;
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

public class QuickLinksAdapter extends RecyclerView.Adapter<QuickLinksAdapter.ApprovalsViewHolder> {
    OnItemRecycleViewClickListener mItemClickListener;
    private Activity context;
    private List<DashboardResult.QuickLink> quickLinks;

    /**
     * Keeps the caller's list object itself, so changes to it show once the caller notifies the
     * adapter.
     */
    public QuickLinksAdapter(Activity context, List<DashboardResult.QuickLink> quickLinks) {
        this.context = context;
        this.quickLinks = quickLinks;
    }
    @Override
    public ApprovalsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quick_action, parent, false);
        return new ApprovalsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApprovalsViewHolder holder, int position) {
        // Loads the icon with the activity passed to the constructor, not the parent view's
        // context.
        ImageUtils.loadImage(context,holder.iv_icon,quickLinks.get(position).getImage(),false,false);
        holder.tv_action_name.setText(quickLinks.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return quickLinks.size();
    }

    public class ApprovalsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ImageView iv_icon;
        TextView tv_action_name;

        public ApprovalsViewHolder(View itemView) {
            super(itemView);
            iv_icon = (ImageView)itemView.findViewById(R.id.iv_icon);
            tv_action_name = (TextView)itemView.findViewById(R.id.tv_action_name);
            // The whole row is the click target, handled by this holder.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener must be set before any tap, since it is called without a null check.
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed.
            mItemClickListener.onItemClick(v,getAdapterPosition());
        }
    }

    // ClickListener
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        // Replaces any earlier listener; one listener serves every row.
        this.mItemClickListener = mItemClickListener;
    }
}
