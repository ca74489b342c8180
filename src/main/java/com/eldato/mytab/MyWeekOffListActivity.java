/*
 * Shows the user's week-off requests in three tabs (pending, approved and rejected), each fetched
 * page by page from "api/weekoff_list" with an approval_flag of "0", "1" or "2" and a limit of 15.
 * Tapping a tab calls callPendingList, callApprovedList or callRejectedList with showProgress
 * true, which restarts at page 1. Scrolling to the end calls the same method with false to get the
 * next page. onSuccessResponse appends each page to weekOffLists, which MyWeekOffListAdapter
 * renders from the same list object, and rebuilds the count grid from weekOffCounts. The request
 * methods, the scroll listener and the response and failure callbacks all share page, type and
 * myLoading.
 */
package com.eldato.mytab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.youtab.WeekOffListResponse;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWeekOffListActivity extends HeptagonBaseActivity {

    LinearLayout ll_empty, ll_top, ll_count;
    TextView tv_pending, tv_approved, tv_rejected, tv_apply;
    RecyclerView rv_week_off;
    /**
     * Current tab, one of "PENDING", "APPROVED" or "REJECTED". The scroll listener reads it to
     * request the next page of the same tab, and it stays empty until the first call in initViews.
     */
    String type = "";

    /**
     * reset clears this before every request, including paging requests, and each response refills
     * it, so it only ever holds the counts from the latest response.
     */
    List<WeekOffListResponse.WeekOffCount> weekOffCounts = new ArrayList<>();
    /**
     * The adapter holds this same list object, so it is only ever changed in place and never
     * replaced. It is cleared only when a page-1 response arrives, so rows from earlier pages
     * accumulate while paging.
     */
    List<WeekOffListResponse.WeekOffList> weekOffLists = new ArrayList<>();
    MyWeekOffListAdapter myWeekOffAdapter;

    /**
     * The scroll listener refills these from the layout manager on each scroll event to test
     * whether the last loaded row is on screen.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * page is the page number sent with the next list request and is sent as a string, as is LIMIT
     * in the "limit" field.
     */
    private int page = 1, LIMIT = 15;
    /**
     * True only while the server reports more rows than are loaded and no further page is in
     * flight. The scroll listener sets it to false before it requests a page, so a burst of scroll
     * events triggers only one request.
     */
    private boolean myLoading = false;
    /**
     * Both the apply screen and the details screen are started with this request code, so a
     * RESULT_OK from either one reloads the pending tab.
     */
    public static final int INTENT_APPLY_WEEK_OFF = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the layout id to HeptagonBaseActivity's two-argument onCreate instead of calling
        // setContentView here.
        super.onCreate(savedInstanceState, R.layout.activity_my_week_off);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String response_url, String response) {
        switch (response_url) {
            case "api/weekoff_list":
                // The body goes through NativeUtils.getJsonReader and then Gson. A null result or
                // a false status goes to NativeUtils.successNoAlert and leaves both lists
                // untouched.
                WeekOffListResponse responce = new Gson().fromJson(NativeUtils.getJsonReader(response), WeekOffListResponse.class);
                if (responce != null) {
                    if (responce.getStatus()) {
                        // A page-1 response replaces the rows and later pages append to them. Tab
                        // taps and reloads set page to 1 through reset, so their response discards
                        // the previous tab's rows here.
                        if (page == 1) {
                            weekOffCounts.clear();
                            weekOffLists.clear();
                        }

                        weekOffCounts.addAll(responce.getweekOffCount());
                        weekOffLists.addAll(responce.getweekOffList());
                        // ll_top is shown here and never hidden anywhere in this class, so it
                        // stays visible once any response has carried counts.
                        if (weekOffCounts.size() > 0) {
                            ll_top.setVisibility(View.VISIBLE);
                        }

                        myWeekOffAdapter.notifyDataSetChanged();

                        // The empty view appears only when the first page has no rows. An empty
                        // later page keeps the rows already shown.
                        if ((weekOffLists.size() <= 0) && page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }

                        // For example, with a total of 40 and a limit of 15, pages 1 and 2 give 30
                        // rows, so myLoading becomes true and the next scroll to the end requests
                        // page 3. After page 3 there are 40 rows, so paging stops.
                        if (weekOffLists.size() >= responce.getTotal()) {
                            myLoading = false;
                        } else {
                            myLoading = true;
                        }

                        setCountLayout();

                    } else {
                        //Failure response
                        NativeUtils.successNoAlert(MyWeekOffListActivity.this);
                    }
                } else {
                    //Failure response
                    NativeUtils.successNoAlert(MyWeekOffListActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String callbackLabel, String responseException) {
        // Undoes the increment made by the scroll listener and re-enables paging, so the next
        // scroll to the end requests the same page again. A failed page-1 request changes nothing.
        if (page > 1) {
            page = page - 1;
            myLoading = true;
        }
    }

    @Override
    protected void initViews() {
        // A "TITLE" extra replaces the default header text.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar(getString(R.string.act_my_week_off));
        }

        ll_count = findViewById(R.id.ll_count);
        ll_top = findViewById(R.id.ll_top);
        tv_pending = findViewById(R.id.tv_pending);
        tv_approved = findViewById(R.id.tv_approved);
        tv_rejected = findViewById(R.id.tv_rejected);
        tv_apply = findViewById(R.id.tv_apply);
        rv_week_off = findViewById(R.id.rv_week_off);
        ll_empty = findViewById(R.id.ll_empty);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_week_off.setLayoutManager(mLayoutManager);
        rv_week_off.setItemAnimator(new DefaultItemAnimator());

        // The adapter is given weekOffLists itself, which is why the response handler only needs
        // notifyDataSetChanged after changing the list.
        myWeekOffAdapter = new MyWeekOffListAdapter(MyWeekOffListActivity.this, weekOffLists);
        rv_week_off.setAdapter(myWeekOffAdapter);

        rv_week_off.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    // For example, with 15 rows loaded, 6 on screen and the first visible row at
                    // position 9, 6 + 9 >= 15, so page is advanced to 2 and requested for the
                    // current tab only.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page = page + 1;

                        if (type.equals("PENDING")) {
                            callPendingList(false);
                        } else if (type.equals("APPROVED")) {
                            callApprovedList(false);
                        } else if (type.equals("REJECTED")) {
                            callRejectedList(false);
                        }
                    }
                }
            }
        });

        myWeekOffAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(MyWeekOffListActivity.this, WeekOffDetailsActivity.class);
                // The position indexes weekOffLists directly, and the id is sent as a string
                // extra.
                intent.putExtra("WEEK_OFF_ID", String.valueOf(weekOffLists.get(position).getId()));
                startActivityForResult(intent, INTENT_APPLY_WEEK_OFF);
            }
        });

        // Loads the pending tab first with progress shown. This also sets type, so the scroll
        // listener has a tab to page through.
        callPendingList(true);

