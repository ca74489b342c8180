/*
 * Shows badge cards in a list, laid out as received badges by default or as sent badges after
 * setSendReceiveFlag(false). Each bind fills in the names, images, message, date, and clap and
 * comment counters, and picks which of those views are visible. Tapping the clap icon toggles the
 * item's selected state and clap total in place, redraws the counters, and passes a JSON object to
 * the UpdateClapsFlag listener. The adapter sends nothing itself. Because the data items are
 * changed in place, a later rebind shows the new values. The counter labels, the empty-state label
 * and the chat icon each open BadgesCommentsActivity with the badge id and different extras.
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
import com.eldato.models.badges.MyBadgesResponce;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.ProjectUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BadgesMyAdapter extends RecyclerView.Adapter<BadgesMyAdapter.BadgesMyViewHolder> {
    private Activity context;
    private List<MyBadgesResponce.Datum> myBadgesList;
    /**
     * Read on every bind, so a change through setSendReceiveFlag only affects rows bound after it.
     */
    private boolean receiveSendFlag = true;
    /**
     * May be null. The clap click checks for null before reporting.
     */
    private UpdateClapsFlag updateClapsFlag;

    public BadgesMyAdapter(Activity context, List<MyBadgesResponce.Datum> myBadgesList, UpdateClapsFlag updateClapsFlag) {
        this.context = context;
        this.myBadgesList = myBadgesList;
        this.updateClapsFlag = updateClapsFlag;
    }

    @Override
    public BadgesMyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the row use the parent's layout
        // params, and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_mybages, parent, false);
        return new BadgesMyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BadgesMyViewHolder holder, int position) {
        // Final so that the click listeners and the delayed runnable capture this item, and their
        // changes land in the list's own object.
        final MyBadgesResponce.Datum datum = myBadgesList.get(position);

        holder.tv_sender_name.setText(datum.getSenderName());
        holder.tv_description.setText(datum.getDesignation() + ", " + datum.getBrand());
        holder.tv_receiver_name.setText(datum.getReceiverName());
        holder.tv_receiver_description.setText(datum.getReceiver_designation());
        holder.tv_receiver_company.setText(datum.getReceiver_brand());

        // The message must be non-null, since equals is called on it. An empty message hides both
        // the divider and the quoted text.
        if (datum.getMessage().equals(""))
        {

            holder.vw_divider.setVisibility(View.GONE);
            holder.tv_badges_text.setVisibility(View.GONE);

        } else {
            holder.vw_divider.setVisibility(View.VISIBLE);
            holder.tv_badges_text.setVisibility(View.VISIBLE);
            holder.tv_badges_text.setText("\" " + datum.getMessage() + "\"");
        }


        // The placeholder label replaces the clap and comment row only when both totals are zero.
        if (datum.getComments_total() == 0 && datum.getClaps_total() == 0) {
            holder.tv_clap_empty.setVisibility(View.VISIBLE);
            holder.ll_clap_comments.setVisibility(View.GONE);
        } else {
            holder.tv_clap_empty.setVisibility(View.GONE);
            holder.ll_clap_comments.setVisibility(View.VISIBLE);
        }

        holder.tv_badge_date.setText(datum.getShow_date());

        // Totals of 0 and 1 get the singular word. For example, 1 gives "1 comment" and 3 gives
        // the plural.
        if (datum.getComments_total() <= 1) {
            holder.tv_comments_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getComments_total() + "</font></b> comment"));
        } else {
            holder.tv_comments_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getComments_total() + "</font></b>  comments"));
        }

        if (datum.getClaps_total() <= 1) {
            holder.tv_clap_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClaps_total() + "</font></b> clap"));
        } else {
            holder.tv_clap_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClaps_total() + "</font></b> claps"));
        }

        // setPadding takes pixels. With no claps the comments label moves to the start of the row,
        // and otherwise it sits 40 px after the clap label.
        if (datum.getClaps_total() == 0) {
            holder.tv_clap_count.setVisibility(View.GONE);
            holder.tv_comments_count.setPadding(0, 0, 0, 0);
        } else {
            holder.tv_clap_count.setVisibility(View.VISIBLE);
            holder.tv_comments_count.setPadding(40, 0, 0, 0);
        }

        if (datum.getComments_total() == 0)
            holder.tv_comments_count.setVisibility(View.GONE);
        else
            holder.tv_comments_count.setVisibility(View.VISIBLE);

        // The tag records which item this holder currently shows. The delayed runnable compares
        // against it so a holder rebound to another badge within 300 ms does not get the clapped
        // icon.
        holder.iv_clap.setTag(datum);
        // A selected value of 1 means the current user has clapped this badge, and any other value
        // shows the plain icon.
        if (datum.getSelected() == 1) {
            holder.iv_clap.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_claped));
        } else {
            holder.iv_clap.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clap));
        }

        holder.iv_clap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int clapsCount;
                // Toggles the selection and adjusts the total by one. For example, total 4 and
                // unselected becomes selected with 5, and a second tap gives unselected with 4
                // again.
                if (datum.getSelected() == 0) {
                    datum.setSelected(1);
                    clapsCount = datum.getClaps_total() + 1;

                    // The icon is hidden while the Lottie clap animation plays, then shown again
                    // after 300 ms, as the clapped icon if the holder still shows this badge.
                    holder.iv_clap.setVisibility(View.INVISIBLE);
                    holder.lav_animation.setVisibility(View.VISIBLE);
                    holder.lav_animation.playAnimation();

                    // The Handler is created on the click's thread, which is the main thread, so
                    // the runnable can touch the views.
                    new Handler().postDelayed(new Runnable() {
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
                    clapsCount = datum.getClaps_total() - 1;
                    holder.iv_clap.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_clap));

                }

                // Visibility is worked out from the new count before it is stored, using four
                // cases for whether the clap and comment totals are zero.
                if (clapsCount == 0 && datum.getComments_total() == 0) {
                    holder.tv_clap_empty.setVisibility(View.VISIBLE);
                    holder.ll_clap_comments.setVisibility(View.GONE);


                } else if (clapsCount > 0 && datum.getComments_total() == 0) {
                    holder.tv_clap_empty.setVisibility(View.GONE);
                    holder.ll_clap_comments.setVisibility(View.VISIBLE);

                    holder.tv_clap_count.setVisibility(View.VISIBLE);
                    holder.tv_comments_count.setVisibility(View.GONE);

                } else if (clapsCount == 0 && datum.getComments_total() > 0) {
                    holder.tv_clap_empty.setVisibility(View.GONE);
                    holder.ll_clap_comments.setVisibility(View.VISIBLE);

                    holder.tv_clap_count.setVisibility(View.GONE);
                    holder.tv_comments_count.setPadding(0, 0, 0, 0);

                    holder.tv_comments_count.setVisibility(View.VISIBLE);


                } else {
                    holder.tv_clap_empty.setVisibility(View.GONE);
                    holder.ll_clap_comments.setVisibility(View.VISIBLE);

                    holder.tv_clap_count.setVisibility(View.VISIBLE);
                    holder.tv_comments_count.setPadding(15, 0, 0, 0);

                    holder.tv_comments_count.setVisibility(View.VISIBLE);
                }

                // Stored back in the item so that the next tap and any rebind start from the
                // updated total.
                datum.setClaps_total(clapsCount);

                if (datum.getClaps_total() <= 1) {
                    holder.tv_clap_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClaps_total() + "</font></b> clap"));
                } else {
                    holder.tv_clap_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClaps_total() + "</font></b> claps"));
                }


                // Runs after the branch above, so the padding set here (0 or 40) is the one that
                // stays.
                if (datum.getClaps_total() == 0) {
                    holder.tv_clap_count.setVisibility(View.GONE);
                    holder.tv_comments_count.setPadding(0, 0, 0, 0);
                } else {
                    holder.tv_clap_count.setVisibility(View.VISIBLE);
                    holder.tv_comments_count.setPadding(40, 0, 0, 0);
                }

                // The payload carries the badge id, the new clap state and a comment flag of 0. If
                // put throws, the error is logged and the object is still passed on with whatever
                // it holds.
                JSONObject object = new JSONObject();
                try {
                    object.put("badge_id", datum.getId());
                    object.put("clap_flag", datum.getSelected());
                    object.put("comment_flag",    0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The listener is called after the local update, so the screen already shows the
                // new state whatever the listener does.
                if (updateClapsFlag != null) {
                    updateClapsFlag.updateFlag(object);
                }

            }
        });

        // An empty URL string falls back to a placeholder drawable. The two profile images pass
        // true as the third loader flag, and the badge image passes false.
        if (datum != null && !datum.getSenderProfile().equals("")) {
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

        // If true , then only receive
        if (receiveSendFlag) {
            // In the received layout the receiver block is INVISIBLE, so it keeps its space, while
            // the second profile image is GONE and takes none.
            holder.tv_badge_to.setText(Html.fromHtml("<font color='#4a4a4a'>sent you a </font><b><font color='#1067e5'>" + datum.getBadgeType() +
                    "</font></b><font color='#4a4a4a'> Badge.</font>"));
            holder.ll_receiver_details.setVisibility(View.INVISIBLE);
            holder.iv_badges_prof2.setVisibility(View.GONE);
            holder.ll_sender_details.setVisibility(View.VISIBLE);
        } else {
            // In the sent layout the text ends with "Badge to", followed by the receiver's details
            // and profile image, and the sender block is removed.
            holder.tv_badge_to.setText(Html.fromHtml("<font color='#4a4a4a'>You sent a </font><b><font color='#1067e5'>" + datum.getBadgeType() +
                    "</font></b> <font color='#4a4a4a'> Badge to</font>"));
            holder.ll_receiver_details.setVisibility(View.VISIBLE);
            holder.ll_sender_details.setVisibility(View.GONE);
            holder.iv_badges_prof2.setVisibility(View.VISIBLE);
        }

        // Records a tracking event, then opens the comments screen with IsForClap set to "Y".
        holder.tv_clap_count.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ProjectUtils.firebaseEventTracking(context, "ButtonClick", "My badges claps count", "BadgesActivity");

                Intent intent = new Intent(context, BadgesCommentsActivity.class);
                // The id is passed as a string extra by concatenating it with an empty string.
                intent.putExtra("BadgeId", "" + datum.getId());
                intent.putExtra("IsForClap", "Y");
                context.startActivity(intent);

            }
        });

        // The empty-state label opens the same screen with the same extras as the clap count.
        holder.tv_clap_empty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ProjectUtils.firebaseEventTracking(context, "ButtonClick", "My badges details", "BadgesActivity");

                Intent intent = new Intent(context, BadgesCommentsActivity.class);
                intent.putExtra("BadgeId", "" + datum.getId());
                intent.putExtra("IsForClap", "Y");
                context.startActivity(intent);

            }
        });

        // Opens the comments screen without IsForClap.
        holder.tv_comments_count.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ProjectUtils.firebaseEventTracking(context, "ButtonClick", "My badges comments count", "BadgesActivity");

                Intent intent = new Intent(context, BadgesCommentsActivity.class);
                intent.putExtra("BadgeId", "" + datum.getId());
                context.startActivity(intent);

            }
        });

        // Opens the comments screen with RequestFocus set to "Y" instead of IsForClap.
        holder.iv_chat_count.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ProjectUtils.firebaseEventTracking(context, "ButtonClick", "My badges comments icon", "BadgesActivity");

                Intent intent = new Intent(context, BadgesCommentsActivity.class);
                intent.putExtra("BadgeId", "" + datum.getId());
                intent.putExtra("RequestFocus", "Y");


                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return myBadgesList.size();
    }


    /**
     * Caches every child view the bind touches, found once per inflated row.
     */
    class BadgesMyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_comments_count, tv_clap_count, tv_badge_date, tv_badges_text, tv_receiver_company, tv_receiver_description, tv_receiver_name, tv_badge_to, tv_description, tv_sender_name;
        View vw_divider;
        ImageView iv_badges_prof1, iv_badges_prof2, iv_badges_images,iv_chat_count;
        LinearLayout ll_sender_details, ll_receiver_details;
        ImageView iv_clap;
        LinearLayout ll_clap_comments;
        TextView tv_clap_empty;
        LottieAnimationView lav_animation;

        BadgesMyViewHolder(View itemView) {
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

            ll_sender_details = itemView.findViewById(R.id.ll_sender_details);
            ll_receiver_details = itemView.findViewById(R.id.ll_receiver_details);

            iv_clap = itemView.findViewById(R.id.iv_clap);
            ll_clap_comments = itemView.findViewById(R.id.ll_clap_comments);
            tv_clap_empty = itemView.findViewById(R.id.tv_clap_empty);
            lav_animation = itemView.findViewById(R.id.lav_animation);

        }
    }

    /**
     * Does not redraw by itself. The caller must refresh the list for rows already shown to
     * change.
     */
    public void setSendReceiveFlag(boolean receiveSendFlag) {
        this.receiveSendFlag = receiveSendFlag;
    }

    public interface ShowClapsBottomSheet {
        void onClick(int pos);
    }

    /**
     * Receives the clap payload built in the clap click handler.
     */
    public interface UpdateClapsFlag {
        void updateFlag(JSONObject object);
    }
}
