/*
 * Shows a paged list of birthdays for one of three filters (type 0 for all brand, 1 for user
 * brand, 2 for user lob), posting JSON to api/get_events_lists through HeptagonRestDataHelper and
 * filling RecyclerViews from the Gson-parsed reply. When the birthday list comes back empty, it
 * shows an upcoming-birthdays list if the reply carries one, or otherwise an empty-state message.
 * The fragment's page, type and myLoading fields and its two lists are shared state: the tab
 * clicks, onResume, the scroll listener and the response callbacks all read and write them. Calls
 * follow this order: onAttach stores the host activity, onActivityCreated builds the helper,
 * listeners and adapters, and onResume then loads page 1. Clapping a row posts a wish to
 * api/store_event_wishes and refreshes only that row.
 */
package com.eldato.dashboard.events;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.R;
import com.eldato.dashboard.EventsDetailsActivity;
import com.eldato.interfaces.HeptagonDataCallback;
import com.eldato.models.SuccessResult;
import com.eldato.utils.HeptagonProgressDialog;
import com.eldato.utils.HeptagonRestDataHelper;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BirthdayFragment extends Fragment {

    LinearLayout ll_birthday_message, ll_empty, ll_upcoming_list, ll_all_brand, ll_user_brand,
            ll_user_lob, ll_parent;
    TextView tv_birthday_message, tv_empty_state_message, tv_empty_events, tv_upcoming_birthday_message,
            tv_user_lob_count, tv_user_lob_text, tv_user_brand_count, tv_all_brand_count,
            tv_user_brand_text, tv_all_brand_text;
    ImageView iv_birthday_image, iv_empty_state, iv_upcoming_birthday_image;
    RecyclerView rv_birthday_list, rv_upcoming_list;

    /**
     * Handed to BirthdayListAdapter when it is built and afterwards only changed in place (cleared
     * on page 1, appended on later pages), each change followed by an adapter notify call.
     */
    List<BirthdayListResponse.Datum> birthdayList = new ArrayList<>();
    /**
     * Same pattern as birthdayList, for UpcomingListAdapter; it is filled only when a reply has no
     * birthday rows.
     */
    List<BirthdayListResponse.UpcomingList> upcomingList = new ArrayList<>();
    BirthdayListAdapter birthdayListAdapter;
    UpcomingListAdapter upcomingListAdapter;
    EventsDetailsActivity eventsDetailsActivity;
    /**
     * Holds whichever loader was shown most recently; the callbacks dismiss whatever this field
     * refers to when they run.
     */
    Dialog heptagonProgressDialog;
    HeptagonRestDataHelper heptagonDataHelper;

    /**
     * page starts at 1 and is reset to 1 by every tab click and by onResume. type is sent as the
     * request's type field, and the default of 1 matches the user brand tab. pageLimit is sent as
     * per_page_count. The last three are scratch values recomputed on every scroll event.
     */
    private int page = 1, allBrandCount = 0, brandCount = 0, lobCount = 0, type = 1,
            pageLimit = 10, pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Starts false, so no scroll paging happens until a reply reports that fewer rows are held
     * than its total.
     */
    private boolean myLoading = false;

    public BirthdayFragment() {

    }

    /**
     * The argument Bundle is empty, and no key is read from it in this class.
     */
    public static BirthdayFragment newInstance() {
        BirthdayFragment birthdayFragment = new BirthdayFragment();
        Bundle args = new Bundle();
        birthdayFragment.setArguments(args);
        return birthdayFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_birthday, container, false);
        ll_birthday_message = v.findViewById(R.id.ll_birthday_message);
        tv_birthday_message = v.findViewById(R.id.tv_birthday_message);
        iv_birthday_image = v.findViewById(R.id.iv_birthday_image);
        rv_birthday_list = v.findViewById(R.id.rv_birthday_list);
        iv_empty_state = v.findViewById(R.id.iv_empty_state);
        tv_empty_state_message = v.findViewById(R.id.tv_empty_state_message);
        ll_empty = v.findViewById(R.id.ll_empty);

        ll_upcoming_list = v.findViewById(R.id.ll_upcoming_list);
        tv_empty_events = v.findViewById(R.id.tv_empty_events);
        tv_upcoming_birthday_message = v.findViewById(R.id.tv_upcoming_birthday_message);
        iv_upcoming_birthday_image = v.findViewById(R.id.iv_upcoming_birthday_image);
        rv_upcoming_list = v.findViewById(R.id.rv_upcoming_list);

        tv_user_lob_count = v.findViewById(R.id.tv_user_lob_count);
        tv_user_lob_text = v.findViewById(R.id.tv_user_lob_text);
        tv_user_brand_count = v.findViewById(R.id.tv_user_brand_count);
        tv_all_brand_count = v.findViewById(R.id.tv_all_brand_count);
        tv_user_brand_text = v.findViewById(R.id.tv_user_brand_text);
        tv_all_brand_text = v.findViewById(R.id.tv_all_brand_text);
        ll_user_lob = v.findViewById(R.id.ll_user_lob);
        ll_user_brand = v.findViewById(R.id.ll_user_brand);
        ll_all_brand = v.findViewById(R.id.ll_all_brand);
        ll_parent = v.findViewById(R.id.ll_parent);
        return v;
    }

    /**
     * Runs after onAttach, so eventsDetailsActivity is set before the helper and loader use it. It
     * also runs before onResume, so heptagonDataHelper and both adapters exist when
     * getBirthdayList first runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Declared final because the scroll listener below reads its child count and positions.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_birthday_list.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManagerUpcoming = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_upcoming_list.setLayoutManager(layoutManagerUpcoming);

        heptagonDataHelper = new HeptagonRestDataHelper(eventsDetailsActivity);
        heptagonProgressDialog = HeptagonProgressDialog.showLoader(eventsDetailsActivity, false);

        // Each of the three tab handlers follows the same steps: pick the filter type, restart at
        // page 1, give its own box the selected drawable, paint the other two white, then reload.
        // Tapping all brand, for example, sends type 0.
        ll_user_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                page = 1;
                ll_user_brand.setBackground(getResources().getDrawable(R.drawable.rectangle_stroke_divider_calender_selected_for_card));
                ll_all_brand.setBackgroundColor(getResources().getColor(R.color.white));
                ll_user_lob.setBackgroundColor(getResources().getColor(R.color.white));
                getBirthdayList();
            }
        });

        ll_all_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 0;
                page = 1;
                ll_user_brand.setBackgroundColor(getResources().getColor(R.color.white));
                ll_user_lob.setBackgroundColor(getResources().getColor(R.color.white));
                ll_all_brand.setBackground(getResources().getDrawable(R.drawable.rectangle_stroke_divider_calender_selected_for_card));
                getBirthdayList();
            }
        });

        ll_user_lob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                page = 1;
                ll_user_brand.setBackgroundColor(getResources().getColor(R.color.white));
                ll_all_brand.setBackgroundColor(getResources().getColor(R.color.white));
                ll_user_lob.setBackground(getResources().getDrawable(R.drawable.rectangle_stroke_divider_calender_selected_for_card));
                getBirthdayList();
            }
        });

        // Paging fires when the first visible position plus the visible child count reaches the
        // adapter's item count. For example, with 10 items, first visible 4 and 6 children on
        // screen, 4 + 6 = 10 >= 10, so page 2 is requested.
        rv_birthday_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                // myLoading doubles as a one-shot gate: it is cleared here before the next page is
                // requested and set again only after a response shows that more rows remain or
                // the request fails, so repeated scroll events cannot request the same page twice.
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page = page + 1;
                        getBirthdayList();
                    }
                }
            }
        });

        // Called by the adapter when a row is clapped; posts the wish and writes the returned
        // first wish back into the item that was at lastSelectedPos when the wish was sent.
        BirthdayListAdapter.UpdateClapsFlag clapsFlag = new BirthdayListAdapter.UpdateClapsFlag() {
            @Override
            public void updateFlag(JSONObject jsonObject, final int lastSelectedPos) {
                try {
                    // The item is captured now, rather than the index, so that if the list is
                    // reloaded before the reply arrives, indexOf finds where the item sits now. It
                    // returns -1 if a page-1 reload removed it, and the row update is then
                    // skipped.
                    final BirthdayListResponse.Datum wishItem = birthdayList.get(lastSelectedPos);
                    heptagonProgressDialog = HeptagonProgressDialog.showLoader(eventsDetailsActivity, false);
                    heptagonDataHelper.postEnData(new String[]{"api/store_event_wishes"},
                            jsonObject,
                            new HeptagonDataCallback() {
                                @Override
                                public void onSuccess(String rawData) {
                                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                                    // A cancelled helper drops the reply after the loader has been
                                    // dismissed, so the item is not updated.
                                    if (heptagonDataHelper.getCancelStatus()) {
                                        return;
                                    } else {
                                        Gson g = new Gson();
                                        SuccessResult successResponse = g.fromJson(NativeUtils.getJsonReader(rawData), SuccessResult.class);
                                        // An empty first_wish leaves the row untouched; otherwise
                                        // only the clapped item's row is refreshed rather than the
                                        // whole list.
                                        if (!successResponse.getFirst_wish().equals("")) {
                                            wishItem.setFirst_wish_after(successResponse.getFirst_wish());
                                            int wishPos = birthdayList.indexOf(wishItem);
                                            if (wishPos >= 0) {
                                                birthdayListAdapter.notifyItemChanged(wishPos);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(String code, String message) {
                                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Built after clapsFlag exists so the adapter can call back into updateFlag, and bound to
        // the same birthdayList the response handler edits.
        birthdayListAdapter = new BirthdayListAdapter(getActivity(), birthdayList, 1, clapsFlag);
        rv_birthday_list.setAdapter(birthdayListAdapter);

        upcomingListAdapter = new UpcomingListAdapter(getActivity(), upcomingList);
        rv_upcoming_list.setAdapter(upcomingListAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context is not an EventsDetailsActivity, the earlier reference is kept; it is
        // null on a first attach.
        eventsDetailsActivity = context instanceof EventsDetailsActivity ? (EventsDetailsActivity) context : eventsDetailsActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from page 1. type is left as it was, so the chosen
        // tab survives a pause and resume.
        page = 1;
        getBirthdayList();
    }

    /**
     * Requests the current page for the current type. A successful reply replaces the list on page
     * 1 and appends to it on later pages, updates the three tab counts, colours and labels, picks
     * which of the three panels is visible, and resets myLoading from the reply's total.
     */
    public void getBirthdayList() {
        try {
            JSONObject birthdayListRequest = new JSONObject();
            // page_no is sent as a string, while per_page_count, event_type and type go as
            // numbers.
            birthdayListRequest.put("page_no", "" + page);
            birthdayListRequest.put("per_page_count", pageLimit);
            birthdayListRequest.put("event_type", 1);
            birthdayListRequest.put("type", type);

            // These snapshots let both callbacks tell whether the request is still current. For
            // example, if all brand is tapped (type 0, page 1) while a type-1 page-2 request is in
            // flight, that reply has requestType 1 != 0 and is ignored instead of being appended
            // to the new tab's list.
            final int requestPage = page;
            final int requestType = type;
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(eventsDetailsActivity, false);
            heptagonDataHelper.postEnData(new String[]{"api/get_events_lists"},
                    birthdayListRequest,
                    new HeptagonDataCallback() {
                        @Override
                        public void onSuccess(String rawData) {
                            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                            if (heptagonDataHelper.getCancelStatus() || requestPage != page || requestType != type) {
                                return;
                            } else {
                                Gson g = new Gson();
                                BirthdayListResponse upcomingEventsResponse = g.fromJson(NativeUtils.getJsonReader(rawData), BirthdayListResponse.class);
                                // A null reply leaves every view unchanged. A reply whose status
                                // is false only reveals ll_parent.
                                if (upcomingEventsResponse != null) {
                                    ll_parent.setVisibility(View.VISIBLE);
                                    if (upcomingEventsResponse.getStatus()) {
                                        // Page 1 means a fresh load from a tab click, onResume or
                                        // the first scroll-free request, so older rows are dropped
                                        // before the new ones are added.
                                        if (page == 1) {
                                            birthdayList.clear();
                                        }

                                        // These counts are overwritten on every successful page,
                                        // so the tabs show what the latest reply reports.
                                        allBrandCount = upcomingEventsResponse.getAll_brand_count();
                                        brandCount = upcomingEventsResponse.getUser_brand_count();
                                        lobCount = upcomingEventsResponse.getUser_lob_count();

                                        tv_all_brand_count.setText("" + allBrandCount);
                                        tv_user_brand_count.setText("" + brandCount);
                                        tv_user_lob_count.setText("" + lobCount);

                                        // Color.parseColor takes a string such as #RRGGBB or a
                                        // named color, so each colour field is expected in that
                                        // form.
                                        tv_all_brand_count.setTextColor(Color.parseColor(upcomingEventsResponse.getAll_color()));
                                        tv_user_brand_count.setTextColor(Color.parseColor(upcomingEventsResponse.getBrand_color()));
                                        tv_user_lob_count.setTextColor(Color.parseColor(upcomingEventsResponse.getLob_color()));

                                        tv_all_brand_text.setText(upcomingEventsResponse.getAll_brand());
                                        tv_user_brand_text.setText(upcomingEventsResponse.getUser_brand());
                                        tv_user_lob_text.setText(upcomingEventsResponse.getUser_lob());

                                        tv_birthday_message.setText(upcomingEventsResponse.getMessage());
                                        ImageUtils.loadImage(eventsDetailsActivity, iv_birthday_image, upcomingEventsResponse.getBaloonIcon(), false, false);

                                        // Appended after the page-1 clear above, so
                                        // birthdayList.size() below is the running total across
                                        // all loaded pages.
                                        birthdayList.addAll(upcomingEventsResponse.getResponse().getData());

                                        // Hidden by default and shown again only in the branch
                                        // where birthday rows exist.
                                        ll_birthday_message.setVisibility(View.GONE);

                                        // With no birthday rows, the upcoming list from getResult
                                        // is shown if it has data. Otherwise the empty state with
                                        // its HTML message and icon is shown.
                                        if (birthdayList.size() == 0) {

                                            if (upcomingEventsResponse.getResult() != null
                                                    && upcomingEventsResponse.getResult().getData().size() > 0) {
                                                if (page == 1) {
                                                    upcomingList.clear();
                                                }

                                                upcomingList.addAll(upcomingEventsResponse.getResult().getData());

                                                if (upcomingList.size() > 0) {
                                                    rv_birthday_list.setVisibility(View.GONE);
                                                    ll_empty.setVisibility(View.GONE);
                                                    ll_upcoming_list.setVisibility(View.VISIBLE);

                                                    // The empty-events text, upcoming message and
                                                    // balloon icon are filled only when the upcoming
                                                    // panel is made visible.
                                                    tv_empty_events.setText(upcomingEventsResponse.getEmpty_events());
                                                    tv_upcoming_birthday_message.setText(upcomingEventsResponse.getUpcoming_message());
                                                    ImageUtils.loadImage(eventsDetailsActivity, iv_upcoming_birthday_image, upcomingEventsResponse.getBaloonIcon(), false, false);

                                                    upcomingListAdapter.notifyDataSetChanged();

                                                } else {

                                                    rv_birthday_list.setVisibility(View.GONE);
                                                    ll_empty.setVisibility(View.VISIBLE);
                                                    ll_upcoming_list.setVisibility(View.GONE);

                                                    // Html.fromHtml renders markup in the server's empty
                                                    // message, such as bold or line breaks, instead of
                                                    // showing the tags as text.
                                                    tv_empty_state_message.setText(Html.fromHtml(upcomingEventsResponse.getEmpty_message()));
                                                    ImageUtils.loadImage(eventsDetailsActivity, iv_empty_state, upcomingEventsResponse.getEmpty_state_icon(), false, false);
                                                }

                                            } else {
                                                // birthdayList is empty on this path, so this only
                                                // checks upcomingList; page 1 drops upcoming rows
                                                // from an earlier load before the check.
                                                if (page == 1) {
                                                    upcomingList.clear();
                                                    upcomingListAdapter.notifyDataSetChanged();
                                                }
                                                if (upcomingList.size() == 0 && birthdayList.size() == 0) {
                                                    rv_birthday_list.setVisibility(View.GONE);
                                                    ll_empty.setVisibility(View.VISIBLE);
                                                    ll_upcoming_list.setVisibility(View.GONE);

                                                    tv_empty_state_message.setText(Html.fromHtml(upcomingEventsResponse.getEmpty_message()));
                                                    ImageUtils.loadImage(eventsDetailsActivity, iv_empty_state, upcomingEventsResponse.getEmpty_state_icon(), false, false);

                                                }
                                            }

                                        } else {
                                            rv_birthday_list.setVisibility(View.VISIBLE);
                                            ll_upcoming_list.setVisibility(View.GONE);
                                            ll_empty.setVisibility(View.GONE);
                                            ll_birthday_message.setVisibility(View.VISIBLE);
                                        }

                                        //Handling of loader updating flag and notifying adapter
                                        myLoading = birthdayList.size() < upcomingEventsResponse.getResponse().getTotal();

                                        // Given a total of 25 and 10 rows per page, the myLoading
                                        // line just above stays true after pages 1 and 2 (10 and
                                        // 20 rows) and turns false after page 3 (25 rows), ending
                                        // scroll paging. The full-list notify covers both a page-1
                                        // replacement and an append.
                                        birthdayListAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                            // Only a failed next-page request that is still current is rolled
                            // back. For example, if page 3 fails, page returns to 2 and myLoading
                            // is re-armed, so the next scroll to the bottom asks for page 3 again.
                            // Page-1 failures leave page and myLoading as they were.
                            if (requestPage > 1 && requestPage == page && requestType == type) {
                                page--;
                                myLoading = true;
                            }
                        }
                    });
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    public void onSuccessResponse(String url, String response) {
    }
}
