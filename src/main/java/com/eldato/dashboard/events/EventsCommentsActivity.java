/*
 * Shows one event's comments and its wishes or claps in two switchable tabs, fetching each list
 * from the server in pages of 10 and letting the user post a comment or toggle their own wish or
 * clap. initViews reads the event id, type and start options from the Intent, binds three
 * RecyclerViews to lists held in fields, and ends with setTextColor, which picks the tab, resets
 * page to 1 and sends the first request. Each list response either replaces the backing list (page
 * 1) or extends it, sets myLoading to say whether more items remain, and refreshes the adapter.
 * Scroll listeners on both lists read myLoading and page, which both tabs share, to request the
 * next page, and each successful post resets to page 1 and reloads.
 */
package com.eldato.dashboard.events;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.dashboard.badges.BadgesCommentsListAdapter;
import com.eldato.dashboard.badges.ClappedUserListAdapter;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.authentication.ResetPasswordResult;
import com.eldato.models.badges.BadgesCommentsDetailsResponse;
import com.eldato.models.badges.UserClapsListResponse;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsCommentsActivity extends HeptagonBaseActivity {
    LinearLayout ll_parent, ll_clap, ll_comments, ll_empty, ll_sender_comments;
    RecyclerView rv_comments_list, rv_user_list, rv_sample_comments;
    SampleCommentListAdapter sampleCommentListAdapter;
    BadgesCommentsListAdapter badgesCommentsListAdapter;
    ClappedUserListAdapter clappedUserListAdapter;
    EditText et_badges_comment;
    ImageView iv_clap, iv_badge_type, iv_profile, iv_comments_image, iv_send_profile;
    TextView tv_clap, tv_clap_text, tv_comment_message, tv_comments_date, tv_message1, tv_message2, tv_message_send;
    TextView tv_comments_count, tv_count;
    /**
     * Flags are held as "Y"/"N" strings; eventType is only ever "1" or "2", because initViews maps
     * every other EventType extra to "1".
     */
    String eventId = "", isForClap = "N", openKeyBoard = "N", eventType = "1";
    boolean keyboardFlag = false;
    List<BadgesCommentsDetailsResponse.Comment> commentsList = new ArrayList<>();
    List<UserClapsListResponse.Datum> clapUserList = new ArrayList<>();
    List<String> sampleCommentsList = new ArrayList<>();
    /**
     * Scratch values written by both scroll listeners; each listener overwrites all three before
     * reading them.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * myLoading is true only after a list response reports more items than are loaded; a scroll
     * listener sets it false before requesting the next page, so each page is requested once.
     */
    private boolean myLoading = false, isPush = false;
    /**
     * One-based page number shared by both tabs; setTextColor and each successful post reset it to
     * 1, and a page-1 response replaces the list instead of appending to it.
     */
    private int page = 1;

    NestedScrollView sv_comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_events_comments);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    protected void initViews() {
        et_badges_comment = findViewById(R.id.et_badges_comment);
        tv_message_send = findViewById(R.id.tv_message_send);
        ll_sender_comments = findViewById(R.id.ll_sender_comments);
        iv_badge_type = findViewById(R.id.iv_badge_type);
        iv_profile = findViewById(R.id.iv_profile);
        iv_send_profile = findViewById(R.id.iv_send_profile);
        rv_comments_list = findViewById(R.id.rv_comments_list);
        tv_comment_message = findViewById(R.id.tv_comment_message);
        tv_comments_date = findViewById(R.id.tv_comments_date);
        iv_comments_image = findViewById(R.id.iv_comments_image);
        ll_parent = findViewById(R.id.ll_parent);
        tv_clap = findViewById(R.id.tv_clap);
        iv_clap = findViewById(R.id.iv_clap);
        tv_clap_text = findViewById(R.id.tv_clap_text);
        sv_comments = findViewById(R.id.sv_comments);
        rv_user_list = findViewById(R.id.rv_user_list);
        ll_comments = findViewById(R.id.ll_comments);
        tv_message1 = findViewById(R.id.tv_message1);
        tv_message2 = findViewById(R.id.tv_message2);
        ll_empty = findViewById(R.id.ll_empty);
        tv_comments_count = findViewById(R.id.tv_comments_count);
        tv_count = findViewById(R.id.tv_count);
        rv_sample_comments = findViewById(R.id.rv_sample_comments);
        ll_clap = findViewById(R.id.ll_clap);

        // RequestFocus and EventType are read only when EventId is present; otherwise the defaults
        // "N" and "1" stay. Only the exact values "Y" and "2" change those defaults.
        if (getIntent() != null && getIntent().getStringExtra("EventId") != null) {
            eventId = getIntent().getStringExtra("EventId");

            if (getIntent().getStringExtra("RequestFocus") != null && getIntent().getStringExtra("RequestFocus").equals("Y")) {
                openKeyBoard = "Y";
            } else {
                openKeyBoard = "N";
            }

            if (getIntent().getStringExtra("EventType") != null && getIntent().getStringExtra("EventType").equals("2")) {
                eventType = "2";
            } else {
                eventType = "1";
            }
        }

        // IsForClap chooses the starting tab; any value other than "Y" opens the comments tab.
        if (getIntent() != null && getIntent().getStringExtra("IsForClap") != null) {
            if (getIntent().getStringExtra("IsForClap").equals("Y")) {
                isForClap = "Y";
            } else {
                isForClap = "N";
            }
        }

        // A FROM value of "PUSH" makes back navigation open the dashboard (see onBackPressed).
        if (getIntent() != null && getIntent().getStringExtra("FROM") != null) {
            isPush = getIntent().getStringExtra("FROM").equals("PUSH");
        }

        // A tap on a tab header only sets the flag; setTextColor does the switching and reloads
        // page 1 of that tab.
        tv_clap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isForClap = "Y";
                setTextColor();
            }
        });

        tv_comments_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isForClap = "N";
                setTextColor();
            }
        });

        // Each adapter holds the field list directly, so responses change these lists and then
        // notify the adapter.
        LinearLayoutManager sampleCommentListLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_sample_comments.setLayoutManager(sampleCommentListLayoutManager);
        sampleCommentListAdapter = new SampleCommentListAdapter(this, sampleCommentsList);
        rv_sample_comments.setAdapter(sampleCommentListAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_comments_list.setLayoutManager(layoutManager);
        badgesCommentsListAdapter = new BadgesCommentsListAdapter(this, commentsList);
        rv_comments_list.setAdapter(badgesCommentsListAdapter);

        LinearLayoutManager layoutManagerForUserList
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_user_list.setLayoutManager(layoutManagerForUserList);
        clappedUserListAdapter = new ClappedUserListAdapter(this, clapUserList);
        rv_user_list.setAdapter(clappedUserListAdapter);

        // Load the next page once the end of the list comes into view
        sv_comments.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The counts come from the comments list's layout manager, even though the scroll
                // events come from the enclosing NestedScrollView. Example with a server total of
                // 25: page 1 holds 10 items, and 5 children shown from position 5 gives 5 + 5 >=
                // 10, so page 2 is requested.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                // Clearing myLoading before the request stops later scroll events from asking for
                // the same page again; the next comments response sets the flag anew.
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page = page + 1;
                        callCommentsList();
                    }
                }
            }
        });


        // Same paging rule for the wishes or claps list, but driven by the RecyclerView's own
        // scrolling and fetching through callClapList.
        rv_user_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManagerForUserList.getChildCount();
                totalItemCount = layoutManagerForUserList.getItemCount();
                pastVisiblesItems = layoutManagerForUserList.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page = page + 1;
                        callClapList();
                    }
                }
            }
        });

        et_badges_comment.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The send button shows for any non-empty text, including text made only of spaces;
            // the click handler trims the text and rejects that case with a toast.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tv_message_send.setVisibility(View.VISIBLE);
                } else {
                    tv_message_send.setVisibility(View.GONE);
                }

            }
        });

        tv_message_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_badges_comment.getText().toString().trim().length() != 0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("event_id", eventId);
                        jsonObject.put("event_type", eventType);
                        jsonObject.put("comments", et_badges_comment.getText().toString().trim());
                        // On success, the store_event_comments case clears the field and reloads
                        // page 1 of the current tab.
                        callPostData("api/store_event_comments", jsonObject, true, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    Toast.makeText(EventsCommentsActivity.this, getText(R.string.please_enter_comments), Toast.LENGTH_SHORT).show();
                }
            }
        });

        sampleCommentListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Appends the tapped suggestion after a space. For example, "Well done" plus
                // "Congrats" becomes "Well done Congrats"; an empty field gives a leading space,
                // which the send handler trims.
                String text = et_badges_comment.getText().toString() + " ";
                et_badges_comment.setText(
                        text + sampleCommentsList.get(position));
                // Moves the cursor to the end so typing continues after the inserted text.
                et_badges_comment.setSelection(et_badges_comment.getText().length());
            }
        });

        // Runs last, so every listener and adapter exists before the first request for the chosen
        // tab.
        setTextColor();
    }

    @Override
    public void onBackPressed() {

        // When the screen was opened from a push, the dashboard is started and this activity
        // finished before the default back handling runs.
        if (isPush) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Switches between the wishes/claps tab and the comments tab according to isForClap. It
     * recolours the two headers, toggles which views show, resets paging and fetches page 1. The
     * first header reads "Wishes" for event type 1 and "Claps" otherwise.
     */
    private void setTextColor() {
        page = 1;
        ll_empty.setVisibility(View.GONE);
        if (isForClap.equals("Y")) {
            tv_clap.setTextColor(getResources().getColor(R.color.home_check_in_bg));
            tv_comments_count.setTextColor(getResources().getColor(R.color.c637381));
            sv_comments.setVisibility(View.GONE);
            ll_comments.setVisibility(View.GONE);
            iv_clap.setVisibility(View.VISIBLE);
            tv_clap_text.setVisibility(View.VISIBLE);
            rv_user_list.setVisibility(View.VISIBLE);
            rv_sample_comments.setVisibility(View.GONE);
            callClapList();
        } else {
            tv_clap.setTextColor(getResources().getColor(R.color.c637381));
            tv_comments_count.setTextColor(getResources().getColor(R.color.home_check_in_bg));
            sv_comments.setVisibility(View.VISIBLE);
            ll_comments.setVisibility(View.VISIBLE);
            iv_clap.setVisibility(View.GONE);
            tv_clap_text.setVisibility(View.GONE);
            rv_user_list.setVisibility(View.GONE);
            // The sample-comment row is not shown here; the comments response shows it only when
            // the server sends templates.
            callCommentsList();
        }

        if (eventType.equals("1")) {
            tv_clap.setText("Wishes");
        } else {
            tv_clap.setText("Claps");
        }
    }

    private void callCommentsList() {
        // With no EventId extra, eventId stays empty and nothing is requested.
        if (!eventId.equals("")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("event_id", eventId);
                // event_type is sent as a number here; parseInt cannot fail because eventType only
                // holds "1" or "2".
                jsonObject.put("event_type", Integer.parseInt(eventType));
                jsonObject.put("page", page);
                // Pages hold 10 items; the response compares the running list size with the
                // server's total to decide whether another page exists.
                jsonObject.put("page_per_count", 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/get_event_comments", jsonObject, true, false);
        }
    }

    /**
     * Requests one page of the users who wished or clapped, using the same page counter and page
     * size as the comments list; event_type is sent as a string here.
     */
    void callClapList() {
        if (!eventId.equals("")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("event_id", eventId);
                jsonObject.put("event_type", eventType);
                jsonObject.put("page", page);
                jsonObject.put("page_per_count", 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/get_event_wishes", jsonObject, true, false);
        }
    }

    @Override
    public void onSuccessResponse(String methodName, String response) {
        // Each case matches a path string that this class passes to callPostData. A null or
        // false-status body changes nothing except making ll_parent visible in the two list cases.
        switch (methodName) {
            case "api/get_event_comments":

                ll_parent.setVisibility(View.VISIBLE);
                Gson gsonComments = new Gson();
                BadgesCommentsDetailsResponse badgesCommentsDetailsResponse = gsonComments.fromJson(NativeUtils.getJsonReader(response), BadgesCommentsDetailsResponse.class);
                if (badgesCommentsDetailsResponse != null && badgesCommentsDetailsResponse.getStatus()) {
                    setHeaderCustomActionBar(badgesCommentsDetailsResponse.getHeader_name());

                    // Label example: a total of 1 gives "1 Comment", 3 gives "3 Comments", and 0
                    // hides the label.
                    if (badgesCommentsDetailsResponse.getComments_total() == 0) {
                        tv_count.setVisibility(View.GONE);
                    } else {
                        tv_count.setVisibility(View.VISIBLE);
                        if (badgesCommentsDetailsResponse.getComments_total() <= 1) {
                            tv_count.setText(badgesCommentsDetailsResponse.getComments_total() + " Comment");
                        } else {
                            tv_count.setText(badgesCommentsDetailsResponse.getComments_total() + " Comments");
                        }
                    }

                    // keyboardFlag makes this run only once per activity, on the first successful
                    // comments load when RequestFocus was "Y". The keyboard is shown 100 ms later
                    // by a posted Runnable.
                    if (openKeyBoard.equals("Y")) {
                        if (!keyboardFlag) {
                            et_badges_comment.requestFocus();
                            et_badges_comment.setFocusableInTouchMode(true);
                            keyboardFlag = true;

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    mgr.showSoftInput(et_badges_comment, InputMethodManager.SHOW_IMPLICIT);
                                }
                            }, 100);
                        }
                    }

                    // Page 1 replaces the list, including after a post or a tab switch; later
                    // pages append.
                    if (page == 1) {
                        commentsList.clear();
                    }
                    if (badgesCommentsDetailsResponse.getResponse() != null) {
                        commentsList.addAll(badgesCommentsDetailsResponse.getResponse().getComments());
                    }

                    ImageUtils.loadImage(this, iv_profile, badgesCommentsDetailsResponse.getEmployee_image(), true, false);
                    ImageUtils.loadImage(
                            this, iv_send_profile, badgesCommentsDetailsResponse.getUser_image(), true, false);
                    ImageUtils.loadImage(
                            this, iv_badge_type, badgesCommentsDetailsResponse.getBaloon_icon(), false, false);

                    // The empty state uses the server's title and subtitle. It is checked after
                    // merging, so an empty later page does not show it while earlier comments
                    // remain.
                    if (commentsList.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        tv_message1.setText(badgesCommentsDetailsResponse.getTitle());
                        tv_message2.setText(badgesCommentsDetailsResponse.getSub_title());
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        sv_comments.setVisibility(View.VISIBLE);
                    }

                    // Templates replace the previous suggestions only when the server sends some;
                    // an empty template list hides the row but keeps the old strings in the list.
                    if (badgesCommentsDetailsResponse.getMessage_template().size() > 0) {
                        sampleCommentsList.clear();
                        sampleCommentsList.addAll(badgesCommentsDetailsResponse.getMessage_template());
                        rv_sample_comments.setVisibility(View.VISIBLE);
                        sampleCommentListAdapter.notifyDataSetChanged();
                    } else {
                        rv_sample_comments.setVisibility(View.GONE);
                    }

                    // Worked example with a total of 25: list sizes of 10 and 20 keep myLoading
                    // true, and 25 sets it false, so scrolling stops fetching. A missing response
                    // body also sets it false.
                    myLoading = badgesCommentsDetailsResponse.getResponse() != null
                            && commentsList.size() < badgesCommentsDetailsResponse.getResponse().getTotal();
                    badgesCommentsListAdapter.notifyDataSetChanged();

                }
                break;
            case "api/get_event_wishes":
                ll_parent.setVisibility(View.VISIBLE);
                Gson gsonClaps = new Gson();
                UserClapsListResponse userClapsListResponse = gsonClaps.fromJson(NativeUtils.getJsonReader(response), UserClapsListResponse.class);
                if (userClapsListResponse != null && userClapsListResponse.getStatus()) {
                    setHeaderCustomActionBar(userClapsListResponse.getHeader_name());

                    if (page == 1) {
                        clapUserList.clear();
                    }

                    if (userClapsListResponse.getResponse() != null) {
                        clapUserList.addAll(userClapsListResponse.getResponse().getData());
                    }
                    // Singular for 1 and plural above, using "Wish"/"Wishes" for event type 1 and
                    // "Clap"/"Claps" otherwise; for example, 4 on type 2 reads "4 Claps".
                    if (userClapsListResponse.getClaps_total() == 0) {
                        tv_count.setVisibility(View.GONE);
                    } else {
                        tv_count.setVisibility(View.VISIBLE);
                        if (userClapsListResponse.getClaps_total() <= 1) {
                            if (eventType.equals("1")) {
                                tv_count.setText(userClapsListResponse.getClaps_total() + " Wish");
                            } else {
                                tv_count.setText(userClapsListResponse.getClaps_total() + " Clap");
                            }

                        } else {
                            if (eventType.equals("1")) {
                                tv_count.setText(userClapsListResponse.getClaps_total() + " Wishes");
                            } else {
                                tv_count.setText(userClapsListResponse.getClaps_total() + " Claps");
                            }

                        }
                    }

                    if (eventType.equals("1")) {
                        tv_clap_text.setText("Wish");
                    } else {
                        tv_clap_text.setText("Clap");
                    }

                    ImageUtils.loadImage(this, iv_profile, userClapsListResponse.getEmployee_image(), true, false);
                    ImageUtils.loadImage(
                            this, iv_send_profile, userClapsListResponse.getUser_image(), true, false);
                    ImageUtils.loadImage(
                            this, iv_badge_type, userClapsListResponse.getBaloon_icon(), false, false);
                    ImageUtils.loadImage(
                            this, iv_clap, userClapsListResponse.getWish_icon(), false, false);

                    if (clapUserList.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        tv_message1.setText(userClapsListResponse.getTitle());
                        tv_message2.setText(userClapsListResponse.getSub_title());
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        rv_user_list.setVisibility(View.VISIBLE);
                    }

                    // tv_clap_text is hidden once the current user has clapped (user_clap 1) and
                    // shown in grey otherwise.
                    ll_clap.setVisibility(View.VISIBLE);
                    if (userClapsListResponse.getUser_clap() == 1) {
                        tv_clap_text.setVisibility(View.GONE);
                    } else {
                        tv_clap_text.setVisibility(View.VISIBLE);
                        tv_clap_text.setTextColor(getResources().getColor(R.color.c666666));
                    }

                    myLoading = userClapsListResponse.getResponse() != null
                            && clapUserList.size() < userClapsListResponse.getResponse().getTotal();

                    // The listener is replaced on every wishes response, so it captures that
                    // response's user_clap. A value of 0 sends event_flag 1 and any other value
                    // sends 0, flipping the user's current state.
                    ll_clap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("event_id", eventId);
                                jsonObject.put("event_type", eventType);
                                if (userClapsListResponse.getUser_clap() == 0) {
                                    jsonObject.put("event_flag", 1);
                                } else {
                                    jsonObject.put("event_flag", 0);
                                }
                                callPostData("api/store_event_wishes", jsonObject, true, false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    clappedUserListAdapter.notifyDataSetChanged();

                }
                break;
            // Only the status of the result is read; on success, page 1 of the wishes list is
            // reloaded so the count and user_clap reflect the change.
            case "api/store_event_wishes":
                Gson gsonStoreClap = new Gson();
                ResetPasswordResult storeWishResult = gsonStoreClap.fromJson(NativeUtils.getJsonReader(response), ResetPasswordResult.class);
                if (storeWishResult != null && storeWishResult.getStatus()) {
                    page = 1;
                    callClapList();
                }
                break;
            case "api/store_event_comments":
                Gson storeComments = new Gson();
                ResetPasswordResult storeCommentResult = storeComments.fromJson(NativeUtils.getJsonReader(response), ResetPasswordResult.class);
                if (storeCommentResult != null && storeCommentResult.getStatus()) {
                    // Resets paging and clears the input, which also hides the send button through
                    // the text watcher. It then reloads page 1 of whichever tab is showing.
                    page = 1;
                    et_badges_comment.setText("");
                    if (isForClap.equals("Y")) {
                        callClapList();
                    } else {
                        callCommentsList();
                    }
                }
                break;
        }
    }

    /**
     * A failed request changes nothing on screen; the lists, page and myLoading keep their current
     * values.
     */
    @Override
    public void onFailureResponse(String methodName, String response) {

    }
}
