/*
 * Shows a list of event records as RecyclerView rows. Each row has a profile image, the name, the
 * designation with the brand, clap and comment counts, an optional work message and one-shot
 * tooltips above the wish icon. Tapping a count, the empty-state text or the comment icon starts
 * EventsCommentsActivity with the event id, event type and a mode extra. Tapping the wish icon
 * toggles the user's clap on the shared Datum, redraws the row and passes a JSON payload with the
 * position to the UpdateClapsFlag callback. An eventType of 1 switches the labels to "wish"
 * wording, and any other value uses "clap".
 */
package com.eldato.dashboard.events;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.utils.ImageUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for events(Birthday/Anni.) listing.
 * */

public class BirthdayListAdapter extends RecyclerView.Adapter<BirthdayListAdapter.BirthdayListViewHolder> {
    /**
     * The caller's list, held by reference. The adapter changes its Datum entries in place through
     * setUserClap, setClapsCount and setFirst_wish_after, so those changes stay on the items after
     * each bind.
     */
    private List<BirthdayListResponse.Datum> birthdayList;
    /**
     * Used both to load images and to start the comments activity from click listeners.
     */
    private Activity context;
    /**
     * A value of 1 selects wish wording; any other value selects clap wording. It is also sent as
     * a string extra and as the "event_type" JSON field.
     */
    int eventType;
    /**
     * Optional; when null, clap toggles still update the row but nobody is notified.
     */
    private UpdateClapsFlag updateClapsFlag;

    public BirthdayListAdapter(Activity activity, List<BirthdayListResponse.Datum> birthdayList,
        int eventType, UpdateClapsFlag mUpdateClapsFlag) {
        this.birthdayList = birthdayList;
        this.context = activity;
        this.eventType = eventType;
        updateClapsFlag = mUpdateClapsFlag;
    }

