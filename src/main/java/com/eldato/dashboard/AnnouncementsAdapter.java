/*
 * Fills announcement rows in a RecyclerView with the subject, an HTML message whose links open
 * through NativeUtils, an optional image, and a footer with clap and comment counts.
 * onBindViewHolder reads each Response from the list passed in at construction. It writes the
 * expand and clap state back into that same object, so a recycled row rebuilt from it shows the
 * latest state. Taps on the counts and the comment icon start AnnoncementCommentsActivity with the
 * announcement id. A clap tap updates the counts on screen, then reports the new state as JSON to
 * the UpdateClapsFlag callback. setTextViewHTML and makeLinkClickable together replace each parsed
 * link with a span of their own.
 */
package com.eldato.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldato.R;
import com.eldato.models.dashboard.AnnouncementsListResponce;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class will use for Dashboard Announcements item
 *
 */
public class AnnouncementsAdapter extends RecyclerView.Adapter<AnnouncementsAdapter.AnnouncementsViewHolder> {
    /**
     * Picks the wording of the clap count: 1 gives wish and wishes, any other value gives clap and
     * claps. It is also sent as the EventType extra. It starts at 2.
     */
    int eventType = 2;
    private Activity context;
    /**
     * The caller's list is kept as given, not copied, and the Response objects in it are changed
     * in place by the tap handlers.
     */
    private List<AnnouncementsListResponce.Response> responseList;
    /**
     * May be null, in which case clap taps still update the row but nothing is reported.
     */
    private UpdateClapsFlag updateClapsFlag;

    public AnnouncementsAdapter(Activity activity, List<AnnouncementsListResponce.Response> exploreLists, UpdateClapsFlag updateClapsFlag) {
        context = activity;
        responseList = exploreLists;
        this.updateClapsFlag = updateClapsFlag;
    }

