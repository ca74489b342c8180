/*
 * Shows the people of dashboard events as a capped row of profile pictures, or as one detail card
 * with name, designation and brand when the list holds a single entry with a non-empty
 * designation. The number of slots comes from isSingleCard and from the parent width, which is
 * read once in onCreateViewHolder: 10 or 9 for a single card and 4 or 3 otherwise, with the larger
 * cap used when the width exceeds 870 px. getItemCount and onBindViewHolder apply the same caps,
 * so the last shown slot can carry a "+N" badge for the people left out. OverlapDecoration makes
 * neighbouring items overlap, and tapping any row opens EventsDetailsActivity.
 */
package com.eldato.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.dashboard.DashboardResult;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.PoliciesViewHolder> {

    /**
     * The caller's list, held by reference. The shown rows are its first entries, so an adapter
     * position also indexes it.
     */
    private List<DashboardResult.Event> userList;
    private Activity activity;
    /**
     * Parent width in pixels, taken once when the first view is created. Until then it is 0, so
     * getItemCount uses the narrow caps; once it is taken the rows are counted and bound again.
     */
    private int width = 0;
    /**
     * Selects the larger caps, 10 or 9 instead of 4 or 3.
     */
    private boolean isSingleCard;

    public UserListAdapter(Activity activity, List<DashboardResult.Event> userList, boolean isSingleCard) {
        this.activity = activity;
        this.userList = userList;
        this.isSingleCard = isSingleCard;
    }

    @Override
    public PoliciesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the row layout from your XML.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_user_list_events, parent, false);

        // If the parent has not been measured yet, the width stays 0 and the next created view
        // tries again.
        if (width == 0) {
            width = parent.getMeasuredWidth();
            // The caps and the "+N" slot depend on the width, so the first layout is redone
            // with it once this layout pass is over.
            parent.post(this::notifyDataSetChanged);
        }

        return new PoliciesViewHolder(view);
    }

    // This method gets called by the framework for each row.
    @Override
    public void onBindViewHolder(PoliciesViewHolder holder, int position) {

        // The card needs exactly one entry, so position is 0 here; the brand follows the
        // designation after a comma.
        if (userList.size() == 1 && !userList.get(position).getDesignation().equals("")) {
            holder.ll_user_list.setVisibility(View.GONE);
            holder.ll_birthday_detail.setVisibility(View.VISIBLE);

            ImageUtils.loadImage(activity, holder.iv_profile_detail, userList.get(position).getProfilePicture(),
                    true, false);

            holder.tv_employee_name.setText(userList.get(position).getName());
            holder.tv_brand.setText(userList.get(position).getDesignation() + ", " + userList.get(position).getBrand_name());
        } else {
            holder.ll_user_list.setVisibility(View.VISIBLE);
            holder.ll_birthday_detail.setVisibility(View.GONE);
            ImageUtils.loadImage(activity, holder.iv_profile, userList.get(position).getProfilePicture(),
                    true, false);

            // Only the last capped slot, index cap - 1, shows the badge, with the value size -
            // cap. Every other position hides it again, because recycled views may still show it.
            // Example: single card, width above 870, 14 people gives 10 slots and position 9 shows
            // "+4"; with exactly 10 people the badge stays hidden.
            if (isSingleCard){
                if (width > 870) {
                    if (position == 9){
                        holder.tv_remaining_count.setVisibility(View.VISIBLE);
                        if (userList.size() == 10){
                            holder.tv_remaining_count.setVisibility(View.GONE);
                        } else {
                            holder.tv_remaining_count.setText("+" + (userList.size() - 10));
                            holder.tv_remaining_count.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.tv_remaining_count.setVisibility(View.GONE);
                    }
                } else {
                    if (position == 8){
                        holder.tv_remaining_count.setVisibility(View.VISIBLE);
                        if (userList.size() == 9){
                            holder.tv_remaining_count.setVisibility(View.GONE);
                        } else {
                            holder.tv_remaining_count.setText("+" + (userList.size() - 9));
                            holder.tv_remaining_count.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.tv_remaining_count.setVisibility(View.GONE);
                    }
                }
            } else {
                if (width > 870) {
                    if (position == 3){
                        holder.tv_remaining_count.setVisibility(View.VISIBLE);
                        if (userList.size() == 4){
                            holder.tv_remaining_count.setVisibility(View.GONE);
                        } else {
                            holder.tv_remaining_count.setText("+" + (userList.size() - 4));
                            holder.tv_remaining_count.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.tv_remaining_count.setVisibility(View.GONE);
                    }
                } else {
                    if (position == 2){
                        holder.tv_remaining_count.setVisibility(View.VISIBLE);
                        if (userList.size() == 3){
                            holder.tv_remaining_count.setVisibility(View.GONE);
                        } else {
                            holder.tv_remaining_count.setText("+" + (userList.size() - 3));
                            holder.tv_remaining_count.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.tv_remaining_count.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Returns the smaller of the list size and the cap, chosen the same way as in
     * onBindViewHolder. Example: not a single card, width 720, 7 people gives 3 rows. Before the
     * width is known it is 0, so the narrower cap applies. A single-entry list gives 1 row under
     * every cap.
     */
    @Override
    public int getItemCount() {
        if (isSingleCard){
            if (width > 870) {
                if (userList.size() >= 10) {
                    return 10;
                } else {
                    return userList.size();
                }
            } else {
                if (userList.size() >= 9) {
                    return 9;
                } else {
                    return userList.size();
                }
            }
        } else {
            if (width > 870) {
                if (userList.size() >= 4) {
                    return 4;
                } else {
                    return userList.size();
                }
            } else {
                if (userList.size() >= 3) {
                    return 3;
                } else {
                    return userList.size();
                }
            }
        }
    }

    /**
     * Gives every item except the first a left offset of -10 px, drawing it 10 px over the item
     * before it.
     */
    public static class OverlapDecoration extends RecyclerView.ItemDecoration {

        private final static int vertOverlap = -10;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final int itemPosition = parent.getChildAdapterPosition(view);

            if (itemPosition == 0) {
                return;
            } else {
                outRect.set(vertOverlap, 0, 0, 0);
            }
        }
    }

    /**
     * Caches the views of both layouts, the avatar row and the detail card, and makes the whole
     * row clickable.
     */
    class PoliciesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_profile, iv_profile_detail;
        TextView tv_remaining_count, tv_employee_name, tv_brand;
        LinearLayout ll_birthday_detail, ll_user_list;

        PoliciesViewHolder(View itemView) {
            super(itemView);
            iv_profile = (ImageView) itemView.findViewById(R.id.iv_profile);
            tv_remaining_count = (TextView) itemView.findViewById(R.id.tv_remaining_count);
            iv_profile_detail = (ImageView) itemView.findViewById(R.id.iv_profile_detail);
            tv_employee_name = (TextView) itemView.findViewById(R.id.tv_employee_name);
            tv_brand = (TextView) itemView.findViewById(R.id.tv_brand);
            ll_birthday_detail = (LinearLayout) itemView.findViewById(R.id.ll_birthday_detail);
            ll_user_list = (LinearLayout) itemView.findViewById(R.id.ll_user_list);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Any row opens the events details screen, on the anniversaries tab for an
            // anniversary.
            Intent intent = new Intent(activity, EventsDetailsActivity.class);
            // A type of exactly "anniversary" opens tab index 1, and any other type opens index 0.
            intent.putExtra("viewpager_position", userList.get(getAdapterPosition()).getType().equals("anniversary") ? 1 : 0);
            activity.startActivity(intent);
        }
    }
}
