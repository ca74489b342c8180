/*
 * Lists the explore menu entries that DashboardActivity passes in, each row showing a title and an
 * icon. Binding reads the entry at the row's position. A row tap goes through the view holder to
 * the listener set with SetOnItemClickListener, which receives the tapped view and the adapter
 * position and maps it back into its own list.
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
import com.eldato.models.dashboard.ExploreMenuResponce;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class ExploreMenuAdapter extends RecyclerView.Adapter<ExploreMenuAdapter.ApprovalsViewHolder> {
    /**
     * Used only as the context for loading icons.
     */
    private DashboardActivity context;
    private OnItemRecycleViewClickListener mItemClickListener;

    /**
     * Held by reference, so the caller must notify the adapter after changing the list.
     */
    private List<ExploreMenuResponce.ExploreList> exploreLists;

    ExploreMenuAdapter(DashboardActivity context, List<ExploreMenuResponce.ExploreList> exploreLists) {
        this.context = context;
        this.exploreLists = exploreLists;
    }

    @Override
    public ApprovalsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_explore_menu, parent, false);
        return new ApprovalsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApprovalsViewHolder holder, int position) {
        ExploreMenuResponce.ExploreList exploreList = exploreLists.get(position);

        // Appending an empty string turns a null title into the text "null" instead of failing.
        holder.tv_name.setText(exploreList.getTitle() + "");

        // With a null or empty icon no load is made, and the image view goes back to the layout's
        // placeholder.
        if (exploreList.getIcon() != null && !exploreList.getIcon().equals(""))
            ImageUtils.loadImage(context, holder.iv_icon, exploreList.getIcon(), false, false);
        else
            holder.iv_icon.setImageResource(R.drawable.profile_dummy);
    }

    @Override
    public int getItemCount() {
        return exploreLists.size();
    }


    /**
     * Not static, so taps can reach the adapter's listener field.
     */
    public class ApprovalsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView iv_icon;
        TextView tv_name;

        public ApprovalsViewHolder(View view) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            tv_name = view.findViewById(R.id.tv_name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // SetOnItemClickListener must be called before the first tap. A tap while the layout is
            // changing (NO_POSITION, -1) is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * The listener can be replaced at any time. Each tap uses whichever listener is set at that
     * moment.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