    @Override
    public AnnouncementsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_announcements, parent, false);
        return new AnnouncementsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnnouncementsViewHolder holder, final int position) {
        // The handlers below capture this object and the bound position. They flip its flags
        // directly, so the next bind of this position reads the changed values.
        final AnnouncementsListResponce.Response datum = responseList.get(position);
        holder.tv_annoncement_title.setText(datum.getSubject() + "");
        // The raw HTML string is parsed here, and an empty string gives an empty message.
        setTextViewHTML(holder.tv_annocement_message, datum.getMessage());

        // The posted check runs after the rest of this bind, so its result decides whether the
        // more button is shown, even when the expand flag set it visible. The test counts
        // characters of the raw message, HTML tags included. For example, a 60-character message
        // shows the button and a 40-character one hides it.
        holder.tv_annocement_message.post(new Runnable() {
            @Override
            public void run() {
                if (datum.getMessage().length() > 50) {
                    holder.iv_more.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_more.setVisibility(View.GONE);
                }
            }
        });

        // An expand flag of 1 shows up to 20 lines with the show-less icon. Any other value shows
        // 2 lines with the show-more icon.
        if (datum.getExpand_flag() == 1) {
            holder.iv_more.setVisibility(View.VISIBLE);
            holder.tv_annocement_message.setMaxLines(20);
            holder.iv_more.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_showless));
        } else {
            holder.tv_annocement_message.setMaxLines(2);
            holder.iv_more.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_showmore));
        }

        holder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle stores the new flag on the datum as well as on the view, so scrolling
                // away and back keeps the row expanded or collapsed.
                if (datum.getExpand_flag() == 0) {
                    holder.tv_annocement_message.setMaxLines(20);
                    datum.setExpand_flag(1);
                    holder.iv_more.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_showless));
                } else {
                    holder.tv_annocement_message.setMaxLines(2);
                    datum.setExpand_flag(0);
                    holder.iv_more.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_showmore));
                }
            }
        });

        // An empty image string hides the image, and the negative top padding pulls the message up
        // into the freed space. Any other value shows the image with a 30 px top padding.
        if (datum.getAnnouncementImage().equals("")) {
            holder.iv_annoncement.setVisibility(View.GONE);
            holder.tv_annocement_message.setPadding(30, -10, 30, 10);
        } else {
            holder.tv_annocement_message.setPadding(30, 30, 30, 10);
            holder.iv_annoncement.setVisibility(View.VISIBLE);
            // A path ending in gif is loaded straight through Glide, and every other path goes
            // through ImageUtils.loadImage.
            if (responseList.get(position).getAnnouncementImage().endsWith("gif")) {
                Glide.with(context).load(responseList.get(position).getAnnouncementImage()).into(holder.iv_annoncement);
            } else {
                ImageUtils.loadImage(context, holder.iv_annoncement, datum.getAnnouncementImage(), false, false);
            }

        }

        // The footer with the counts appears when either count is above zero. Otherwise the empty
        // prompt takes its place.
        if (datum.getClapsCount() > 0 || datum.getCommentsCount() > 0) {
            holder.ll_comments.setVisibility(View.VISIBLE);
            holder.tv_clap_empty.setVisibility(View.GONE);
        } else {
            holder.ll_comments.setVisibility(View.GONE);
            holder.tv_clap_empty.setVisibility(View.VISIBLE);
        }


        // A user clap of 0 shows the plain wish icon, and any other value shows the filled one.
        if (datum.getUserClap() == 0) {
            ImageUtils.loadImage(context, holder.iv_birthday, datum.getWishIcon(), false, false);
        } else {
            ImageUtils.loadImage(context, holder.iv_birthday, datum.getWish_filled_icon(), false, false);
        }

        // These plain numbers are replaced right below by the formatted HTML text.
        holder.tv_comments_count.setText(datum.getCommentsCount() + "");
        holder.tv_wishes_count.setText(datum.getClapsCount() + "");

        // Counts of 0 and 1 take the singular form, so 1 gives "1 comment" and 3 gives "3
        // comments". A zero count is hidden further down anyway.
        if (datum.getCommentsCount() <= 1) {
            holder.tv_comments_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getCommentsCount() + "</font></b> comment"));
        } else {
            holder.tv_comments_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getCommentsCount() + "</font></b>  comments"));
        }

        // For example, with eventType 2 a count of 1 reads "1 clap" and a count of 5 reads "5
        // claps". With eventType 1 they read "1 wish" and "5 wishes".
        if (datum.getClapsCount() <= 1) {
            if (eventType == 1) {
                holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> wish"));
            } else
                holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> clap"));

        } else {


            if (eventType == 1) {
                holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> wishes"));
            } else {
                holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> claps"));
            }
        }

        // With no claps the comment count moves to the start of the row with no left padding.
        // Otherwise it keeps a 40 px gap after the clap count.
        if (datum.getClapsCount() == 0) {
            holder.tv_wishes_count.setVisibility(View.GONE);
            holder.tv_comments_count.setPadding(0, 0, 0, 0);
        } else {
            holder.tv_wishes_count.setVisibility(View.VISIBLE);
            holder.tv_comments_count.setPadding(40, 0, 0, 0);
        }


        if (datum.getCommentsCount() == 0) {
            holder.tv_comments_count.setVisibility(View.GONE);
        } else {
            holder.tv_comments_count.setVisibility(View.VISIBLE);
        }


        // Extras go as strings. IsForClap set to Y asks the comments screen for the clap list, and
        // N asks for comments.
        holder.tv_wishes_count.setOnClickListener(v -> {
            Intent intent = new Intent(context, AnnoncementCommentsActivity.class);
            intent.putExtra("EventId", datum.getId() + "");
            intent.putExtra("EventType", eventType + "");
            intent.putExtra("IsForClap", "Y");
            context.startActivity(intent);
        });

        holder.tv_clap_empty.setOnClickListener(v -> {
            Intent intent = new Intent(context, AnnoncementCommentsActivity.class);
            intent.putExtra("EventId", datum.getId() + "");
            intent.putExtra("EventType", eventType + "");
            intent.putExtra("IsForClap", "Y");
            context.startActivity(intent);
        });


        holder.tv_comments_count.setOnClickListener(v -> {
            Intent intent = new Intent(context, AnnoncementCommentsActivity.class);
            intent.putExtra("EventId", datum.getId() + "");
            intent.putExtra("EventType", eventType + "");
            intent.putExtra("IsForClap", "N");
            context.startActivity(intent);
        });


        // The comment icon sends RequestFocus set to Y and no IsForClap extra.
        holder.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnnoncementCommentsActivity.class);
                intent.putExtra("EventId", datum.getId() + "");
                intent.putExtra("EventType", eventType + "");
                intent.putExtra("RequestFocus", "Y");

                context.startActivity(intent);
            }
        });

        // This listener replaces the one set on the same view just above, with the same extras.
        holder.tv_clap_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnnoncementCommentsActivity.class);
                intent.putExtra("EventId", datum.getId() + "");
                intent.putExtra("EventType", eventType + "");
                intent.putExtra("IsForClap", "Y");
                context.startActivity(intent);
            }
        });

        // The clap update is applied on screen before the callback hears of it. The count is taken
        // from the datum, moved up or down by one as the user clap flips, and the icon is reloaded
        // to match.
        holder.iv_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = 0;

                count = datum.getClapsCount();
                if (datum.getUserClap() == 0) {
                    datum.setUserClap(1);
                    count += 1;
                    ImageUtils.loadImage(context, holder.iv_birthday, datum.getWish_filled_icon(), false, false);
                } else {
                    datum.setUserClap(0);
                    count -= 1;
                    ImageUtils.loadImage(context, holder.iv_birthday, datum.getWishIcon(), false, false);
                }

                // The four branches cover zero or non-zero claps against zero or non-zero
                // comments. For example, 0 claps and 2 comments become 1 clap after a tap, which
                // takes the last branch and shows both counts. The padding set in these branches
                // is then replaced by the block further down, which uses 0 or 40 px.
                if (count == 0 && datum.getCommentsCount() == 0) {
                    holder.tv_clap_empty.setVisibility(View.VISIBLE);
                    holder.ll_comments.setVisibility(View.GONE);
                } else if (count > 0 && datum.getCommentsCount() == 0) {
                    holder.tv_clap_empty.setVisibility(View.GONE);
                    holder.ll_comments.setVisibility(View.VISIBLE);
                    holder.tv_wishes_count.setVisibility(View.VISIBLE);
                    holder.tv_comments_count.setVisibility(View.GONE);
                } else if (count == 0 && datum.getCommentsCount() > 0) {

                    holder.tv_clap_empty.setVisibility(View.GONE);
                    holder.ll_comments.setVisibility(View.VISIBLE);

                    holder.tv_wishes_count.setVisibility(View.GONE);
                    holder.tv_comments_count.setPadding(0, 0, 0, 0);
                    holder.tv_comments_count.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_clap_empty.setVisibility(View.GONE);
                    holder.ll_comments.setVisibility(View.VISIBLE);
                    holder.tv_wishes_count.setVisibility(View.VISIBLE);
                    holder.tv_comments_count.setPadding(15, 0, 0, 0);
                    holder.tv_comments_count.setVisibility(View.VISIBLE);
                }

                // Storing the new count lets the next bind of this row show it without a reload.
                datum.setClapsCount(count);
                if (eventType == 1) {
                    if (datum.getClapsCount() <= 1) {
                        holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> wish"));
                    } else
                        holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> wishes"));


                } else {
                    if (datum.getClapsCount() <= 1) {
                        holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> clap"));


                    } else
                        holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> claps"));
                }


                if (datum.getClapsCount() == 0) {
                    holder.tv_wishes_count.setVisibility(View.GONE);
                    holder.tv_comments_count.setPadding(0, 0, 0, 0);
                } else {
                    holder.tv_wishes_count.setVisibility(View.VISIBLE);
                    holder.tv_comments_count.setPadding(40, 0, 0, 0);
                }


                // The type field carries the new user clap value, 1 after clapping and 0 after
                // removing it. The position is the one captured when the row was bound.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("announcement_id", datum.getId());
                    jsonObject.put("type", datum.getUserClap());

                    if (updateClapsFlag != null) {
                        updateClapsFlag.updateFlag(jsonObject, position);
                    }
                } catch (JSONException e) {
                    // When the JSON cannot be built, the on-screen change stays and the callback
                    // is not called.
                    e.printStackTrace();
                }
            }
        });

        // Loaded on each bind, whatever the clap state.
        ImageUtils.loadImage(context, holder.iv_comment, datum.getCommentIcon(), false, false);
    }

    @Override
    public int getItemCount() {
        return responseList.size();
    }

    /**
     * Rows are tapped through their own child views. The row-level click handler does nothing.
     */
    public static class AnnouncementsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_annoncement_title;
        TextView tv_annocement_message;
        ImageView iv_annoncement;

        ImageView iv_comment;
        ImageView iv_birthday;
        TextView tv_clap_empty;
        TextView tv_wishes_count;
        TextView tv_comments_count;
        LinearLayout ll_comments;
        ImageView iv_more;

        public AnnouncementsViewHolder(View itemView) {
            super(itemView);

            tv_annoncement_title = itemView.findViewById(R.id.tv_annoncement_title);
            tv_annocement_message = itemView.findViewById(R.id.tv_annocement_message);
            iv_annoncement = itemView.findViewById(R.id.iv_annoncement);

            iv_comment = itemView.findViewById(R.id.iv_comment);
            iv_birthday = itemView.findViewById(R.id.iv_birthday);
            tv_clap_empty = itemView.findViewById(R.id.tv_clap_empty);
            tv_wishes_count = itemView.findViewById(R.id.tv_wishes_count);
            tv_comments_count = itemView.findViewById(R.id.tv_comments_count);
            ll_comments = itemView.findViewById(R.id.ll_comments);
            iv_more = itemView.findViewById(R.id.iv_more);
            itemView.setOnClickListener(this);
            // Acts only on the text the view holds when the holder is built. Each bind later
            // replaces that text through setTextViewHTML.
            Linkify.addLinks(tv_annocement_message, Linkify.WEB_URLS);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Receives the clap JSON and the row position after each clap tap.
     */
    public interface UpdateClapsFlag {
        void updateFlag(JSONObject jsonObject, int position);
    }

    /**
     * Parses the HTML, copies it into a mutable builder and swaps every URLSpan for a custom
     * ClickableSpan. The movement method must be set, or the spans never receive taps.
     */
    protected void setTextViewHTML(TextView text, String htmlText) {
        CharSequence sequence = Html.fromHtml(htmlText);
        text.setLinkTextColor(ContextCompat.getColor(context, R.color.color_blue));
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The new span copies the start, end and flags of the URLSpan. The URLSpan is then removed, so
     * a tap on that range reaches the custom handler. A link with an empty URL does nothing when
     * tapped.
     */
    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (!span.getURL().equals(""))
                    NativeUtils.openUrlInCustomTabs(context, span.getURL());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }
}
