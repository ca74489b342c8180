/*
 * Shows a paged list of leave approvals that can be narrowed by date, employee and status. On
 * start it requests the first page and the filter choices. The filter choices fill three option
 * lists, and the tab handlers copy one of them into tempDates, the list the option adapter draws.
 * The selected positions are kept in LeavesFilterAdapter. applyFilter reads them back, rebuilds
 * the removable tags and posts a list request using the shared page field. Responses come back
 * through onSuccessResponse, keyed by endpoint name: page 1 replaces the list, later pages append
 * to it, and myLoading decides whether scrolling may fetch another page.
 */
package com.eldato.teamleader.approval.leave;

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
import com.eldato.utils.NativeUtils;
import com.eldato.views.SkillsTagContainerLayout;
import com.eldato.views.SkillsTagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives two callbacks from LeavesFilterAdapter: showCalendarView, when a date option needs a
 * custom range, and enableresetbutton, to show or hide the reset button.
 */
public class LeavesFilterActivity extends HeptagonBaseActivity
        implements LeavesFilterAdapter.FilterOptionsListener, LeavesFilterAdapter.EnableFilterOptions {
    /**
     * Request code for FilterOptionActivity; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int FILTER_DATE = 100;
    /**
     * Keys of the extras read from the intent that FilterOptionActivity returns.
     */
    public static final String FILTER_VALUES = "FILTER_OPTIONS";
    public static final String FILTER_FROM_DATE = "FILTER_FROM_DATE";
    public static final String FILTER_TO_DATE = "FILTER_TO_DATE";
    public static final String FILTER_ID = "FILTER_OPTIONS_ID";
    LinearLayout ll_date, ll_employee, ll_status, ll_filter_menu, ll_empty;
    TextView tv_date, tv_employee, tv_status, tv_filter_apply, tv_filter_reset, tv_request_count, tv_title;
    View vw_date, vw_employee, vw_status;
    RecyclerView rv_attendance_filterOption, rv_recycle_approvals;
    LeavesFilterAdapter leavesFilterAdapter;
    ApprovalsFilterAdapter approvalsFilterAdapter;
    ImageView iv_filter_icon;
    static String filterType = "date";
    /**
     * Filled from the filter-list response; the adapter's selected positions index into these
     * three lists.
     */
    List<FilterValuesResponse.Date> dateArrayList = new ArrayList<>();
    List<FilterValuesResponse.Date> employeeArrayList = new ArrayList<>();
    List<FilterValuesResponse.Date> statusArrayList = new ArrayList<>();
    /**
     * The list given to leavesFilterAdapter; the tab handlers refill this same instance with clear
     * and addAll and then notify the adapter, rather than giving the adapter a new list.
     */
    List<FilterValuesResponse.Date> tempDates = new ArrayList<>();
    List<ApprovalsFilterResponse.ApprovalFilterlist> approvalsArrayList = new ArrayList<>();
    /**
     * The date option that the adapter passed to showCalendarView; addFilterDateOption later
     * writes the chosen range into it.
     */
    FilterValuesResponse.Date mFilter = null;
    FrameLayout fl_approvals_list;
    SkillsTagContainerLayout add_filter_set;
    /**
     * One tag per active filter, with id 1, 2 or 3 for date, employee or status; it is passed to
     * setTags, so its indexes line up with the tags in add_filter_set.
     */
    List<TagValue> filterStringList = new ArrayList<>();
    /**
     * Label of the chosen custom range; used as the tag text when the selected date option has id
     * 4.
     */
    String dateString = "";
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * One-based page of the approvals request; set back to 1 whenever a new filter result should
     * replace the list.
     */
    private int page = 1;
    /**
     * Sent as per_page_count, so each request asks for 15 rows.
     */
    private int LIMIT = 15;
    /**
     * True only after a successful response that leaves loaded rows below the total, or after a
     * failed next-page request; the scroll listener clears it before fetching.
     */
    private boolean myLoading = false;
    private int listSelectedPosition = -1;
    /**
     * Cleared before each add in onActivityResult, so it holds at most one entry.
     */
    private List<HashMap<String, String>> filterID_Date = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_leaves_filter);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Approvals History");
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        ll_employee = (LinearLayout) findViewById(R.id.ll_employee);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_employee = (TextView) findViewById(R.id.tv_employee);
        tv_status = (TextView) findViewById(R.id.tv_status);
        vw_date = (View) findViewById(R.id.vw_date);
        vw_employee = (View) findViewById(R.id.vw_employee);
        vw_status = (View) findViewById(R.id.vw_status);
        tv_filter_apply = (TextView) findViewById(R.id.tv_filter_apply);
        tv_filter_reset = (TextView) findViewById(R.id.tv_filter_reset);
        ll_filter_menu = (LinearLayout) findViewById(R.id.ll_filter_menu);
        iv_filter_icon = (ImageView) findViewById(R.id.iv_filter_icon);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        fl_approvals_list = (FrameLayout) findViewById(R.id.fl_approvals_list);
        rv_attendance_filterOption = (RecyclerView) findViewById(R.id.rv_attendance_filterOption);
        rv_recycle_approvals = (RecyclerView) findViewById(R.id.rv_recycle_approvals);
        add_filter_set = (SkillsTagContainerLayout) findViewById(R.id.add_filter_set);
        tv_request_count = (TextView) findViewById(R.id.tv_request_count);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.act_leave_list_my_leave));

        // Final because the anonymous scroll listener below reads it.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_recycle_approvals.setLayoutManager(mLayoutManager);
        rv_recycle_approvals.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_attendance_filterOption.setLayoutManager(mLayoutManager1);
        rv_attendance_filterOption.setItemAnimator(new DefaultItemAnimator());
        leavesFilterAdapter = new LeavesFilterAdapter(this, tempDates);
        rv_attendance_filterOption.setAdapter(leavesFilterAdapter);

        approvalsFilterAdapter = new ApprovalsFilterAdapter(this, approvalsArrayList);
        rv_recycle_approvals.setAdapter(approvalsFilterAdapter);

        // Loads the next page once the end of the list is reached
        rv_recycle_approvals.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // Fires at the end of the list, e.g. first visible 10 plus 5 visible reaches a
                // total of 15, so page 2 is requested. Clearing myLoading first stops later scroll
                // events from sending the same request again before the response arrives.
                if (myLoading && (pastVisiblesItems + visibleItemCount >= totalItemCount)) {
                    myLoading = false;
                    page = page + 1;
                    applyFilter(false);
                }

            }
        });
        iv_filter_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_filter_menu.setVisibility(View.VISIBLE);
            }
        });
        ll_filter_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay outside its content closes the filter menu without applying
                // anything.
                ll_filter_menu.setVisibility(View.GONE);
            }
        });

        // Date tab: highlights its label and underline, dims the other two and shows the date
        // options. Adapter types 1, 2 and 3 follow the same order as the tag ids in applyFilter.
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType = "date";
                tv_date.setTextColor(getResources().getColor(R.color.home_check_in_bg));
                vw_date.setBackgroundColor(getResources().getColor(R.color.home_check_in_bg));
                tv_employee.setTextColor(getResources().getColor(R.color.et_hint));
                vw_employee.setBackgroundColor(getResources().getColor(R.color.et_hint));
                tv_status.setTextColor(getResources().getColor(R.color.et_hint));
                vw_status.setBackgroundColor(getResources().getColor(R.color.et_hint));
                leavesFilterAdapter.setAdapterType(1);
                tempDates.clear();
                tempDates.addAll(dateArrayList);
                leavesFilterAdapter.notifyDataSetChanged();
            }
        });

        // Employee tab: same pattern as the date tab, with adapter type 2 and the employee
        // options.
        ll_employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType = "employee";
                tv_date.setTextColor(getResources().getColor(R.color.et_hint));
                vw_date.setBackgroundColor(getResources().getColor(R.color.et_hint));
                tv_employee.setTextColor(getResources().getColor(R.color.home_check_in_bg));
                vw_employee.setBackgroundColor(getResources().getColor(R.color.home_check_in_bg));
                tv_status.setTextColor(getResources().getColor(R.color.et_hint));
                vw_status.setBackgroundColor(getResources().getColor(R.color.et_hint));
                leavesFilterAdapter.setAdapterType(2);
                tempDates.clear();
                tempDates.addAll(employeeArrayList);
                leavesFilterAdapter.notifyDataSetChanged();
            }
        });

        // Status tab: same pattern, with adapter type 3 and the status options.
        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType = "status";
                tv_date.setTextColor(getResources().getColor(R.color.et_hint));
                vw_date.setBackgroundColor(getResources().getColor(R.color.et_hint));
                tv_employee.setTextColor(getResources().getColor(R.color.et_hint));
                vw_employee.setBackgroundColor(getResources().getColor(R.color.et_hint));
                tv_status.setTextColor(getResources().getColor(R.color.home_check_in_bg));
                vw_status.setBackgroundColor(getResources().getColor(R.color.home_check_in_bg));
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
                // Resetting to page 1 makes the success handler replace the list instead of
                // appending to it.
                page = 1;
                applyFilter(true);
            }
        });

        tv_filter_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's selection is reset before applyFilter reads its positions, so the
                // request reflects the reset state. Afterwards the tabs go back to the date view.
                leavesFilterAdapter.resetSelection();
                ll_filter_menu.setVisibility(View.GONE);
                page = 1;
                applyFilter(true);
                filterType = "date";
                tv_date.setTextColor(getResources().getColor(R.color.home_check_in_bg));
                vw_date.setBackgroundColor(getResources().getColor(R.color.home_check_in_bg));
                tv_employee.setTextColor(getResources().getColor(R.color.et_hint));
                vw_employee.setBackgroundColor(getResources().getColor(R.color.et_hint));
                tv_status.setTextColor(getResources().getColor(R.color.et_hint));
                vw_status.setBackgroundColor(getResources().getColor(R.color.et_hint));
                leavesFilterAdapter.setAdapterType(1);
                tempDates.clear();
                tempDates.addAll(dateArrayList);
                leavesFilterAdapter.notifyDataSetChanged();
            }
        });

        // Initial load: the first approvals page, then the filter options. Both go through
        // callPostData and are told apart by endpoint name in onSuccessResponse.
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

            // The tag's id tells which adapter selection to drop. The tag index must match the
            // filterStringList index, which holds because setTags is given this list.
            @Override
            public void onTagCrossClick(int position) {
                // The size check guards only the id lookup; the list and tag removals below still
                // run.
                if (filterStringList.size() > 0) {
                    if (filterStringList.get(position).getId() == 1) {
                        leavesFilterAdapter.removeDatePosition();
                    } else if (filterStringList.get(position).getId() == 2) {
                        leavesFilterAdapter.removeEmployeePosition();
                    } else if (filterStringList.get(position).getId() == 3) {
                        leavesFilterAdapter.removeStatusPosition();
                    }
                }
                filterStringList.remove(position);
                add_filter_set.removeTag(position);
                page = 1;
                // applyFilter clears and rebuilds filterStringList and the tags from the remaining
                // selections and requests page 1.
                applyFilter(true);
                leavesFilterAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * A position of -1 from the adapter means that category has no selection. isRequested is
     * passed straight through to callPostData.
     */
    private void applyFilter(boolean isRequested) {
        filterStringList.clear();
        // -1 marks a category as not selected in the request body built below.
        int AdateId = -1, AemployeeId = -1, AstatusId = -1;
        if (leavesFilterAdapter.getDatePosition() != -1) {
            AdateId = dateArrayList.get(leavesFilterAdapter.getDatePosition()).getId();
            // A date option with id 4 is labelled with dateString, the range text from
            // FilterOptionActivity, rather than with its own value.
            if (dateArrayList.get(leavesFilterAdapter.getDatePosition()).getId() == 4) {
                filterStringList.add(new TagValue(1, "" + dateString));
            } else {
                filterStringList.add(new TagValue(1, "" + dateArrayList.get(leavesFilterAdapter.getDatePosition()).getValue()));
            }
        }
        if (leavesFilterAdapter.getEmployeePosition() != -1) {
            AemployeeId = employeeArrayList.get(leavesFilterAdapter.getEmployeePosition()).getId();
            filterStringList.add(new TagValue(2, "" + employeeArrayList.get(leavesFilterAdapter.getEmployeePosition()).getValue()));
        }
        if (leavesFilterAdapter.getStatusPosition() != -1) {
            AstatusId = statusArrayList.get(leavesFilterAdapter.getStatusPosition()).getId();
            filterStringList.add(new TagValue(3, "" + statusArrayList.get(leavesFilterAdapter.getStatusPosition()).getValue()));
        }
        add_filter_set.setTags(filterStringList);
        JSONObject obj = new JSONObject();
        try {
            // With nothing selected, filter_applied is 0 and filter_status is empty. Otherwise
            // filter_applied is 1, filter_status holds the status id or "", and filter_emp_id and
            // filter_type are added only when chosen. For example, only employee id 7 gives
            // filter_applied 1, filter_status "" and filter_emp_id 7.
            if (AdateId == -1 && AemployeeId == -1 && AstatusId == -1) {
                obj.put("filter_status", "");
                obj.put("filter_applied", 0);
            } else {
                obj.put("filter_applied", 1);
                if (AstatusId != -1) {
                    obj.put("filter_status", AstatusId);
                } else {
                    obj.put("filter_status", "");
                }
                if (AemployeeId != -1) {
                    obj.put("filter_emp_id", AemployeeId);
                }
                if (AdateId != -1) {
                    obj.put("filter_type", AdateId);
                }
            }

            if (leavesFilterAdapter.getDatePosition() != -1) {
                // The custom range is found here by the option text "Custom Date", not by id 4 as
                // in the tag code; from and to are the values addFilterDateOption stored on the
                // option.
                if (dateArrayList.get(leavesFilterAdapter.getDatePosition()).getValue().equals("Custom Date")) {
                    obj.put("from", dateArrayList.get(leavesFilterAdapter.getDatePosition()).getFilterFromDate());
                    obj.put("to", dateArrayList.get(leavesFilterAdapter.getDatePosition()).getFilterToDate());
                }
            }
            obj.put("page_no", page);
            obj.put("approval_history", "");
            obj.put("per_page_count", LIMIT);
            // The endpoint string is also the case label in onSuccessResponse, so the two must
            // stay identical.
            callPostData("api/leave_approval_list", obj, isRequested, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void callFilterValues() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException here is only logged, and the request below is still sent.
            jsonObject.put("history_filter", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_approval_history_filter_list", jsonObject, true, false);
    }

    @Override
    public void onSuccessResponse(String apiName, String response) {
        switch (apiName) {
            case "api/get_approval_history_filter_list":
                // NativeUtils.getJsonReader wraps the raw response for Gson; a null result falls
                // through to the no-alert path.
                FilterValuesResponse filterValuesResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), FilterValuesResponse.class);
                if (filterValuesResponse != null) {
                    if (filterValuesResponse.getStatus()) {
                        // All four lists are cleared before refilling, so a repeated response does
                        // not duplicate options. The option list then returns to the date options,
                        // although the tab highlight is left unchanged.
                        dateArrayList.clear();
                        employeeArrayList.clear();
                        statusArrayList.clear();
                        tempDates.clear();
                        dateArrayList.addAll(filterValuesResponse.getFilterList().getHeadersList().getDate());
                        employeeArrayList.addAll(filterValuesResponse.getFilterList().getHeadersList().getEmployee());
                        statusArrayList.addAll(filterValuesResponse.getFilterList().getHeadersList().getStatus());
                        leavesFilterAdapter.setAdapterType(1);
                        tempDates.addAll(dateArrayList);
                        leavesFilterAdapter.notifyDataSetChanged();
                    } else {
                        NativeUtils.successNoAlert(LeavesFilterActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(LeavesFilterActivity.this);
                }
                break;
            case "api/leave_approval_list":
                ApprovalsFilterResponse approvalsFilterResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), ApprovalsFilterResponse.class);
                if (approvalsFilterResponse != null) {
                    if (approvalsFilterResponse.getStatus()) {
                        // Page 1 replaces the rows; later pages append to what is already loaded.
                        if (page == 1) {
                            approvalsArrayList.clear();
                        }
                        approvalsArrayList.addAll(approvalsFilterResponse.getApprovalFilterlist());

                        approvalsFilterAdapter.notifyDataSetChanged();
                        // The empty view shows only when page 1 returns no rows; an empty later
                        // page keeps the existing list on screen.
                        if (approvalsArrayList.size() <= 0 && page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                            fl_approvals_list.setVisibility(View.GONE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                            fl_approvals_list.setVisibility(View.VISIBLE);
                            ll_filter_menu.setVisibility(View.GONE);
                            // The count shows the server's total, not the number of rows loaded so
                            // far.
                            tv_request_count.setText(approvalsFilterResponse.getTotal() + " Requests");
                            approvalsFilterAdapter.notifyDataSetChanged();
                        }

                        // With a total of 40, two pages of 15 give 30 rows, so myLoading becomes
                        // true and scrolling can fetch page 3; once 40 rows are loaded it stays
                        // false.
                        if (approvalsArrayList.size() >= approvalsFilterResponse.getTotal()) {
                            myLoading = false;
                        } else {
                            myLoading = true;
                        }
                    } else {
                        NativeUtils.successNoAlert(LeavesFilterActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(LeavesFilterActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String error) {
        // A failed next-page request rolls the page back and re-enables paging so scrolling can
        // retry it.
        if ("api/leave_approval_list".equals(url) && page > 1) {
            page = page - 1;
            myLoading = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker, or any other request code, leaves the current filter unchanged.
        if (requestCode == FILTER_DATE && resultCode == RESULT_OK) {
            filterID_Date.clear();
            dateString = "";
            HashMap<String, String> filter = new HashMap<>();
            filter.put("type", "DATE");
            filter.put("title", intent.getStringExtra(FILTER_VALUES));
            filter.put("id", intent.getStringExtra(FILTER_ID));
            // A missing from or to extra is stored as an empty string rather than null.
            filter.put("from_date", intent.hasExtra(FILTER_FROM_DATE) ? intent.getStringExtra(FILTER_FROM_DATE) : "");
            filter.put("to_date", intent.hasExtra(FILTER_TO_DATE) ? intent.getStringExtra(FILTER_TO_DATE) : "");
            filterID_Date.add(filter);
            // The new label appears as tag text only on the next applyFilter, since no request is
            // sent from this method.
            dateString = intent.getStringExtra(FILTER_VALUES);
            addFilterDateOption();
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public void showCalendarView(String calenderID, String calenderValue, FilterValuesResponse.Date mFilter) {
        this.mFilter = mFilter;
        Intent intent = new Intent(LeavesFilterActivity.this, FilterOptionActivity.class);
        intent.putExtra("FILTER_TYPE", "CALENDER");
        intent.putExtra("FILTER_FOR", "leave_approval");
        intent.putExtra("CALENDER_ID", calenderID);
        intent.putExtra("CALENDER_VALUE", calenderValue);
        startActivityForResult(intent, FILTER_DATE);
    }

    /**
     * Copies the single stored range into mFilter; it does nothing to the option if the picker was
     * opened without one. page is reset to 1 in every case, but no request is sent from here.
     */
    private void addFilterDateOption() {
        filterType = "All";
        if (filterID_Date.size() > 0 && mFilter != null) {
            String sTitle = "";
            if (filterID_Date.get(0).get("title") != null) {
                sTitle = filterID_Date.get(0).get("title");
            }
            mFilter.setFilterFromToDate(sTitle);
            mFilter.setFilterFromDate(filterID_Date.get(0).get("from_date"));
            mFilter.setFilterToDate(filterID_Date.get(0).get("to_date"));
            leavesFilterAdapter.notifyDataSetChanged();
        }
        page = 1;
    }

    @Override
    public void enableresetbutton(Boolean isenable) {
        if (isenable) {
            tv_filter_reset.setVisibility(View.VISIBLE);
        } else {
            tv_filter_reset.setVisibility(View.GONE);
        }
    }


    /**
     * A tag's filter category (1 date, 2 employee, 3 status) and its display text; onTagCrossClick
     * uses the id to decide which adapter selection to clear.
     */
    public class TagValue {
        private int id;
        private String value;

        public TagValue(int id, String value) {
            this.id = id;
            this.value = value;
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

        public void setValue(String value) {
            this.value = value;
        }
    }
}
