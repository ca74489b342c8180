/*
 * Shows the user's claims in three status tabs (pending, approved, rejected), with a grid of
 * per-category counts above the list and an apply button when the server returns categories.
 * initViews wires the views, adds a scroll listener for paging and opens the pending tab. Each tab
 * method posts "api/claim_list" with an approval_flag of 0, 1 or 2 plus page and LIMIT, and the
 * reply comes back through onSuccessResponse or onFailureResponse under that same tag. The fields
 * page, type and myLoading carry the paging state between the scroll listener, the tab methods and
 * the response handlers. claimsLists is the very list object the adapter renders, so it is changed
 * in place and each change is followed by notifyDataSetChanged.
 */
package com.eldato.mytab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.youtab.ClaimsListResponse;
import com.eldato.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyClaimsListActivity extends HeptagonBaseActivity {

    LinearLayout ll_count, ll_top;
    TextView tv_pending, tv_approved, tv_rejected, tv_apply;
    RecyclerView rv_claims;
    LinearLayout ll_empty;
    MyClaimsListAdapter myClaimsListAdapter;

    /**
     * Name of the open tab, set by each tab method. The scroll listener reads it to ask for the
     * next page of the same tab; while it is empty no tab matches and no page is requested.
     */
    String type = "";
    /**
     * Replaced in full on every successful reply and laid out by setCountLayout, three counts to a
     * row.
     */
    List<ClaimsListResponse.ClaimCount> claimCounts = new ArrayList<>();
    /**
     * Handed to the adapter in initViews and only ever cleared or appended to, never reassigned,
     * so the adapter keeps rendering the same object.
     */
    List<ClaimsListResponse.ClaimsList> claimsLists = new ArrayList<>();

    /**
     * Used as the request code for both the apply screen and the detail screen, so an OK result
     * from either one reloads the pending tab in onActivityResult.
     */
    public static final int INTENT_APPLY_CLAIM = 101;

    /******
     * Pagination Variables
     *********/
    private int page = 1, LIMIT = 15, visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True only while more pages remain and no page request is in flight. The scroll listener
     * clears it before requesting, and a response, or a failed next page, sets it again.
     */
    private boolean myLoading = false;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState, R.layout.activity_my_claims);
    }

    @Override
    public void onSuccessResponse(String TAG, String responseStr) {
        switch (TAG) {
            case "api/claim_list":
                // A null parse result and a false status both end in NativeUtils.successNoAlert,
                // and the list, counts and paging state are left as they were.
                ClaimsListResponse claimListResponse = new Gson().fromJson(NativeUtils.getJsonReader(responseStr), ClaimsListResponse.class);
                if (claimListResponse != null) {
                    if (claimListResponse.getStatus()) {
                        // Page 1 replaces the list and later pages append to it. Every page
                        // carries all the counts, so they are replaced each time.
                        claimCounts.clear();
                        if (page == 1) {
                            claimsLists.clear();
                        }

                        claimCounts.addAll(claimListResponse.getClaimCount());
                        claimsLists.addAll(claimListResponse.getClaimsList());

                        // The apply button shows only when this reply carries at least one
                        // category. The click listener is replaced on every reply, so
                        // ApplyClaimActivity receives the category list from the latest page
                        // loaded.
                        if (claimListResponse.getCategoriesList().size() > 0) {
                            tv_apply.setVisibility(View.VISIBLE);
                            tv_apply.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent inApply = new Intent(MyClaimsListActivity.this, ApplyClaimActivity.class);
                                    inApply.putExtra("CATEGORY_LIST", (Serializable) claimListResponse.getCategoriesList());
                                    startActivityForResult(inApply, INTENT_APPLY_CLAIM);
                                }
                            });
                        } else {
                            tv_apply.setVisibility(View.GONE);
                        }

                        // ll_top becomes visible once any counts arrive, and nothing in this class
                        // hides it again.
                        if (claimCounts.size() > 0) {
                            ll_top.setVisibility(View.VISIBLE);
                        }
                        myClaimsListAdapter.notifyDataSetChanged();

                        // The empty view appears only when page 1 comes back with no claims; a
                        // later page always adds to a list that already holds page 1's items.
                        if (claimsLists.size() <= 0 && page == 1) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }

                        // More pages remain while the loaded count is below the server's total.
                        // For example, with a total of 40 and LIMIT 15, myLoading is true after
                        // page 1 (15) and page 2 (30), then false after page 3 (40), and scrolling
                        // stops asking for more.
                        if (claimsLists.size() >= claimListResponse.getTotal()) {
                            myLoading = false;
                        } else {
                            myLoading = true;
                        }

                        setCountLayout();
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
    public void onFailureResponse(String TAG, String message) {
        if (page > 1) {
            page -= 1;
            myLoading = true;
        }
    }

    @Override
    protected void initViews() {
        // The header text comes from the optional TITLE extra and falls back to the my-claims
        // string resource.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar(getString(R.string.act_my_claims));
        }

        ll_count = findViewById(R.id.ll_count);
        ll_top = findViewById(R.id.ll_top);
        tv_pending = findViewById(R.id.tv_pending);
        tv_approved = findViewById(R.id.tv_approved);
        tv_rejected = findViewById(R.id.tv_rejected);
        tv_apply = findViewById(R.id.tv_apply);
        rv_claims = findViewById(R.id.rv_claims);
        ll_empty = findViewById(R.id.ll_empty);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_claims.setLayoutManager(mLayoutManager);
        rv_claims.setItemAnimator(new DefaultItemAnimator());
        myClaimsListAdapter = new MyClaimsListAdapter(this, claimsLists);
        rv_claims.setAdapter(myClaimsListAdapter);

        // Asks for the next page once the last item comes into view. With 15 items, 5 on screen
        // and the first visible at position 10, the check 5 + 10 >= 15 passes. myLoading is
        // cleared before the request so that later scroll events cannot send the same page again
        // before the reply arrives.
        rv_claims.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;

                        // The next page goes out with isLoadShow false, so reset is skipped and
                        // the loaded items and tab highlight stay in place.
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

        myClaimsListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes claimsLists directly. This works because the adapter
                // renders that same list.
                Intent inDetail = new Intent(MyClaimsListActivity.this, MyClaimsDetailActivity.class);
                inDetail.putExtra("CLAIM_ID", claimsLists.get(position).getId());
                inDetail.putExtra("POSITION", position);
                startActivityForResult(inDetail, INTENT_APPLY_CLAIM);
            }
        });

        // The pending tab loads as soon as the views and listeners above are in place.
        callPendingList(true);
        tv_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPendingList(true);
            }
        });

        tv_approved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callApprovedList(true);
            }
        });

        tv_rejected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callRejectedList(true);
            }
        });
    }

    /***
     * isLoadShow: Loadder show based on tab click
     **/
    private void callPendingList(boolean isLoadShow) {
        // type is set before the request so the scroll listener pages this tab.
        type = "PENDING";
        if (isLoadShow) {
            // reset clears all three tab highlights, the list and the paging state, so a tab click
            // always starts again from page 1.
            reset();
        }

        // The highlight is applied after reset, which would otherwise turn this tab back to the
        // unselected look.
        tv_pending.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_pending.setBackgroundResource(R.drawable.rectangle_corner10_blue);
        tv_pending.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_semibold));

        JSONObject json = new JSONObject();
        try {
            // "0" is the flag value the adapter colours as pending; the approved tab sends "1" and
            // the rejected tab sends "2".
            json.put("approval_flag", "0");
            json.put("page", String.valueOf(page));
            json.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/claim_list", json, isLoadShow, false);
    }

    /***
     * isLoadShow: Loadder show based on tab click
     **/
    private void callApprovedList(boolean isLoadShow) {
        // Same steps as callPendingList, but for the approved tab with approval_flag "1".
        type = "APPROVED";
        if (isLoadShow) {
            reset();
        }

        tv_approved.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_approved.setBackgroundResource(R.drawable.rectangle_corner10_blue);
        tv_approved.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_semibold));

        JSONObject json = new JSONObject();
        try {
            json.put("approval_flag", "1");
            json.put("page", String.valueOf(page));
            json.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/claim_list", json, isLoadShow, false);
    }

    /***
     * isLoadShow: Loadder show based on tab click
     **/
    private void callRejectedList(boolean isLoadShow) {
        // Same steps as callPendingList, but for the rejected tab with approval_flag "2".
        type = "REJECTED";
        if (isLoadShow) {
            reset();
        }

        tv_rejected.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_rejected.setBackgroundResource(R.drawable.rectangle_corner10_blue);
        tv_rejected.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_semibold));

        JSONObject json = new JSONObject();
        try {
            json.put("approval_flag", "2");
            json.put("page", String.valueOf(page));
            json.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/claim_list", json, isLoadShow, false);
    }

    /***
     * tab reset & List clear call before new list load
     **/
    private void reset() {
        // Every tab is set to the unselected look, so the calling tab method highlights its own
        // tab afterwards.
        tv_pending.setTextColor(ContextCompat.getColor(this, R.color.c333333));
        tv_approved.setTextColor(ContextCompat.getColor(this, R.color.c333333));
        tv_rejected.setTextColor(ContextCompat.getColor(this, R.color.c333333));
        tv_pending.setBackgroundResource(R.color.white);
        tv_approved.setBackgroundResource(R.color.white);
        tv_rejected.setBackgroundResource(R.color.white);
        tv_pending.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_medium));
        tv_approved.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_medium));
        tv_rejected.setTypeface(ResourcesCompat.getFont(this, R.font.ibm_plex_sans_medium));

        // Clearing and notifying here empties the list on screen while the new tab's first page is
        // still loading.
        claimsLists.clear();
        myClaimsListAdapter.notifyDataSetChanged();
        page = 1;
        // myLoading stays false until the first reply reports how many claims exist.
        myLoading = false;
    }

    /**
     * Rebuilds the count grid from claimCounts with one inflated row per group of three. The loop
     * index is also advanced inside the body, so each pass uses up to three counts. With five
     * counts, the first pass fills counts 0, 1 and 2, and the second fills 3 and 4, finds no third
     * and sets the weight sum to 2 so the two cells share the row.
     */
    private void setCountLayout() {
        ll_count.removeAllViews();
        ll_count.removeAllViewsInLayout();

        for (int i = 0; i < claimCounts.size(); i++) {
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = vi.inflate(R.layout.row_leave_list_count, null);
            final LinearLayout ll_parent = v.findViewById(R.id.ll_parent);
            final LinearLayout ll_count1 = v.findViewById(R.id.ll_count1);
            final LinearLayout ll_count2 = v.findViewById(R.id.ll_count2);
            final LinearLayout ll_count3 = v.findViewById(R.id.ll_count3);
            final TextView tv_count1 = v.findViewById(R.id.tv_count1);
            final TextView tv_count2 = v.findViewById(R.id.tv_count2);
            final TextView tv_count3 = v.findViewById(R.id.tv_count3);
            final TextView tv_type1 = v.findViewById(R.id.tv_type1);
            final TextView tv_type2 = v.findViewById(R.id.tv_type2);
            final TextView tv_type3 = v.findViewById(R.id.tv_type3);
            final View view_divider1 = v.findViewById(R.id.view_divider1);
            final View view_divider2 = v.findViewById(R.id.view_divider2);
            final View view_divider_bottom = v.findViewById(R.id.view_divider_bottom);

            if (i % 3 == 0) {
                ll_count1.setVisibility(View.VISIBLE);
                tv_count1.setText(String.valueOf(claimCounts.get(i).getCount()));
                tv_type1.setText(claimCounts.get(i).getName());
                // i moves on so the next check looks at the following count.
                i++;
            }

            // If no second count is left in this row, the weight sum becomes 1. For example, four
            // counts leave count 3 alone on the second row.
            if (i < claimCounts.size() && i % 3 == 1) {
                view_divider1.setVisibility(View.VISIBLE);
                ll_count2.setVisibility(View.VISIBLE);
                tv_count2.setText(String.valueOf(claimCounts.get(i).getCount()));
                tv_type2.setText(claimCounts.get(i).getName());
                i++;
            } else
                ll_parent.setWeightSum(1f);

            if (i < claimCounts.size() && i % 3 == 2) {
                view_divider2.setVisibility(View.VISIBLE);
                ll_count3.setVisibility(View.VISIBLE);
                tv_count3.setText(String.valueOf(claimCounts.get(i).getCount()));
                tv_type3.setText(claimCounts.get(i).getName());
            } else if (i % 3 == 2)
                ll_parent.setWeightSum(2f);

            // The bottom divider is hidden on the last row, where both indexes fall in the same
            // group of three. With five counts, (5 - 1) / 3 = 1, and at the end of the second pass
            // i is 5 and 5 / 3 = 1; at the end of the first pass i is 2, which gives 0, so that
            // row keeps its divider.
            if ((claimCounts.size() - 1)/3 == i/3) {
                view_divider_bottom.setVisibility(View.INVISIBLE);
            } else {
                view_divider_bottom.setVisibility(View.VISIBLE);
            }

            ll_count.addView(v);
        }

        ll_count.requestLayout();
        ll_count.invalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result under this request code reloads the pending tab from page 1, whichever tab
        // was open.
        if (resultCode == RESULT_OK && requestCode == INTENT_APPLY_CLAIM) {
            callPendingList(true);
        }
    }
}
