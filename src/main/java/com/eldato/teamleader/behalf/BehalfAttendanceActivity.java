/*
 * Lets a team leader pick employees and mark attendance on their behalf. callBeHalfList posts page
 * number, page size, search text and an optional shift id to the on-behalf employee endpoint. It
 * appends the returned rows and attendance reasons to employeeLists and typeList, and
 * BehalfAttendanceAdapter draws rows from that same list instance. Checking rows records them in
 * selectedEmployee by id and row index. The update button or a single row tap sends those rows
 * plus typeList to MarkAttendanceActivity, whose result either removes the marked row or reloads
 * page 1. Search edits, filter apply and reloads all reset page to 1, so the next success clears
 * old rows before adding new ones.
 */
package com.eldato.teamleader.behalf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.HeptagonDataCallback;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.tl_activitys.OnBehalfAttendanceResult;
import com.eldato.teamleader.FilterOptionActivity;
import com.eldato.teamleader.approval.MarkAttendanceActivity;
import com.eldato.utils.HeptagonProgressDialog;
import com.eldato.utils.HeptagonRestDataHelper;
import com.eldato.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BehalfAttendanceActivity extends HeptagonBaseActivity {

    RecyclerView rv_attendance_daily;

    BehalfAttendanceAdapter mRecycleAdapter;
    /**
     * Shared by reference with the adapter, so every add, clear or remove here must be followed by
     * a notify call for the list to redraw.
     */
    private List<OnBehalfAttendanceResult.EmployeeList> employeeLists = new ArrayList<>();
    /**
     * Attendance reasons from the response, passed as TYPE_DATA to MarkAttendanceActivity with
     * every launch.
     */
    private List<ListDialogResponse> typeList = new ArrayList<>();

    // pagination variables
    private int page = 1;
    /**
     * Rows requested per page; with a total_count of 40, pages 1, 2 and 3 bring 15, 15 and 10
     * rows.
     */
    private int LIMIT = 15;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True only while the server reports more rows than are loaded and no next-page request is
     * pending; the scroll listener clears it before fetching so repeated scroll events cannot
     * request the same page twice.
     */
    private boolean myLoading = false;
    /**
     * Trimmed search box text, sent unchanged in every list request.
     */
    String searchText = "";
    //intent variable
    private final static int FILTER_SHIFT = 101;

    EditText et_search;
    ImageView iv_close,iv_attendance_filter;
    TextView tv_select_all,tv_update;
    private LinearLayout ll_attendance_filter,ll_empty;
    private GridLayout ll_attendance_filter_shift;

    HeptagonRestDataHelper heptagonDataHelper;
    Dialog heptagonProgressDialog;
    /**
     * Maps employee id (as text) to that row's index in employeeLists (as text); the update button
     * parses the index back to pick rows, so indexes must stay in step with the list.
     */
    HashMap<String, String> selectedEmployee = new HashMap<>();

    /**
     * Holds at most one shift choice, because each filter result clears it before adding, and only
     * the first entry's id is sent.
     */
    private List<HashMap<String, String>> filterID_Shift = new ArrayList<>();
    public static final String FILTER_VALUES = "FILTER_OPTIONS";
    public static final String FILTER_ID = "FILTER_OPTIONS_ID";
    public static final int INTENT_DETAIL = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_behalf_attendance);
    }

    @Override
    protected void initViews() {

        setHeaderCustomActionBar(getString(R.string.act_behalf_attendance_mark));
        heptagonDataHelper = new HeptagonRestDataHelper(this);

        rv_attendance_daily = (RecyclerView) findViewById(R.id.rv_behalf_attendance);
        et_search = (EditText) findViewById(R.id.et_search);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_select_all = (TextView)findViewById(R.id.tv_select_all);
        iv_attendance_filter = (ImageView)findViewById(R.id.iv_attendance_filter);
        ll_attendance_filter = (LinearLayout)findViewById(R.id.ll_attendance_filter);
        RelativeLayout rl_shift_filter = (RelativeLayout)findViewById(R.id.rl_shift_filter);
        ImageView iv_attendance_filter_close = (ImageView)findViewById(R.id.iv_attendance_filter_close);
        TextView tv_filter_apply = (TextView)findViewById(R.id.tv_filter_apply);
        ll_attendance_filter_shift = (GridLayout)findViewById(R.id.ll_attendance_filter_shift);
        tv_update = (TextView)findViewById(R.id.tv_update);
        ll_empty  = (LinearLayout)findViewById(R.id.ll_empty);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_attendance_daily.setLayoutManager(mLayoutManager);
        rv_attendance_daily.setItemAnimator(new DefaultItemAnimator());
        mRecycleAdapter = new BehalfAttendanceAdapter(this, employeeLists);
        rv_attendance_daily.setAdapter(mRecycleAdapter);

        rv_attendance_daily.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fetches the next page once the last visible row reaches the end of the loaded
                // list: with 8 rows visible starting at index 7 and 15 loaded, 7 + 8 = 15 meets
                // the total and triggers page 2.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so scroll events during it do nothing; a
                        // successful response recomputes it and a failed later page sets it again.
                        myLoading = false;
                        page += 1;
                        callBeHalfList(false);
                    }
                }
            }
        });

        rl_shift_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BehalfAttendanceActivity.this, FilterOptionActivity.class);
                // Extras tell FilterOptionActivity which list to offer; the chosen title and id
                // come back under FILTER_VALUES and FILTER_ID.
                intent.putExtra("FILTER_TYPE", "SHIFT");
                intent.putExtra("FILTER_FOR", "onbehalf_attendance");
                startActivityForResult(intent, FILTER_SHIFT);
            }
        });

        iv_attendance_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the filter panel; tapping its backdrop or close icon hides it without
                // applying.
                ll_attendance_filter.setVisibility(View.VISIBLE);
            }
        });

        ll_attendance_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_attendance_filter.setVisibility(View.GONE);
            }
        });

        iv_attendance_filter_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_attendance_filter.setVisibility(View.GONE);
            }
        });

        tv_filter_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_attendance_filter.setVisibility(View.GONE);
                // Applying restarts from page 1 with the progress dialog, so the page-1 branch in
                // the response clears old rows and selections.
                page = 1;
                callBeHalfList(true);
            }
        });
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only unchecked rows are toggled, so this checks every loaded row and never
                // unchecks one; each toggle also redraws the list.
                for (int i = 0; i < employeeLists.size(); i++) {
                    if (!employeeLists.get(i).isCheckFlag())
                        addSelectedEmployee(i);
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke cancels the request in flight and issues a fresh page-1 search
                // without the progress dialog; the callbacks ignore any response that arrives
                // while the cancel status is set.
                if (heptagonDataHelper != null){
                    heptagonDataHelper.setCancel();
                }
                page = 1;
                searchText = charSequence.toString().trim();
                if (searchText.length()>0) {
                    iv_close.setVisibility(View.VISIBLE);
                }else {
                    iv_close.setVisibility(View.GONE);
                }
                callBeHalfList(false);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key repeats the current search, since the text watcher already keeps
                // searchText up to date.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length()>0) {
                        iv_close.setVisibility(View.VISIBLE);
                    }else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callBeHalfList(false);
                    return true;
                }
                return false;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (heptagonDataHelper != null){
                    heptagonDataHelper.setCancel();
                }
                // Clearing a non-empty box also fires the text watcher, which issues its own
                // page-1 request before the one below.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                callBeHalfList(false);
            }
        });
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when no rows are checked; the button is hidden in that state
                // anyway.
                if (selectedEmployee.size()>0){
                    List<OnBehalfAttendanceResult.EmployeeList> selectedUsers = new ArrayList<>();
                    for (String key : selectedEmployee.keySet()) {
                        // Map values are row indexes, so selectedUsers follows HashMap key order,
                        // not list order.
                        int position = Integer.parseInt(selectedEmployee.get(key));
                        selectedUsers.add(employeeLists.get(position));
                    }
                    Intent intent = new Intent(BehalfAttendanceActivity.this, MarkAttendanceActivity.class);
                    intent.putExtra("DATA", (Serializable) selectedUsers);
                    intent.putExtra("TYPE_DATA", (Serializable) typeList);
                    // -1 marks a bulk update; onActivityResult removes one row only for a
                    // non-negative POSITION and reloads otherwise.
                    intent.putExtra("POSITION", -1);
                    startActivityForResult(intent, INTENT_DETAIL);
                }
            }
        });
        // First load of page 1, shown with the progress dialog.
        callBeHalfList(true);
    }

    // Mark Attendance Activity
    public void callMarkAttendance(int pos) {
        // Sends a one-row list plus that row's index, so the result can name the row to drop.
        List<OnBehalfAttendanceResult.EmployeeList> SelectedEmp = new ArrayList<>();
        SelectedEmp.add(employeeLists.get(pos));
        Intent intent = new Intent(BehalfAttendanceActivity.this, MarkAttendanceActivity.class);
        intent.putExtra("DATA", (Serializable) SelectedEmp);
        intent.putExtra("TYPE_DATA", (Serializable) typeList);
        intent.putExtra("POSITION", pos);
        startActivityForResult(intent, INTENT_DETAIL);
    }
    /**
     * Toggles one row's check flag and keeps selectedEmployee and the update button in step:
     * checking row 3 with id 57 stores "57" -> "3", and unchecking it removes key "57".
     */
    public void addSelectedEmployee(int position) {
        if (employeeLists.get(position).isCheckFlag()) {
            employeeLists.get(position).setCheckFlag(false);
            selectedEmployee.remove(String.valueOf(employeeLists.get(position).getId()));
        } else {
            employeeLists.get(position).setCheckFlag(true);
            selectedEmployee.put(String.valueOf(employeeLists.get(position).getId()), String.valueOf(position));

        }
        // Full redraw so the row's check icon refreshes.
        mRecycleAdapter.notifyDataSetChanged();
        if (selectedEmployee.size() > 0) {
            tv_update.setVisibility(View.VISIBLE);
        } else {
            tv_update.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessResponse(String url, String response) {
    }
    @Override
    public void onFailureResponse(String url, String error) {
    }
    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
    }
    @Override
    public boolean callLocationMain() {
        return false;
    }
    @Override
    public void onLocationResponse() {
    }

    // Employee list API for on-behalf attendance
    private void callBeHalfList(boolean Loader) {
        // Only explicit reloads show the progress dialog; searching and paging load silently.
        if (Loader) {
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(BehalfAttendanceActivity.this, false);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // Only the first shift entry is sent, and no shifts key is added when no filter is
            // chosen.
            if (filterID_Shift.size()>0){
                jsonObject.put("shifts", filterID_Shift.get(0).get("id"));
            }
            // Page number and limit are sent as strings.
            jsonObject.put("page_no", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("search", searchText);
            jsonObject.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            heptagonDataHelper.postEnData(new String[]{"api/get_employee_list_for_on_behalf"}, jsonObject, new HeptagonDataCallback() {
                @Override
                public void onSuccess(String result) {
                    // Dismissed on every successful response, including silent loads, before the
                    // cancel check.
                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                    // A set cancel status drops this response without touching the list.
                    if (!heptagonDataHelper.getCancelStatus()){
                        OnBehalfAttendanceResult onBehalfAttendanceResult = (OnBehalfAttendanceResult) NativeUtils.jsonToPojoParser(result, OnBehalfAttendanceResult.class);
                        if (onBehalfAttendanceResult != null) {
                            if (onBehalfAttendanceResult.getStatus()) {
                                // Page 1 means a fresh query, so old rows, reasons and selections
                                // are cleared first; later pages append.
                                if (page == 1) {
                                    employeeLists.clear();
                                    typeList.clear();
                                    selectedEmployee.clear();
                                }
                                typeList.addAll(onBehalfAttendanceResult.getOnBehalfDetails().getAttendanceReason());
                                employeeLists.addAll(onBehalfAttendanceResult.getOnBehalfDetails().getEmployeeList());
                                // More pages remain while loaded rows are fewer than total_count:
                                // 30 of 40 keeps paging, while 40 of 40 stops it.
                                myLoading = employeeLists.size() < onBehalfAttendanceResult.getOnBehalfDetails().getTotal_count();
                                mRecycleAdapter.notifyDataSetChanged();
                                // The empty-state view appears only when page 1 returns no rows.
                                if (employeeLists.size() <=0 && page == 1){
                                    ll_empty.setVisibility(View.VISIBLE);
                                }else {
                                    ll_empty.setVisibility(View.GONE);
                                }

                                // Page 1 reset the selection above; later pages only append, so the
                                // stored indexes of checked rows stay valid.
                                if (selectedEmployee.size() > 0) {
                                    tv_update.setVisibility(View.VISIBLE);
                                } else {
                                    tv_update.setVisibility(View.GONE);

                                }

                            } else {
                                NativeUtils.successNoAlert(BehalfAttendanceActivity.this);
                            }
                        } else {
                            NativeUtils.successNoAlert(BehalfAttendanceActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                    // A failed later page steps back one page and re-enables paging so the next
                    // scroll retries it; a failed page 1 leaves the list as it was.
                    if (!heptagonDataHelper.getCancelStatus() && page > 1) {
                        page -= 1;
                        myLoading = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case FILTER_SHIFT:
                if (resultCode == Activity.RESULT_OK) {
            // Replaces any earlier shift choice; the list is not reloaded until the filter is
            // applied.
            filterID_Shift.clear();
            HashMap<String, String> Overtime = new HashMap<>();
            Overtime.put("type", "SHIFT");
            Overtime.put("title", data.getStringExtra(FILTER_VALUES));
            Overtime.put("id", data.getStringExtra(FILTER_ID));
            filterID_Shift.add(Overtime);
            addFilterShiftOption();
                }
                break;
            case INTENT_DETAIL:
                if (resultCode == Activity.RESULT_OK) {
                    // -1 is also the default when the result carries no POSITION.
                    int pos = data.getIntExtra("POSITION",-1);
                    // A single row was marked, so it is dropped locally instead of refetching the
                    // list.
                    if (pos>=0){
                    employeeLists.remove(pos);
                    if (mRecycleAdapter != null){
                        mRecycleAdapter.notifyDataSetChanged();
                    }
                        // Removing a row shifts later indexes, so the selection is rebuilt from
                        // the rows that are still checked.
                        selectedEmployee.clear();
                        for (int i = 0; i < employeeLists.size(); i++) {
                            if (employeeLists.get(i).isCheckFlag())
                                selectedEmployee.put(String.valueOf(employeeLists.get(i).getId()), String.valueOf(i));
                        }
                        if (selectedEmployee.size() > 0) {
                            tv_update.setVisibility(View.VISIBLE);
                        } else {
                            tv_update.setVisibility(View.GONE);
                        }
                    }else {
                        // Bulk update path: reloading page 1 also clears the selection.
                        page = 1;
                        callBeHalfList(true);
                    }
                }
                break;
        }
    }

    private void addFilterShiftOption() {
        // Rebuilds every chip from filterID_Shift, so the indexes captured below always match the
        // list.
        ll_attendance_filter_shift.removeAllViews();
        if (filterID_Shift.size()>0){
            ll_attendance_filter_shift.setVisibility(View.VISIBLE);
        }else {
            ll_attendance_filter_shift.setVisibility(View.GONE);
        }
            for (int i = 0; i < filterID_Shift.size(); i++) {
            final int finalI = i;
            View row = LayoutInflater.from(this).inflate(R.layout.row_filter_selections, null, false);
            TextView tv_filter_shiftText = (TextView)row.findViewById(R.id.tv_filter_shiftText);

            tv_filter_shiftText.setText(filterID_Shift.get(i).get("title"));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing an entry shifts later indexes, hence the full rebuild; the employee
                    // list is not refetched until the filter is applied.
                    filterID_Shift.remove(finalI);
                    ll_attendance_filter_shift.removeView(row);
                    addFilterShiftOption();

                }
            });
            ll_attendance_filter_shift.addView(row);
        }
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel and only leaves the screen when the panel is
        // hidden.
        if(ll_attendance_filter.isShown()){
            ll_attendance_filter.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }
}
