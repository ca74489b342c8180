/*
 * Binds each quick link's title into a row_quick_menu row and forwards row taps, with their
 * adapter position, to a single listener set from outside. The list is the caller's own instance,
 * so getItemCount and the bound rows follow whatever the caller puts in it.
 */
package com.eldato.dashboard.quicklinks;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;

import java.util.List;

public class QuickLinksMenuAdapter extends RecyclerView.Adapter<QuickLinksMenuAdapter.ApprovalsViewHolder> {

    private List<QuickLinksResponse.QuickLinkList> exploreLists;
    private Activity context;
    private OnItemRecycleViewClickListener mItemClickListener;

    QuickLinksMenuAdapter(Activity context, List<QuickLinksResponse.QuickLinkList> exploreLists) {
        this.context = context;
        this.exploreLists = exploreLists;
    }

    @Override
    public ApprovalsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.row_quick_menu, parent, false);
        return new ApprovalsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApprovalsViewHolder holder, int position) {
        QuickLinksResponse.QuickLinkList explorePageList = exploreLists.get(position);
        // Concatenating with an empty string turns a null title into the text "null" instead of
        // throwing.
        holder.tv_name.setText("" + explorePageList.getTitle());

    }

    @Override
    public int getItemCount() {
        return exploreLists.size();
    }

    public class ApprovalsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;


        public ApprovalsViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            // Each inflated row registers its holder as the click handler once, so a click reports
            // the position at tap time rather than at bind time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // SetOnItemClickListener must be called before any tap. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) while the adapter is updating.
            mItemClickListener.onItemClick(v, getAdapterPosition());
        }

    }

    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
