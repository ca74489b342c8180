/*
 * Shows the user's leaves in three tabs (pending, approved, rejected), loads each tab from the
 * server a page at a time, and shows per-type leave counts in a horizontal strip above the list. A
 * tab tap, the first setup, or an OK result from the detail or apply screen calls one of the three
 * call*List methods. Each one marks its tab, builds a page request and posts it. onSuccessResponse
 * then fills leaveList, leaveCount and leaveTypeList and uses myLoading to decide whether the
 * scroll listener may ask for the next page. The type field holds the current tab and is shared by
 * the scroll listener and the response handler. Only the pending reply supplies the leave types,
 * cycle dates, join date and upload texts that the apply button forwards.
 */
package com.eldato.mytab;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.youtab.HorizontalCountResponse;
import com.eldato.models.youtab.LeaveListResponse;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLeaveListActivity extends HeptagonBaseActivity {

    TextView tv_pending, tv_approved, tv_rejected, tv_apply, tv_empty_state_message;
    RecyclerView rv_leave, rv_count;
    ImageView iv_leave_last, iv_leave_first, iv_empty_state;
    LinearLayout ll_top,ll_count, ll_empty;
    /**
     * Request code shared by the detail screen and the apply screen, so onActivityResult reloads
     * the pending tab when either of them returns RESULT_OK.
     */
    private static final int INTENT_APPLY = 102;
    HorizontalCountsAdapter horizontalCountsAdapter;
    MyLeaveListAdapter myLeaveListAdapter;
    /**
     * Rows shown by myLeaveListAdapter, which holds this same list object. For that reason the
     * list is cleared and refilled in place, is not reassigned in this class, and each change is
     * followed by notifyDataSetChanged.
     */
    List<LeaveListResponse.PendingList> leaveList = new ArrayList<>();
    /**
     * Leave types taken from the pending reply and passed to the apply screen as a Serializable
     * extra. Only the api/leave_list branch fills it.
     */
    List<ListDialogResponse> leaveTypeList = new ArrayList<>();
    /**
     * Entries for the horizontal count strip, holding only types whose show_summary is 1. The
     * count adapter holds this same list.
     */
    List<HorizontalCountResponse> leaveCount = new ArrayList<>();
    /**
     * Current tab, one of PENDING, APPROVED or REJECTED, set first in each call*List method. The
     * scroll listener reads it to choose which call to repeat, and onSuccessResponse reads it to
     * drop replies meant for another tab.
     */
    String type = "";

    /**
     * Attendance cycle bounds from the latest pending reply, forwarded to the apply screen. They
     * stay empty strings until that reply arrives.
     */
    String cycle_start = "",cycle_end = "";
    String uploadTitle = "";
    /**
     * Starts as null, unlike the other upload and cycle fields, and stays null until the first
     * successful pending reply.
     */
    String uploadNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id goes to the base class overload, and all view lookups happen in initViews.
        super.onCreate(savedInstanceState,R.layout.activity_leave);
    }

    /**
     * Snapshot of the leave list's scroll state, refreshed and read only inside onScrolled.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;

    /**
     * Set true when the server's total count is above the number of rows held, and again when a
     * next page fails. It is the gate that lets the scroll listener fire a request.
     */
    private boolean myLoading = false;
    /**
     * page is 1-based. The scroll listener raises it, onFailureResponse lowers it after a failed
     * later page, and reset() sets it back to 1. LIMIT is sent as the page size.
     */
    private int page = 1,LIMIT = 15;

    private String employeeDateJoin = "";


    @Override
    protected void initViews() {
        // A caller-supplied TITLE extra replaces the default header text.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar(getString(R.string.act_leave_list_my_leave));
        }
        ll_count = findViewById(R.id.ll_count);
        ll_top = findViewById(R.id.ll_top);
        tv_pending = findViewById(R.id.tv_pending);
        tv_approved = findViewById(R.id.tv_approved);
        tv_rejected = findViewById(R.id.tv_rejected);
        tv_apply = findViewById(R.id.tv_apply);
        rv_leave = findViewById(R.id.rv_leave);
        rv_count = findViewById(R.id.rv_count);
        ll_empty = findViewById(R.id.ll_empty);
        iv_leave_last = findViewById(R.id.iv_leave_last);
        iv_leave_first = findViewById(R.id.iv_leave_first);
        tv_empty_state_message = findViewById(R.id.tv_empty_state_message);
        iv_empty_state = findViewById(R.id.iv_empty_state);

        // The scroll listener also reads this manager to measure how far the leave list has been
        // scrolled.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_leave.setLayoutManager(mLayoutManager);
        rv_leave.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_count.setLayoutManager(manager);
        horizontalCountsAdapter = new HorizontalCountsAdapter(this, leaveCount);
        rv_count.setAdapter(horizontalCountsAdapter);

        ViewCompat.setNestedScrollingEnabled(rv_leave, false);
        myLeaveListAdapter = new MyLeaveListAdapter(this, leaveList);
        rv_leave.setAdapter(myLeaveListAdapter);

        iv_leave_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the count strip to its last cell. The size check avoids scrolling to
                // position -1 before any counts have loaded.
                if (leaveCount != null && leaveCount.size() > 0) {
                    rv_count.scrollToPosition(leaveCount.size() - 1);
                }
            }
        });

        iv_leave_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv_count.scrollToPosition(0);
            }
        });

        myLeaveListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ProjectUtils.firebaseEventTracking(MyLeaveListActivity.this, "ButtonClick", "LeaveListAction", "MyLeaveListActivity");

                Intent intent = new Intent(MyLeaveListActivity.this, LeaveDetailsActivity.class);
                // The leave id is sent as a String. The reply comes back under INTENT_APPLY, so an
                // OK result reloads the pending tab from page 1.
                intent.putExtra("LEAVE_ID", String.valueOf(leaveList.get(position).getId()));
                intent.putExtra("POSITION", position);
                startActivityForResult(intent, INTENT_APPLY);
            }
        });

        rv_leave.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    if (myLoading) {
                        // Fires when the last visible row reaches the end of the list. For
                        // example, with 15 rows held, the first visible at 10 and 5 on screen, 10
                        // + 5 >= 15, so the next page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the request so that further scroll events cannot ask
                            // for the same page twice. The success or failure handler opens the
                            // gate again.
                            myLoading = false;
                            page += 1;
                            if (type.equals("PENDING")) {
                                // false skips the loader and reset, so the page number the
                                // listener just raised is kept and the new rows are appended.
                                callPendingList(false);
                            } else if (type.equals("APPROVED")) {
                                callApprovedList(false);
                            } else if (type.equals("REJECTED")) {
                                callRejectedList(false);
                            }
                        }
                    }
                }
            }
        });

        tv_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.firebaseEventTracking(MyLeaveListActivity.this, "ButtonClick", "PendingList", "MyLeaveListActivity");

                // A tap starts again from page 1 with a reset, even when the pending tab is
                // already selected.
                callPendingList(true);
            }
        });

        tv_approved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.firebaseEventTracking(MyLeaveListActivity.this, "ButtonClick", "ApprovedList", "MyLeaveListActivity");

                callApprovedList(true);
            }
        });

        tv_rejected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.firebaseEventTracking(MyLeaveListActivity.this, "ButtonClick", "RejectedList", "MyLeaveListActivity");

                callRejectedList(true);
            }
        });

        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProjectUtils.firebaseEventTracking(MyLeaveListActivity.this, "ButtonClick", "Submit leave request", "MyLeaveListActivity");

                Intent intent = new Intent(MyLeaveListActivity.this, ApplyLeaveActivity.class);
                // leaveTypeList is an ArrayList, which is Serializable, so the cast holds. It is
                // empty if no pending reply has arrived yet.
                intent.putExtra("DATA", (Serializable) leaveTypeList);
                intent.putExtra("ATTEN_START", cycle_start);
                intent.putExtra("ATTEN_END", cycle_end);
                intent.putExtra("employeeDateJoin", employeeDateJoin);
                intent.putExtra("uploadTitle", uploadTitle);
                intent.putExtra("uploadNote", uploadNote);
                startActivityForResult(intent, INTENT_APPLY);
            }
        });
        // The pending tab is loaded first, with the loader and a reset.
        callPendingList(true);
    }

    /**
     * Restores the three tabs to the unselected look and empties the list. It also sets page back
     * to 1 and clears myLoading. Every tab call runs this before it builds its request, except a
     * scroll load (no loader), which keeps the rows and the page the scroll listener advanced.
     */
    private void reset(){
        tv_pending.setTextColor(ContextCompat.getColor(this, R.color.c333333));
        tv_approved.setTextColor(ContextCompat.getColor(this, R.color.c333333));
        tv_rejected.setTextColor(ContextCompat.getColor(this, R.color.c333333));
        tv_pending.setBackgroundResource(R.color.white);
        tv_approved.setBackgroundResource(R.color.white);
        tv_rejected.setBackgroundResource(R.color.white);

        tv_pending.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_medium));
        tv_approved.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_medium));
        tv_rejected.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_medium));


        // Emptying the rows here keeps the previous tab's rows off screen while the new request
        // runs.
        leaveList.clear();
        myLeaveListAdapter.notifyDataSetChanged();

        page = 1;
        myLoading = false;
    }


    /**
     * Posts the pending-tab request to api/leave_list with only page and limit. The highlight is
     * set on every call, including scroll loads, where reset did not clear it.
     */
    private void callPendingList(boolean isLoaderShow) {
        type = "PENDING";
        if (isLoaderShow) reset();
        tv_pending.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_pending.setBackgroundResource(R.drawable.rectangle_corner10_blue);
        tv_pending.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_semibold));
        JSONObject postDataParams = new JSONObject();
        try {
            // The page and limit numbers are sent as strings.
            postDataParams.put("page", String.valueOf(page));
            postDataParams.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/leave_list", postDataParams, isLoaderShow, false);
    }

    /**
     * Same steps as callPendingList, but posts to api/other_leave_list with approval_flag 1. The
     * rejected call differs only by flag 2, and these are the values the adapter uses to choose a
     * row's date color.
     */
    private void callApprovedList(boolean isLoaderShow) {
        type = "APPROVED";
        if (isLoaderShow) reset();
        tv_approved.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_approved.setBackgroundResource(R.drawable.rectangle_corner10_blue);
        tv_approved.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_semibold));
        JSONObject postDataParams = new JSONObject();
        try {
            postDataParams.put("approval_flag", "1");
            postDataParams.put("page", String.valueOf(page));
            postDataParams.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/other_leave_list", postDataParams, isLoaderShow, false);
    }

    private void callRejectedList(boolean isLoaderShow) {
        type = "REJECTED";
        if (isLoaderShow) reset();
        tv_rejected.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_rejected.setBackgroundResource(R.drawable.rectangle_corner10_blue);
        tv_rejected.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_semibold));
        JSONObject postDataParams = new JSONObject();
        try {
            postDataParams.put("approval_flag", "2");
            postDataParams.put("page", String.valueOf(page));
            postDataParams.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/other_leave_list", postDataParams, isLoaderShow, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from either the detail screen or the apply screen calls callPendingList
        // with a reset, which moves the user back to the pending tab.
        if (requestCode == INTENT_APPLY && resultCode == RESULT_OK) {
            callPendingList(true);
        }
    }

    public boolean callLocationMain() {
        return false;
    }

    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    public void onLocationResponse() {

    }

    /**
     * API Response Handling Call Back
     *
     * @param apiName       Required
     * @param responseArray if in case of Array you require JSONARRAY, otherwise JSONOBJECT based on requirement
     */
    @Override
    public void onSuccessResponse(String apiName, String responseArray) {
        // Both endpoints answer with a LeaveListResponse. Each branch checks type first, so a
        // reply that arrives after the user has changed tabs does not change the list.
        switch (apiName) {
            case "api/leave_list":
                LeaveListResponse pendingListResponse = new Gson().fromJson(NativeUtils.getJsonReader(responseArray), LeaveListResponse.class);
                if (pendingListResponse != null) {
                    if (pendingListResponse.getStatus()) {
                        // If approved or rejected was selected after this request went out, the
                        // reply is ignored so that pending rows do not mix into that tab.
                        if (!type.equals("PENDING")) {
                            break;
                        }
                        // Page 1 replaces the rows and later pages append to them. Every page
                        // carries all the counts and leave types, so they are replaced each time.
                        leaveCount.clear();
                        leaveTypeList.clear();
                        // After a scroll load page is above 1, so the rows are kept and the new
                        // ones are appended below.
                        if (page == 1) {
                            leaveList.clear();
                        }
                        if (pendingListResponse.getLeaveTypeCount() != null) {
                            for (int i = 0; i < pendingListResponse.getLeaveTypeCount().size(); i++) {
                                // Only summary-flagged types reach the strip. For example, three
                                // types with flags 1, 0 and 1 give two count cells.
                                if (pendingListResponse.getLeaveTypeCount().get(i).getShow_summary() == 1) {
                                    leaveCount.add(pendingListResponse.getLeaveTypeCount().get(i));
                                }
                            }
                        }
                        leaveTypeList.addAll(pendingListResponse.getLeaveType());
                        uploadNote = pendingListResponse.getUpload_note();
                        uploadTitle = pendingListResponse.getUpload_title();

                        if (horizontalCountsAdapter != null) {
                            horizontalCountsAdapter.notifyDataSetChanged();
                        }

                        // In this class ll_top and tv_apply are only ever made visible. Nothing
                        // here hides them again.
                        if (leaveCount.size() > 0) {
                            ll_top.setVisibility(View.VISIBLE);
                        }

                        if (leaveTypeList.size() > 0) {
                            tv_apply.setVisibility(View.VISIBLE);
                        }
                        leaveList.addAll(pendingListResponse.getList());
                        myLeaveListAdapter.notifyDataSetChanged();

                        // The empty state shows only for an empty first page. Any other outcome
                        // hides it.
                        if (leaveList.size() <= 0 && page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                            // An empty icon or text string leaves whatever the empty-state view
                            // already showed.
                            if (!pendingListResponse.getEmpty_state_icon().equals("")) {
                                ImageUtils.loadImage(this, iv_empty_state, pendingListResponse.getEmpty_state_icon(), false, false);
                            }
                            if (!pendingListResponse.getEmpty_state_text().equals("")) {
                                tv_empty_state_message.setText(Html.fromHtml(pendingListResponse.getEmpty_state_text()));
                            }
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }
                        // These are saved only so that the apply button can forward them.
                        cycle_start = pendingListResponse.getAttendanceStartCycle();
                        cycle_end = pendingListResponse.getAttendanceEndCycle();
                        employeeDateJoin = pendingListResponse.getEmployeeDetails().getDoj();
                        // More pages remain while fewer rows are held than the server total. With
                        // a total of 40 and LIMIT 15, after page 1 the list holds 15 < 40, so
                        // scrolling may load more. After page 3 it holds 40 >= 40, so loading
                        // stops.
                        if (leaveList.size() >= pendingListResponse.getTotalCount()) {
                            myLoading = false;
                        } else {
                            myLoading = true;
                        }
                    } else {
                        // A false status, or a body that parses to null, shows the base no-data
                        // notice and leaves myLoading as it was. After a scroll load that value is
                        // false, so no further page is requested.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/other_leave_list":
                LeaveListResponse response = new Gson().fromJson(NativeUtils.getJsonReader(responseArray), LeaveListResponse.class);
                if (response != null) {
                    if (response.getStatus()) {
                        // Once the pending tab is selected again, a late reply for approved or
                        // rejected is dropped.
                        if (type.equals("PENDING")) {
                            break;
                        }
                        // Unlike the pending branch, this one leaves counts, leave types and cycle
                        // data as the last pending reply set them.
                        if (page == 1) {
                            leaveList.clear();
                        }

                        leaveList.addAll(response.getList());
                        myLeaveListAdapter.notifyDataSetChanged();

                        if (leaveList.size() <= 0 && page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);

                            if (!response.getEmpty_state_icon().equals("")) {
                                ImageUtils.loadImage(this, iv_empty_state, response.getEmpty_state_icon(), false, false);
                            }
                            if (!response.getEmpty_state_text().equals("")) {
                                tv_empty_state_message.setText(Html.fromHtml(response.getEmpty_state_text()));
                            }
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }
                        // The same gate rule as in the pending branch, applied to this tab's
                        // total.
                        if (leaveList.size() >= response.getTotalCount()) {
                            myLoading = false;
                        } else {
                            myLoading = true;
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    /**
     * API Response Handling Call Back
     *
     * @param apiName       Required
     * @param responseArray if in case of Array you require JSONARRAY, otherwise JSONOBJECT based on requirement
     */
    @Override
    public void onFailureResponse(String apiName, String responseArray) {
        // A failed scroll load undoes the page increment and reopens the gate, so the next scroll
        // retries the same page. For example, a failed page 2 sets page back to 1 with myLoading
        // true. A failed first page leaves both page and myLoading unchanged.
        if (page > 1) {
            page -= 1;
            myLoading = true;
        }
    }
}
