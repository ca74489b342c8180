/*
 * Shows a paged history of regularization approvals with a filter panel that has date, employee
 * and status tabs. initViews wires the views, requests the first page and the filter options, and
 * attaches a scroll listener that asks for further pages. onSuccessResponse handles both
 * endpoints, and onFailureResponse rolls back a failed page. applyFilter turns the filter
 * adapter's selected positions into tag chips and request parameters. A custom date range comes
 * from FilterOptionActivity: showCalendarView launches it, and onActivityResult stores its dates
 * on the option that opened it.
 */
package com.eldato.teamleader.approval.regularize;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.tl_activitys.ApprovalsFilterResponse;
import com.eldato.models.tl_activitys.FilterValuesResponse;
import com.eldato.teamleader.FilterOptionActivity;
import com.eldato.teamleader.approval.leave.ApprovalsFilterAdapter;
import com.eldato.teamleader.approval.leave.LeavesFilterAdapter;
import com.eldato.utils.NativeUtils;
import com.eldato.views.SkillsTagContainerLayout;
import com.eldato.views.SkillsTagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the two callback interfaces of LeavesFilterAdapter, which is handed this activity in
 * initViews, so showCalendarView and enableresetbutton are reached through that adapter.
 */
public class RegularizeHistoryActivity extends HeptagonBaseActivity implements
        LeavesFilterAdapter.FilterOptionsListener, LeavesFilterAdapter.EnableFilterOptions {
    LinearLayout ll_date, ll_employee, ll_status, ll_filter_menu, ll_empty;
    TextView tv_date, tv_employee, tv_status, tv_filter_apply, tv_filter_reset, tv_request_count;
    View vw_date, vw_employee, vw_status;
    FrameLayout fl_approvals_list;
    RecyclerView rv_recycle_approvals, rv_attendance_filterOption;
    LeavesFilterAdapter leavesFilterAdapter;
    ApprovalsFilterAdapter approvalsFilterAdapter;
    ImageView iv_filter_icon;
    SkillsTagContainerLayout add_filter_set;
    /**
     * Holds the filter options for each tab. The adapter's selected positions are used as indexes
     * into these lists in applyFilter, so tempDates must be filled from them in the same order.
     */
    List<FilterValuesResponse.Date> dateArrayList = new ArrayList<>();
    List<FilterValuesResponse.Date> employeeArrayList = new ArrayList<>();
    List<FilterValuesResponse.Date> statusArrayList = new ArrayList<>();
    /**
     * The one list the filter adapter shows; changing tabs clears and refills it instead of
     * swapping adapters.
     */
    List<FilterValuesResponse.Date> tempDates = new ArrayList<>();
    /**
     * Shared with approvalsFilterAdapter; page 1 replaces its contents and later pages append to
     * it.
     */
    List<ApprovalsFilterResponse.ApprovalFilterlist> approvalsArrayList = new ArrayList<>();
    /**
     * The date option whose calendar was opened last; addFilterDateOption writes the picked range
     * into it.
     */
    FilterValuesResponse.Date mFilter = null;
    /**
     * Tag ids are 1 for date, 2 for employee and 3 for status; onTagCrossClick relies on them to
     * clear the matching selection.
     */
    List<TagValue> filterStringList = new ArrayList<>();

    /**
     * Title of the last picked custom range; applyFilter shows it as the date tag when the chosen
     * date option has id 4.
     */
    String dateString = "";
    /**
     * Pages are numbered from 1, and LIMIT is sent as per_page_count.
     */
    private int page = 1;
    private int LIMIT = 15;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * True only when the server reports more rows and no page request is pending; the scroll
     * listener needs it before it loads more.
     */
    private boolean myLoading = false;
    private int listSelectedPosition = -1;
    /**
     * Holds at most one map, because each calendar result clears it first.
     */
    private List<HashMap<String, String>> filterID_Date = new ArrayList<>();
    private static final int FILTER_DATE = 100;
    /**
     * Set by the tab clicks and by addFilterDateOption.
     */
    static String filterType = "date";

    /**
     * Extra keys read from the FilterOptionActivity result in onActivityResult.
     */
    public static final String FILTER_VALUES = "FILTER_OPTIONS";
    public static final String FILTER_ID = "FILTER_OPTIONS_ID";
    public static final String FILTER_FROM_DATE = "FILTER_FROM_DATE";
    public static final String FILTER_TO_DATE = "FILTER_TO_DATE";
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_leaves_filter);
    }

    @Override
    public void onSuccessResponse(String api, String response) {
        // Cases match the endpoint strings passed to callPostData, so a renamed endpoint must
        // change in both places.
        switch (api) {
            case "api/get_regularization_approval_history":
                ApprovalsFilterResponse approvalsResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), ApprovalsFilterResponse.class);
                if (approvalsResponse != null) {
                    if (approvalsResponse.getStatus()) {
                        // Example with a total of 40 and LIMIT 15: page 1 leaves 15 rows and 15 <
                        // 40 keeps myLoading true, page 2 reaches 30, and page 3 reaches 40, which
                        // sets myLoading false.
                        if (page == 1) approvalsArrayList.clear();
                        approvalsArrayList.addAll(approvalsResponse.getApprovalFilterlist());
                        approvalsFilterAdapter.notifyDataSetChanged();
                        // A later page that comes back empty still keeps the list visible; the
                        // empty view shows only when page 1 has no rows.
                        if (approvalsArrayList.size() > 0 || page != 1) {
                            ll_empty.setVisibility(View.GONE);
                            fl_approvals_list.setVisibility(View.VISIBLE);
                            ll_filter_menu.setVisibility(View.GONE);
                            tv_request_count.setText(approvalsResponse.getTotal() + " Requests");
                            approvalsFilterAdapter.notifyDataSetChanged();
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            fl_approvals_list.setVisibility(View.GONE);
                        }
                        // Paging continues only while fewer rows are held than the server total.
                        myLoading = approvalsArrayList.size() < approvalsResponse.getTotal();
                    } else
                        NativeUtils.successNoAlert(this);
                } else NativeUtils.successNoAlert(this);
                break;
            case "api/get_approval_history_filter_list":
                FilterValuesResponse filterValuesResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), FilterValuesResponse.class);
                if (filterValuesResponse != null) {
                    if (filterValuesResponse.getStatus()) {
                        // All lists are cleared before refilling, so repeated responses do not
                        // duplicate options.
                        dateArrayList.clear();
                        employeeArrayList.clear();
                        statusArrayList.clear();
                        tempDates.clear();
                        dateArrayList.addAll(filterValuesResponse.getFilterList().getHeadersList().getDate());
                        employeeArrayList.addAll(filterValuesResponse.getFilterList().getHeadersList().getEmployee());
                        statusArrayList.addAll(filterValuesResponse.getFilterList().getHeadersList().getStatus());
                        // Returns the panel to the date tab, which matches the highlighted default
                        // tab.
                        leavesFilterAdapter.setAdapterType(1);
                        tempDates.addAll(dateArrayList);
                        leavesFilterAdapter.notifyDataSetChanged();
                    } else
                        NativeUtils.successNoAlert(this);
                } else NativeUtils.successNoAlert(this);
                break;
        }
    }

    @Override
    public void onFailureResponse(String api, String response) {
        // The scroll listener increments page before it requests. On failure this steps back and
        // re-enables loading, so the next scroll asks for the same page again; for example, a
        // failed page 3 goes back to 2 and the next scroll retries 3. A failed page 1 leaves
        // myLoading unchanged.
        if ("api/get_regularization_approval_history".equals(api) && page > 1) {
            page = page - 1;
            myLoading = true;
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public void onRequestPermissionsResult(boolean granted, int requestCode) {

    }

    @Override
    public void showCalendarView(String calenderId, String calenderValue, FilterValuesResponse.Date filter) {
        // Kept so that onActivityResult can write the chosen range into this option; the result
        // comes back under FILTER_DATE.
        mFilter = filter;
        Intent mLeavesIntent = new Intent(this, FilterOptionActivity.class);
        mLeavesIntent.putExtra("FILTER_TYPE", "CALENDER");
        mLeavesIntent.putExtra("FILTER_FOR", "leave_approval");
        mLeavesIntent.putExtra("CALENDER_ID", calenderId);
        mLeavesIntent.putExtra("CALENDER_VALUE", calenderValue);
        startActivityForResult(mLeavesIntent, FILTER_DATE);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Approvals History");
        ll_date = findViewById(R.id.ll_date);
        ll_employee = findViewById(R.id.ll_employee);
        ll_status = findViewById(R.id.ll_status);
        tv_date = findViewById(R.id.tv_date);
        tv_employee = findViewById(R.id.tv_employee);
        tv_status = findViewById(R.id.tv_status);
        vw_date = findViewById(R.id.vw_date);
        vw_employee = findViewById(R.id.vw_employee);
        vw_status = findViewById(R.id.vw_status);
        tv_filter_apply = findViewById(R.id.tv_filter_apply);
        tv_filter_reset = findViewById(R.id.tv_filter_reset);
        ll_filter_menu = findViewById(R.id.ll_filter_menu);
        iv_filter_icon = findViewById(R.id.iv_filter_icon);
        ll_empty = findViewById(R.id.ll_empty);
        tv_request_count = findViewById(R.id.tv_request_count);
        fl_approvals_list = findViewById(R.id.fl_approvals_list);
        rv_attendance_filterOption = findViewById(R.id.rv_attendance_filterOption);
        rv_recycle_approvals = findViewById(R.id.rv_recycle_approvals);
        add_filter_set = findViewById(R.id.add_filter_set);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("Regularisation");
        // The scroll listener reads this manager, so it must stay the one attached to
        // rv_recycle_approvals.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_recycle_approvals.setLayoutManager(mLayoutManager);
        rv_recycle_approvals.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_attendance_filterOption.setLayoutManager(mLayoutManager1);
        rv_attendance_filterOption.setItemAnimator(new DefaultItemAnimator());
        // Both adapters share the activity's lists, so changing the lists and then calling
        // notifyDataSetChanged updates the screen.
        leavesFilterAdapter = new LeavesFilterAdapter(this, tempDates);
        rv_attendance_filterOption.setAdapter(leavesFilterAdapter);
        approvalsFilterAdapter = new ApprovalsFilterAdapter(this, approvalsArrayList);
        rv_recycle_approvals.setAdapter(approvalsFilterAdapter);
        rv_recycle_approvals.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads more once the last item is visible. For example, a first visible position
                // of 10 plus 5 children reaches a total of 15, which requests page 2.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so that further scroll events cannot send the
                        // same page twice; the response or the failure handler sets it again.
                        myLoading = false;
                        page++;
                        applyFilter(false);
                    }
                }
            }
        });
        iv_filter_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon opens the filter overlay, and tapping the overlay itself closes it.
                ll_filter_menu.setVisibility(View.VISIBLE);
            }
        });
        ll_filter_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_filter_menu.setVisibility(View.GONE);
            }
        });
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Date tab: it gets the highlight color, the other two tabs get the hint color,
                // and the adapter switches to type 1 with the date options.
                filterType = "date";
                tv_date.setTextColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.home_check_in_bg));
                vw_date.setBackgroundColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.home_check_in_bg));
                tv_employee.setTextColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                vw_employee.setBackgroundColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                tv_status.setTextColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                vw_status.setBackgroundColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                leavesFilterAdapter.setAdapterType(1);
                tempDates.clear();
                tempDates.addAll(dateArrayList);
                leavesFilterAdapter.notifyDataSetChanged();
            }
        });
        ll_employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Employee tab: the same pattern as the date tab, using type 2 and the employee
                // options.
                filterType = "employee";
                tv_date.setTextColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                vw_date.setBackgroundColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                tv_employee.setTextColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.home_check_in_bg));
                vw_employee.setBackgroundColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.home_check_in_bg));
                tv_status.setTextColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                vw_status.setBackgroundColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                leavesFilterAdapter.setAdapterType(2);
                tempDates.clear();
                tempDates.addAll(employeeArrayList);
                leavesFilterAdapter.notifyDataSetChanged();
            }
        });
        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status tab: the same pattern, using type 3 and the status options.
                filterType = "status";
                tv_date.setTextColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                vw_date.setBackgroundColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                tv_employee.setTextColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                vw_employee.setBackgroundColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                tv_status.setTextColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.home_check_in_bg));
                vw_status.setBackgroundColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.home_check_in_bg));
                leavesFilterAdapter.setAdapterType(3);
                tempDates.clear();
                tempDates.addAll(statusArrayList);
                leavesFilterAdapter.notifyDataSetChanged();
            }
        });
        tv_filter_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_filter_menu.setVisibility(View.GONE);
                // Going back to page 1 makes onSuccessResponse replace the list instead of
                // appending to it.
                page = 1;
                applyFilter(true);
            }
        });
        tv_filter_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selections are cleared before applyFilter runs, so the request is sent with
                // filter_applied 0; after that the panel returns to the date tab.
                leavesFilterAdapter.resetSelection();
                ll_filter_menu.setVisibility(View.GONE);
                page = 1;
                applyFilter(true);
                filterType = "date";
                tv_date.setTextColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.home_check_in_bg));
                vw_date.setBackgroundColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.home_check_in_bg));
                tv_employee.setTextColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                vw_employee.setBackgroundColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                tv_status.setTextColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                vw_status.setBackgroundColor(RegularizeHistoryActivity.this.getResources().getColor(R.color.et_hint));
                leavesFilterAdapter.setAdapterType(1);
                tempDates.clear();
                tempDates.addAll(dateArrayList);
                leavesFilterAdapter.notifyDataSetChanged();
            }
        });
        // Loading stays off until the first page response sets it, and then both requests go out.
        myLoading = false;
        applyFilter(true);
        callFilterValues();
        add_filter_set.setOnTagClickListener(new SkillsTagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
                // Maps the removed tag's id to the adapter selection it stands for. applyFilter
                // then rebuilds the tags and requests page 1 without that filter.
                if (filterStringList.size() > 0) {
                    if (filterStringList.get(position).getId() == 1)
                        leavesFilterAdapter.removeDatePosition();
                    else if (filterStringList.get(position).getId() == 2)
                        leavesFilterAdapter.removeEmployeePosition();
                    else if (filterStringList.get(position).getId() == 3)
                        leavesFilterAdapter.removeStatusPosition();

                }

                // Removes the tag at the same position from both the list and the chip view, so
                // the two stay in step until applyFilter rebuilds them.
                filterStringList.remove(position);
                add_filter_set.removeTag(position);
                page = 1;
                applyFilter(true);
                leavesFilterAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Rebuilds the tag row from the adapter's current selections, where -1 means nothing chosen,
     * then requests the current page. isLoader is passed straight to callPostData.
     */
    private void applyFilter(boolean isLoader) {
        filterStringList.clear();
        // Ids stay -1 when nothing is chosen and hold the chosen option's server id otherwise.
        int id = -1;
        int employee_id = -1, status = -1;
        if (leavesFilterAdapter.getDatePosition() != -1) {
            id = dateArrayList.get(leavesFilterAdapter.getDatePosition()).getId();
            // Date option id 4 is tagged with the picked range title instead of the option's own
            // value.
            if (id == 4)
                filterStringList.add(new TagValue(1, "" + dateString));
            else
                filterStringList.add(new TagValue(1, "" + dateArrayList.get(leavesFilterAdapter.getDatePosition()).getValue()));
        }
        if (leavesFilterAdapter.getEmployeePosition() != -1) {
            employee_id = employeeArrayList.get(leavesFilterAdapter.getEmployeePosition()).getId();
            filterStringList.add(new TagValue(2, "" + employeeArrayList.get(leavesFilterAdapter.getEmployeePosition()).getValue()));
        }
        if (leavesFilterAdapter.getStatusPosition() != -1) {
            status = statusArrayList.get(leavesFilterAdapter.getStatusPosition()).getId();
            filterStringList.add(new TagValue(3, "" + statusArrayList.get(leavesFilterAdapter.getStatusPosition()).getValue()));
        }
        add_filter_set.setHistoryTags(filterStringList);
        JSONObject mParams = new JSONObject();
        try {

            // Example: choosing only employee id 7 sends filter_applied 1, filter_status "" and
            // filter_emp_id 7. filter_type and filter_emp_id are sent only when chosen, but
            // filter_status is always present, either as an id or as an empty string.
            if (id == -1 && employee_id == -1 && status == -1) {
                mParams.put("filter_status", "");
                mParams.put("filter_applied", 0);
            } else {
                mParams.put("filter_applied", 1);
                if (status != -1) {
                    mParams.put("filter_status", status);
                } else {
                    mParams.put("filter_status", "");
                }
                if (employee_id != -1) {

                    mParams.put("filter_emp_id", employee_id);
                }

                if (id != -1) {
                    mParams.put("filter_type", id);
                }
            }


            // Only an option whose value is exactly "Custom Date" sends from and to, which
            // addFilterDateOption stored on that option.
            if (leavesFilterAdapter.getDatePosition() != -1 && dateArrayList.get(leavesFilterAdapter.getDatePosition()).getValue().equals("Custom Date")) {
                mParams.put("from", dateArrayList.get(leavesFilterAdapter.getDatePosition()).getFilterFromDate());
                mParams.put("to", dateArrayList.get(leavesFilterAdapter.getDatePosition()).getFilterToDate());
            }
            // Sent on every request, so the scroll listener only has to change page before
            // calling.
            mParams.put("page_no", page);
            mParams.put("per_page_count", LIMIT);
            callPostData("api/get_regularization_approval_history", mParams, isLoader, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void callFilterValues() {
        JSONObject mFilterParams = new JSONObject();
        try {
            // This flag goes with the request for the filter options.
            mFilterParams.put("history_filter", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_approval_history_filter_list", mFilterParams, true, false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the calendar request is used; a cancelled pick keeps the previous
        // range.
        if (requestCode == FILTER_DATE && resultCode == RESULT_OK) {
            filterID_Date.clear();
            dateString = "";
            HashMap<String, String> mFilterMap = new HashMap<>();
            mFilterMap.put("type", "DATE");
            mFilterMap.put("title", data.getStringExtra(FILTER_VALUES));
            mFilterMap.put("id", data.getStringExtra(FILTER_ID));
            // Missing from or to extras are stored as empty strings.
            mFilterMap.put("from_date", data.hasExtra(FILTER_FROM_DATE) ? data.getStringExtra(FILTER_FROM_DATE) : "");
            mFilterMap.put("to_date", data.hasExtra(FILTER_TO_DATE) ? data.getStringExtra(FILTER_TO_DATE) : "");
            filterID_Date.add(mFilterMap);
            // Kept for applyFilter, which uses it as the tag text for date option id 4.
            dateString = data.getStringExtra(FILTER_VALUES);
            addFilterDateOption();
        }
    }

    private void addFilterDateOption() {
        filterType = "All";
        // mFilter is null unless showCalendarView ran first, and in that case only the page is
        // reset. A null title becomes an empty string before it is stored.
        if (filterID_Date.size() > 0) {
            if (mFilter != null) {
                String mValue = filterID_Date.get(0).get("title");
                if (mValue == null) mValue = "";
                mFilter.setFilterFromToDate(mValue);
                mFilter.setFilterFromDate(filterID_Date.get(0).get("from_date"));
                mFilter.setFilterToDate(filterID_Date.get(0).get("to_date"));
                leavesFilterAdapter.notifyDataSetChanged();
            }
        }
        // No request is sent here, so the new range takes effect only on the next apply, starting
        // from page 1.
        page = 1;
    }

    @Override
    public void enableresetbutton(Boolean isenable) {
        // The filter adapter calls this to show or hide the reset button.
        if (isenable)
            tv_filter_reset.setVisibility(View.VISIBLE);
        else
            tv_filter_reset.setVisibility(View.GONE);
    }

    /**
     * Pairs a filter category id (1 date, 2 employee, 3 status) with the text shown on its chip.
     */
    public class TagValue {
        private int id;
        private String value;

        public TagValue(int i, String t) {
            this.id = i;
            this.value = t;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String mValue) {
            this.value = mValue;
        }
    }
}
