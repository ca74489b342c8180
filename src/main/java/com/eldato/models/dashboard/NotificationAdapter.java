/*
 * Binds a list of notifications into RecyclerView rows inflated from row_notification, filling
 * title, body, formatted date and an image, and styling each row by its read flag. The constructor
 * keeps the given list by reference, so binding and getItemCount read that list's current
 * contents. Row taps travel from each view holder to an optional OnItemRecycleViewClickListener
 * set through SetOnItemClickListener.
 */
package com.eldato.models.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.dashboard.NotificationActivity;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.utils.ImageUtils;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.AttendanceViewHolder> {
    /**
     * The activity is the Context used to resolve colors and to load images.
     */
    private NotificationActivity context;
    private List<NotificationListResponce.ListNotification> mListNotifications;
    private OnItemRecycleViewClickListener clickListener;

    public NotificationAdapter(NotificationActivity context, List<NotificationListResponce.ListNotification> mListNotifications) {
        this.context = context;
        this.mListNotifications = mListNotifications;
    }

    @Override
    public AttendanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
        return new AttendanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttendanceViewHolder holder, final int position) {

        NotificationListResponce.ListNotification mListNotification = mListNotifications.get(position);

        // Both branches set the marker's visibility and the row background, so a recycled holder
        // never keeps the previous row's look. A read flag of 1 shows the marker on the
        // notification_select color; any other value hides it on white. INVISIBLE rather than GONE
        // keeps the marker's space, so the text stays aligned.
        if (mListNotification.getReadFlag() == 1) {
            holder.tv_act_notification_notread.setVisibility(View.VISIBLE);
            holder.ll_parent.setBackgroundColor(ContextCompat.getColor(context, R.color.notification_select));
        } else {
            holder.tv_act_notification_notread.setVisibility(View.INVISIBLE);
            holder.ll_parent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // Concatenating with an empty string converts each getter result to a String before
        // setText.
        holder.tv_act_notification_title.setText("" + mListNotification.getTitle());
        holder.tv_act_notification_desc.setText("" + mListNotification.getBody());
        holder.tv_act_notification_duriation.setText("" + mListNotification.getDate_format());

       // Passes the notification's image value and two boolean flags to ImageUtils, which fills
       // the status icon.
       ImageUtils.loadImage(context, holder.iv_act_notification_status, mListNotification.getImage(), false, true);

    }

    /**
     * Holders read clickListener only when a tap happens, so a listener set after rows are bound
     * still receives their clicks.
     */
    public void SetOnItemClickListener(final OnItemRecycleViewClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mListNotifications.size();
    }

    /**
     * Caches the row's child views once per holder so binding avoids repeated findViewById
     * lookups, and acts as the click listener for the whole row.
     */
    public class AttendanceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_act_notification_notread, tv_act_notification_title, tv_act_notification_desc, tv_act_notification_duriation;
        private ImageView iv_act_notification_status;
        LinearLayout ll_parent;

        public AttendanceViewHolder(View view) {
            super(view);

            tv_act_notification_notread = (TextView) view.findViewById(R.id.tv_act_notification_notread);
            tv_act_notification_title = (TextView) view.findViewById(R.id.tv_act_notification_title);
            tv_act_notification_desc = (TextView) view.findViewById(R.id.tv_act_notification_desc);
            tv_act_notification_duriation = (TextView) view.findViewById(R.id.tv_act_notification_duriation);
            iv_act_notification_status = (ImageView) view.findViewById(R.id.iv_act_notification_status);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until a listener is set. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while the item is being removed, and that value is
            // forwarded unchanged.
            if (clickListener != null)
                clickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
