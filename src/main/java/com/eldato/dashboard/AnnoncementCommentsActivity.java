/*
 * Shows one announcement's comments and its claps or wishes as two switchable tabs, and lets the
 * user post a comment, insert suggested phrases, or toggle their own clap. initViews reads the
 * intent extras, wires three lists to their adapters and calls setTextColor, which resets paging
 * and requests page 1 of the selected tab through callPostData. onSuccessResponse handles each
 * reply by the endpoint path that was posted: it fills the shared lists, updates counts and empty
 * views, and sets myLoading. The scroll listeners then fetch later pages while myLoading is true.
 * Posting a comment or toggling a clap reloads page 1 of the current tab.
 */
package com.eldato.dashboard;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.dashboard.badges.BadgesCommentsListAdapter;
import com.eldato.dashboard.badges.ClappedUserListAdapter;
import com.eldato.dashboard.events.SampleCommentListAdapter;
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

public class AnnoncementCommentsActivity extends HeptagonBaseActivity {

    EditText et_badges_comment;
    TextView tv_message_send, tv_comment_message, tv_comments_date, tv_clap, tv_clap_text, tv_comments_count, tv_count;
    LinearLayout ll_sender_comments, ll_parent, ll_comments, ll_empty, ll_clap;
    ImageView iv_send_profile, iv_comments_image, iv_clap;
    RecyclerView rv_comments_list, rv_user_list, rv_sample_comments;
    BadgesCommentsListAdapter badgesCommentsListAdapter;
    ClappedUserListAdapter clappedUserListAdapter;
    SampleCommentListAdapter sampleCommentListAdapter;
    /**
     * True only while the last response reported more items on the server than are loaded. Each
     * scroll listener clears it before asking for the next page, so repeated scroll events cannot
     * request the same page twice.
     */
    private boolean myLoading;
    NestedScrollView sv_comments;
    /**
     * An empty eventId makes both list requests do nothing. isForClap selects the tab ("Y" is
     * claps, anything else is comments), and openKeyBoard "Y" asks for the soft keyboard once
     * comments load.
     */
    String eventId = "", isForClap = "N", openKeyBoard = "N";
    String eventType = "1"; //1=wishes, 2=claps
    TextView tv_message1, tv_message2;
    /**
     * Set after the keyboard is first shown, so later pages or reloads of the comments response do
     * not keep re-opening it.
     */
    boolean keyboardFlag = false;
    /**
     * These three scroll counters are shared by both scroll listeners and overwritten on every
     * scroll event, so they only hold the most recent reading.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    List<BadgesCommentsDetailsResponse.Comment> commentsList = new ArrayList<>();
    List<UserClapsListResponse.Datum> clapUserList = new ArrayList<>();
    List<String> sampleCommentsList = new ArrayList<>();
    /**
     * Set when the FROM extra is "PUSH"; onBackPressed then also opens DashboardActivity.
     */
    private boolean isPush = false;