    @NonNull
    @Override
    public BirthdayListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_birthday_list, parent, false);
        return new BirthdayListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BirthdayListViewHolder holder, final int position) {
        // The position is captured as final, so the listeners created below use the position from
        // this bind, not one read at click time.
        final BirthdayListResponse.Datum datum = birthdayList.get(position);
        ImageUtils.loadImage(context, holder.iv_emp_image, datum.getProfilePicture(), false, false);
        holder.tv_emp_name.setText(datum.getFullName());
        // For example, designation "Manager" and brand "X" give "Manager , X".
        holder.tv_emp_company.setText(datum.getDesignation() + " , " + datum.getBrand());

        if (eventType == 1) {
            holder.tv_clap_empty.setText("Be the first to comment/wish!");
        } else {
            holder.tv_clap_empty.setText("Be the first to comment/clap!");
        }

        // setup UI according to claps and comments counts
        if (datum.getClapsCount() > 0 || datum.getCommentsCount() > 0) {
            holder.ll_comments.setVisibility(View.VISIBLE);
            holder.tv_clap_empty.setVisibility(View.GONE);
        } else {
            holder.ll_comments.setVisibility(View.GONE);
            holder.tv_clap_empty.setVisibility(View.VISIBLE);
        }

        // setup claps count and fill the clap icon
        if (datum.getUserClap() == 0) {
            // A userClap of 0 means the user has not clapped, so the outline icon is shown; any
            // other value shows the filled icon.
            ImageUtils.loadImage(context, holder.iv_birthday, datum.getWishIcon(), false, false);
        } else {
            ImageUtils.loadImage(context, holder.iv_birthday, datum.getWish_filled_icon(), false, false);
        }

        // These plain counts are replaced straight away by the formatted labels below.
        holder.tv_comments_count.setText(datum.getCommentsCount() + "");
        holder.tv_wishes_count.setText(datum.getClapsCount() + "");

        // Counts of 0 and 1 take the singular, so 0 gives "0 comment" and 2 gives "2  comments",
        // with two spaces. The number is bold and coloured #4a4a4a.
        if (datum.getCommentsCount() <= 1) {
            holder.tv_comments_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getCommentsCount() + "</font></b> comment"));
        } else {
            holder.tv_comments_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getCommentsCount() + "</font></b>  comments"));
        }

        // Wording depends on both count and type: eventType 1 with 3 claps gives "3 wishes", and
        // eventType 2 with 1 clap gives "1 clap".
        if (datum.getClapsCount() <= 1) {
            if (eventType == 1) {
                holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> wish"));
            } else {
                holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> clap"));
            }
        } else {
            if (eventType == 1) {
                holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> wishes"));
            } else {
                holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> claps"));
            }
        }

        // setup padding according to count appears in the UI.
        if (datum.getClapsCount() == 0) {
            holder.tv_wishes_count.setVisibility(View.GONE);
            holder.tv_comments_count.setPadding(0, 0, 0, 0);
        } else {
            holder.tv_wishes_count.setVisibility(View.VISIBLE);
            holder.tv_comments_count.setPadding(40, 0, 0, 0);
        }

        // Hidden after the padding step. When both counts are zero, the whole ll_comments
        // container is already gone.
        if (datum.getCommentsCount() == 0) {
            holder.tv_comments_count.setVisibility(View.GONE);
        } else {
            holder.tv_comments_count.setVisibility(View.VISIBLE);
        }

        // An empty message hides the view. getWork_message must not be null, because equals is
        // called on it.
        if (!datum.getWork_message().equals("")) {
            holder.tv_work_message.setVisibility(View.VISIBLE);
            holder.tv_work_message.setText(datum.getWork_message() + "");
        } else {
            holder.tv_work_message.setVisibility(View.GONE);
        }

        // opens the comments and claps screen of this post
        holder.tv_wishes_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids and type are sent as strings through + "". IsForClap "Y" opens the claps
                // view and "N" opens the comments view.
                Intent intent = new Intent(context, EventsCommentsActivity.class);
                intent.putExtra("EventId", birthdayList.get(position).getEventId() + "");
                intent.putExtra("EventType", eventType + "");
                intent.putExtra("IsForClap", "Y");
                context.startActivity(intent);
            }
        });
        holder.tv_clap_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EventsCommentsActivity.class);
                intent.putExtra("EventId", birthdayList.get(position).getEventId() + "");
                intent.putExtra("EventType", eventType + "");
                intent.putExtra("IsForClap", "Y");
                context.startActivity(intent);
            }
        });
        holder.tv_comments_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EventsCommentsActivity.class);
                intent.putExtra("EventId", birthdayList.get(position).getEventId() + "");
                intent.putExtra("EventType", eventType + "");
                intent.putExtra("IsForClap", "N");
                context.startActivity(intent);
            }
        });

        // shows reminder tooltips above the wish icon
        if (!birthdayList.get(position).getCakeRemind().equals("")) {
            // Shown on every bind while cakeRemind is non-empty, and hidden automatically after
            // 1000 ms.
            ViewTooltip.on(this, holder.iv_birthday)
                    .autoHide(true, 1000L)
                    .corner(30)
                    .position(ViewTooltip.Position.TOP)
                    .textColor(Color.WHITE)
                    .color(Color.parseColor("#7CACF1"))
                    .text(birthdayList.get(position).getCakeRemind() + "")
                    .show();
        }
        // Shown only once per item: the text is cleared on the Datum after showing, so a later
        // rebind of the same row skips this block.
        if (!birthdayList.get(position).getFirst_wish_after().equals("")) {
            ViewTooltip.on(this, holder.iv_birthday)
                    .autoHide(true, 1000L)
                    .corner(30)
                    .position(ViewTooltip.Position.TOP)
                    .textColor(Color.WHITE)
                    .color(Color.parseColor("#7CACF1"))
                    .text(birthdayList.get(position).getFirst_wish_after() + "")
                    .show();
            datum.setFirst_wish_after("");
        }

        // Sends RequestFocus "Y" in place of IsForClap, so this path differs from the count taps.
        holder.iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EventsCommentsActivity.class);
                intent.putExtra("EventId", birthdayList.get(position).getEventId() + "");
                intent.putExtra("EventType", eventType + "");
                intent.putExtra("RequestFocus", "Y");
                context.startActivity(intent);
            }
        });

        holder.tv_clap_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EventsCommentsActivity.class);
                intent.putExtra("EventId", birthdayList.get(position).getEventId() + "");
                intent.putExtra("EventType", eventType + "");
                intent.putExtra("IsForClap", "Y");
                context.startActivity(intent);
            }
        });

        // also change the UI thing when user add/sub a clap to a post
        holder.iv_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new total is worked out from the stored count before it is saved. For
                // example, count 4 and userClap 0 give userClap 1 and claps 5; tapping again gives
                // userClap 0 and claps 4.
                int claps;
                if (datum.getUserClap() == 0) {
                    datum.setUserClap(1);
                    claps = datum.getClapsCount() + 1;
                    ImageUtils.loadImage(context, holder.iv_birthday, datum.getWish_filled_icon(), false, false);
                } else {
                    datum.setUserClap(0);
                    claps = datum.getClapsCount() - 1;
                    ImageUtils.loadImage(context, holder.iv_birthday, datum.getWishIcon(), false, false);
                }
                // Picks the row layout from the new clap total and the unchanged comment count.
                // For example, claps 1 with comments 0 shows only the wishes label, and claps 0
                // with comments 0 brings back the empty-state text.
                if (claps == 0 && datum.getCommentsCount() == 0) {
                    holder.tv_clap_empty.setVisibility(View.VISIBLE);
                    holder.ll_comments.setVisibility(View.GONE);
                } else if (claps > 0 && datum.getCommentsCount() == 0) {
                    holder.tv_clap_empty.setVisibility(View.GONE);
                    holder.ll_comments.setVisibility(View.VISIBLE);
                    holder.tv_wishes_count.setVisibility(View.VISIBLE);
                    holder.tv_comments_count.setVisibility(View.GONE);
                } else if (claps == 0 && datum.getCommentsCount() > 0) {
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
                // Saved before the labels are rebuilt, because the code below reads getClapsCount.
                datum.setClapsCount(claps);
                if (eventType == 1) {
                    if (datum.getClapsCount() <= 1) {
                        holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> wish"));
                    } else {
                        holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> wishes"));
                    }
                } else {
                    if (datum.getClapsCount() <= 1) {
                        holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> clap"));
                    } else {
                        holder.tv_wishes_count.setText(Html.fromHtml("<font color='#4a4a4a'><b>" + datum.getClapsCount() + "</font></b> claps"));
                    }
                }

                // setup padding according to count appears in the UI.
                if (datum.getClapsCount() == 0) {
                    // Runs after the four-way branch, so its padding wins: with claps above zero
                    // the comments label ends at 40 px, not at the 15 px set in the last branch.
                    holder.tv_wishes_count.setVisibility(View.GONE);
                    holder.tv_comments_count.setPadding(0, 0, 0, 0);
                } else {
                    holder.tv_wishes_count.setVisibility(View.VISIBLE);
                    holder.tv_comments_count.setPadding(40, 0, 0, 0);
                }

                // event_flag carries the new userClap, 1 after clapping and 0 after unclapping.
                // The row and the Datum are already updated before the callback runs, and nothing
                // here reverts them.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("event_id", datum.getEventId());
                    jsonObject.put("event_type", eventType);
                    jsonObject.put("event_flag", datum.getUserClap());
                    if (updateClapsFlag != null)
                        updateClapsFlag.updateFlag(jsonObject, position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The comment icon is reloaded on every bind, after all listeners are set.
        ImageUtils.loadImage(context, holder.iv_comment, datum.getCommentIcon(), false, false);
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so changes to that list need a matching notify
        // call on the adapter.
        return birthdayList.size();
    }

    /**
     * Looks up the child views of row_birthday_list once per inflated row, so later binds reuse
     * these references.
     */
    class BirthdayListViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_emp_image;
        ImageView iv_comment;
        ImageView iv_birthday;
        TextView tv_clap_empty;
        TextView tv_wishes_count;
        TextView tv_comments_count;
        TextView tv_emp_company;
        TextView tv_emp_name;
        LinearLayout ll_comments;
        TextView tv_work_message;

        public BirthdayListViewHolder(View itemView) {
            super(itemView);
            iv_emp_image = itemView.findViewById(R.id.iv_emp_image);
            iv_comment = itemView.findViewById(R.id.iv_comment);
            iv_birthday = itemView.findViewById(R.id.iv_birthday);
            tv_clap_empty = itemView.findViewById(R.id.tv_clap_empty);
            tv_wishes_count = itemView.findViewById(R.id.tv_wishes_count);
            tv_comments_count = itemView.findViewById(R.id.tv_comments_count);
            tv_emp_company = itemView.findViewById(R.id.tv_emp_company);
            tv_emp_name = itemView.findViewById(R.id.tv_emp_name);
            ll_comments = itemView.findViewById(R.id.ll_comments);
            tv_work_message = itemView.findViewById(R.id.tv_work_message);
        }
    }

    /**
     * Implemented by the owner of the adapter. After each wish-icon tap it receives the event_id,
     * event_type and event_flag payload along with the row position.
     */
    public interface UpdateClapsFlag {
        void updateFlag(JSONObject object, int selectedPosition);
    }
}
