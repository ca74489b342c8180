/*
 * Lists a team's members by attendance status, one page at a time, filtered by a list key and a
 * search string. The values list from the arguments decides whether the team views or the empty
 * panel show, and the first value's key drives the first request. Scrolling to the end, tapping a
 * statistic, typing or submitting a search, and clearing it each reset or advance the shared page,
 * listKey and searchText fields, then call callTeamDetails. That method posts those fields and
 * merges the reply into teamLists. myLoading gates the scroll listener: it is true only after a
 * reply shows more members remain.
 */
package com.eldato.teamleader;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.interfaces.HeptagonDataCallback;
import com.eldato.interfaces.HeptagonFragmentCallback;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.tl_activitys.TLActivitiesResponce;
import com.eldato.models.tl_activitys.TLTeamListResponse;
import com.eldato.utils.HeptagonProgressDialog;
import com.eldato.utils.HeptagonRestDataHelper;
import com.eldato.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TLListFragment extends Fragment implements HeptagonFragmentCallback {

    private TeamLeaderActivity teamLeaderActivity;
    List<TLActivitiesResponce.Value> values;
    /**
     * Backing list handed to teamAdapter; the adapter reads it directly, so it is changed in place
     * and never replaced.
     */
    List<TLTeamListResponse.TeamList> teamLists = new ArrayList<>();

    private RecyclerView rv_recycle_member_list, rv_recycle_statistic;
    TLListAdapter teamAdapter;

    TLTeamCountAdapter countAdapter;

    LinearLayout ll_empty;

    LinearLayout ll_empty_members, ll_tl_views;
    EditText et_search;
    ImageView iv_close;
    /**
     * Refreshed on each scroll event from the member list's layout manager, for the end-of-list
     * check.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * True when the server reports more members than teamLists holds; it is false while a next
     * page is in flight.
     */
    private boolean myLoading = false;

    Dialog heptagonProgressDialog;
    /**
     * One-based page sent as page_no; it is reset to 1 whenever the key or search changes, so the
     * reply replaces the rows rather than appending to them.
     */
    private int page = 1;
    /**
     * Page size sent as per_page_count.
     */
    private int LIMIT = 15;

    /**
     * Current filter sent with each request; listKey starts as the first value's key, and
     * searchText as the trimmed search box text.
     */
    private String listKey = "", searchText = "";
    HeptagonRestDataHelper heptagonDataHelper;

    public static TLListFragment newInstance(List<TLActivitiesResponce.Value> values) {
        TLListFragment fragment = new TLListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", (Serializable) values);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_teams, container, false);

        rv_recycle_member_list = (RecyclerView) contentView.findViewById(R.id.rv_recycle_member_list);
        rv_recycle_statistic = (RecyclerView) contentView.findViewById(R.id.rv_recycle_statistic);
        ll_empty = (LinearLayout) contentView.findViewById(R.id.ll_empty);
        ll_empty_members = (LinearLayout) contentView.findViewById(R.id.ll_empty_members);
        ll_tl_views = (LinearLayout) contentView.findViewById(R.id.ll_tl_views);
        iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        et_search = (EditText) contentView.findViewById(R.id.et_search);


        values = (List<TLActivitiesResponce.Value>) getArguments().getSerializable("DATA");

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, not in onCreateView, because it takes the host captured in onAttach; every
        // listener below requests through it.
        heptagonDataHelper = new HeptagonRestDataHelper(teamLeaderActivity);
        final LinearLayoutManager lLayout = new LinearLayoutManager(teamLeaderActivity);
        rv_recycle_member_list.setLayoutManager(lLayout);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(teamLeaderActivity, LinearLayoutManager.HORIZONTAL, false);
        rv_recycle_statistic.setLayoutManager(linearLayoutManager);

        // The adapter holds teamLists itself, so later replies only need notifyDataSetChanged.
        teamAdapter = new TLListAdapter(teamLeaderActivity, teamLists);
        rv_recycle_member_list.setAdapter(teamAdapter);

        // An empty values list hides the whole team section and shows ll_empty; in that case the
        // initial request at the end of this method is skipped as well.
        if (values.size() > 0) {
            ll_empty.setVisibility(View.GONE);
            ll_tl_views.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            ll_tl_views.setVisibility(View.GONE);
        }

        rv_recycle_member_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = lLayout.getChildCount();
                totalItemCount = lLayout.getItemCount();
                pastVisiblesItems = lLayout.findFirstVisibleItemPosition();

                if (myLoading) {
                    // e.g. 5 rows visible starting at index 10, with 15 held, gives 15 >= 15, so
                    // page 2 is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so further scroll events cannot fire the same
                        // page again; only the reply sets it back, and only if more members
                        // remain.
                        myLoading = false;
                        page = page + 1;

                        callTeamDetails(true, listKey);
                    }
                }
            }
        });

        countAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Positions in the statistics strip are read as indexes into values, so a tap at
                // position 2 switches to the key of values[2] and reloads from page 1 with the
                // loader shown.
                listKey = values.get(position).getListKey();
                page = 1;
                callTeamDetails(true, listKey);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cancels the pending request, so a reply arriving under the cancel status is
                // ignored by the getCancelStatus check in callTeamDetails.
                if (heptagonDataHelper != null) {
                    heptagonDataHelper.setCancel();
                }

                page = 1;
                searchText = charSequence.toString().trim();
                if (searchText.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // Each keystroke sends a request without the loader, so typing is not blocked by a
                // dialog.
                callTeamDetails(false, listKey);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // The search key re-sends the current searchText; other editor actions return
                // false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if (searchText.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                    } else {
                        iv_close.setVisibility(View.GONE);
                    }
                    callTeamDetails(false, listKey);
                    handled = true;
                }
                return handled;
            }
        });


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (heptagonDataHelper != null) {
                    heptagonDataHelper.setCancel();
                }
                // Setting the text also fires the text watcher above, which itself resets the page
                // and requests with an empty search.
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                searchText = "";
                callTeamDetails(false, listKey);
            }
        });

        // The initial load uses the first value's key and shows no loader.
        if (values.size() > 0) {
            listKey = values.get(0).getListKey();
            callTeamDetails(false, listKey);
        }
    }


    //Team-Members
    private void callTeamDetails(boolean loading, String key) {

        // loading only controls whether a blocking loader dialog appears; it is true for scroll
        // paging and statistic taps, and false for search and the initial load.
        if (loading) {
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(teamLeaderActivity, false);
        }

        // Request body: page number and page size as strings, the list key, the search text and a
        // NO_ALERT marker.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_no", String.valueOf(page));
            jsonObject.put("per_page_count", String.valueOf(LIMIT));
            jsonObject.put("list_key", key);
            jsonObject.put("search", searchText);
            jsonObject.put("NO_ALERT", "NO_ALERT");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Posts to api/team_attendance_status; the callback reads the page field when the
            // reply arrives, not as it was when the request was sent.
            heptagonDataHelper.postEnData(new String[]{"api/team_attendance_status"}, jsonObject, new HeptagonDataCallback() {

                @Override
                public void onSuccess(String response) {
                    // The loader is dismissed before the cancel check, so a cancelled request
                    // still closes it.
                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);

                    if (!heptagonDataHelper.getCancelStatus()) {
                        TLTeamListResponse teamListResponse = NativeUtils.jsonToPojoParser(response, TLTeamListResponse.class);
                        if (teamListResponse != null) {
                            if (teamListResponse.getStatus()) {

                                // Page 1 means a new key or search, so the old rows are dropped;
                                // later pages append.
                                if (page == 1) {
                                    teamLists.clear();
                                }

                                teamLists.addAll(teamListResponse.getTeamList());
                                // Uses the count held with this page added, e.g. 30 held and
                                // total_count 40 gives true.
                                myLoading = teamLists.size() < teamListResponse.getTotal_count();

                                if (teamAdapter != null) {
                                    teamAdapter.notifyDataSetChanged();
                                }

                                // Switches between the empty-members panel and the list after each
                                // reply that is applied.
                                if (teamLists.size() <= 0) {
                                    ll_empty_members.setVisibility(View.VISIBLE);
                                    rv_recycle_member_list.setVisibility(View.GONE);
                                } else {
                                    ll_empty_members.setVisibility(View.GONE);
                                    rv_recycle_member_list.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A false status, or a reply the parser returns as null, goes to
                                // NativeUtils.successNoAlert and leaves the list untouched.
                                NativeUtils.successNoAlert(teamLeaderActivity);
                            }
                        } else {
                            NativeUtils.successNoAlert(teamLeaderActivity);
                        }
                    }
                }

                @Override
                public void onFailure(String status, String message) {
                    // Failure only closes the loader; teamLists and myLoading keep their values,
                    // so scrolling does not request a failed next page again.
                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                }

            });
        } catch (Exception e) {
            // An exception thrown while posting is logged and the loader closed.
            e.printStackTrace();
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
        }


    }

    @Override
    public void onSuccessFragmentResponse(String tag, String jsonData) {

    }

    @Override
    public void onFailureFragmentResponse(String tag, String jsonData) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host stays null unless it is a TeamLeaderActivity; the data helper, layout managers
        // and adapter all receive it.
        if (context instanceof TeamLeaderActivity) {
            teamLeaderActivity = (TeamLeaderActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
