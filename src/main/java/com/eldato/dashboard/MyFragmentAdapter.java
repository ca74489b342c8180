/*
 * Shows the fragment's menu items as rows with an icon and a title, and reports row taps to one
 * click listener. The adapter keeps the list reference it was given, so changes made to that list
 * by the caller appear after a notify.
 */
package com.eldato.dashboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.tl_activitys.MenuListResponse;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class MyFragmentAdapter extends RecyclerView.Adapter<MyFragmentAdapter.ApprovalsViewHolder> {

    /**
     * Must be set through SetOnItemClickListener before any row is tapped, because onClick calls
     * it without a null check.
     */
    OnItemRecycleViewClickListener mItemClickListener;
    private Activity context;
    private List<MenuListResponse.MenuArray> mTlActivityList;

    public MyFragmentAdapter(Activity context, List<MenuListResponse.MenuArray> myResponseApprovelsList) {
        this.context = context;
        this.mTlActivityList = myResponseApprovelsList;
    }

    @Override
    public ApprovalsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With no parent passed, the row root's layout_ attributes are not turned into layout
        // params, and the RecyclerView applies its default ones.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_you_menus, null);
        ApprovalsViewHolder viewHolder = new ApprovalsViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ApprovalsViewHolder holder, int position) {
        ImageUtils.loadImage(context, holder.iv_icon, mTlActivityList.get(position).getIcon(), false, false);
        holder.tv_title.setText(mTlActivityList.get(position).getName());


    }

    /**
     * Replaces any earlier listener; the next tap on any bound row uses it.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;

    }

    @Override
    public int getItemCount() {
        return mTlActivityList.size();
    }

    public class ApprovalsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_icon;
        TextView tv_title;
        LinearLayout ll_parent;

        public ApprovalsViewHolder(View itemView) {
            super(itemView);

            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) when the row is no longer in the
            // adapter, and that value is passed on unchanged.
            mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }


}
