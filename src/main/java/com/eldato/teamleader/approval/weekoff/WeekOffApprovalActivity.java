/*
 * Shows pending week-off requests in a paged list and lets the leader approve or reject each one.
 * initViews wires the list, the filter panel and a scroll listener, then applyFilter posts the
 * current filter with page and limit to the list endpoint. onSuccessResponse merges the reply into
 * weekOffList, which the adapter reads directly, and sets myLoading to say whether scrolling may
 * fetch another page. Approve and reject taps come back through approvalListener, which posts the
 * action; after the confirmation dialog the row is removed and the list is reloaded from page 1.
 * The fields page, myLoading and listSelectedPosition carry state between these callbacks.
 */
package com.eldato.teamleader.approval.weekoff;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.checkin.ListDialog;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.tl_activitys.WeekOffApprovalListResponse;
import com.eldato.teamleader.FilterOptionActivity;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekOffApprovalActivity extends HeptagonBaseActivity implements WeekOffApprovalAdapter.ApprovalListener {

    LinearLayout ll_attendance_filter;
    ImageView iv_attendance_filter;
    private GridLayout ll_attendance_filter_date;
    private LinearLayout ll_empty;

    /**
     * Request code for the filter screen, matched in onActivityResult.
     */
    private final static int FILTER_DATE = 100;
    /**
     * Extra keys read from the filter screen's result; the from and to dates may be absent and are
     * then stored as empty strings.
     */
    public final static String FILTER_VALUES = "FILTER_OPTIONS";
    public final static String FILTER_ID = "FILTER_OPTIONS_ID";
    public final static String FILTER_FROM_DATE = "FILTER_FROM_DATE";
    public final static String FILTER_TO_DATE = "FILTER_TO_DATE";

    /**
     * Fallback label for tv_date when the reply's filter name is empty; addFilterDateOption resets
     * it to "All" and then sets it to the chosen filter's title.
     */
    String filterType = "All";

    RecyclerView rv_recycle_week_off;
    WeekOffApprovalAdapter weekOffApprovalAdapter;
    /**
     * The adapter holds this same list instance, so every change here shows once
     * notifyDataSetChanged is called.
     */
    List<WeekOffApprovalListResponse.ApprovalFilterlist> weekOffList = new ArrayList<>();
    /**
     * Rejection reasons offered by the reject dialog; each successful list reply replaces them.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();


    /**
     * One-based page number sent with each list request; LIMIT is the row count asked per page.
     */
    private int page = 1;
    private int LIMIT = 15;
    /**
     * Gate for scroll paging: true only while the server reports more rows than are loaded and no
     * next-page request is pending.
     */
    private boolean myLoading = false;

    private int visibleItemCount, totalItemCount, pastVisiblesItems;

    TextView tv_date;
    /**
     * Row last approved or rejected, read by the success dialog to remove it; -1 until the first
     * action.
     */
    private int listSelectedPosition = -1;
    public static final int INTENT_DETAIL = 101;
    /**
     * Holds at most one filter map, since onActivityResult clears it before adding; keys are type,
     * title, id, from_date and to_date.
     */
    private List<HashMap<String, String>> filterID_Date = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_week_off);
    }

    @Override
    public void onSuccessResponse(String url, String responseBody) {
        // Dispatches on the same endpoint path that was passed to callPostData.
        switch (url) {
            case "api/weekoff_approval_list":

                WeekOffApprovalListResponse approvalListResponse = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), WeekOffApprovalListResponse.class);
                if (approvalListResponse != null) {
                    if (approvalListResponse.getStatus()) {
                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(approvalListResponse.getReaons());

                        // Page 1 replaces the list and later pages append, so page 2 with a limit
                        // of 15 adds rows 16 to 30.
                        if (page == 1)
                            weekOffList.clear();

                        weekOffList.addAll(approvalListResponse.getApprovalFilterlist());
                        // The empty placeholder is shown only when the first page comes back with
                        // no rows.
                        if (weekOffList.size() <= 0 && page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }
                        if (weekOffApprovalAdapter != null)
                            weekOffApprovalAdapter.notifyDataSetChanged();

                        tv_date.setVisibility(View.VISIBLE);
                        // The server's filter name wins; an empty one falls back to the local
                        // filterType label.
                        tv_date.setText(approvalListResponse.getFilterName().equals("") ? filterType : approvalListResponse.getFilterName());

                        // With a total of 40, after page 1 there are 15 rows, so paging stays on;
                        // after page 3 there are 40, so it turns off.
                        myLoading = weekOffList.size() < approvalListResponse.getTotal() ? true : false;

                    } else {
                        // A reply with a false status rolls back the page step so the same page
                        // can be asked again.
                        restoreNextPage();
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/weekoff_approval":
                final SuccessResult actionTaken = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), SuccessResult.class);
                if (actionTaken != null) {
                    if (actionTaken.getStatus()) {
                        // The row is removed only after the user accepts the message dialog; the
                        // negative button does nothing.
                        commonHepAlertCallBack(actionTaken.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                if (listSelectedPosition >= 0) {
                                    HeptagonSessionManager.tlUpdateFlag = "R";
                                    weekOffList.remove(listSelectedPosition);
                                    if (weekOffApprovalAdapter != null)
                                        weekOffApprovalAdapter.notifyDataSetChanged();

                                    // A handled row leaves the server's pending list, which moves
                                    // the rows of later pages, so the list is reloaded from page 1.
                                    // Paging stays off until that reply arrives.
                                    myLoading = false;
                                    page = 1;
                                    applyFilter(true);

                                    // The placeholder follows the local list at once, before the
                                    // page-1 reload reply arrives.
                                    if (weekOffList.size() <= 0) {
                                        ll_empty.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_empty.setVisibility(View.GONE);
                                    }


                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_apr_week_off));
        rv_recycle_week_off = findViewById(R.id.rv_recycle_week_off);
        // Kept final so the scroll listener can read child counts and positions from it.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_recycle_week_off.setLayoutManager(mLayoutManager);
        rv_recycle_week_off.setItemAnimator(new DefaultItemAnimator());
        tv_date = findViewById(R.id.tv_date);
        // The activity passes itself both as the context the adapter calls back into and as its
        // ApprovalListener.
        weekOffApprovalAdapter = new WeekOffApprovalAdapter(WeekOffApprovalActivity.this, weekOffList, this);
        rv_recycle_week_off.setAdapter(weekOffApprovalAdapter);

        iv_attendance_filter = findViewById(R.id.iv_attendance_filter);
        ll_attendance_filter = findViewById(R.id.ll_attendance_filter);
        RelativeLayout rl_date_filter = findViewById(R.id.rl_date_filter);
        ImageView iv_attendance_filter_close = findViewById(R.id.iv_attendance_filter_close);
        TextView tv_filter_apply = findViewById(R.id.tv_filter_apply);
        ll_attendance_filter_date = findViewById(R.id.ll_attendance_filter_date);
        ll_empty = findViewById(R.id.ll_empty);

        rv_recycle_week_off.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    // With 5 rows on screen, the first visible at position 10 and 15 loaded, 5 +
                    // 10 >= 15, so the next page is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so further scroll events send no duplicate; a
                        // success sets it again from the total, and a failure restores it through
                        // restoreNextPage.
                        myLoading = false;
                        page = page + 1;
                        applyFilter(false);
                    }
                }

            }
        });


        // The filter icon opens the panel; tapping the panel's backdrop or its close icon hides it
        // again.
        iv_attendance_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.VISIBLE);
            }
        });

        ll_attendance_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
            }
        });

        iv_attendance_filter_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
            }
        });

        // Opens the filter screen in DATE mode for this list; its result arrives in
        // onActivityResult under FILTER_DATE.
        rl_date_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent filterIntent = new Intent(WeekOffApprovalActivity.this, FilterOptionActivity.class);
                filterIntent.putExtra("FILTER_TYPE", "DATE");
                filterIntent.putExtra("FILTER_FOR", "weekoff_approval");
                startActivityForResult(filterIntent, FILTER_DATE);
            }
        });

        // Choosing a filter does not reload by itself; only this button hides the panel and
        // reloads from page 1 with the loader shown.
        tv_filter_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
                page = 1;
                applyFilter(true);
            }
        });

        // First load, page 1 with no filter and the loader shown.
        applyFilter(true);

    }

    /**
     * Builds the list request from the first filter entry and the current page; isLoader is true
     * for full reloads and false for scroll paging.
     */
    private void applyFilter(boolean isLoader) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (filterID_Date.size() > 0) {
                jsonObject.put("filter_type", filterID_Date.get(0).get("id"));
                // From and to are sent only when a from date was returned; a filter without dates
                // sends only filter_type.
                if (!filterID_Date.get(0).get("from_date").equals("")) {
                    jsonObject.put("from", filterID_Date.get(0).get("from_date"));
                    jsonObject.put("to", filterID_Date.get(0).get("to_date"));
                }
            }

            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/weekoff_approval_list", jsonObject, isLoader, false);
    }

    /**
     * Undoes the page step of a next-page request that did not succeed, so scrolling can ask again.
     */
    private void restoreNextPage() {
        // Only next-page requests are undone: a failed page 3 goes back to page 2 with paging on,
        // so the next scroll to the end asks for page 3 again, while a failed page 1 changes
        // nothing.
        if (page > 1) {
            page = page - 1;
            myLoading = true;
        }
    }

    /**
     * Rebuilds the chip row for the selected filters from scratch, hiding the row when there are
     * none.
     */
    private void addFilterDateOption() {
        ll_attendance_filter_date.removeAllViews();
        if (filterID_Date.size() > 0) {
            ll_attendance_filter_date.setVisibility(View.VISIBLE);
        } else {
            ll_attendance_filter_date.setVisibility(View.GONE);
        }
        // Ends as the title of the last entry in the loop, or "All" if there are none.
        filterType = "All";
        for (int i = 0; i < filterID_Date.size(); i++) {
            View rowView = LayoutInflater.from(WeekOffApprovalActivity.this).inflate(R.layout.row_filter_selections, null, false);
            TextView tv_filter_shiftText = rowView.findViewById(R.id.tv_filter_shiftText);
            filterType = filterID_Date.get(i).get("title");
            tv_filter_shiftText.setText(filterID_Date.get(i).get("title"));
            // The chip's index is captured so a tap removes that entry.
            final int finalI = i;
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing a chip only updates the selection and redraws the chips; the list
                    // reloads when Apply is tapped.
                    filterID_Date.remove(finalI);
                    ll_attendance_filter_date.removeView(rowView);
                    addFilterDateOption();
                }
            });
            ll_attendance_filter_date.addView(rowView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILTER_DATE:
                if (resultCode == RESULT_OK) {
                    // Cleared first so only the latest filter is kept.
                    filterID_Date.clear();
                    HashMap<String, String> filterListsData = new HashMap<>();
                    filterListsData.put("type", "DATE");
                    filterListsData.put("title", data.getStringExtra(FILTER_VALUES));
                    filterListsData.put("id", data.getStringExtra(FILTER_ID));
                    // Missing date extras are stored as empty strings, which applyFilter takes as
                    // no date range.
                    filterListsData.put("from_date", data.hasExtra(FILTER_FROM_DATE) ? data.getStringExtra(FILTER_FROM_DATE) : "");
                    filterListsData.put("to_date", data.hasExtra(FILTER_TO_DATE) ? data.getStringExtra(FILTER_TO_DATE) : "");
                    filterID_Date.add(filterListsData);
                    addFilterDateOption();
                }
                break;
            case INTENT_DETAIL:
                if (resultCode == RESULT_OK) {
                    // Removes the row at the position the detail screen returned, which callDetail
                    // sent as the POSITION extra.
                    weekOffList.remove(data.getIntExtra("POSITION", -1));
                    if (weekOffApprovalAdapter != null)
                        weekOffApprovalAdapter.notifyDataSetChanged();

                    // As in the list reply, the placeholder appears only if no rows remain while
                    // still on page 1.
                    if (weekOffList.size() <= 0 && page == 1) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }


    /**
     * Called by the adapter on a row tap; sends the row id as a string and its position so the row
     * can be removed when the detail screen returns RESULT_OK.
     */
    public void callDetail(int position) {
        Intent weekOffDetail = new Intent(WeekOffApprovalActivity.this, WeekOffApprovalDetailActivity.class);
        weekOffDetail.putExtra("WEEK_OFF_ID", String.valueOf(weekOffList.get(position).getId()));
        weekOffDetail.putExtra("POSITION", position);
        startActivityForResult(weekOffDetail, INTENT_DETAIL);
    }

    @Override
    public void approvalListener(WeekOffApprovalListResponse.ApprovalFilterlist approvalList, boolean isApproved, int position) {
        // Stored so the success callback for the approval post knows which row to remove.
        listSelectedPosition = position;
        final JSONObject jsonObject = new JSONObject();
        try {
            // Action code 1 approves and 2 rejects; the same body is reused by the reject dialog.
            jsonObject.put("action", isApproved ? 1 : 2);
            jsonObject.put("weekoff_id", weekOffList.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Approval posts at once; rejection first shows the reasons and posts only after one is
        // picked.
        if (isApproved) {
            callPostData("api/weekoff_approval", jsonObject, true, false);
        } else {
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int position) {
                    dialog.dismiss();
                    try {
                        // Here position is the index chosen in the dialog, which shadows the row
                        // position parameter.
                        jsonObject.put("rejection_reason", rejectedReasonList.get(position).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/weekoff_approval", jsonObject, true, false);
                }
            }).show();
        }
    }


    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Only a failed list request rolls back paging; a failed approval post leaves the list as it
     * was.
     */
    @Override
    public void onFailureResponse(String url, String errorMessage) {
        if ("api/weekoff_approval_list".equals(url)) {
            restoreNextPage();
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }
}
