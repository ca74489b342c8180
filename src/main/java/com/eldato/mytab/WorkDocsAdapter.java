/*
 * Binds a list of document and folder entries to rows of the row_policies_list layout, showing
 * each entry's name, an optional "Updated at" line, a forward arrow for folders and an icon. The
 * adapter reads the list it was given directly, so the owner refills that same list and calls
 * notifyDataSetChanged to update the rows. A tap on any row goes through the view holder to the
 * listener set with SetOnItemClickListener, along with the row's adapter position.
 */
package com.eldato.mytab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.PoliciesListResponse;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class WorkDocsAdapter extends RecyclerView.Adapter<WorkDocsAdapter.PoliciesViewHolder> {


    /**
     * Kept as the caller's own list rather than a copy, so getItemCount and binding always read
     * its current contents.
     */
    List<PoliciesListResponse.PolicyList> policyLists;


    /**
     * Stays null until SetOnItemClickListener is called, and taps are ignored until then.
     */
    OnItemRecycleViewClickListener mListener;

    /**
     * Used as the context when ImageUtils loads a row's icon.
     */
    Activity  activity;

    public WorkDocsAdapter(Activity activity, List<PoliciesListResponse.PolicyList> policyLists) {

        this.activity = activity;
        this.policyLists = policyLists;
    }

    @NonNull
    @Override
    public PoliciesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_policies_list, parent, false);
        return new PoliciesViewHolder(view);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull PoliciesViewHolder holder, int position) {



        holder.tv_title.setText(policyLists.get(position).getName());

        // An empty updatedAt string hides the time line with GONE, so the row takes no space for
        // it.
        if (!policyLists.get(position).getUpdatedAt().equals("")) {

            holder.tv_time.setVisibility(View.VISIBLE);

            // The value is shown exactly as received, after the fixed "Updated at " prefix.
            holder.tv_time.setText("Updated at " + policyLists.get(position).getUpdatedAt());
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }

        // The match is exact and case-sensitive, so only the type "Folder" gets the arrow; this is
        // also the only type the fragment's tap handler opens as a folder.
        if (!policyLists.get(position).getType().equals("Folder")) {

            holder.iv_arrow.setVisibility(View.GONE);

        } else {
            holder.iv_arrow.setVisibility(View.VISIBLE);
        }

        // The icon is loaded only when the icon string is not empty; otherwise the row layout's
        // default icon is put back, as in PoliciesAdapter.
        if (!policyLists.get(position).getIcon().equals("")) {
            ImageUtils.loadImage(activity, holder.iv_icon, policyLists.get(position).getIcon(), false, false);

        } else {
            holder.iv_icon.setImageResource(android.R.drawable.ic_menu_agenda);
        }

    }


    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return policyLists.size();
    }

    public class PoliciesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_title, tv_time;
        ImageView iv_icon, iv_arrow;

        public PoliciesViewHolder(@NonNull View view) {
            super(view);

            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            // The holder is registered as the click listener for the whole row view, not for
            // single child views.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition reports where the item sits in the adapter's data at the moment
            // of the tap, not where it was when bound.
            if (mListener != null)
                mListener.onItemClick(itemView, getAdapterPosition());

        }
    }
}
