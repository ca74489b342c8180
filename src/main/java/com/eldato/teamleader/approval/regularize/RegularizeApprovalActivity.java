/*
 * Shows a team leader the pending attendance regularization requests, loads them from the server
 * one page at a time, and lets the leader approve or reject them singly or in bulk, filtered by
 * date and shift. applyFilter builds the list request from page, filterID_Date and filterID_Shift.
 * onSuccessResponse then fills attendanceRegularizationLists, the list the adapter displays. The
 * scroll listener asks for the next page only while myLoading is true, and onFailureResponse steps
 * the page back after a failed page. Rejections need a reason picked from rejectedReasonList,
 * which each list reply refills. So a rejection only offers reasons once a list reply has arrived.
 */
package com.eldato.teamleader.approval.regularize;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.checkin.ListDialog;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.tl_activitys.FilterResponse;
import com.eldato.models.tl_activitys.TLRegularizeResponse;
import com.eldato.teamleader.FilterOptionActivity;
import com.eldato.teamleader.FilterOptionAdapter;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replies come back into onSuccessResponse and onFailureResponse, keyed by the service path given
 * to callPostData or callGetData. The FilterOptionsListener interface lets the filter option rows
 * open the calendar picker through showCalendarView.
 */
public class RegularizeApprovalActivity extends HeptagonBaseActivity implements FilterOptionAdapter.FilterOptionsListener {

    /**
     * Extra keys read from the FILTER_DATE and FILTER_SHIFT results in onActivityResult.
     */
    public static final String FILTER_FROM_DATE = "FILTER_FROM_DATE";
    public static final String FILTER_ID = "FILTER_OPTIONS_ID";
    public static final String FILTER_TO_DATE = "FILTER_TO_DATE";
    public static final String FILTER_VALUES = "FILTER_OPTIONS";
    /**
     * Request code for the detail screen. A RESULT_OK reply removes the row at the POSITION extra
     * it returns.
     */
    public static final int INTENT_DETAIL = 102;
    private LinearLayout ll_approvels_multi_select, ll_approvels_multi_approve;
    /**
     * Request codes matched in onActivityResult to tell a shift pick from a date pick.
     */
    private static final int FILTER_SHIFT = 101;
    private static final int FILTER_DATE = 100;
    private GridLayout ll_attendance_filter_shift, ll_attendance_filter_date;
    ImageView iv_regularize_history, img_empty_icon, iv_attendance_filter;
    TextView tv_approval_multipleselect, tv_approval_approvel, tv_approval_reject, tv_date, tv_empty_message;
    /**
     * Passed to the adapter when it is built, and every change here is followed by
     * notifyDataSetChanged. Page 1 replaces its contents and later pages append to it.
     */
    List<TLRegularizeResponse.AttendanceRegularizationList> attendanceRegularizationLists = new ArrayList<>();
    /**
     * Replaced on every successful list reply. Both rejection dialogs index into it by the
     * position the user picks.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();

    private LinearLayout ll_empty, ll_filter_menu;
    /**
     * Label shown in tv_date when the server sends an empty filter name.
     */
    String filterType = "All";
    /**
     * Pages are 1-based. LIMIT goes out as per_page_count, so page 3 asks for rows 31 to 45.
     */
    private int page = 1, LIMIT = 15;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True only while more rows remain on the server and no next-page request is pending. The
     * scroll listener clears it before asking, so repeated scroll events cannot send the same page
     * twice.
     */
    private boolean myLoading = false;
    /**
     * Static, so these values outlive the activity. They hold the empty-state icon and text from
     * the most recent list reply.
     */
    private static String emptyStateicon = "", emptyStateMessage = "";
    /**
     * Row acted on through callApproveReject. It stays -1 until then, and the reply's positive
     * callback removes this row.
     */
    private int listSelectedPosition = -1;
    /**
     * Shift filters collect as many entries as the user picks. Each entry is a map with the keys
     * type, title and id.
     */
    private ArrayList<HashMap<String, String>> filterID_Shift = new ArrayList<>();
    /**
     * Holds at most one entry, because a date result clears the list before adding. It also stores
     * from_date and to_date.
     */
    private List<HashMap<String, String>> filterID_Date = new ArrayList<>();
    RegularizeApprovalAdapter regularizeApprovalAdapter;

