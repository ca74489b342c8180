/*
 * Shows a paged list of notifications fetched from "api/notification_list" and opens the screen
 * each notification points to. initViews wires the list, the scroll listener, pull-to-refresh and
 * item taps, then sends the first request; replies come back to onSuccessResponse or
 * onFailureResponse, keyed by URL. The fields page and myLoading are shared by the scroll
 * listener, the refresh handler and both response handlers, and myLoading is true only while the
 * server reports more items than are held. Tapping an item whose read flag is 1 first posts
 * "api/notification_status_update" and redirects once that reply arrives, whether it succeeds or
 * fails; any other item redirects at once.
 */
package com.eldato.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.dashboard.notification.NotificationSettingsActivity;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.NotificationAdapter;
import com.eldato.models.dashboard.NotificationListResponce;
import com.eldato.push.HepPushUtils;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends HeptagonBaseActivity {
    LinearLayout ll_empty;
    RecyclerView rv_notification;
    /**
     * Holds the tapped item's type and push id, so the redirect can still run after the
     * asynchronous status-update reply.
     */
    String NotificationType = "";
    String push_id = "";
    private TextView tv_empty_state_message;
    private ImageView iv_empty_state;
    /**
     * Index of the last tapped item, used by the status-update reply to clear that row's flag;
     * stays -1 until the first tap.
     */
    int selectPosition = -1;
    /**
     * Tapping the header title opens the notification settings screen.
     */
    View.OnClickListener mListenerNotification = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(NotificationActivity.this, NotificationSettingsActivity.class));
        }
    };
    private NotificationAdapter mNotificationAdapter;
    /**
     * The same instance is given to the adapter in initViews; this class only changes it in place
     * and then calls notifyDataSetChanged.
     */
    private List<NotificationListResponce.ListNotification> mListNotifications = new ArrayList<>();
    private SwipeRefreshLayout srl_notification;
    //-------------- LOAD MORE DATA LOGIC ----------------------------
    private boolean myLoading = false;
    /**
     * One-based page number sent as page_no; it is advanced before each next-page request and
     * rolled back if that request fails.
     */
    private int page = 1;
    /**
     * Sent as per_page_count on every list request.
     */
    private int LIMIT = 10;
    /**
     * Scroll measurements are recomputed on every onScrolled call; they are kept in fields only so
     * the listener can write them.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_notification);
    }

    @Override
    public void onSuccessResponse(String jUrl, String response) {
        switch (jUrl) {
            case "api/notification_list":

                // The reply is parsed with Gson; a null result skips all handling, so the refresh
                // spinner keeps running.
                NotificationListResponce notificationListResponce = new Gson().fromJson(NativeUtils.getJsonReader(response), NotificationListResponce.class);
                if (notificationListResponce != null) {
                    if (notificationListResponce.getStatus()) {
                        if (srl_notification != null) {
                            srl_notification.setRefreshing(false);
                        }
                        // Page 1 (first load or pull-to-refresh) replaces the list, and later
                        // pages append to it.
                        if (page == 1)
                            mListNotifications.clear();
                        mListNotifications.addAll(notificationListResponce.getResponse().getList());
                        if (mNotificationAdapter != null)
                            mNotificationAdapter.notifyDataSetChanged();

                        // The empty state appears only when page 1 returns nothing; an empty later
                        // page leaves the list showing.
                        if ((mListNotifications.size() <= 0) && page == 1) {
                            rv_notification.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            // The layout's default icon and message are replaced only when the
                            // server sends non-empty values.
                            if (!notificationListResponce.getEmpty_state_icon().equals(""))
                                ImageUtils.loadImage(this, iv_empty_state, notificationListResponce.getEmpty_state_icon(), false, false);

                            if (!notificationListResponce.getEmpty_state_text().equals(""))
                                tv_empty_state_message.setText(Html.fromHtml(notificationListResponce.getEmpty_state_text()));
                        } else {
                            rv_notification.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        }

                        // For example, with a total of 25 and 10 per page, sizes 10 and 20 keep
                        // this true; after page 3 the size is 25, so scrolling stops requesting.
                        myLoading = mListNotifications.size() < notificationListResponce.getResponse().getTotal();

                    } else {
                        // A false status is handled like a network failure, which stops the
                        // spinner and rolls back the page.
                        onFailureResponse(jUrl, response);
                    }
                }
                break;
            case "api/notification_status_update":

                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    // Clears the flag locally instead of reloading the list, so the row updates
                    // without another request.
                    mListNotifications.get(selectPosition).setReadFlag(0);
                    mNotificationAdapter.notifyDataSetChanged();
                } else {
                    NativeUtils.successNoAlert(this);
                }
                // Redirects whatever the parse result was, so a tap always ends in navigation when
                // an intent exists.
                notificationRedirection(NotificationType, push_id);
                break;
        }
    }

    @Override
    public void onFailureResponse(String jUrl, String response) {
        switch (jUrl) {
            case "api/notification_list":
                if (srl_notification != null) {
                    srl_notification.setRefreshing(false);
                }
                // A failed later page goes back to the previous page so scrolling can ask again.
                if (page > 1) {
                    page--;
                    // On a failed first page, page and myLoading are left unchanged, so scrolling
                    // will not retry; pull-to-refresh can.
                    myLoading = true;
                }
                break;
            case "api/notification_status_update":
                notificationRedirection(NotificationType, push_id);
                break;
        }
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_notification_title));
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        srl_notification = (SwipeRefreshLayout) findViewById(R.id.srl_notification);
        iv_empty_state = (ImageView) findViewById(R.id.iv_empty_state);
        tv_empty_state_message = (TextView) findViewById(R.id.tv_empty_state_message);

        TextView tv_notification_title = findViewById(R.id.tv_notification_title);
        tv_notification_title.setOnClickListener(mListenerNotification);

        rv_notification = (RecyclerView) findViewById(R.id.rv_notification);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_notification.setLayoutManager(mLayoutManager);
        rv_notification.setItemAnimator(new DefaultItemAnimator());
        mNotificationAdapter = new NotificationAdapter(this, mListNotifications);
        rv_notification.setAdapter(mNotificationAdapter);
        // The first load shows the progress dialog; refreshes and next pages pass false.
        callNotificationList(true);

        // Opening the list clears the stored unread count
        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_notify_count", "0");

        // Loads the next page when the last item comes into view.
        rv_notification.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    // For example, with 10 items, 6 rows visible and the first visible at position
                    // 4, 6 + 4 >= 10, so page 2 is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so further scroll events cannot send
                        // duplicates; the next reply sets it again from the new total.
                        myLoading = false;
                        page++;
                        callNotificationList(false);
                    }
                }
            }
        });

        mNotificationAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectPosition = position;
                NotificationType = mListNotifications.get(position).getType();
                push_id = mListNotifications.get(position).getPushId();
                // Only a flag of 1 triggers the status update; the update's reply sets it to 0, so
                // a second tap redirects directly.
                if (mListNotifications.get(position).getReadFlag().equals(1)) {
                    callNotificationStatusUpdate(mListNotifications.get(position).getId());
                } else {
                    notificationRedirection(NotificationType, push_id);
                }
            }
        });

        srl_notification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the reply replace the list rather than append to it.
                page = 1;
                callNotificationList(false);
            }
        });

    }

    /**
     * Sets the session flag before navigating; when no intent is built for the type and push id,
     * nothing opens.
     */
    private void notificationRedirection(String type, String push_id) {
        HeptagonSessionManager.dashboardUpdateFlag = true;
        Intent mIntent = HepPushUtils.getPushRedirectIntent(this, type, push_id);
        if (mIntent != null) {
            startActivity(mIntent);
        }

    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionGranted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * The id is sent as a string; a JSON error is only logged, and the request is still sent.
     */
    private void callNotificationStatusUpdate(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("notification_id", String.valueOf(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/notification_status_update", jsonObject, true, false);
    }

    /**
     * Reads page at call time, so callers must update page before calling.
     */
    private void callNotificationList(boolean isShowPd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_no", String.valueOf(page));
            jsonObject.put("per_page_count", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/notification_list", jsonObject, isShowPd, false);
    }
}