//clickevent
        tv_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPendingList(true);
            }
        });
        tv_approved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callApprovedList(true);
            }
        });
        tv_rejected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callRejectedList(true);
            }
        });
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWeekOffListActivity.this, ApplyWeekOffActivity.class);
                // Reuses the shared request code, so a successful apply reloads the pending tab in
                // onActivityResult.
                startActivityForResult(intent, INTENT_APPLY_WEEK_OFF);
            }
        });
    }


    /**
     * Requests one page of pending requests (approval_flag "0"). With showProgress true it starts
     * over at page 1, and with false it sends the page the scroll listener has already advanced
     * to.
     */
    private void callPendingList(boolean showProgress) {
        type = "PENDING";
        int requestPage = page;
        // reset forces page to 1, so saving it first lets a scroll-driven call keep the advanced
        // page, for example 2 stays 2. A tab tap ends up on page 1, which makes the response clear
        // the old rows.
        reset();
        // keep the next page when loading more on scroll
        if (!showProgress) {
            page = requestPage;
        }

        // Styles this tab as selected after reset has returned all three tabs to the unselected
        // style.
        tv_pending.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_pending.setBackgroundResource(R.drawable.rectangle_corner10_blue);
        tv_pending.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_semibold));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("approval_flag", "0");
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // Passes showProgress through to callPostData, so paging requests go out with false.
        callPostData("api/weekoff_list", jsonObject, showProgress, false);

    }

    /**
     * Same flow as callPendingList, with approval_flag "1" and the approved tab highlighted.
     */
    private void callApprovedList(boolean showProgress) {
        type = "APPROVED";
        int requestPage = page;
        reset();
        // keep the next page when loading more on scroll
        if (!showProgress) {
            page = requestPage;
        }

        tv_approved.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_approved.setBackgroundResource(R.drawable.rectangle_corner10_blue);
        tv_approved.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_semibold));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("approval_flag", "1");
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        callPostData("api/weekoff_list", jsonObject, showProgress, false);
    }

    /**
     * Same flow as callPendingList, with approval_flag "2" and the rejected tab highlighted.
     */
    private void callRejectedList(boolean showProgress) {
        type = "REJECTED";
        int requestPage = page;
        reset();
        // keep the next page when loading more on scroll
        if (!showProgress) {
            page = requestPage;
        }

        tv_rejected.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_rejected.setBackgroundResource(R.drawable.rectangle_corner10_blue);
        tv_rejected.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_semibold));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("approval_flag", "2");
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        callPostData("api/weekoff_list", jsonObject, showProgress, false);
    }

    /**
     * Returns all three tabs to the unselected style, clears the counts and sets page to 1 with
     * paging off. weekOffLists is left as it is, so the previous rows stay on screen until a
     * page-1 response replaces them.
     */
    private void reset() {
        tv_pending.setTextColor(ContextCompat.getColor(this, R.color.c333333));
        tv_approved.setTextColor(ContextCompat.getColor(this, R.color.c333333));
        tv_rejected.setTextColor(ContextCompat.getColor(this, R.color.c333333));
        tv_pending.setBackgroundResource(R.color.white);
        tv_approved.setBackgroundResource(R.color.white);
        tv_rejected.setBackgroundResource(R.color.white);
        tv_pending.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_medium));
        tv_approved.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_medium));
        tv_rejected.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_medium));

        weekOffCounts.clear();
        myWeekOffAdapter.notifyDataSetChanged();
        page = 1;
        myLoading = false;
    }

    /**
     * Rebuilds ll_count with one inflated row for every three entries of weekOffCounts. The loop
     * also advances i inside its body, so each pass uses up to three entries.
     */
    private void setCountLayout() {
        ll_count.removeAllViews();
        ll_count.removeAllViewsInLayout();

        for (int i = 0; i < weekOffCounts.size(); i++) {
            LinearLayout ll_parent, ll_count1, ll_count2, ll_count3;
            TextView tv_count1, tv_count2, tv_count3, tv_type1, tv_type2, tv_type3;
            View view_divider1, view_divider2, view_divider_bottom;

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View countRow = inflater.inflate(R.layout.row_leave_list_count, null);

            ll_parent = countRow.findViewById(R.id.ll_parent);
            ll_count1 = countRow.findViewById(R.id.ll_count1);
            ll_count2 = countRow.findViewById(R.id.ll_count2);
            ll_count3 = countRow.findViewById(R.id.ll_count3);

            tv_count1 = countRow.findViewById(R.id.tv_count1);
            tv_count2 = countRow.findViewById(R.id.tv_count2);
            tv_count3 = countRow.findViewById(R.id.tv_count3);
            tv_type1 = countRow.findViewById(R.id.tv_type1);
            tv_type2 = countRow.findViewById(R.id.tv_type2);
            tv_type3 = countRow.findViewById(R.id.tv_type3);

            view_divider1 = countRow.findViewById(R.id.view_divider1);
            view_divider2 = countRow.findViewById(R.id.view_divider2);
            view_divider_bottom = countRow.findViewById(R.id.view_divider_bottom);

            // At the top of each pass i is a multiple of 3, so the first slot of every row is
            // always filled.
            if (i % 3 == 0) {
                ll_count1.setVisibility(View.VISIBLE);
                tv_count1.setText(String.valueOf(weekOffCounts.get(i).getCount()));
                tv_type1.setText(weekOffCounts.get(i).getName());
                i++;
            }

            // If no second entry exists, a weight sum of 1 lets the single visible slot span the
            // row.
            if (i < weekOffCounts.size() && i % 3 == 1) {
                view_divider1.setVisibility(View.VISIBLE);
                ll_count2.setVisibility(View.VISIBLE);
                tv_count2.setText(String.valueOf(weekOffCounts.get(i).getCount()));
                tv_type2.setText(weekOffCounts.get(i).getName());
                i++;
            } else {
                ll_parent.setWeightSum(1);
            }

            // This branch does not advance i, because the loop's own i++ moves to the next row's
            // first entry. When only two entries remain, i equals the size with i % 3 == 2, so the
            // weight sum of 2 spreads the two slots across the row.
            if (i < weekOffCounts.size() && i % 3 == 2) {
                view_divider2.setVisibility(View.VISIBLE);
                ll_count3.setVisibility(View.VISIBLE);
                tv_count3.setText(String.valueOf(weekOffCounts.get(i).getCount()));
                tv_type3.setText(weekOffCounts.get(i).getName());
            } else if (i % 3 == 2) {
                ll_parent.setWeightSum(2);
            }

            // Hides the bottom divider on the last row only. For example, with 5 counts the first
            // pass ends with i = 2, and (5 - 1) / 3 = 1 differs from 0, so the divider shows. The
            // second pass ends with i = 5, and 1 equals 5 / 3 = 1, so the divider is hidden.
            if ((weekOffCounts.size() - 1) / 3 == i / 3) {
                view_divider_bottom.setVisibility(View.INVISIBLE);
            } else {
                view_divider_bottom.setVisibility(View.VISIBLE);
            }

            ll_count.addView(countRow);
        }
        ll_count.requestLayout();
        ll_count.invalidate();
    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionGranted, int permitRequestCode) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK from either child screen this switches to the pending tab and reloads page
        // 1, even if another tab was open.
        if (requestCode == INTENT_APPLY_WEEK_OFF && resultCode == RESULT_OK) {
            callPendingList(true);
        }
    }
}
