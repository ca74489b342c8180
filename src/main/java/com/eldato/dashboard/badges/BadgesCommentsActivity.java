/*
 * Shows one badge with two switchable lists: its comments, or the users who clapped for it. The
 * isForClap flag picks the tab, and setTextColor resets paging and asks for page 1 of that list.
 * Every reply comes back through onSuccessResponse, which branches on the API path, fills the
 * shared lists and refreshes the adapters. Both lists share the page and myLoading fields: the
 * scroll listeners bump page when myLoading is set, and each reply recomputes myLoading. Posting a
 * comment and toggling a clap both post to the store endpoint, and its success resets page to 1
 * and reloads whichever tab is active.
 */
package com.eldato.dashboard.badges;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.authentication.ResetPasswordResult;
import com.eldato.models.badges.BadgesCommentsDetailsResponse;
import com.eldato.models.badges.UserClapsListResponse;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BadgesCommentsActivity extends HeptagonBaseActivity {

    /**
     * Flags hold "Y" or "N" strings. While badgeId is empty, callBadgesList and callClapList send
     * nothing, so both lists stay empty.
     */
    String badgeId = "", isForClap = "N", openKeyBoard = "N";
    EditText et_badges_comment;
    TextView tv_message_send, tv_comment_message, tv_clap, tv_comments_date,
            tv_clap_text, tv_message1, tv_message2, tv_comments_count, tv_count;
    LinearLayout ll_sender_comments, ll_parent, ll_comments, ll_empty;
    ImageView iv_badge_type, iv_profile, iv_comments_image, iv_clap, iv_send_profile;
    RecyclerView rv_comments_list, rv_user_list;
    /**
     * The adapters are built around these exact list objects, so replies change them in place
     * (clear and addAll) and then notify, rather than assigning new lists.
     */
    List<BadgesCommentsDetailsResponse.Comment> commentsList = new ArrayList<>();
    List<UserClapsListResponse.Datum> clapUserList = new ArrayList<>();
    BadgesCommentsListAdapter badgesCommentsListAdapter;
    ClappedUserListAdapter clappedUserListAdapter;
    /**
     * Makes sure the keyboard is opened only once, on the first successful comments reply, and not
     * again on later pages or reloads.
     */
    boolean keyboardFlag = false;
    LottieAnimationView lav_animation;
    NestedScrollView sv_comments;
    /**
     * True while the server reports more items than are loaded. The scroll listeners clear it
     * before asking for the next page, so repeated scroll events cannot request the same page
     * twice; each reply sets it again.
     */
    private boolean myLoading = false;
    /**
     * One page counter serves both tabs. setTextColor and a successful store reply set it back to
     * 1, and a page-1 reply clears the list so a reload replaces the rows instead of adding to
     * them.
     */
    private int page = 1;
    /**
     * Scratch values written by whichever scroll listener last fired and read straight away in the
     * same call.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout resource is passed to the base class's onCreate together with the saved
        // state.
        super.onCreate(savedInstanceState, R.layout.activity_badges_comments);
    }

    @Override
    public void onSuccessResponse(String api, String response) {
        // The API path that was called picks how the response body is parsed and which views it
        // updates.
        switch (api) {
            case "api/view_badge_comments_claps":
                // The container is shown on any reply for this path, even one whose status is
                // false.
                ll_parent.setVisibility(View.VISIBLE);
                BadgesCommentsDetailsResponse commentsDetailsResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), BadgesCommentsDetailsResponse.class);
                if (commentsDetailsResponse != null && commentsDetailsResponse.getStatus()) {
                    // Page 1 means a fresh load or a reload after posting, so earlier rows are
                    // dropped; later pages append to what is already there.
                    if (page == 1) {
                        commentsList.clear();
                    }
                    setHeaderCustomActionBar(commentsDetailsResponse.getFullName() + "'s badge");
                    ImageUtils.loadImage(BadgesCommentsActivity.this, iv_profile, commentsDetailsResponse.getReceiver_profile_image(), true,false);
                    ImageUtils.loadImage(BadgesCommentsActivity.this, iv_send_profile, commentsDetailsResponse.getProfilePicture(), false,false);
                    ImageUtils.loadImage(BadgesCommentsActivity.this, iv_badge_type, commentsDetailsResponse.getBadgeImage(), false,false);
                    // An empty sender message hides the whole sender block. A non-empty one shows
                    // the sender's name in bold, then three spaces, then the message.
                    if (!commentsDetailsResponse.getSender_message().equals("")) {
                        ll_sender_comments.setVisibility(View.VISIBLE);
                        String text = "<b>" + commentsDetailsResponse.getSender_name() + "</b>" + "   " + commentsDetailsResponse.getSender_message();
                        tv_comment_message.setText(Html.fromHtml(text));
                        tv_comments_date.setText(commentsDetailsResponse.getBadge_sent_date());
                        ImageUtils.loadImage(BadgesCommentsActivity.this, iv_comments_image, commentsDetailsResponse.getSender_profile_image(), false,false);
                    } else {
                        ll_sender_comments.setVisibility(View.GONE);
                    }
                    // Zero comments hides the counter. Otherwise the counter gets a singular or
                    // plural label, for example 1 gives "1 Comment" and 5 gives "5 Comments".
                    if (commentsDetailsResponse.getTotalComments() == 0) {
                        tv_count.setVisibility(View.GONE);
                    } else {
                        tv_count.setVisibility(View.VISIBLE);
                        if (commentsDetailsResponse.getTotalComments() <= 1) {
                            tv_count.setText(commentsDetailsResponse.getTotalComments() + " Comment");
                        } else {
                            tv_count.setText(commentsDetailsResponse.getTotalComments() + " Comments");
                        }
                    }
                    // Runs only when the caller asked for focus and it has not been done yet. The
                    // field is focused first, and the soft keyboard is requested 100 ms later
                    // through a Handler on this thread.
                    if (openKeyBoard.equals("Y") && !keyboardFlag) {
                        et_badges_comment.requestFocus();
                        et_badges_comment.setFocusableInTouchMode(true);
                        keyboardFlag = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager)
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(et_badges_comment, InputMethodManager.SHOW_IMPLICIT);


                            }
                        }, 100);

                    }
                    // A user_clap value of 1 means the current user has clapped, which shows the
                    // filled icon and highlight colour. Any other value shows the plain icon in
                    // grey.
                    if (commentsDetailsResponse.getUser_clap() == 1) {
                        iv_clap.setImageDrawable(getResources().getDrawable(R.drawable.ic_claped));
                        tv_clap_text.setTextColor(getResources().getColor(R.color.home_check_in_bg));
                    } else {
                        iv_clap.setImageDrawable(getResources().getDrawable(R.drawable.ic_clap));
                        tv_clap_text.setTextColor(getResources().getColor(R.color.c666666));
                    }
                    // Even though the comments tab is showing, the clap icon state above is
                    // refreshed from this reply.
                    commentsList.addAll(commentsDetailsResponse.getComments());
                    // For example, with a total of 23: after page 1 there are 10 rows, so 10 < 23
                    // and paging stays on. After page 3 there are 23 rows, so it turns off.
                    myLoading = commentsList.size() < commentsDetailsResponse.getTotal();
                    // The empty-state text comes from a string resource plus a message supplied by
                    // the server.
                    if (commentsList.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        tv_message1.setText(R.string.no_comments_yet);
                        tv_message2.setText(commentsDetailsResponse.getEmpty_comment_message());
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        sv_comments.setVisibility(View.VISIBLE);
                    }
                    badgesCommentsListAdapter.notifyDataSetChanged();
                }
                break;
            // Both comment posts and clap toggles land here. On success the input box is cleared
            // and page 1 of the active tab is fetched again without the loader.
            case "api/store_greetings_for_badges":
                ResetPasswordResult resetPasswordResult = new Gson().fromJson(NativeUtils.getJsonReader(response), ResetPasswordResult.class);
                if (resetPasswordResult != null && resetPasswordResult.getStatus()) {
                    page = 1;
                    et_badges_comment.setText("");
                    if (isForClap.equals("Y")) {
                        callClapList(false);
                    } else {
                        callBadgesList(false);
                    }
                }


                break;
            case "api/clap_list_users":
                ll_parent.setVisibility(View.VISIBLE);
                // Unlike the comments branch, this one checks no status flag, and it reads
                // getResponse() without a null check.
                UserClapsListResponse userClapsListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), UserClapsListResponse.class);
                if (userClapsListResponse != null) {
                    // The title is built from the receiver's first name, the same way the comments
                    // branch builds it from the full name.
                    setHeaderCustomActionBar(userClapsListResponse.getResponse().getFirst_name() + "'s badge");
                    if (page == 1) {
                        clapUserList.clear();
                    }
                    clapUserList.addAll(userClapsListResponse.getResponse().getData());
                    // Same counter rule as comments: 0 hides it, 1 gives "1 Clap", and anything
                    // higher gives the plural form, for example "3 Claps".
                    if (userClapsListResponse.getResponse().getTotal_claps() == 0) {
                        tv_count.setVisibility(View.GONE);
                    } else {
                        tv_count.setVisibility(View.VISIBLE);
                        if (userClapsListResponse.getResponse().getTotal_claps() <= 1) {
                            tv_count.setText(userClapsListResponse.getResponse().getTotal_claps() + " Clap");
                        } else {
                            tv_count.setText(userClapsListResponse.getResponse().getTotal_claps() + " Claps");
                        }
                    }
                    // Same paging rule as the comments branch, applied to the clap list and its
                    // server total.
                    myLoading = clapUserList.size() < userClapsListResponse.getResponse().getTotal();
                    if (userClapsListResponse.getResponse().getUser_clap() == 1) {
                        iv_clap.setImageDrawable(getResources().getDrawable(R.drawable.ic_claped));
                        tv_clap_text.setTextColor(getResources().getColor(R.color.home_check_in_bg));
                    } else {
                        iv_clap.setImageDrawable(getResources().getDrawable(R.drawable.ic_clap));
                        tv_clap_text.setTextColor(getResources().getColor(R.color.c666666));
                    }
                    ImageUtils.loadImage(BadgesCommentsActivity.this, iv_profile, userClapsListResponse.getResponse().getReceiver_profile_picture(), false,false);
                    ImageUtils.loadImage(BadgesCommentsActivity.this, iv_send_profile, userClapsListResponse.getResponse().getProfile_picture(), false,false);
                    ImageUtils.loadImage(BadgesCommentsActivity.this, iv_badge_type, userClapsListResponse.getResponse().getBadge_image(), false,false);
                    // When nobody has clapped, the empty state shows the clap-specific string and
                    // the server's empty-clap message.
                    if (clapUserList.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        tv_message1.setText(R.string.no_claps_yet);
                        tv_message2.setText(userClapsListResponse.getResponse().getEmpty_clap_message());
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        rv_user_list.setVisibility(View.VISIBLE);
                    }
                    clappedUserListAdapter.notifyDataSetChanged();


                    // The click handlers are rebound on every clap-list reply, and each one
                    // captures that reply's object. Toggling changes that object's user_clap and
                    // total_claps, so the next tap reads the state left by the previous tap.
                    tv_clap_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int countClap;
                            // Clapping from 0: the flag becomes 1 and the total goes up, for
                            // example from 4 to 5. The static icon is hidden while the Lottie
                            // animation plays, and after 300 ms the filled icon and highlight
                            // colour are swapped in.
                            if (userClapsListResponse.getResponse().getUser_clap() == 0) {
                                userClapsListResponse.getResponse().setUser_clap(1);
                                countClap = userClapsListResponse.getResponse().getTotal_claps() + 1;
                                iv_clap.setVisibility(View.GONE);
                                lav_animation.setVisibility(View.VISIBLE);
                                lav_animation.playAnimation();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        lav_animation.setVisibility(View.GONE);
                                        iv_clap.setVisibility(View.VISIBLE);
                                        iv_clap.setImageDrawable(ContextCompat.getDrawable(BadgesCommentsActivity.this, R.drawable.ic_claped));
                                        tv_clap_text.setTextColor(getResources().getColor(R.color.home_check_in_bg));

                                    }
                                }, 300);

                            } else {
                                // Un-clapping: the flag goes back to 0 and the total goes down,
                                // for example from 5 to 4. The icon changes at once, with no
                                // animation.
                                userClapsListResponse.getResponse().setUser_clap(0);
                                countClap = userClapsListResponse.getResponse().getTotal_claps() - 1;
                                iv_clap.setImageDrawable(getResources().getDrawable(R.drawable.ic_clap));
                                tv_clap_text.setTextColor(getResources().getColor(R.color.c666666));

                            }
                            // The new total is stored only on the captured reply object; the
                            // counter text changes only after the reload that the store reply
                            // triggers.
                            userClapsListResponse.getResponse().setTotal_claps(countClap);
                            Animation animation = AnimationUtils.loadAnimation(BadgesCommentsActivity.this, R.anim.fade_in);
                            animation.reset();
                            // A comment_flag of 0 tells the store endpoint this is a clap update,
                            // and clap_flag carries the new state (1 or 0) for this badge.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("badge_id", badgeId);
                                jsonObject.put("clap_flag", userClapsListResponse.getResponse().getUser_clap());
                                jsonObject.put("comment_flag", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Posts without the loader. Its success reply resets page to 1 and
                            // reloads the list of the active tab.
                            callUpdateClapFlag(jsonObject);
                        }
                    });


                    // The icon's handler runs the same toggle as the text label's handler, and
                    // also logs an analytics button event.
                    iv_clap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ProjectUtils.firebaseEventTracking(BadgesCommentsActivity.this, "ButtonClick", "Set/disable clap", "BadgesCommentsActivity");
                            int countClap;
                            if (userClapsListResponse.getResponse().getUser_clap() == 0) {
                                userClapsListResponse.getResponse().setUser_clap(1);
                                countClap = userClapsListResponse.getResponse().getTotal_claps() + 1;
                                iv_clap.setVisibility(View.GONE);
                                lav_animation.setVisibility(View.VISIBLE);
                                lav_animation.playAnimation();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        lav_animation.setVisibility(View.GONE);
                                        iv_clap.setVisibility(View.VISIBLE);
                                        iv_clap.setImageDrawable(ContextCompat.getDrawable(BadgesCommentsActivity.this, R.drawable.ic_claped));
                                        tv_clap_text.setTextColor(getResources().getColor(R.color.home_check_in_bg));

                                    }
                                }, 300);

                            } else {
                                userClapsListResponse.getResponse().setUser_clap(0);
                                countClap = userClapsListResponse.getResponse().getTotal_claps() - 1;
                                iv_clap.setImageDrawable(getResources().getDrawable(R.drawable.ic_clap));
                                tv_clap_text.setTextColor(getResources().getColor(R.color.c666666));

                            }
                            userClapsListResponse.getResponse().setTotal_claps(countClap);
                            Animation animation = AnimationUtils.loadAnimation(BadgesCommentsActivity.this, R.anim.fade_in);
                            animation.reset();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("badge_id", badgeId);
                                jsonObject.put("clap_flag", userClapsListResponse.getResponse().getUser_clap());
                                jsonObject.put("comment_flag", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callUpdateClapFlag(jsonObject);
                        }
                    });
                    // This is the handler tv_clap_text keeps after each reply, because a view
                    // holds one click listener and this is the last one assigned. It runs the same
                    // toggle as the icon, without the analytics event.
                    tv_clap_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            int countClap;
                            if (userClapsListResponse.getResponse().getUser_clap() == 0) {
                                userClapsListResponse.getResponse().setUser_clap(1);
                                countClap = userClapsListResponse.getResponse().getTotal_claps() + 1;
                                iv_clap.setVisibility(View.GONE);
                                lav_animation.setVisibility(View.VISIBLE);
                                lav_animation.playAnimation();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        lav_animation.setVisibility(View.GONE);
                                        iv_clap.setVisibility(View.VISIBLE);
                                        iv_clap.setImageDrawable(ContextCompat.getDrawable(BadgesCommentsActivity.this, R.drawable.ic_claped));
                                        tv_clap_text.setTextColor(getResources().getColor(R.color.home_check_in_bg));

                                    }
                                }, 300);

                            } else {
                                userClapsListResponse.getResponse().setUser_clap(0);
                                countClap = userClapsListResponse.getResponse().getTotal_claps() - 1;
                                iv_clap.setImageDrawable(getResources().getDrawable(R.drawable.ic_clap));
                                tv_clap_text.setTextColor(getResources().getColor(R.color.c666666));

                            }
                            userClapsListResponse.getResponse().setTotal_claps(countClap);
                            Animation animation = AnimationUtils.loadAnimation(BadgesCommentsActivity.this, R.anim.fade_in);
                            animation.reset();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("badge_id", badgeId);
                                jsonObject.put("clap_flag", userClapsListResponse.getResponse().getUser_clap());
                                jsonObject.put("comment_flag", 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            callUpdateClapFlag(jsonObject);
                        }
                    });

                }

                break;
        }
    }

    /**
     * Clap toggles use the same endpoint as comments and show no loader. The reply is handled by
     * the store branch of onSuccessResponse.
     */
    void callUpdateClapFlag(JSONObject jsonObject) {
        callPostData("api/store_greetings_for_badges", jsonObject, false,false);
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
        lav_animation = findViewById(R.id.lav_animation);
        tv_count = findViewById(R.id.tv_count);


        // Kept final so the scroll-view listener below can read item positions from it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_comments_list.setLayoutManager(layoutManager);
        badgesCommentsListAdapter = new BadgesCommentsListAdapter(BadgesCommentsActivity.this, commentsList);
        rv_comments_list.setAdapter(badgesCommentsListAdapter);
        // Plays a fall-down entry animation on the comment rows the next time the list lays out.
        LayoutAnimationController animationController =
                AnimationUtils.loadLayoutAnimation(BadgesCommentsActivity.this, R.anim.layout_animation_fall_down);
        rv_comments_list.setLayoutAnimation(animationController);
        rv_comments_list.scheduleLayoutAnimation();

        final LinearLayoutManager layoutManagerForUserList = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_user_list.setLayoutManager(layoutManagerForUserList);
        clappedUserListAdapter = new ClappedUserListAdapter(BadgesCommentsActivity.this, clapUserList);
        rv_user_list.setAdapter(clappedUserListAdapter);

        // The RequestFocus extra is read only when a BadgeId extra exists; otherwise openKeyBoard
        // keeps its default "N".
        if (getIntent() != null && getIntent().getStringExtra("BadgeId") != null) {
            badgeId = getIntent().getStringExtra("BadgeId");
            if (getIntent().getStringExtra("RequestFocus") != null && getIntent().getStringExtra("RequestFocus").equals("Y")) {
                openKeyBoard = "Y";
            } else {
                openKeyBoard = "N";
            }
        }
        // Any IsForClap value other than "Y" opens the comments tab.
        if (getIntent() != null && getIntent().getStringExtra("IsForClap") != null) {
            if (getIntent().getStringExtra("IsForClap").equals("Y")) {
                isForClap = "Y";
            } else {
                isForClap = "N";
            }


        }
        // Tapping a tab header switches the flag, and setTextColor then restyles the headers and
        // reloads page 1 of that tab.
        tv_clap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectUtils.firebaseEventTracking(BadgesCommentsActivity.this, "ButtonClick", "Claps/wish List", "BadgesCommentsActivity");
                isForClap = "Y";
                setTextColor();
            }
        });
        tv_comments_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectUtils.firebaseEventTracking(BadgesCommentsActivity.this, "ButtonClick", "Comments List", "BadgesCommentsActivity");
                isForClap = "N";
                setTextColor();

            }
        });

        // Must run after the extras are read, because it uses isForClap to pick the tab and needs
        // badgeId to be set for any request to go out.
        setTextColor();

        // The comments list sits inside a NestedScrollView, so paging follows that view's scroll
        // changes while taking positions from the list's layout manager. For example, 7 children
        // visible from position 3 gives 7 + 3 = 10, which reaches 10 items and fetches page 2.
        sv_comments.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (myLoading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            myLoading = false;
                            page = page + 1;
                            callBadgesList(true);
                        }
                    }
                });

        // The clap list scrolls by itself, so paging listens to the RecyclerView directly, with
        // the same "last item reached" test and the shared page and myLoading fields.
        rv_user_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManagerForUserList.getChildCount();
                totalItemCount = layoutManagerForUserList.getItemCount();
                pastVisiblesItems = layoutManagerForUserList.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page = page + 1;
                        callClapList(true);
                    }
                }
            }
        });

        et_badges_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows for any non-empty text, including whitespace only; such
                // input is then rejected at submit time, because the check there trims it first.
                if (s.length() > 0) {
                    tv_message_send.setVisibility(View.VISIBLE);
                } else {
                    tv_message_send.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_badges_comment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's Done action does the same as the send button. It returns true
                // only when a request was built, so an empty input falls through to the default
                // action handling after the toast.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (et_badges_comment.getText().toString().trim().length() == 0) {
                        Toast.makeText(BadgesCommentsActivity.this, getText(R.string.please_enter_comments), Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("badge_id", badgeId);
                            // A comment_flag of 1 marks this post as a comment; the trimmed text
                            // is sent, and the loader is shown while it is pending.
                            jsonObject.put("comment_flag", 1);
                            jsonObject.put("comments", et_badges_comment.getText().toString().trim());
                            callPostData("api/store_greetings_for_badges", jsonObject, true,false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        tv_message_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of spaces trims to length 0 and gets the "enter comments" toast
                // instead of a request.
                if (et_badges_comment.getText().toString().trim().length() == 0) {
                    Toast.makeText(BadgesCommentsActivity.this, getText(R.string.please_enter_comments), Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("badge_id", badgeId);
                        jsonObject.put("comment_flag", 1);
                        jsonObject.put("comments", et_badges_comment.getText().toString().trim());
                        callPostData("api/store_greetings_for_badges", jsonObject, true,false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Used both at startup and on every tab tap. It resets paging, hides the empty state,
     * highlights the active header, shows either the comment scroll area or the clap list with its
     * clap controls, and requests page 1 with the loader.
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
            callClapList(true);
        } else {
            tv_clap.setTextColor(getResources().getColor(R.color.c637381));
            tv_comments_count.setTextColor(getResources().getColor(R.color.home_check_in_bg));
            sv_comments.setVisibility(View.VISIBLE);
            ll_comments.setVisibility(View.VISIBLE);
            iv_clap.setVisibility(View.GONE);
            tv_clap_text.setVisibility(View.GONE);
            rv_user_list.setVisibility(View.GONE);
            callBadgesList(true);
        }

    }

    /**
     * Asks for 10 comments per page at the current page number. Nothing is sent while badgeId is
     * empty.
     */
    private void callBadgesList(boolean isLoader) {
        if (!badgeId.equals("")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("badge_id", badgeId);
                jsonObject.put("page", page);
                jsonObject.put("page_per_count", 10);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/view_badge_comments_claps", jsonObject, isLoader,false);
        }
    }

    /**
     * Same paging payload as callBadgesList, sent to the clap-list endpoint. Its reply fills
     * clapUserList and rebinds the clap handlers.
     */
    void callClapList(boolean isLoader) {
        if (!badgeId.equals("")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("badge_id", badgeId);
                jsonObject.put("page", page);
                jsonObject.put("page_per_count", 10);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/clap_list_users", jsonObject, isLoader,false);
        }
    }

    @Override
    public void onLocationResponse() {

    }
    @Override
    public boolean callLocationMain() {
        return false;
    }


    @Override
    public void onFailureResponse(String api, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }
}