    private RecyclerView rv_attendance_filterOption;
    private FilterOptionAdapter mFilterOptionAdapter;
    private boolean fromPush = false;
    /**
     * Multi-select mode. While it is on, back first leaves the mode instead of leaving the screen.
     */
    private boolean isCheckboxEnable = false;
    private List<FilterResponse.Filter> mFilterList = new ArrayList<>();
    /**
     * Filter row that opened the calendar. It receives the chosen title when the date result
     * returns.
     */
    private FilterResponse.Filter mFilter = null;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState, R.layout.activity_regularize_approval);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String serviceName, String response) {
        SuccessResult response1;
        // Dispatches on the service path that produced the reply.
        switch (serviceName) {
            case "api/get_regularization_request_list":
                TLRegularizeResponse regularizeResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), TLRegularizeResponse.class);
                if (regularizeResponse != null) {
                    if (regularizeResponse.getStatus()) {

                        // Reasons are replaced, not merged, so the rejection dialog always matches
                        // the latest reply.
                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(regularizeResponse.getReasons());

                        // With a total of 40 and 15 per page, page 2 leaves 30 rows and 30 < 40
                        // keeps paging on. After page 3 there are 40 rows and paging stops.
                        if (page == 1) {
                            attendanceRegularizationLists.clear();
                        }
                        attendanceRegularizationLists.addAll(regularizeResponse.getAttendanceRegularizationList());
                        // Any successful load closes the filter menu, including the load started
                        // by Apply.
                        ll_filter_menu.setVisibility(View.GONE);

                        emptyStateicon = regularizeResponse.getEmpty_state_icon();
                        emptyStateMessage = regularizeResponse.getEmpty_state_text();
                        // Only page 1 can leave the list empty. A later page that adds nothing
                        // still has earlier rows on screen.
                        if (attendanceRegularizationLists.size() <= 0 && page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                            // The text and icon are set only when an icon came back. Otherwise
                            // ll_empty is shown with whatever it held before.
                            if (!emptyStateicon.equals("")) {
                                tv_empty_message.setText(Html.fromHtml(emptyStateMessage));
                                ImageUtils.loadImage(this, img_empty_icon, emptyStateicon, false, false);
                            }
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }

                        tv_date.setText(regularizeResponse.getFilterName().equals("") ? filterType : regularizeResponse.getFilterName());

                        // more pages can be loaded while fewer items than the total are shown
                        myLoading = attendanceRegularizationLists.size() < regularizeResponse.getTotalCount().intValue();
                        if (regularizeApprovalAdapter != null) {
                            regularizeApprovalAdapter.notifyDataSetChanged();
                        }

                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            // Bulk approve and bulk reject are handled alike. The screen closes after either
            // reply, whatever its status, and also when it cannot be parsed.
            case "api/regularization_approve_all":
            case "api/regularization_reject_all":
                response1 = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (response1 != null) {
                    if (response1.getStatus()) {
                        // The task counts reload when the leader is back on the task screen.
                        HeptagonSessionManager.tlUpdateFlag = "R";
                        Toast.makeText(this, response1.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, response1.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                finish();
                break;

            case "api/regularization_action":
                response1 = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (response1 != null) {
                    if (response1.getStatus()) {
                        // The row comes out of the list only after the user confirms the alert.
                        // Dismissing it through the negative button leaves the list untouched.
                        commonHepAlertCallBack(response1.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }

                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Skips removal while no row was chosen through callApproveReject.
                                if (listSelectedPosition >= 0) {
                                    HeptagonSessionManager.tlUpdateFlag = "R";
                                    attendanceRegularizationLists.remove(listSelectedPosition);
                                    if (regularizeApprovalAdapter != null) {
                                        regularizeApprovalAdapter.notifyDataSetChanged();
                                    }
                                    // With three or fewer rows left, the list is reloaded from
                                    // page 1, because a short list may never scroll far enough to
                                    // trigger the scroll listener. With more pages on the server it
                                    // is reloaded too, since their rows moved up by one. Paging
                                    // stays off until that reply arrives.
                                    if (attendanceRegularizationLists.size() <= 3 || myLoading) {
                                        // Cleared before the reload so the scroll listener cannot
                                        // add a second request for page 2 meanwhile.
                                        myLoading = false;
                                        page = 1;
                                        applyFilter(true);
                                    }
                                    // Recomputed after the removal, because removing the last row
                                    // must show the empty state without waiting for the reload.
                                    if (attendanceRegularizationLists.size() <= 0) {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        if (!emptyStateicon.equals("")) {
                                            tv_empty_message.setText(Html.fromHtml(emptyStateMessage));
                                            ImageUtils.loadImage(RegularizeApprovalActivity.this, img_empty_icon, emptyStateicon, false, false);
                                        }
                                    } else {
                                        ll_empty.setVisibility(View.GONE);
                                    }

                                }
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            // Fills the option list the filter adapter reads. A failed or negative reply keeps the
            // options already shown.
            case "api/filter_setup/2":
                FilterResponse response2 = new Gson().fromJson(NativeUtils.getJsonReader(response), FilterResponse.class);
                if (response2 != null && response2.getStatus()) {
                    mFilterList.clear();
                    mFilterList.addAll(response2.getFilters());
                    mFilterOptionAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String serviceName, String response) {
        // Only list requests past page 1 are rolled back. If page 3 fails, page returns to 2 and
        // paging is re-enabled, so the next scroll to the bottom asks for page 3 again. A page 1
        // failure changes nothing.
        if ("api/get_regularization_request_list".equals(serviceName) && page > 1) {
            page = page - 1;
            myLoading = true;
        }
    }

    @Override
    protected void initViews() {
        // Binds views and wires every listener, then sends the first list request and the
        // filter-setup request.
        setHeaderCustomActionBar(getString(R.string.approvals));

        // FROM_PUSH decides where back goes when the screen was opened from a notification.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);

        RecyclerView rv_recycle_regularize = (RecyclerView) findViewById(R.id.rv_recycle_regularize);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_recycle_regularize.setLayoutManager(mLayoutManager);
        rv_recycle_regularize.setItemAnimator(new DefaultItemAnimator());

        tv_date = (TextView) findViewById(R.id.tv_date);
        iv_regularize_history = (ImageView) findViewById(R.id.iv_regularize_history);
        TextView tv_filter_apply = (TextView) findViewById(R.id.tv_filter_apply);
        ll_attendance_filter_shift = (GridLayout) findViewById(R.id.ll_attendance_filter_shift);
        ll_attendance_filter_date = (GridLayout) findViewById(R.id.ll_attendance_filter_date);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);

        tv_approval_multipleselect = (TextView) findViewById(R.id.tv_approval_multipleselect);
        ll_approvels_multi_approve = findViewById(R.id.ll_approvels_multi_approve);
        ll_approvels_multi_select = findViewById(R.id.ll_approvels_multi_select);
        tv_approval_reject = findViewById(R.id.tv_approval_reject);
        tv_approval_approvel = findViewById(R.id.tv_approval_approvel);

        ll_filter_menu = findViewById(R.id.ll_filter_menu);
        iv_attendance_filter = findViewById(R.id.iv_attendance_filter);
        rv_attendance_filterOption = (RecyclerView) findViewById(R.id.rv_attendance_filterOption);
        tv_empty_message = (TextView) findViewById(R.id.tv_empty_message);
        img_empty_icon = (ImageView) findViewById(R.id.img_empty_icon);

        LinearLayoutManager mFilterOption = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_attendance_filterOption.setLayoutManager(mFilterOption);
        rv_attendance_filterOption.setItemAnimator(new DefaultItemAnimator());

        // The adapter shares mFilterList, so filling that list and calling notify is enough to
        // show the server's options.
        mFilterOptionAdapter = new FilterOptionAdapter(this, "DATE", mFilterList);
        rv_attendance_filterOption.setAdapter(mFilterOptionAdapter);

        // Sends the ids of the ticked rows with action code 1. Nothing is sent when no row is
        // ticked.
        tv_approval_approvel.setOnClickListener(v -> {
            JSONArray approveId = new JSONArray();
            for (int j = 0; j < attendanceRegularizationLists.size(); j++) {
                if (attendanceRegularizationLists.get(j).isMultipleSelectFlag()) {
                    approveId.put(attendanceRegularizationLists.get(j).getAttendanceRegularisesId());
                }
            }
            if (approveId.length() > 0) {
                multipleApproval(1, approveId);
            }
        });
        // Same collection as approve, but with action code 2, which asks for a rejection reason
        // first.
        tv_approval_reject.setOnClickListener(v -> {
            JSONArray rejectId = new JSONArray();
            for (int k = 0; k < attendanceRegularizationLists.size(); k++) {
                if (attendanceRegularizationLists.get(k).isMultipleSelectFlag()) {
                    rejectId.put(attendanceRegularizationLists.get(k).getAttendanceRegularisesId());
                }
            }
            if (rejectId.length() > 0) {
                multipleApproval(2, rejectId);
            }
        });

        // The filter icon opens the menu. Tapping the menu background closes it again.
        iv_attendance_filter.setOnClickListener(view -> ll_filter_menu.setVisibility(View.VISIBLE));

        regularizeApprovalAdapter = new RegularizeApprovalAdapter(RegularizeApprovalActivity.this, attendanceRegularizationLists);
        rv_recycle_regularize.setAdapter(regularizeApprovalAdapter);
        iv_regularize_history.setOnClickListener(view -> {
            Intent regularizeHistory = new Intent(RegularizeApprovalActivity.this, RegularizeHistoryActivity.class);
            RegularizeApprovalActivity.this.startActivity(regularizeHistory);
        });
        // Turns on checkboxes and swaps the bottom bar for the approve and reject buttons.
        // onBackPressed undoes both.
        tv_approval_multipleselect.setOnClickListener(view -> {
            isCheckboxEnable = true;
            regularizeApprovalAdapter.isCheckboxEnable(true);
            regularizeApprovalAdapter.notifyDataSetChanged();
            ll_approvels_multi_select.setVisibility(View.GONE);
            ll_approvels_multi_approve.setVisibility(View.VISIBLE);
        });
        ll_filter_menu.setOnClickListener(view -> ll_filter_menu.setVisibility(View.GONE));
        // Page goes back to 1 before the request, so the reply replaces the list instead of
        // appending to it.
        tv_filter_apply.setOnClickListener(view -> {
            page = 1;
            applyFilter(true);
        });

        rv_recycle_regularize.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Triggers when the last adapter item is visible. For example, 7 visible children
                // starting at position 8 give 15 >= 15 items, so page 2 is requested.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        applyFilter(false);
                    }
                }


            }
        });
        // Runs after the adapter and scroll listener are attached, so the first reply has a list
        // to show.
        applyFilter(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("filter_for", "regularization_approval");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Asks which filter options this screen offers. The reply fills mFilterList through the
        // "api/filter_setup/2" case.
        callGetData("api/filter_setup/2", "", "", jsonObject, true, false);
    }

    /**
     * status 1 posts the bulk approval at once. Any other status first shows the reason dialog,
     * and the body captured by the lambda gets rejection_remarks before posting. In this path the
     * reason id is sent as a string.
     */
    private void multipleApproval(int status, JSONArray approveId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("regularization_action", status);
            jsonObject.put("regularises_id_array", approveId);
            if (status == 1) {
                callPostData("api/regularization_approve_all", jsonObject, true, false);
            } else {
                new ListDialog(RegularizeApprovalActivity.this, getString(R.string.act_reg_remark_title), rejectedReasonList, (dialog, optionPos) -> {
                    dialog.dismiss();
                    try {
                        jsonObject.put("rejection_remarks", String.valueOf(rejectedReasonList.get(optionPos).getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/regularization_reject_all", jsonObject, true, false);
                }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the detail screen with the row id and its list position. The detail screen hands the
     * position back so onActivityResult can remove that row.
     */
    public void callApprovalDetail(Integer id, int position) {
        Intent detail = new Intent(this, RegularizeApprovalDetailActivity.class);
        detail.putExtra("ID", id);
        detail.putExtra("POSITION", position);
        startActivityForResult(detail, INTENT_DETAIL);
    }

    /**
     * Remembers the row position so the "api/regularization_action" reply can remove it. Action
     * "2" first asks for a reason and adds its id as rejection_remarks. Any other action, such as
     * "1", posts right away.
     */
    public void callApproveReject(String regularizationAction, String regularizesId, int listSelectedPosition) {
        this.listSelectedPosition = listSelectedPosition;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("regularization_action", regularizationAction);
            jsonObject.put("regularises_id", regularizesId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (regularizationAction.equals("2")) {
            ListDialog dialog = new ListDialog(RegularizeApprovalActivity.this, getString(R.string.act_reg_remark_title), rejectedReasonList, (dialog1, optionPos) -> {
                dialog1.dismiss();
                try {
                    jsonObject.put("rejection_remarks", rejectedReasonList.get(optionPos).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callPostData("api/regularization_action", jsonObject, true, false);

            });
            dialog.show();
        } else {
            callPostData("api/regularization_action", jsonObject, true, false);
        }

    }

    /**
     * Builds the list request from the current filters and the page field, so callers must set
     * page first. For page 2 with no filters the body is page_no "2" and per_page_count "15".
     */
    private void applyFilter(boolean showProgress) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (filterID_Date.size() > 0) {
                jsonObject.put("filter_type", filterID_Date.get(0).get("id"));

                // An empty from_date means a preset choice, so only filter_type is sent. A set
                // from_date sends both from and to.
                if (!filterID_Date.get(0).get("from_date").equals("")) {
                    jsonObject.put("from", filterID_Date.get(0).get("from_date"));
                    jsonObject.put("to", filterID_Date.get(0).get("to_date"));
                }
            }
            // Every picked shift id goes into a single shifts array.
            if (filterID_Shift.size() > 0) {
                JSONArray array = new JSONArray();
                for (HashMap<String, String> shift : filterID_Shift) {
                    array.put(shift.get("id"));
                }
                jsonObject.put("shifts", array);
            }
            jsonObject.put("page_no", String.valueOf(page));
            jsonObject.put("per_page_count", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_regularization_request_list", jsonObject, showProgress, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INTENT_DETAIL:
                if (resultCode == RESULT_OK) {
                    // The position is the one callApprovalDetail sent to the detail screen.
                    attendanceRegularizationLists.remove(data.getIntExtra("POSITION", -1));
                    if (regularizeApprovalAdapter != null) {
                        regularizeApprovalAdapter.notifyDataSetChanged();
                    }
                    // Unlike the list reply, this path sets the empty text and icon without
                    // checking the icon first.
                    if (attendanceRegularizationLists.size() <= 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        tv_empty_message.setText(Html.fromHtml(emptyStateMessage));
                        ImageUtils.loadImage(RegularizeApprovalActivity.this, img_empty_icon, emptyStateicon, false, false);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                    }
                }
                break;
            case FILTER_DATE:
                if (resultCode == RESULT_OK) {
                    // Cleared first, so a new date pick replaces the old one.
                    filterID_Date.clear();
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("type", "DATE");
                    hashMap.put("title", data.getStringExtra(FILTER_VALUES));
                    hashMap.put("id", data.getStringExtra(FILTER_ID));
                    // A missing range becomes "", which applyFilter reads as no custom range.
                    hashMap.put("from_date", data.hasExtra(FILTER_FROM_DATE) ? data.getStringExtra(FILTER_FROM_DATE) : "");
                    hashMap.put("to_date", data.hasExtra(FILTER_TO_DATE) ? data.getStringExtra(FILTER_TO_DATE) : "");
                    filterID_Date.add(hashMap);
                    addFilterDateOption();
                }
                break;
            case FILTER_SHIFT:
                if (resultCode == RESULT_OK) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("type", "SHIFT");
                    hashMap.put("title", data.getStringExtra(FILTER_VALUES));
                    hashMap.put("id", data.getStringExtra(FILTER_ID));
                    // Shifts are added to the existing picks and shown as chips, but the list is
                    // only requested again on the next apply.
                    filterID_Shift.add(hashMap);
                    addFilterShiftOption();
                }
                break;

        }
    }

    private void addFilterDateOption() {
        // Resets the label fallback, then writes the chosen title into the filter row that opened
        // the calendar. The adapter is refreshed and the list reloads from page 1.
        filterType = "All";
        // mFilter is set only by showCalendarView. Without it the title is not written, but the
        // reload still happens.
        if (filterID_Date.size() > 0 && mFilter != null) {
            String title = (filterID_Date.get(0).get("title") == null) ? "" : filterID_Date.get(0).get("title");
            mFilter.setFilterFromToDate(title);
        }
        mFilterOptionAdapter.notifyDataSetChanged();

        ll_filter_menu.setVisibility(View.GONE);
        page = 1;
        applyFilter(true);
    }

    private void addFilterShiftOption() {
        // Rebuilds every chip from scratch. After a removal the indices captured below match the
        // list again.
        ll_attendance_filter_shift.removeAllViews();
        if (filterID_Shift.size() > 0) {
            ll_attendance_filter_shift.setVisibility(View.VISIBLE);
        } else {
            ll_attendance_filter_shift.setVisibility(View.GONE);
        }
        for (int i = 0; i < filterID_Shift.size(); i++) {
            // Each chip captures its index when the chips are built. Removing one entry and
            // rebuilding at once keeps the other chips pointing at the right entries.
            int index = i;
            View filter_shift = LayoutInflater.from(this).inflate(R.layout.row_filter_selections, null, false);
            TextView tv_shift = (TextView) filter_shift.findViewById(R.id.tv_filter_shiftText);
            tv_shift.setText((filterID_Shift.get(i).get("title")));
            filter_shift.setOnClickListener(v -> {
                filterID_Shift.remove(index);
                ll_attendance_filter_shift.removeView(filter_shift);
                addFilterShiftOption();
            });
            ll_attendance_filter_shift.addView(filter_shift);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves multi-select mode. When the screen came from a push it goes to the
        // dashboard and closes, otherwise it closes as normal.
        if (isCheckboxEnable) {
            isCheckboxEnable = false;
            ll_approvels_multi_select.setVisibility(View.VISIBLE);
            ll_approvels_multi_approve.setVisibility(View.GONE);
            regularizeApprovalAdapter.isCheckboxEnable(false);
            regularizeApprovalAdapter.notifyDataSetChanged();
        } else {
            if (fromPush) {
                startActivity(new Intent(RegularizeApprovalActivity.this, DashboardActivity.class));
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void showCalendarView(String type, String value, FilterResponse.Filter filterData) {
        // Kept so addFilterDateOption can label this row once the calendar result returns under
        // FILTER_DATE.
        mFilter = filterData;
        // Opens FilterOptionActivity in calendar mode with the row's type and current value.
        Intent intent = new Intent(this, FilterOptionActivity.class);
        intent.putExtra("FILTER_TYPE", "CALENDER");
        intent.putExtra("FILTER_FOR", "leave_approval");
        intent.putExtra("CALENDER_ID", type);
        intent.putExtra("CALENDER_VALUE", value);
        intent.putExtra("ISALLOWFEATEUREDATE", "N");
        startActivityForResult(intent, FILTER_DATE);
    }

    @Override
    public void onRequestPermissionsResult(boolean allPermissionClear, int requestCode) {

    }
}