    /**
     * One-based page number shared by both tabs. The response handlers clear the list when it is 1
     * and append otherwise, so it must be reset before a fresh load.
     */
    private int page = 1;
    RelativeLayout rl_profile_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_events_comments);

    }

    @Override
    protected void initViews() {
        et_badges_comment = findViewById(R.id.et_badges_comment);
        tv_message_send = findViewById(R.id.tv_message_send);
        ll_sender_comments = findViewById(R.id.ll_sender_comments);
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

        rl_profile_image = findViewById(R.id.rl_profile_image);
        // The profile image container is always hidden on this screen.
        rl_profile_image.setVisibility(View.GONE);

        // RequestFocus and EventType are read only when EventId is present; otherwise the keyboard
        // and type defaults stay. Any EventType other than "2" is treated as "1" (wishes).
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

        // A missing IsForClap extra keeps the default comments tab; any value other than "Y" also
        // selects comments.
        if (getIntent() != null && getIntent().getStringExtra("IsForClap") != null) {
            if (getIntent().getStringExtra("IsForClap").equals("Y")) {
                isForClap = "Y";
            } else {
                isForClap = "N";
            }
        }

        if (getIntent() != null && getIntent().getStringExtra("FROM") != null) {
            isPush = getIntent().getStringExtra("FROM").equals("PUSH");
        }


        // Each tab header switches isForClap and calls setTextColor, which resets to page 1 and
        // reloads that tab from the server.
        tv_clap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isForClap = "Y";
                setTextColor();
            }
        });

        tv_comments_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isForClap = "N";
                setTextColor();
            }
        });

        // Suggested phrases scroll sideways above the input. They are filled from message_template
        // in the comments response.
        LinearLayoutManager layoutManagerForSampleComment = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv_sample_comments.setLayoutManager(layoutManagerForSampleComment);
        sampleCommentListAdapter = new SampleCommentListAdapter(this, sampleCommentsList);
        rv_sample_comments.setAdapter(sampleCommentListAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_comments_list.setLayoutManager(layoutManager);
        badgesCommentsListAdapter = new BadgesCommentsListAdapter(this, commentsList);
        rv_comments_list.setAdapter(badgesCommentsListAdapter);

        LinearLayoutManager layoutManagerForUserList = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_user_list.setLayoutManager(layoutManagerForUserList);
        clappedUserListAdapter = new ClappedUserListAdapter(this, clapUserList);
        rv_user_list.setAdapter(clappedUserListAdapter);

        // The comments list paginates from the enclosing scroll view's listener, using counts from
        // the list's layout manager. Example: 10 items loaded, first visible position 3 and 7
        // children on screen gives 3 + 7 >= 10, so page 2 is requested.
        sv_comments.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        //Do the pagination operation here
                        myLoading = false;
                        page++;
                        callCommentsList();
                    }
                }
            }
        });

        // The clapped-user list paginates from its own scroll callback with the same end-of-list
        // test, but requests the claps endpoint.
        rv_user_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManagerForUserList.getChildCount();
                totalItemCount = layoutManagerForUserList.getItemCount();
                pastVisiblesItems = layoutManagerForUserList.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        //Do the pagination operation here
                        myLoading = false;
                        page++;
                        callClapList();
                    }
                }
            }
        });


        et_badges_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The send button shows for any non-empty text, including whitespace only. The
                // click handler then trims the text and shows a toast instead of sending.
                if (text.length() > 0) {
                    tv_message_send.setVisibility(View.VISIBLE);
                } else {
                    tv_message_send.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_message_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_badges_comment.getText().toString().trim().length() != 0) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("announcement_id", eventId);
                        jsonObject.put("comments", et_badges_comment.getText().toString().trim());
                        // On success, the store_announcement_comments branch clears the field and
                        // reloads page 1, so the new comment appears.
                        callPostData("api/store_announcement_comments", jsonObject, true, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(AnnoncementCommentsActivity.this, getText(R.string.please_enter_comments), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A tapped suggestion is appended after a space to whatever is typed. For example, "Great"
        // plus "Well done" gives "Great Well done", while an empty field gives " Well done". The
        // cursor is then moved to the end.
        sampleCommentListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String comments = et_badges_comment.getText().toString() + " ";
                et_badges_comment.setText(comments + sampleCommentsList.get(position));
                et_badges_comment.setSelection(et_badges_comment.getText().length());
            }
        });
        // Applies the starting tab and triggers the first page request.
        setTextColor();
    }

    @Override
    public void onBackPressed() {
        // Launched from a notification: the dashboard is started and this activity finished, and
        // super.onBackPressed still runs afterwards.
        if (isPush) {
            Intent intent = new Intent(this, DashboardActivity.class);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Despite its name, this method also sets paging back to 1, swaps which views are visible for
     * the selected tab, and starts that tab's first request. The tab label is "Wishes" for
     * eventType "1" and "Claps" for anything else.
     */
    private void setTextColor() {
        // Resetting to 1 makes the response handler replace the list rather than append to the
        // other tab's paging position.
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
            // Suggestions are hidden on the claps tab. On the comments tab they are shown again
            // only when the comments response carries templates.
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
            // The user list is hidden here, but the comments scroll view may still be hidden by an
            // earlier empty result; the comments response makes it visible again when items exist.
            callCommentsList();
        }
        if (eventType.equals("1")) {
            tv_clap.setText("Wishes");
        } else {
            tv_clap.setText("Claps");
        }
    }

    /**
     * Requests one page of ten comments for the current page number. If building the JSON fails,
     * the partially filled object is still posted.
     */
    private void callCommentsList() {
        if (!eventId.equals("")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("announcement_id", eventId);
                jsonObject.put("page", page);
                jsonObject.put("page_per_count", 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/get_announcement_comments", jsonObject, true, false);
        }
    }


    /**
     * Same paging request as callCommentsList but for the clapped users; the two share page, so a
     * tab switch must go through setTextColor to reset it.
     */
    void callClapList() {
        if (!eventId.equals("")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("announcement_id", eventId);
                jsonObject.put("page", page);
                jsonObject.put("page_per_count", 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/get_announcement_claps", jsonObject, true, false);
        }
    }

    @Override
    public void onSuccessResponse(String api, String responsePojo) {
        switch (api) {
            case "api/get_announcement_comments":
                ll_parent.setVisibility(View.VISIBLE);
                BadgesCommentsDetailsResponse badgesCommentsDetailsResponse = new Gson().fromJson(NativeUtils.getJsonReader(responsePojo), BadgesCommentsDetailsResponse.class);
                if (badgesCommentsDetailsResponse != null && badgesCommentsDetailsResponse.getStatus()) {
                    setHeaderCustomActionBar(badgesCommentsDetailsResponse.getHeader_name());
                    // The label is singular for one and plural above that, for example 1 gives "1
                    // Comment" and 5 gives "5 Comments". A zero total hides the label.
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

                    // Focus is requested at once, and the soft keyboard is shown 100 ms later on a
                    // Handler. It happens only on the first successful comments response when
                    // RequestFocus was "Y".
                    if (openKeyBoard.equals("Y") && !keyboardFlag) {
                        et_badges_comment.requestFocus();
                        et_badges_comment.setFocusableInTouchMode(true);
                        keyboardFlag = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                mgr.showSoftInput(et_badges_comment, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }, 100);
                    }

                    // Page 1 replaces the list, which covers first load, tab switch and reload
                    // after posting. Later pages append.
                    if (page == 1) {
                        commentsList.clear();
                    }
                    if (badgesCommentsDetailsResponse.getResponse() != null)
                        this.commentsList.addAll(badgesCommentsDetailsResponse.getResponse().getComments());
                    ImageUtils.loadImage(this, iv_send_profile, badgesCommentsDetailsResponse.getUser_image(), true, false);
                    // When nothing is loaded, the server-supplied title and subtitle fill the
                    // empty-state view.
                    if (commentsList.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        tv_message1.setText(badgesCommentsDetailsResponse.getTitle());
                        tv_message2.setText(badgesCommentsDetailsResponse.getSub_title());
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        sv_comments.setVisibility(View.VISIBLE);
                    }
                    // Templates replace the suggestion list on every comments response, not only
                    // the first page.
                    if (badgesCommentsDetailsResponse.getMessage_template().size() > 0) {
                        sampleCommentsList.clear();
                        sampleCommentsList.addAll(badgesCommentsDetailsResponse.getMessage_template());
                        rv_sample_comments.setVisibility(View.VISIBLE);
                        sampleCommentListAdapter.notifyDataSetChanged();
                    } else {
                        rv_sample_comments.setVisibility(View.GONE);
                    }


                    // Paging stops when the response has no body or all items are loaded. Example:
                    // total 25 with 10 per page gives sizes 10, 20 (more) and 25 (stop).
                    if (badgesCommentsDetailsResponse.getResponse() == null
                            || commentsList.size() >= badgesCommentsDetailsResponse.getResponse().getTotal()) {
                        myLoading = false;
                    } else {
                        myLoading = true;
                    }
                    badgesCommentsListAdapter.notifyDataSetChanged();
                }
                break;

            // A stored comment clears the input and reloads page 1 of whichever tab is showing.
            case "api/store_announcement_comments":
                ResetPasswordResult resetPasswordResult = new Gson().fromJson(NativeUtils.getJsonReader(responsePojo), ResetPasswordResult.class);
                if (resetPasswordResult != null && resetPasswordResult.getStatus()) {
                    page = 1;
                    this.et_badges_comment.setText("");
                    if (isForClap.equals("Y")) {
                        callClapList();
                    } else {
                        callCommentsList();
                    }
                }
                break;

            // After a clap is added or removed, the claps list reloads from page 1 so counts and
            // the user's state refresh.
            case "api/store_announcement_claps":
                ResetPasswordResult clapCountPojo = new Gson().fromJson(NativeUtils.getJsonReader(responsePojo), ResetPasswordResult.class);
                if (clapCountPojo != null && clapCountPojo.getStatus()) {
                    page = 1;
                    callClapList();
                }
                break;

            case "api/get_announcement_claps":
                ll_parent.setVisibility(View.VISIBLE);
                UserClapsListResponse userClapsListResponse = new Gson().fromJson(NativeUtils.getJsonReader(responsePojo), UserClapsListResponse.class);
                if (userClapsListResponse != null && userClapsListResponse.getStatus()) {
                    setHeaderCustomActionBar(userClapsListResponse.getHeader_name());
                    if (page == 1) {
                        clapUserList.clear();
                    }
                    // Unlike the comments branch, the response body here is used without a null
                    // check.
                    this.clapUserList.addAll(userClapsListResponse.getResponse().getData());
                    if (userClapsListResponse.getClaps_total() == 0) {
                        tv_count.setVisibility(View.GONE);
                    } else {
                        tv_count.setVisibility(View.VISIBLE);
                        // Both the count word and the prompt follow eventType: "1" uses
                        // Wish/Wishes and anything else uses Clap/Claps. A total of 1 or less
                        // takes the singular form.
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
                    ImageUtils.loadImage(this, iv_send_profile, userClapsListResponse.getUser_image(), true, false);
                    ImageUtils.loadImage(this, iv_clap, userClapsListResponse.getWish_icon(), false, false);

                    if (clapUserList.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        tv_message1.setText(userClapsListResponse.getTitle());
                        tv_message2.setText(userClapsListResponse.getSub_title());
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        rv_user_list.setVisibility(View.VISIBLE);
                    }
                    // The clap button is shown only after a claps response arrives. The prompt
                    // text is hidden when user_clap is 1, meaning the user has already clapped.
                    ll_clap.setVisibility(View.VISIBLE);
                    if (userClapsListResponse.getUser_clap() == 1) {
                        tv_clap_text.setVisibility(View.GONE);
                    } else {
                        tv_clap_text.setVisibility(View.VISIBLE);
                        tv_clap_text.setTextColor(getResources().getColor(R.color.c666666));
                    }
                    // Same stop rule as comments: paging continues only while fewer users are
                    // loaded than the reported total.
                    if (clapUserList.size() >= userClapsListResponse.getResponse().getTotal()) {
                        myLoading = false;
                    } else {
                        myLoading = true;
                    }

                    // The listener is replaced on every claps response and captures that response.
                    // A tap sends type 1 when user_clap was 0 and type 0 otherwise, based on the
                    // latest loaded state.
                    ll_clap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("announcement_id", eventId);
                                if (userClapsListResponse.getUser_clap() == 0) {
                                    jsonObject.put("type", 1);
                                } else {
                                    jsonObject.put("type", 0);
                                }
                                callPostData("api/store_announcement_claps", jsonObject, true, false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    clappedUserListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Failed requests take no action here, so myLoading stays false after a failed page request
     * and no further pages load until a reload.
     */
    @Override
    public void onFailureResponse(String api, String responseBody) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Returning false leaves the base activity's location handling unused for this screen.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }
}
