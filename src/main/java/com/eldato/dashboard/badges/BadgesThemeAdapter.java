/*
 * Shows badge images in a RecyclerView and marks one chosen row. Each row loads its image through
 * ImageUtils and shows tv_badge_back only when its position equals currentPosition. A row tap
 * stores its adapter position in currentPosition and passes it to the BadgesThemeListener, and
 * setCurrentPosition lets the owner set the mark from outside. Neither one redraws rows, so the
 * owner has to call a notify method before the change appears.
 */
package com.eldato.dashboard.badges;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.badges.BadgesThemeResponce;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class BadgesThemeAdapter extends RecyclerView.Adapter<BadgesThemeAdapter.BadgesThemeViewHolder> {
    private Activity context;
    private List<BadgesThemeResponce.Badge> badgeList;
    private BadgesThemeListener mThemeListener;
    /**
     * -1 marks no row, because no bound position is ever -1.
     */
    private int currentPosition = -1;

    public BadgesThemeAdapter(Activity context, List<BadgesThemeResponce.Badge> badgeList, BadgesThemeListener mThemeListener) {
        this.context = context;
        this.badgeList = badgeList;
        this.mThemeListener = mThemeListener;
    }

    @Override
    public BadgesThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_badges_card_images, parent, false);
        return new BadgesThemeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BadgesThemeViewHolder holder, int position) {
        BadgesThemeResponce.Badge badge = badgeList.get(position);
        ImageUtils.loadImage(context, holder.iv_bad_theme_image, badge.getBadgeImage(), false, false);

        // Both branches are needed: a recycled holder keeps the visibility it was given for its
        // previous row.
        if (currentPosition == position) {
            holder.tv_badge_back.setVisibility(View.VISIBLE);
        } else {
            holder.tv_badge_back.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return badgeList.size();
    }

    interface BadgesThemeListener {
        public void themeClick(int position);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public class BadgesThemeViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bad_theme_image;
        TextView tv_badge_back;

        public BadgesThemeViewHolder(View itemView) {
            super(itemView);
            iv_bad_theme_image = (ImageView) itemView.findViewById(R.id.iv_bad_theme_image);
            tv_badge_back = itemView.findViewById(R.id.tv_badge_back);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentPosition = getAdapterPosition();
                    mThemeListener.themeClick(getAdapterPosition());
                }
            });
        }
    }
}
