/*
 * Shows the claims waiting for a team leader's decision. It loads them page by page from
 * "api/claim_approval_list" and sends each approve or reject to "api/claim_approval". initViews
 * wires the views and requests page 1. After that, the scroll listener requests further pages
 * while myLoading is true. onSuccessResponse merges each reply into claimsList, which is the same
 * list the adapter displays, and recomputes myLoading from the server total. A date filter
 * returned by FilterOptionActivity is stored in filterID_Date and read by applyFilter on every
 * request. An approve or reject saves the row index in listSelectedPosition, and that row is
 * removed when the server confirms.
 */
package com.eldato.teamleader.approval.claims;

import android.app.Activity;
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
import com.eldato.models.tl_activitys.ClaimsApprovalListResponse;
import com.eldato.teamleader.FilterOptionActivity;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows call approvalListener through the adapter's ApprovalListener interface with the tapped
 * claim, the chosen action and its position in claimsList.
 */
public class ClaimsApprovalActivity extends HeptagonBaseActivity implements ClaimsApprovalListAdapter.ApprovalListener {

    /**
     * Fallback label for tv_date when the server sends an empty filter name. addFilterDateOption
     * resets it to "All" and then sets it to the title of the last filter chip.
     */
    String filterType = "All";
    TextView tv_date;
    ImageView iv_attendance_filter;
    private LinearLayout ll_attendance_filter, ll_empty;
    private GridLayout ll_attendance_filter_date;
    /**
     * Passed by reference to the adapter in initViews, so it is always changed in place and
     * followed by notifyDataSetChanged, never replaced.
     */
    List<ClaimsApprovalListResponse.ApprovalFilterlist> claimsList = new ArrayList<>();
    /**
     * Refilled from every successful list reply. The rejection dialog shows these entries, and the
     * index the user picks selects the rejection_reason id that is sent.
     */
    List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    ClaimsApprovalListAdapter claimsAdapter;
    RecyclerView rv_recycle_claims;
    private static final int FILTER_DATE = 100;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * page counts from 1. The scroll listener raises it before a request, and onFailureResponse
     * lowers it again if that request fails.
     */
    private int page = 1, LIMIT = 15;
    /**
     * True when the server holds more rows and no page request is pending. The scroll listener
     * clears it before sending, so a burst of scroll events sends a single request.
     */
    private boolean myLoading = false;
    public static final String FILTER_VALUES = "FILTER_OPTIONS";
    public static final String FILTER_ID = "FILTER_OPTIONS_ID";
    public static final String FILTER_FROM_DATE = "FILTER_FROM_DATE";
    public static final String FILTER_TO_DATE = "FILTER_TO_DATE";
    /**
     * Index of the row last approved or rejected. It stays -1 until a row is acted on, and the
     * approval reply uses it to drop that row.
     */
    private int listSelectedPosition = -1;
    /**
     * Holds at most one map, because onActivityResult clears the list before adding. Its keys are
     * type, title, id, from_date and to_date. An empty from_date means no date range is sent.
     */
    private List<HashMap<String, String>> filterID_Date = new ArrayList<>();
    public static final int INTENT_DETAIL = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_claims);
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

    @Override
    public void onSuccessResponse(String apiPath, String response) {
        switch (apiPath) {
            case "api/claim_approval_list":
                ClaimsApprovalListResponse claimsApprovalListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), ClaimsApprovalListResponse.class);
                if (claimsApprovalListResponse != null) {
                    if (claimsApprovalListResponse.getStatus()) {

                        rejectedReasonList.clear();
                        rejectedReasonList.addAll(claimsApprovalListResponse.getReaons());

                        // A page-1 reply replaces the list, as after Apply or a refill following a
                        // removal. Later pages append to it.
                        if(page==1)
                            claimsList.clear();

                        claimsList.addAll(claimsApprovalListResponse.getApprovalFilterlist());

                        // The empty view appears only when page 1 comes back with no rows. An
                        // empty later page keeps the rows already loaded.
                        if (claimsList.size() <= 0 && page ==1) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }

                        if (claimsAdapter != null)
                            claimsAdapter.notifyDataSetChanged();

                        // Uses the server's filter name when it is non-empty, otherwise the local
                        // filterType.
                        tv_date.setText(claimsApprovalListResponse.getFilterName().equals("") ? filterType : claimsApprovalListResponse.getFilterName());

                        // Paging stays on until the loaded rows reach the server total. With a
                        // total of 40 and pages of 15, it is true after pages 1 and 2 (15 and 30
                        // rows) and false after page 3 (40 rows), which stops further scroll
                        // requests.
                        myLoading = claimsList.size() >= claimsApprovalListResponse.getTotal() ? false : true;

                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/claim_approval":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Guards against a reply arriving before any row was acted on,
                                // while the index is still -1.
                                if(listSelectedPosition>=0){
                                    HeptagonSessionManager.tlUpdateFlag = "R";
                                    claimsList.remove(listSelectedPosition);
                                    if(claimsAdapter!=null)
                                        claimsAdapter.notifyDataSetChanged();
                                    // With three or fewer rows left, a scroll may never reach the
                                    // end, so page 1 is fetched again to refill the list. With more
                                    // pages on the server it is fetched too, since their rows moved
                                    // up by one. Paging stays off until that reply arrives.
                                    if (claimsList.size() <= 3 || myLoading) {
                                        myLoading = false;
                                        page=1;
                                        applyFilter(true);
                                    }
                                    if (claimsList.size() <= 0)
                                        ll_empty.setVisibility(View.VISIBLE);
                                    else
                                        ll_empty.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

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
    public void onFailureResponse(String apiPath, String response) {
        // When a later page fails, the increment is undone and paging is turned back on, so the
        // next scroll asks for the same page again. A failed page 1 leaves both values unchanged.
        if ("api/claim_approval_list".equals(apiPath) && page > 1) {
            page = page - 1;
            myLoading = true;
        }
    }

    @Override
    protected void initViews() {

        setHeaderCustomActionBar(getString(R.string.act_apr_claim));

        rv_recycle_claims = findViewById(R.id.rv_recycle_claims);
        // The scroll listener below captures this manager to read the visible range.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_recycle_claims.setLayoutManager(mLayoutManager);
        rv_recycle_claims.setItemAnimator(new DefaultItemAnimator());
        tv_date = findViewById(R.id.tv_date);
        // The adapter receives this activity both as its context and as its approval listener.
        claimsAdapter = new ClaimsApprovalListAdapter(this, claimsList, this);
        rv_recycle_claims.setAdapter(claimsAdapter);

        iv_attendance_filter = findViewById(R.id.iv_attendance_filter);
        ll_attendance_filter = findViewById(R.id.ll_attendance_filter);
        RelativeLayout rl_date_filter = findViewById(R.id.rl_date_filter);
        ImageView iv_attendance_filter_close = findViewById(R.id.iv_attendance_filter_close);
        TextView tv_filter_apply = findViewById(R.id.tv_filter_apply);
        ll_attendance_filter_date = findViewById(R.id.ll_attendance_filter_date);
        ll_empty = findViewById(R.id.ll_empty);

        rv_recycle_claims.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();


                    if (myLoading) {
                        // Fires when the last loaded row is on screen. For example, with 15 rows
                        // loaded, the first visible row at 9 and 6 rows visible, 9 + 6 = 15 >= 15,
                        // so page 2 is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the request so repeated scroll events cannot queue
                            // the same page twice. onSuccessResponse or onFailureResponse turns it
                            // back on.
                            myLoading = false;
                            page ++;
                            applyFilter(false);
                        }

                    }
                }
            });

        iv_attendance_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_attendance_filter.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the dimmed filter panel outside its content closes the panel, the same as the
        // close icon.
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

        rl_date_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClaimsApprovalActivity.this, FilterOptionActivity.class);
                intent.putExtra("FILTER_TYPE", "DATE");
                intent.putExtra("FILTER_FOR", "claims_approval");
                // The chosen filter comes back in onActivityResult under FILTER_DATE.
                startActivityForResult(intent, FILTER_DATE);
            }
        });

        tv_filter_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
                // Resetting to page 1 makes the reply replace the current rows instead of
                // appending to them.
                page =1;
                applyFilter(true);

            }
        });

        applyFilter(true);

    }

    /**
     * Builds the request body from the first stored filter plus page and limit, all sent as
     * strings. With no filter stored, only page and limit are sent.
     */
    private void applyFilter(boolean showProgress) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (filterID_Date.size() > 0) {
                jsonObject.put("filter_type", filterID_Date.get(0).get("id"));
                // from and to are added only when a date range was returned. A filter without
                // dates sends filter_type alone.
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

        // The reply is handled under this same path in onSuccessResponse, or in onFailureResponse
        // if the request fails.
        callPostData("api/claim_approval_list", jsonObject, showProgress, false);
    }

    private void addFilterDateOption() {

        // The chips are rebuilt from filterID_Date on every call, so the views always match the
        // list's current order.
        ll_attendance_filter_date.removeAllViews();

        if (filterID_Date.size() > 0)
            ll_attendance_filter_date.setVisibility(View.VISIBLE);
        else
            ll_attendance_filter_date.setVisibility(View.GONE);

        filterType = "All";

        for (int index = 0; index < filterID_Date.size(); index++) {

            // Each chip is inflated from row_filter_selections, and its title goes into
            // tv_filter_shiftText.
            View rowView = LayoutInflater.from(this).inflate(R.layout.row_filter_selections, null, false);
            TextView textView = rowView.findViewById(R.id.tv_filter_shiftText);
            filterType = filterID_Date.get(index).get("title");
            textView.setText(filterID_Date.get(index).get("title"));

            final int finalIndex = index;

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing the entry and rebuilding re-indexes the remaining chips. The claim
                    // list is fetched again only when Apply is tapped.
                    filterID_Date.remove(finalIndex);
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

                if (resultCode == Activity.RESULT_OK) {

                    // Clearing first keeps a single active date filter, replacing any earlier one.
                    filterID_Date.clear();
                    HashMap<String, String> notification = new HashMap<>();
                    notification.put("type", "DATE");
                    notification.put("title", data.getStringExtra(FILTER_VALUES));
                    notification.put("id", data.getStringExtra(FILTER_ID));
                    // Missing date extras are stored as "" so that applyFilter leaves out from and
                    // to.
                    notification.put("from_date", data.hasExtra(FILTER_FROM_DATE) ? data.getStringExtra(FILTER_FROM_DATE) : "");
                    notification.put("to_date", data.hasExtra(FILTER_TO_DATE) ? data.getStringExtra(FILTER_TO_DATE) : "");
                    filterID_Date.add(notification);
                    // This only updates the chips. The new filter is not sent until Apply is
                    // tapped.
                    addFilterDateOption();

                }
                break;

            case ClaimsApprovalActivity.INTENT_DETAIL:

                if(resultCode==Activity.RESULT_OK){
                    // POSITION is the index that callDetail gave the detail screen, and it is
                    // returned on RESULT_OK.
                    claimsList.remove(data.getIntExtra("POSITION",-1));
                    if(claimsAdapter!=null)
                        claimsAdapter.notifyDataSetChanged();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void approvalListener(ClaimsApprovalListResponse.ApprovalFilterlist approvalFilterlist, boolean isApproved, int position) {

        // Saved before the request because the approval reply and its dialog callback remove the
        // row by this index.
        listSelectedPosition = position;
        JSONObject jsonObject = new JSONObject();
        try {
            // action 1 means approve and 2 means reject. claim_id is read from claimsList at the
            // same position.
            jsonObject.put("action", isApproved ? 1 : 2);
            jsonObject.put("claim_id", claimsList.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An approval is sent at once. A rejection first opens a list of reasons, and only after
        // the user picks one is the same JSON object, now with rejection_reason added, sent to the
        // same endpoint.
        if (isApproved)
            callPostData("api/claim_approval", jsonObject, true, false);
        else
            new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList, new DialogCallBackClickListener() {
                @Override
                public void onSelect(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        jsonObject.put("rejection_reason", rejectedReasonList.get(which).getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/claim_approval", jsonObject, true, false);
                }
            }).show();

    }

    /**
     * Opens the detail screen for one row. The Claims_List and Rejection_reason extras both carry
     * the selected claim, alongside its id and position. The detail screen's result is handled
     * under INTENT_DETAIL in onActivityResult.
     */
    public void callDetail(int position) {
        Intent intent = new Intent(this, ClaimsApprovalDetailsActivity.class);
        intent.putExtra("Claims_List",claimsList.get(position));
        intent.putExtra("Rejection_reason",claimsList.get(position));
        intent.putExtra("CLAIM_ID", claimsList.get(position).getId());
        intent.putExtra("POSITION", position);
        startActivityForResult(intent,INTENT_DETAIL);
    }
}
