/*
 * Binds each badge record from a list into a card row that shows the sender, the receiver, the
 * badge type, an optional message, the date, three images, and the clap and comment counts.
 * onBindViewHolder fills the holder's views from the record and installs the click listeners. The
 * clap icon toggle edits the record in place (its selected flag and clap total), redraws the count
 * area, plays a short animation and hands a JSON payload to the UpdateClapsFlag callback supplied
 * by the caller. The count labels, the empty label and the comments icon each open
 * BadgesCommentsActivity with the badge id and differ only in extras. The records are edited
 * directly, so a toggled clap is still shown when the row is bound again.
 */
package com.eldato.dashboard.badges;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.eldato.R;
import com.eldato.models.badges.AllBadgesResponce;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.ProjectUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BadgesAllAdapter extends RecyclerView.Adapter<BadgesAllAdapter.BadgesAllViewHolder> {

    /**
     * Kept as passed in, not copied; binding and getItemCount read it directly, so the caller has
     * to notify the adapter after changing the list.
     */
    private List<AllBadgesResponce.Datum> dataAllBadges;
    /**
     * Used for resources, image loading, analytics events and starting the comments screen.
     */
    private Activity context;

    /**
     * May be null; a clap toggle then still updates the row and the record, but nothing is passed
     * onward.
     */
    private BadgesMyAdapter.UpdateClapsFlag updateClapsFlag;

    public BadgesAllAdapter(Activity context, List<AllBadgesResponce.Datum> dataAllBadges, BadgesMyAdapter.UpdateClapsFlag updateClapsFlag) {
        this.dataAllBadges = dataAllBadges;
        this.context = context;
        this.updateClapsFlag = updateClapsFlag;
    }

    @Override
    public BadgesAllViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_allbadges, parent, false);
        return new BadgesAllViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(BadgesAllViewHolder holder, int position) {

        AllBadgesResponce.Datum datum = dataAllBadges.get(position);
        holder.tv_sender_name.setText(datum.getSenderName());
        // Designation and brand are joined with a comma and a space.
        holder.tv_description.setText(datum.getSender_designation() + ", " + datum.getSender_brand());

        // The badge type is rendered bold and in its own color between two gray fragments, through
        // Html.fromHtml.
        String Badge_to = "<font color='#4a4a4a'>sent a </font><b><font color='#1067e5'>" + datum.getBadgeType() + "</font></b><font color='#4a4a4a'> Badge to</font>";
        holder.tv_badge_to.setText(Html.fromHtml(Badge_to));
        holder.tv_receiver_name.setText(datum.getReceiverName());
        holder.tv_receiver_description.setText(datum.getDesignation());
        holder.tv_receiver_company.setText(datum.getBrand());

        // An empty message hides both the text and its divider; otherwise the message is wrapped
        // in spaced quotes, so Great job shows as " Great job ".
        if(datum.getMessage().equals("")) {
            holder.vw_divider.setVisibility(View.GONE);
            holder.tv_badges_text.setVisibility(View.GONE);
        } else {
            holder.vw_divider.setVisibility(View.VISIBLE);
            holder.tv_badges_text.setVisibility(View.VISIBLE);
            holder.tv_badges_text.setText("\" "+ datum.getMessage() + " \"");
        }
        holder.tv_badge_date.setText(datum.getShow_date());

        // With no comments and no claps the empty label replaces the whole count row; any nonzero
        // count shows the row, and the blocks below choose which counts inside it are visible.
        if(datum.getComments_total() == 0 && datum.getClaps_total() == 0) {
            holder.tv_clap_empty.setVisibility(View.VISIBLE);
            holder.ll_clap_comments.setVisibility(View.GONE);
        }else {
            holder.tv_clap_empty.setVisibility(View.GONE);
            holder.ll_clap_comments.setVisibility(View.VISIBLE);
        }

        // Uses the singular for 0 and 1 and the plural above that; 1 gives "1 comment" and 3 gives
        // "3  comments" with two spaces. A count of 0 is hidden further down anyway.
        if (datum.getComments_total() <= 1) {
            String comment_text = "<font color='#4a4a4a'><b>" + datum.getComments_total() + "</font></b> comment";
            holder.tv_comments_count.setText(Html.fromHtml(comment_text));
        } else {
            String comment_text = "<font color='#4a4a4a'><b>" + datum.getComments_total() + "</font></b>  comments";
            holder.tv_comments_count.setText(Html.fromHtml(comment_text));
        }

        if (datum.getClaps_total() <= 1) {
            String clap_text = "<font color='#4a4a4a'><b>" + datum.getClaps_total() + "</font></b> clap";
            holder.tv_clap_count.setText(Html.fromHtml(clap_text));
        } else {
            String clap_text = "<font color='#4a4a4a'><b>" + datum.getClaps_total() + "</font></b> claps";
            holder.tv_clap_count.setText(Html.fromHtml(clap_text));
        }

        // With no claps the clap label is removed and the comments label loses its left inset so
        // it starts at the row edge; otherwise a 40-pixel inset separates the two labels.
        if (datum.getClaps_total() == 0 ) {
            holder.tv_clap_count.setVisibility(View.GONE);
            holder.tv_comments_count.setPadding(0, 0, 0, 0);
        }else {
            holder.tv_clap_count.setVisibility(View.VISIBLE);
            holder.tv_comments_count.setPadding(40, 0, 0, 0);
        }


        if (datum.getComments_total() == 0) {
            holder.tv_comments_count.setVisibility(View.GONE);
        }else {
            holder.tv_comments_count.setVisibility(View.VISIBLE);
        }

        // The tag records which record this holder currently shows; the delayed animation callback
        // compares it by identity, so a holder recycled for another badge is not given this
        // badge's clapped icon.
        holder.iv_clap.setTag(datum);
        // Selected 1 shows the clapped icon and 0 the plain one; the click listener flips between
        // the two.
        if (datum.getSelected() == 1) {
            holder.iv_clap.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_claped));
        } else {
            holder.iv_clap.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clap));
        }

        // The listener captures this record and holder, and each bind replaces it, so a recycled
        // holder always toggles the record it was last bound to.
        holder.iv_clap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new total is computed from the stored total before it is written back, so
                // the visibility checks below use the value after the toggle. Example: total 3 and
                // not selected gives selected 1 and total 4; a second tap gives selected 0 and
                // total 3.
                int claps_total = 0;

                if (datum.getSelected() == 0) {
                    datum.setSelected(1);
                    claps_total = datum.getClaps_total() + 1;
                    // The static icon is hidden while the Lottie clap plays. After 300 ms the
                    // animation is removed and, if the holder still shows this badge, the clapped
                    // icon is restored. The no-argument Handler posts to the thread this click
                    // runs on, the main thread.
                    holder.iv_clap.setVisibility(View.INVISIBLE);
                    holder.lav_animation.setVisibility(View.VISIBLE);
                    holder.lav_animation.playAnimation();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.lav_animation.setVisibility(View.GONE);
                            holder.iv_clap.setVisibility(View.VISIBLE);
                            if (holder.iv_clap.getTag() == datum) {
                                holder.iv_clap.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_claped));
                            }
                        }
                    }, 300);

                } else {
                    datum.setSelected(0);
                    claps_total = datum.getClaps_total() - 1;
                    holder.iv_clap.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clap));
                }

                // Recomputes the four states of the count area from the new clap total and the
                // unchanged comment total, following the binding logic so the row is correct
                // without a rebind.
                if (claps_total == 0 && datum.getComments_total() == 0) {
                    holder.tv_clap_empty.setVisibility(View.VISIBLE);
                    holder.ll_clap_comments.setVisibility(View.GONE);
                } else if (claps_total > 0 && datum.getComments_total() == 0) {
                    holder.tv_clap_empty.setVisibility(View.GONE);
                    holder.ll_clap_comments.setVisibility(View.VISIBLE);
                    holder.tv_clap_count.setVisibility(View.VISIBLE);
                    holder.tv_comments_count.setVisibility(View.GONE);
                } else if (claps_total == 0 && datum.getComments_total() > 0) {
                    holder.tv_clap_empty.setVisibility(View.GONE);
                    holder.ll_clap_comments.setVisibility(View.VISIBLE);
                    holder.tv_clap_count.setVisibility(View.GONE);
                    holder.tv_comments_count.setPadding(0, 0, 0, 0);
                    holder.tv_comments_count.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_clap_empty.setVisibility(View.GONE);
                    holder.ll_clap_comments.setVisibility(View.VISIBLE);
                    holder.tv_clap_count.setVisibility(View.VISIBLE);
                    // The clap-count block after the total is stored sets the final padding, which
                    // is 40 whenever claps are above zero.
                    holder.tv_comments_count.setPadding(15, 0, 0, 0);
                    holder.tv_comments_count.setVisibility(View.VISIBLE);
                }

                // Written back first so the label text built below reads the new total.
                datum.setClaps_total(claps_total);

                if (datum.getClaps_total() <= 1) {
                    String clap_text = "<font color='#4a4a4a'><b>" + datum.getClaps_total() + "</font></b> clap";
                    holder.tv_clap_count.setText(Html.fromHtml(clap_text));
                } else {
                    String clap_text = "<font color='#4a4a4a'><b>" + datum.getClaps_total() + "</font></b> claps";
                    holder.tv_clap_count.setText(Html.fromHtml(clap_text));
                }

                if (datum.getClaps_total() == 0) {
                    holder.tv_clap_count.setVisibility(View.GONE);
                    holder.tv_comments_count.setPadding(0, 0, 0, 0);
                }else {
                    holder.tv_clap_count.setVisibility(View.VISIBLE);
                    holder.tv_comments_count.setPadding(40, 0, 0, 0);
                }

                // The callback payload holds the badge id, the new clap flag (1 after clapping, 0
                // after unclapping) and a comment_flag that this listener always sets to 0. A
                // failed put is only printed, and the object is still passed on.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("badge_id", datum.getId());
                    jsonObject.put("clap_flag",datum.getSelected());
                    jsonObject.put("comment_flag",0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(updateClapsFlag != null) {
                    updateClapsFlag.updateFlag(jsonObject);
                }
            }
        });

        // Load profile and badge images
        if (datum != null && !datum.getSenderProfile().equals("")) {
            // Profile images load with the third flag true and the badge image with it false. An
            // empty URL gets a placeholder drawable instead, which also replaces any image left
            // from an earlier binding of a recycled holder.
            ImageUtils.loadImage(context, holder.iv_badges_prof1, datum.getSenderProfile(), true, false);
        } else {
            holder.iv_badges_prof1.setImageResource(R.drawable.profile_dummy);
        }
        if (datum != null && !datum.getReceiveProfile().equals("")) {
            ImageUtils.loadImage(context, holder.iv_badges_prof2, datum.getReceiveProfile(), true, false);
        } else {
            holder.iv_badges_prof2.setImageResource(R.drawable.profile_dummy);
        }
        if (datum != null && !datum.getBadgeImage().equals("")) {
            ImageUtils.loadImage(context, holder.iv_badges_images, datum.getBadgeImage(), false, false);
        } else {
            holder.iv_badges_images.setImageResource(R.drawable.rectangle_corner_documents);
        }


        // The four navigation listeners each log their own analytics label and open
        // BadgesCommentsActivity with the badge id as a string. The clap count and the empty label
        // add IsForClap Y, the comments icon adds RequestFocus Y, and the comments count adds
        // neither.
        holder.tv_clap_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.firebaseEventTracking(context,"ButtonClick","All badges claps count","BadgesActivity");
                Intent intent = new Intent(context, BadgesCommentsActivity.class);
                intent.putExtra("BadgeId", "" + datum.getId());
                intent.putExtra("IsForClap", "Y");
                context.startActivity(intent);
            }
        });

        holder.tv_comments_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.firebaseEventTracking(context,"ButtonClick","All badges comments count","BadgesActivity");
                Intent intent = new Intent(context, BadgesCommentsActivity.class);
                intent.putExtra("BadgeId", "" + datum.getId());
                context.startActivity(intent);
            }
        });

        holder.iv_chat_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.firebaseEventTracking(context,"ButtonClick","All badges comments icon","BadgesActivity");
                Intent intent = new Intent(context, BadgesCommentsActivity.class);
                intent.putExtra("BadgeId", "" + datum.getId());
                intent.putExtra("RequestFocus", "Y");
                context.startActivity(intent);
            }
        });

        holder.tv_clap_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.firebaseEventTracking(context,"ButtonClick","All badges details","BadgesActivity");
                Intent intent = new Intent(context, BadgesCommentsActivity.class);
                intent.putExtra("BadgeId", "" + datum.getId());
                intent.putExtra("IsForClap", "Y");
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so changes to the list show only after
        // the adapter is notified.
        return dataAllBadges.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding reuses the cached references
     * instead of searching the view tree.
     */
    class BadgesAllViewHolder extends RecyclerView.ViewHolder {

        TextView tv_comments_count,tv_clap_count, tv_badge_date, tv_badges_text,
                tv_receiver_company, tv_receiver_description, tv_receiver_name,
                tv_badge_to, tv_description, tv_sender_name,tv_clap_empty;
        View vw_divider;
        ImageView iv_badges_prof1, iv_badges_prof2, iv_badges_images, iv_chat_count,iv_clap;
        /**
         * Visible only while the clap animation plays; the delayed callback hides it again.
         */
        LottieAnimationView lav_animation;
        LinearLayout ll_clap_comments;

        public BadgesAllViewHolder(View itemView) {
            super(itemView);

            tv_comments_count = itemView.findViewById(R.id.tv_comments_count);
            tv_clap_count = itemView.findViewById(R.id.tv_clap_count);
            tv_badge_date = itemView.findViewById(R.id.tv_badge_date);
            tv_badges_text = itemView.findViewById(R.id.tv_badges_text);
            tv_receiver_company = itemView.findViewById(R.id.tv_receiver_company);
            tv_receiver_description = itemView.findViewById(R.id.tv_receiver_description);
            tv_receiver_name = itemView.findViewById(R.id.tv_receiver_name);
            tv_badge_to = itemView.findViewById(R.id.tv_badge_to);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_sender_name = itemView.findViewById(R.id.tv_sender_name);
            vw_divider = itemView.findViewById(R.id.vw_divider);
            iv_badges_prof1 = itemView.findViewById(R.id.iv_badges_prof1);
            iv_badges_prof2 = itemView.findViewById(R.id.iv_badges_prof2);
            iv_badges_images = itemView.findViewById(R.id.iv_badges_images);
            iv_chat_count = itemView.findViewById(R.id.iv_chat_count);
            iv_clap = itemView.findViewById(R.id.iv_clap);
            tv_clap_empty = itemView.findViewById(R.id.tv_clap_empty);
            ll_clap_comments = itemView.findViewById(R.id.ll_clap_comments);
            tv_clap_empty = itemView.findViewById(R.id.tv_clap_empty);
            lav_animation = itemView.findViewById(R.id.lav_animation);

        }
    }
}
