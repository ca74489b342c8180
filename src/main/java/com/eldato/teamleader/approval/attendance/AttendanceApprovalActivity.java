/*
 * Shows a team leader a paged list of attendance approvals, switchable between daily and monthly
 * tabs, narrowed by date and shift filters, and lets each row be approved, rejected or opened in
 * detail. initViews wires the views and ends with setDailyTab, which resets the page and calls
 * applyFilter; applyFilter turns the shared filter lists, the tab type and the page into a JSON
 * request. Replies arrive in onSuccessResponse, which fills approvalList for the adapter and sets
 * myLoading, the flag the scroll listener checks before asking for the next page. Filter picks
 * come back through onActivityResult and only take effect on the next applyFilter call. An approve
 * or reject first stores the row position and removes that row once the user confirms the success
 * alert.
 */
package com.eldato.teamleader.approval.attendance;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.checkin.ListDialog;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.tl_activitys.AttendanceApprovalResponse;
import com.eldato.teamleader.FilterOptionActivity;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onSuccessResponse and onFailureResponse tell replies apart by the same endpoint strings that are
 * passed to callPostData.
 */
public class AttendanceApprovalActivity extends HeptagonBaseActivity {
    /**
     * Built over approvalList, and every change made here to that list is followed by
     * notifyDataSetChanged.
     */
    AttendanceApprovalAdapter attendanceApprovalAdapter;

    private LinearLayout ll_attendance_filter, ll_empty;
    TextView tv_date, tv_daily, tv_monthly;

    /**
     * Request code for the details screen. A RESULT_OK reply removes the row at the POSITION
     * extra.
     */
    public static final int INTENT_DETAIL = 102;

    private GridLayout ll_attendance_filter_date, ll_attendance_filter_shift;

    /**
     * Request codes for the two FilterOptionActivity launches, so onActivityResult knows which
     * chip group to update.
     */
    private static final int FILTER_DATE = 100;
    private static final int FILTER_SHIFT = 101;

    /**
     * Extra keys read from the filter screen's result. FILTER_SHIFTS_IDS has the same value as the
     * literal key used when sending the current shift picks.
     */
    public static final String FILTER_ID = "FILTER_OPTIONS_ID";
    public static final String FILTER_FROM_DATE = "FILTER_FROM_DATE";
    public static final String FILTER_TO_DATE = "FILTER_TO_DATE";
    public static final String FILTER_VALUES = "FILTER_OPTIONS";
    public static final String FILTER_SHIFTS_IDS = "FILTER_SHIFTS_IDS";

    /**
     * page is 1-based and goes up by one for each scroll fetch. LIMIT is sent as per_page_count.
     */
    private int page = 1, LIMIT = 15;
    /**
     * True only while more rows remain on the server and no next-page request is in flight. The
     * scroll listener clears it before fetching, so at most one page request runs at a time.
     */
    private boolean myLoading = false;
    /**
     * Adapter position of the row last sent for approve or reject. It is -1 until the first call,
     * and the success handler skips removal while it is -1.
     */
    private int listSelectedPosition = -1;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Each map holds type, title and id. Shift picks accumulate, but filterID_Date is cleared
     * before each add and so holds at most one entry, which also carries from_date and to_date.
     */
    private ArrayList<HashMap<String, String>> filterID_Shift = new ArrayList<>();
    private ArrayList<HashMap<String, String>> filterID_Date = new ArrayList<>();
    private List<AttendanceApprovalResponse.ApprovalList> approvalList = new ArrayList<>();
    /**
     * Replaced on every successful list reply. The reject dialog lists these and sends the chosen
     * entry's id.
     */
    private List<ListDialogResponse> rejectedReasonList = new ArrayList<>();

    /**
     * type is "DAILY" or "MONTH", set by the tab methods before they reload.
     */
    private String type = "", dateType = "";
    /**
     * Header text used when the server's filter name is empty. It is "All" unless
     * addFilterDateOption sets it to the title of the selected date filter.
     */
    String filterType = "All";

