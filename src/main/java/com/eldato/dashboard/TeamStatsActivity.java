/*
 * Shows a horizontal strip of team statistic categories handed over in the intent and, under it, a
 * paged and searchable list of the members in the chosen category, loaded from
 * api/team_attendance_status. initViews fills the category list from the extras and binds both
 * adapters to lists that later calls only clear and refill. It then wires the inputs: a category
 * tap, each search edit, the keyboard search action and the clear button all reset page to 1 and
 * call callTeamDetails, while reaching the end of the member list asks for the next page. The
 * fields page, listKey, searchText and myLoading are shared between these listeners and the
 * response callback, which sets myLoading from the server's total count, and restorePage steps
 * page back when a follow-up page fails.
 */
package com.eldato.dashboard;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.HeptagonDataCallback;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.DashboardResult;
import com.eldato.models.tl_activitys.TLTeamListResponse;
import com.eldato.teamleader.TLListAdapter;
import com.eldato.teamleader.TLTeamCountAdapter;
import com.eldato.utils.HeptagonProgressDialog;
import com.eldato.utils.HeptagonRestDataHelper;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamStatsActivity extends HeptagonBaseActivity {

    private RecyclerView rv_recycle_member_list, rv_recycle_statistic;
    private LinearLayout ll_empty, ll_empty_members, ll_tl_views;
    /**
     * Categories for the horizontal strip. Seeded from the TEAMSTATSLIST extra, then cleared and
     * refilled from each successful response so the counts stay current. It is never reassigned,
     * because countAdapter was built over this same object.
     */
    private List<DashboardResult.TeamStat> teamStatsList = new ArrayList<>();
    /**
     * Member rows for the current query, built up page by page; only a page-1 response clears it.
     */
    private List<TLTeamListResponse.TeamList> teamLists = new ArrayList<>();
    private ImageView iv_close;

    private TLTeamCountAdapter countAdapter;
    private TLListAdapter teamAdapter;

    /**
     * Layout metrics read fresh on every scroll event to decide whether the last loaded row is on
     * screen.
     */
    private int pastVisiblesItems, totalItemCount, visibleItemCount;
    /**
     * True only while the server reports more members than are loaded and no scroll-triggered page
     * is pending; the scroll listener clears it before asking, so further scroll events do not
     * repeat the request.
     */
    private boolean myLoading = false;
    /**
     * 1-based page number sent as page_no; each new query resets it to 1 and only the scroll
     * listener raises it.
     */
    private int page = 1;
    private int LIMIT = 15;
    private String listKey = "";
    private String searchText = "";
    private EditText et_search;
    private HeptagonRestDataHelper heptagonDataHelper;
    private Dialog heptagonProgressDialog;
    /**
     * Index of the category selected on entry, from the TEAMSTATSPOSITION extra, defaulting to 0.
     */
    private int keyPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.fragment_teams);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.row_tl_stats));

        keyPosition = getIntent().getIntExtra("TEAMSTATSPOSITION", 0);
        @SuppressWarnings("unchecked")
        List<DashboardResult.TeamStat> teamStats = (List<DashboardResult.TeamStat>) getIntent()
                .getSerializableExtra("TEAMSTATSLIST");
        // A missing extra is treated like an empty list.
        if (teamStats != null) {
            teamStatsList.addAll(teamStats);
        }

        rv_recycle_member_list = (RecyclerView) findViewById(R.id.rv_recycle_member_list);
        rv_recycle_statistic = (RecyclerView) findViewById(R.id.rv_recycle_statistic);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_empty_members = (LinearLayout) findViewById(R.id.ll_empty_members);
        ll_tl_views = (LinearLayout) findViewById(R.id.ll_tl_views);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        et_search = (EditText) findViewById(R.id.et_search);
        ImageView iv_leave_first = (ImageView) findViewById(R.id.iv_leave_first);
        ImageView iv_leave_last = (ImageView) findViewById(R.id.iv_leave_last);

        heptagonDataHelper = new HeptagonRestDataHelper(this);

        final LinearLayoutManager lLayout = new LinearLayoutManager(this);
        rv_recycle_member_list.setLayoutManager(lLayout);

        LinearLayoutManager lHorizontal = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_recycle_statistic.setLayoutManager(lHorizontal);
        countAdapter = new TLTeamCountAdapter(this, teamStatsList, keyPosition);
        rv_recycle_statistic.setAdapter(countAdapter);

        teamAdapter = new TLListAdapter(this, teamLists);
        rv_recycle_member_list.setAdapter(teamAdapter);

        // With no categories the whole team area stays hidden, and the size check near the end of
        // this method also stops the first member request.
        if (teamStatsList.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            ll_tl_views.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            ll_tl_views.setVisibility(View.GONE);
        }

        // Asks for the next page once the last loaded row is visible. Example: with 15 rows
        // loaded, 10 children on screen and the first visible at position 5, 10 + 5 >= 15, so page
        // 2 is requested, but only if the last response left myLoading true.
        rv_recycle_member_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = lLayout.getChildCount();
                totalItemCount = lLayout.getItemCount();
                pastVisiblesItems = lLayout.findFirstVisibleItemPosition();

                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page = page + 1;
                        callTeamDetails(true, listKey, false);
                    }
                }
            }
        });

        countAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                listKey = "" + teamStatsList.get(position).getListKey();
                // The pending request is flagged as cancelled first; onSuccess drops its result
                // while getCancelStatus reports true.
                if (heptagonDataHelper != null) {
                    heptagonDataHelper.setCancel();
                }
                page = 1;
                // A new category starts again at page 1 with a loader, and isEmptyCheck hides the
                // list until the reply.
                callTeamDetails(true, listKey, true);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit cancels the pending request and reruns the query from page 1 without
                // a loader.
                if (heptagonDataHelper != null) {
                    heptagonDataHelper.setCancel();
                }
                page = 1;
                // Trimmed, so leading or trailing spaces do not change what is sent as search, and
                // the clear icon only shows for real text.
                searchText = s.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                callTeamDetails(false, listKey, true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key reruns the current searchText from page 1; returning
                // true consumes the action, and any other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callTeamDetails(false, listKey, true);
                    return true;
                }
                return false;
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the search and reloads the current category from page 1 without a loader.
                if (heptagonDataHelper != null) {
                    heptagonDataHelper.setCancel();
                }
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                searchText = "";
                callTeamDetails(false, listKey, true);
            }
        });

        // The initial selection is used only when keyPosition indexes the list. The scroll is
        // posted so it runs after the strip has been laid out, and the members of that category
        // are then loaded without a loader.
        if (teamStatsList.size() > keyPosition) {
            rv_recycle_statistic.post(new Runnable() {
                @Override
                public void run() {
                    rv_recycle_statistic.smoothScrollToPosition(keyPosition);
                }
            });

            listKey = teamStatsList.get(keyPosition).getListKey();
            callTeamDetails(false, listKey, true);
        }

        iv_leave_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv_recycle_statistic.scrollToPosition(0);
            }
        });

        iv_leave_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded so an empty list never gives position -1.
                if (teamStatsList != null && teamStatsList.size() > 0) {
                    rv_recycle_statistic.scrollToPosition(teamStatsList.size() - 1);
                }
            }
        });
    }

    /**
     * Sends one page request for the given category with the current page and searchText fields.
     * isShowLoader opens a blocking progress dialog, kept in heptagonProgressDialog for the
     * callback to close. isEmptyCheck marks a fresh query: it hides the list behind
     * ll_empty_members until the reply and tells restorePage not to roll back.
     */
    private void callTeamDetails(boolean isShowLoader, String listKey, boolean isEmptyCheck) {
        if (isEmptyCheck) {
            ll_empty_members.setVisibility(View.VISIBLE);
            rv_recycle_member_list.setVisibility(View.GONE);
        }

        if (isShowLoader) {
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(this, false);
        }

        JSONObject params = new JSONObject();
        try {
            // Numbers go out as strings; for example, page 2 with LIMIT 15 sends "2" and "15".
            params.put("page_no", String.valueOf(page));
            params.put("per_page_count", String.valueOf(LIMIT));
            params.put("list_key", listKey);
            params.put("search", searchText);
            params.put("NO_ALERT", "NO_ALERT");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
                heptagonDataHelper.postEnData(new String[]{"api/team_attendance_status"}, params, new HeptagonDataCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The loader is closed before the cancel check, so it does not stay open
                        // when a reply is dropped.
                        HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                        if (!heptagonDataHelper.getCancelStatus()) {
                            TLTeamListResponse response = NativeUtils.jsonToPojoParser(result, TLTeamListResponse.class);
                            if (response != null) {
                                if (response.getStatus()) {
                                    // Page 1 replaces the rows, and later pages append to them.
                                    if (page == 1) {
                                        teamLists.clear();
                                    }
                                    teamLists.addAll(response.getTeamList());
                                    teamStatsList.clear();
                                    teamStatsList.addAll(response.getTeamStats());
                                    // More pages remain while fewer rows are loaded than
                                    // total_count. Example: a total of 40 at 15 per page gives 15
                                    // and 30 rows after pages 1 and 2 (myLoading true), then 40
                                    // after page 3 (false).
                                    if (teamLists.size() >= response.getTotal_count()) {
                                        myLoading = false;
                                    } else {
                                        myLoading = true;
                                    }

                                    if (teamAdapter != null) {
                                        teamAdapter.notifyDataSetChanged();
                                    }

                                    if (countAdapter != null) {
                                        countAdapter.notifyDataSetChanged();
                                    }

                                    // The empty view is chosen from the merged list, not from this
                                    // page alone, so an empty later page keeps the rows already
                                    // shown.
                                    if (teamLists.size() <= 0) {
                                        ll_empty_members.setVisibility(View.VISIBLE);
                                        rv_recycle_member_list.setVisibility(View.GONE);
                                    } else {
                                        ll_empty_members.setVisibility(View.GONE);
                                        rv_recycle_member_list.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A reply with status false, or one that does not parse, is
                                    // handled like a failure for paging before successNoAlert
                                    // runs.
                                    restorePage(isEmptyCheck);
                                    NativeUtils.successNoAlert(TeamStatsActivity.this);
                                }
                            } else {
                                restorePage(isEmptyCheck);
                                NativeUtils.successNoAlert(TeamStatsActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // A failure closes the loader and keeps the list; a failed later page
                        // goes back to the previous page so scrolling can ask again.
                        HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                        restorePage(isEmptyCheck);
                    }
                });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rolls page back only for a scroll-triggered request (isEmptyCheck false) beyond page 1 that
     * was not cancelled, and re-arms myLoading so the next scroll to the end retries. Example:
     * page 3 fails, page becomes 2, and the next trigger raises it to 3 again. A fresh query is
     * left at page 1.
     */
    private void restorePage(boolean isEmptyCheck) {
        if (!isEmptyCheck && page > 1 && !heptagonDataHelper.getCancelStatus()) {
            page--;
            myLoading = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * This screen's request takes its result in the callback passed to postEnData, so these
     * base-class hooks have no work here.
     */
    @Override
    public void onSuccessResponse(String tag, String result) {
        switch (tag) {

        }
    }

    @Override
    public void onFailureResponse(String url, String error) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed; the static flag outlives this screen for other code to
        // read.
        HeptagonSessionManager.dashboardUpdateFlag = true;
    }

    /**
     * Applies the same empty-or-list choice as a successful reply, using the rows currently
     * loaded.
     */
    public void hideList() {
        if (teamLists.size() > 0) {
            ll_empty_members.setVisibility(View.GONE);
            rv_recycle_member_list.setVisibility(View.VISIBLE);
        } else {
            ll_empty_members.setVisibility(View.VISIBLE);
            rv_recycle_member_list.setVisibility(View.GONE);
        }
    }
}