    /**
     * Set from the FROM_PUSH extra. It decides whether back goes to the dashboard or to the
     * previous screen.
     */
    boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_attendance);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onFailureResponse(String resultFor, String response) {
        // A failed later page rolls the counter back and turns paging on again, so the next scroll
        // retries that same page. For example, if page 3 fails, page becomes 2 and myLoading
        // becomes true, and reaching the bottom again moves page to 3 and re-sends. A failed first
        // page changes nothing.
        if ("api/attendance_approval_list".equals(resultFor) && page > 1) {
            page = page - 1;
            myLoading = true;
        }
    }

    @Override
    public void onSuccessResponse(String resultFor, String response) {
        switch (resultFor) {
            case "api/attendance_approval_list":
                AttendanceApprovalResponse responseData = new Gson().fromJson(NativeUtils.getJsonReader(response), AttendanceApprovalResponse.class);
                if (responseData != null) {
                    if (responseData.getStatus()) {
                        // The server's filter name takes priority, and filterType is used only
                        // when that name is empty.
                        tv_date.setText(responseData.getFilterName().equals("") ? filterType : responseData.getFilterName());
                        // Page 1 replaces the list and later pages append to it. This is why every
                        // reload sets page to 1 first.
                        if (page == 1) {
                            approvalList.clear();
                        }
                        approvalList.addAll(responseData.getApprovalList());
                        // For example, if totalCount is 40, then after page 1 the size is 15, so
                        // more remain. After page 3 the size is 40 and paging stops.
                        myLoading = approvalList.size() < responseData.getTotalCount();
                        if (attendanceApprovalAdapter != null) {
                            attendanceApprovalAdapter.notifyDataSetChanged();
                        }
                        // The empty state only shows for an empty first page. A later page with no
                        // rows keeps the rows already shown.
                        if (approvalList.size() <= 0 && page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }
                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(responseData.getRejectReasons());
                    } else {
                        // Both a reply with status false and an unparsable reply end up in
                        // successNoAlert, and the list stays untouched.
                        NativeUtils.successNoAlert(AttendanceApprovalActivity.this);
                    }
                } else NativeUtils.successNoAlert(AttendanceApprovalActivity.this);
                break;

            case "api/approve_reject_daily":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (listSelectedPosition >= 0) {
                                    // Sets the static tlUpdateFlag on HeptagonSessionManager to
                                    // "R" before the row is dropped.
                                    HeptagonSessionManager.tlUpdateFlag = "R";
                                    approvalList.remove(listSelectedPosition);
                                    if (attendanceApprovalAdapter != null) {
                                        attendanceApprovalAdapter.notifyDataSetChanged();
                                    }
                                    // Reload from the first page when only a few items remain or
                                    // more pages exist, since the server's pages shift after a removal
                                    if (approvalList.size() <= 3 || myLoading) {
                                        // Resetting the page makes the reload replace the shrunken
                                        // list instead of appending to it. Paging stays off until
                                        // that reply arrives.
                                        myLoading = false;
                                        page = 1;
                                        applyFilter(true);
                                    }
                                    // This is checked against the list right after the removal,
                                    // before any reload reply arrives.
                                    if (approvalList.size() <= 0) {
                                        ll_empty.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_empty.setVisibility(View.GONE);
                                    }
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }

                        });

                    } else {
                        // A failed action leaves the row in place, and listSelectedPosition stays
                        // as it was.
                        NativeUtils.successNoAlert(AttendanceApprovalActivity.this);
                    }
                } else NativeUtils.successNoAlert(AttendanceApprovalActivity.this);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean permissionGranted, int requestCode) {

    }

    @Override
    protected void initViews() {
        setHeaderActionBar();
        // Read here, before the first load, and used only by onBackPressed.
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        tv_date = findViewById(R.id.tv_date);
        tv_daily = findViewById(R.id.tv_daily);
        tv_monthly = findViewById(R.id.tv_monthly);
        ll_attendance_filter = findViewById(R.id.ll_attendance_filter);
        RelativeLayout rl_date_filter = findViewById(R.id.rl_date_filter);
        RelativeLayout rl_shift_filter = findViewById(R.id.rl_shift_filter);
        ImageView iv_attendance_filter_close = findViewById(R.id.iv_attendance_filter_close);
        TextView tv_apply = findViewById(R.id.tv_filter_apply);
        ll_attendance_filter_shift = findViewById(R.id.ll_attendance_filter_shift);
        ll_attendance_filter_date = findViewById(R.id.ll_attendance_filter_date);
        ll_empty = findViewById(R.id.ll_empty);
        RecyclerView rv_attendance_daily = findViewById(R.id.rv_attendance_daily);
        // Declared final because the scroll listener reads its counts on every scroll.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_attendance_daily.setLayoutManager(mLayoutManager);
        rv_attendance_daily.setItemAnimator(new DefaultItemAnimator());
        attendanceApprovalAdapter = new AttendanceApprovalAdapter(this, approvalList);
        rv_attendance_daily.setAdapter(attendanceApprovalAdapter);

        ImageView iv_attendance_filter = findViewById(R.id.iv_attendance_filter);
        iv_attendance_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_attendance_filter.setVisibility(View.VISIBLE);
            }
        });
        // A tap on the overlay itself, outside its content, closes the filter panel.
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
        // Opens the picker in DATE mode. The result comes back under FILTER_DATE and replaces any
        // earlier date pick.
        rl_date_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AttendanceApprovalActivity.this, FilterOptionActivity.class);
                intent.putExtra("FILTER_TYPE", "DATE");
                intent.putExtra("FILTER_FOR", "attendance_approval");
                startActivityForResult(intent, FILTER_DATE);
            }
        });
        rl_shift_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AttendanceApprovalActivity.this, FilterOptionActivity.class);
                intent.putExtra("FILTER_TYPE", "SHIFT");
                intent.putExtra("FILTER_FOR", "attendance_approval");
                // Sends the current shift picks so the picker can show what is already chosen.
                intent.putExtra("FILTER_SHIFTS_IDS", filterID_Shift);
                startActivityForResult(intent, FILTER_SHIFT);
            }
        });
        // Closes the panel and reloads from page 1 with whatever date and shift entries are held
        // at that moment.
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_attendance_filter.setVisibility(View.GONE);
                page = 1;
                applyFilter(true);
            }
        });

        rv_attendance_daily.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // For example, with 8 rows visible, the first visible at 7 and 15 loaded, 8 + 7 >=
                // 15 holds, so page 2 is fetched.
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        // Do pagination.. i.e. fetch new data
                        page++;
                        applyFilter(false);
                    }
                }
            }
        });

        tv_daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDailyTab();
            }
        });

        tv_monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMonthlyTab();
            }
        });

        // The first load comes from here. It sets type to DAILY and requests page 1 with no
        // filters.
        setDailyTab();
    }

    /**
     * Marks the daily tab as selected and reloads from page 1. Both tab backgrounds must be
     * GradientDrawable for these casts to work. The unselected stroke is 2dp converted to pixels,
     * while the selected stroke is a raw 2 pixels.
     */
    private void setDailyTab() {
        type = "DAILY";
        tv_daily.setTextColor(ContextCompat.getColor(AttendanceApprovalActivity.this, R.color.white));
        tv_monthly.setTextColor(ContextCompat.getColor(AttendanceApprovalActivity.this, R.color.ca4a4a4));
        GradientDrawable shape = (GradientDrawable) tv_monthly.getBackground();
        shape.setColor(ContextCompat.getColor(AttendanceApprovalActivity.this, R.color.white));
        shape.setStroke(NativeUtils.convertDpToPx(AttendanceApprovalActivity.this, 2), ContextCompat.getColor(AttendanceApprovalActivity.this, R.color.divider));
        shape = (GradientDrawable) tv_daily.getBackground();
        shape.setColor(ContextCompat.getColor(AttendanceApprovalActivity.this, R.color.c3d85f9));
        shape.setStroke(2, ContextCompat.getColor(AttendanceApprovalActivity.this, R.color.c3d85f9));
        tv_daily.setTypeface(ResourcesCompat.getFont(AttendanceApprovalActivity.this, R.font.ibm_plex_sans_semibold));
        tv_monthly.setTypeface(ResourcesCompat.getFont(AttendanceApprovalActivity.this, R.font.ibm_plex_sans_regular));
        page = 1;
        applyFilter(true);
    }

    /**
     * The mirror of setDailyTab for the monthly tab. It sets type to MONTH, swaps the colours and
     * fonts, and reloads from page 1.
     */
    private void setMonthlyTab() {
        type = "MONTH";
        tv_daily.setTextColor(ContextCompat.getColor(AttendanceApprovalActivity.this, R.color.ca4a4a4));
        tv_monthly.setTextColor(ContextCompat.getColor(AttendanceApprovalActivity.this, R.color.white));
        tv_daily.setTypeface(ResourcesCompat.getFont(AttendanceApprovalActivity.this, R.font.ibm_plex_sans_regular));
        tv_monthly.setTypeface(ResourcesCompat.getFont(AttendanceApprovalActivity.this, R.font.ibm_plex_sans_semibold));
        GradientDrawable shape = (GradientDrawable) tv_daily.getBackground();
        shape.setColor(ContextCompat.getColor(AttendanceApprovalActivity.this, R.color.white));
        shape.setStroke(NativeUtils.convertDpToPx(AttendanceApprovalActivity.this, 2), ContextCompat.getColor(AttendanceApprovalActivity.this, R.color.divider));
        shape = (GradientDrawable) tv_monthly.getBackground();
        shape.setColor(ContextCompat.getColor(AttendanceApprovalActivity.this, R.color.c3d85f9));
        shape.setStroke(2, ContextCompat.getColor(AttendanceApprovalActivity.this, R.color.c3d85f9));
        page = 1;
        applyFilter(true);
    }

    /**
     * Opens the details screen with the row's id, type and position. The position comes back in
     * the result so onActivityResult can remove that row.
     */
    public void callApprovalDetail(String id, int position, String type) {
        Intent intent = new Intent(this, AttendanceApprovalsDetailsActivity.class);
        intent.putExtra("ATTENDANCE_APPROVAL_ID", id);
        intent.putExtra("POSITION", position);
        intent.putExtra("TYPE", type);
        startActivityForResult(intent, INTENT_DETAIL);
    }

    /**
     * Stores the row position before any request, so the success alert can remove that row. Action
     * "2" is a reject. For it the request is only posted after a reason is picked from the list
     * dialog, and reason_id is added to the same JSON object. Any other action posts at once.
     */
    public void callApproveReject(String action, String type, String id, int adapterPosition) {
        listSelectedPosition = adapterPosition;
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("action", action);
            jsonParams.put("type", type);
            jsonParams.put("attendance_approval_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (action.equals("2")) {
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    try {
                        // The reason id is sent as a string taken from the entry at the picked
                        // position in rejectedReasonList.
                        jsonParams.put("reason_id", String.valueOf(rejectedReasonList.get(position).getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/approve_reject_daily", jsonParams, true, false);
                }
            }).show();
        } else
            callPostData("api/approve_reject_daily", jsonParams, true, false);
    }

    /**
     * Filter results only update the stored picks and their chips. Nothing is reloaded until
     * Apply, a tab switch or a page fetch calls applyFilter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILTER_DATE:
                if (resultCode == RESULT_OK) {
                    HashMap<String, String> params;
                    // Clearing the list first keeps a single date filter. A missing from or to
                    // date is stored as "", which applyFilter treats as no custom range.
                    filterID_Date.clear();
                    params = new HashMap<>();
                    params.put("type", "DATE");
                    params.put("title", data.getStringExtra(FILTER_VALUES));
                    params.put("id", data.getStringExtra(FILTER_ID));
                    params.put("from_date", data.hasExtra(FILTER_FROM_DATE) ? data.getStringExtra(FILTER_FROM_DATE) : "");
                    params.put("to_date", data.hasExtra(FILTER_TO_DATE) ? data.getStringExtra(FILTER_TO_DATE) : "");
                    filterID_Date.add(params);
                    addFilterDateOption();
                }
                break;

            case FILTER_SHIFT:
                if (resultCode == RESULT_OK) {
                    // Shift picks are appended to the list without clearing it, so several shifts
                    // can be active together.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", "SHIFT");
                    params.put("title", data.getStringExtra(FILTER_VALUES));
                    params.put("id", data.getStringExtra(FILTER_ID));
                    filterID_Shift.add(params);
                    addFilterShiftOption();
                }
                break;

            case INTENT_DETAIL:
                if (resultCode == RESULT_OK) {
                    // Removes the row at the POSITION extra of the result, the same position that
                    // callApprovalDetail sent. The server is not re-queried.
                    approvalList.remove(data.getIntExtra("POSITION", -1));
                    if (attendanceApprovalAdapter != null) {
                        attendanceApprovalAdapter.notifyDataSetChanged();
                    }
                    if (approvalList.size() <= 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                    }
                }
        }
    }

    /**
     * Rebuilds the date chips from scratch. Tapping a chip removes its entry and rebuilds, so each
     * captured index always matches the current list. filterType ends up as the last title, or
     * "All" when no date filter is left.
     */
    private void addFilterDateOption() {
        ll_attendance_filter_date.removeAllViews();
        if (filterID_Date.size() > 0)
            ll_attendance_filter_date.setVisibility(View.VISIBLE);
        else
            ll_attendance_filter_date.setVisibility(View.GONE);
        filterType = "All";
        for (int i = 0; i < filterID_Date.size(); i++) {
            @SuppressLint("InflateParams") final View rowView = LayoutInflater.from(this).inflate(R.layout.row_filter_selections, null, false);
            TextView tv_filter_shiftText = rowView.findViewById(R.id.tv_filter_shiftText);
            filterType = filterID_Date.get(i).get("title");
            tv_filter_shiftText.setText(filterID_Date.get(i).get("title"));
            final int finalI = i;
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterID_Date.remove(finalI);
                    ll_attendance_filter_date.removeView(rowView);
                    addFilterDateOption();
                }
            });
            ll_attendance_filter_date.addView(rowView);
        }
    }

    /**
     * Rebuilds the shift chips the same way as addFilterDateOption, but leaves filterType
     * untouched.
     */
    private void addFilterShiftOption() {
        ll_attendance_filter_shift.removeAllViews();
        if (filterID_Shift.size() > 0)
            ll_attendance_filter_shift.setVisibility(View.VISIBLE);
        else
            ll_attendance_filter_shift.setVisibility(View.GONE);
        for (int i = 0; i < filterID_Shift.size(); i++) {
            @SuppressLint("InflateParams") final View rowView = LayoutInflater.from(this).inflate(R.layout.row_filter_selections, null, false);
            TextView tv_filter_shiftText = rowView.findViewById(R.id.tv_filter_shiftText);
            tv_filter_shiftText.setText(filterID_Shift.get(i).get("title"));
            final int finalI = i;
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterID_Shift.remove(finalI);
                    ll_attendance_filter_shift.removeView(rowView);
                    addFilterShiftOption();
                }
            });
            ll_attendance_filter_shift.addView(rowView);
        }
    }

    /**
     * Builds the list request from the held filters, the tab type and the page. isVisible is
     * passed through as callPostData's third argument: true for fresh loads and false for scroll
     * pages.
     */
    private void applyFilter(boolean isVisible) {
        JSONObject object = new JSONObject();
        try {
            // Only the first date entry is read. The id goes into filter_type, and from and to are
            // added only for a pick that carries a non-empty from_date.
            if (filterID_Date.size() > 0) {
                object.put("filter_type", filterID_Date.get(0).get("id"));
                if (!filterID_Date.get(0).get("from_date").equals("")) {
                    object.put("from", filterID_Date.get(0).get("from_date"));
                    object.put("to", filterID_Date.get(0).get("to_date"));
                }
            }
            // All picked shift ids are sent together as one array under shifts, in the order they
            // were picked.
            if (filterID_Shift.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (HashMap<String, String> param : filterID_Shift) {
                    jsonArray.put(param.get("id"));
                }
                object.put("shifts", jsonArray);
            }
            // The tab picked: DAILY or MONTH.
            object.put("type", type);
            // page_no and per_page_count are sent as strings, for example "2" and "15" for the
            // second page.
            object.put("page_no", String.valueOf(page));
            object.put("per_page_count", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/attendance_approval_list", object, isVisible, false);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter panel first. Otherwise, a screen opened from a push goes to
        // the dashboard and finishes, and any other screen returns normally.
        if (ll_attendance_filter.isShown()) {
            ll_attendance_filter.setVisibility(View.GONE);
        } else {
            if (fromPush) {
                Intent i = new Intent(this, DashboardActivity.class);
                startActivity(i);
                finish();
            } else super.onBackPressed();
        }
    }
}
