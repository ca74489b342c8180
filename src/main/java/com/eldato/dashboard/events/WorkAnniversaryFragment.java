/*
 * Shows work anniversary events as a paged list, filtered by three tabs that set type to 1, 0 or
 * 2. Each load posts page_no, per_page_count, event_type 2 and type to api/get_events_lists, then
 * fills the tab counts, labels and main list. When the main list ends up empty, it shows either an
 * upcoming list or an empty state. The fields page, type and myLoading are shared between the tab
 * clicks, the scroll listener and the response callbacks: clicks and onResume reset page to 1,
 * scrolling increments it, and responses decide whether another page may load. onAttach must
 * supply the EventsDetailsActivity before onActivityCreated, because the data helper and loaders
 * are built from it.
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

public class WorkAnniversaryFragment extends Fragment {


    /**
     * Shared by reference with birthdayListAdapter. A page-1 response clears it and later pages
     * append to it, so the adapter only needs notifyDataSetChanged.
     */
    List<BirthdayListResponse.Datum> workAnniversaryList = new ArrayList<BirthdayListResponse.Datum>();
    /**
     * Backs upcomingListAdapter. It is filled only from getResult() when the main list is empty.
     */
    List<BirthdayListResponse.UpcomingList> upcomingList = new ArrayList<BirthdayListResponse.UpcomingList>();

    RecyclerView rv_birthday_list, rv_upcoming_list;

    BirthdayListAdapter birthdayListAdapter;
    UpcomingListAdapter upcomingListAdapter;
    LinearLayout ll_birthday_message, ll_empty, ll_upcoming_list, ll_user_lob, ll_user_brand, ll_all_brand, ll_parent;
    TextView tv_birthday_message, tv_empty_state_message, tv_empty_events, tv_upcoming_birthday_message, tv_user_lob_count, tv_user_brand_count, tv_all_brand_count
            , tv_user_lob_text, tv_user_brand_text, tv_all_brand_text;

    HeptagonRestDataHelper heptagonDataHelper;

    EventsDetailsActivity eventsDetailsActivity;
    ImageView iv_birthday_image, iv_empty_state, iv_upcoming_birthday_image;

    /**
     * Layout metrics refreshed on every scroll event and compared to decide when the last row is
     * on screen.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * One-based page index sent as page_no. Tab clicks and onResume reset it to 1, which makes the
     * next response replace the list instead of appending to it.
     */
    private int page = 1;
    /**
     * type starts at 1, the same value the user-brand tab sets. The three counts are only cached
     * copies of what the last response reported.
     */
    private int allBrandCount = 0, brandCount = 0, lobCount = 0,type=1;
    private int pageLimit = 10;
    /**
     * True only when the server reports more items than are loaded and no next-page request is
     * pending. It gates the scroll listener.
     */
    private boolean myLoading = false;

    /**
     * Holds the loader from the latest request; each callback dismisses the loader stored here
     * when it runs.
     */
    Dialog heptagonProgressDialog;

    public WorkAnniversaryFragment() {
    }

    /**
     * The arguments Bundle is empty; nothing is read from it.
     */
    public static WorkAnniversaryFragment newInstance() {
        WorkAnniversaryFragment fragment = new WorkAnniversaryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_birthday, container, false);
        // Only view lookups happen here. Layout managers, listeners and adapters are attached in
        // onActivityCreated, once the views exist.
        ll_birthday_message = view.findViewById(R.id.ll_birthday_message);
        tv_birthday_message = view.findViewById(R.id.tv_birthday_message);
        iv_birthday_image = view.findViewById(R.id.iv_birthday_image);
        rv_birthday_list = view.findViewById(R.id.rv_birthday_list);
        tv_empty_state_message = view.findViewById(R.id.tv_empty_state_message);
        ll_empty = view.findViewById(R.id.ll_empty);
        iv_empty_state = view.findViewById(R.id.iv_empty_state);
        ll_upcoming_list = view.findViewById(R.id.ll_upcoming_list);
        tv_empty_events = view.findViewById(R.id.tv_empty_events);
        tv_upcoming_birthday_message = view.findViewById(R.id.tv_upcoming_birthday_message);
        iv_upcoming_birthday_image = view.findViewById(R.id.iv_upcoming_birthday_image);
        rv_upcoming_list = view.findViewById(R.id.rv_upcoming_list);
        tv_user_lob_count = view.findViewById(R.id.tv_user_lob_count);
        tv_user_lob_text = view.findViewById(R.id.tv_user_lob_text);
        tv_user_brand_count = view.findViewById(R.id.tv_user_brand_count);
        tv_all_brand_count = view.findViewById(R.id.tv_all_brand_count);
        tv_user_brand_text = view.findViewById(R.id.tv_user_brand_text);
        tv_all_brand_text = view.findViewById(R.id.tv_all_brand_text);
        ll_user_lob = view.findViewById(R.id.ll_user_lob);
        ll_user_brand = view.findViewById(R.id.ll_user_brand);
        ll_all_brand = view.findViewById(R.id.ll_all_brand);
        ll_parent = view.findViewById(R.id.ll_parent);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Kept final because the scroll listener reads its child count and first visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_birthday_list.setLayoutManager(layoutManager);

        LinearLayoutManager upcomingLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_upcoming_list.setLayoutManager(upcomingLayoutManager);


        // eventsDetailsActivity is null here if the host activity is not an EventsDetailsActivity,
        // since onAttach only sets it in that case.
        heptagonDataHelper = new HeptagonRestDataHelper(eventsDetailsActivity);

        ll_user_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type 1 is sent for this tab. Resetting page to 1 makes the response clear the
                // old tab's rows rather than append to them.
                type = 1;
                page = 1;
                ll_user_brand.setBackground(getResources().getDrawable(R.drawable.rectangle_stroke_divider_calender_selected_for_card));
                ll_all_brand.setBackgroundColor(getResources().getColor(R.color.white));
                ll_user_lob.setBackgroundColor(getResources().getColor(R.color.white));
                getWorkAnniversaryList();
            }
        });

        ll_all_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type 0 is sent for the all-brand tab, with the same page reset.
                type = 0;
                page = 1;
                ll_user_brand.setBackgroundColor(getResources().getColor(R.color.white));
                ll_user_lob.setBackgroundColor(getResources().getColor(R.color.white));
                ll_all_brand.setBackground(getResources().getDrawable(R.drawable.rectangle_stroke_divider_calender_selected_for_card));
                getWorkAnniversaryList();
            }
        });
        ll_user_lob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type 2 is sent for the lob tab, with the same page reset.
                type = 2;
                page = 1;
                ll_user_brand.setBackgroundColor(getResources().getColor(R.color.white));
                ll_all_brand.setBackgroundColor(getResources().getColor(R.color.white));
                ll_user_lob.setBackground(getResources().getDrawable(R.drawable.rectangle_stroke_divider_calender_selected_for_card));
                getWorkAnniversaryList();
            }
        });

        // Loads the next page when the last row becomes visible. For example, with 10 items
        // loaded, first visible position 5 and 5 visible rows, 5 + 5 >= 10 triggers a request for
        // the next page.
        rv_birthday_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                if ((myLoading)) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so the following scroll events cannot request
                        // the same page again. The response or the failure rollback sets it back.
                        myLoading = false;
                        page++;
                        getWorkAnniversaryList();
                    }
                }
            }
        });


        // The adapter calls this with a ready request body and the position of the tapped row.
        BirthdayListAdapter.UpdateClapsFlag updateClapsFlag = new BirthdayListAdapter.UpdateClapsFlag() {
            @Override
            public void updateFlag(JSONObject jsonObject,int lastSelectedPos) {
                try {
                    // The item is captured before the request so the response updates that object
                    // even if the list changes meanwhile. A position outside the list throws here,
                    // and the catch below takes it before any loader is shown.
                    final BirthdayListResponse.Datum wishItem = workAnniversaryList.get(lastSelectedPos);
                    heptagonProgressDialog = HeptagonProgressDialog.showLoader(eventsDetailsActivity, false);
                    heptagonDataHelper.postEnData(new String[]{"api/store_event_wishes"}, jsonObject, new HeptagonDataCallback() {
                        @Override
                        public void onSuccess(String jsonData) {
                            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                            if (!heptagonDataHelper.getCancelStatus()) {
                                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(jsonData), SuccessResult.class);
                                // Only a non-empty first_wish updates the row. The row is the item
                                // that was at the adapter's position when the wish was sent.
                                if (!successResult.getFirst_wish().equals("")){
                                    wishItem.setFirst_wish_after(successResult.getFirst_wish());
                                    // The item's current position is looked up again because a
                                    // reload may have moved or removed it; a result of -1 skips
                                    // the row refresh.
                                    int wishPos = workAnniversaryList.indexOf(wishItem);
                                    if (wishPos >= 0) {
                                        birthdayListAdapter.notifyItemChanged(wishPos);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            // On failure the loader is dismissed and the row is left unchanged.
                            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Both adapters receive the same list objects that the callbacks mutate, so later updates
        // only need notify calls.
        birthdayListAdapter = new BirthdayListAdapter(getActivity(), workAnniversaryList, 2,updateClapsFlag);
        rv_birthday_list.setAdapter(birthdayListAdapter);
        upcomingListAdapter = new UpcomingListAdapter(getActivity(), upcomingList);
        rv_upcoming_list.setAdapter(upcomingListAdapter);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For any other host the field stays null, and the helper and loaders built from it get
        // null.
        if (context instanceof EventsDetailsActivity) {
            eventsDetailsActivity = (EventsDetailsActivity) context;
        }
    }

    public void onSuccessResponse(String whichApi, String jsonData) {


    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onActivityCreated, so this is also the first load. Returning to the
        // fragment reloads page 1 of the current tab instead of appending to it.
        page = 1;
        getWorkAnniversaryList();
    }

    public void getWorkAnniversaryList() {
        try {
            JSONObject jsonObject = new JSONObject();
            // page_no is sent as a string and per_page_count as a number.
            jsonObject.put("page_no", "" + page);
            jsonObject.put("per_page_count", pageLimit);
            jsonObject.put("event_type", 2);
            jsonObject.put("type", type);
            // Snapshots of the request's page and type. The callbacks compare them with the live
            // fields to detect a tab switch or reload that happened in between.
            final int requestPage = page;
            final int requestType = type;
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(eventsDetailsActivity, false);
            heptagonDataHelper.postEnData(new String[]{"api/get_events_lists"}, jsonObject, new HeptagonDataCallback() {
                @Override
                public void onSuccess(String jsonData) {
                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                    // A response is ignored when the helper reports cancellation, or when a tab
                    // switch or reload has changed the page or type since it was requested. The
                    // loader has already been dismissed either way.
                    if (!heptagonDataHelper.getCancelStatus() && requestPage == page && requestType == type) {
                        BirthdayListResponse birthdayListResponse = new Gson().fromJson(NativeUtils.getJsonReader(jsonData), BirthdayListResponse.class);
                        if (birthdayListResponse != null) {
                            ll_parent.setVisibility(View.VISIBLE);
                            if (birthdayListResponse.getStatus()) {
                                // A page-1 response replaces the list. Any other page appends, so
                                // pages 1 and 2 with 10 items each leave 20 rows.
                                if (page == 1) {
                                    workAnniversaryList.clear();
                                }
                                allBrandCount = birthdayListResponse.getAll_brand_count();
                                brandCount = birthdayListResponse.getUser_brand_count();
                                lobCount = birthdayListResponse.getUser_lob_count();
                                tv_all_brand_count.setText("" + allBrandCount);
                                tv_user_brand_count.setText("" + brandCount);
                                tv_user_lob_count.setText("" + lobCount);
                                // Color.parseColor accepts forms such as "#RRGGBB" and throws on
                                // anything it cannot parse.
                                tv_all_brand_count.setTextColor(Color.parseColor(birthdayListResponse.getAll_color()));
                                tv_user_brand_count.setTextColor(Color.parseColor(birthdayListResponse.getBrand_color()));
                                tv_user_lob_count.setTextColor(Color.parseColor(birthdayListResponse.getLob_color()));

                                tv_all_brand_text.setText(birthdayListResponse.getAll_brand());
                                tv_user_brand_text.setText(birthdayListResponse.getUser_brand());
                                tv_user_lob_text.setText(birthdayListResponse.getUser_lob());

                                tv_birthday_message.setText(birthdayListResponse.getMessage());
                                ImageUtils.loadImage(eventsDetailsActivity, iv_birthday_image, birthdayListResponse.getBaloonIcon(), false, false);

                                // Rows are appended before the emptiness check below, so that
                                // check sees the combined list.
                                workAnniversaryList.addAll(birthdayListResponse.getResponse().getData());
                                // The message banner is hidden first and shown again only in the
                                // branch where the list has rows.
                                ll_birthday_message.setVisibility(View.GONE);



                                // The list is empty only when every page loaded so far returned no
                                // data. The upcoming list is the fallback in that case.
                                if (workAnniversaryList.size()==0){
                                    if (birthdayListResponse.getResult() != null && birthdayListResponse.getResult().getData().size() > 0) {

                                        // The upcoming list is reset on page 1 only, so a later
                                        // empty page adds to what is already there.
                                        if (page == 1) {
                                            upcomingList.clear();
                                        }
                                        upcomingList.addAll(birthdayListResponse.getResult().getData());

                                        // Since the guard above required at least one upcoming
                                        // item, this is true here, and the else branch below is
                                        // not reached from this path.
                                        if (upcomingList.size() > 0) {
                                            rv_birthday_list.setVisibility(View.GONE);
                                            ll_empty.setVisibility(View.GONE);
                                            ll_upcoming_list.setVisibility(View.VISIBLE);
                                            tv_empty_events.setText(birthdayListResponse.getEmpty_events());
                                            tv_upcoming_birthday_message.setText(birthdayListResponse.getUpcoming_message());
                                            ImageUtils.loadImage(eventsDetailsActivity, iv_upcoming_birthday_image, birthdayListResponse.getBaloonIcon(), false, false);
                                            upcomingListAdapter.notifyDataSetChanged();
                                        } else {
                                            rv_birthday_list.setVisibility(View.GONE);
                                            ll_empty.setVisibility(View.VISIBLE);
                                            ll_upcoming_list.setVisibility(View.GONE);
                                            tv_empty_state_message.setText(Html.fromHtml(birthdayListResponse.getEmpty_message()));
                                            ImageUtils.loadImage(eventsDetailsActivity, iv_empty_state, birthdayListResponse.getEmpty_state_icon(), false, false);
                                        }
                                    } else if (page == 1 || upcomingList.size() == 0) {
                                        rv_birthday_list.setVisibility(View.GONE);
                                        ll_empty.setVisibility(View.VISIBLE);
                                        ll_upcoming_list.setVisibility(View.GONE);
                                        tv_empty_state_message.setText(Html.fromHtml(birthdayListResponse.getEmpty_message()));
                                        ImageUtils.loadImage(eventsDetailsActivity, iv_empty_state, birthdayListResponse.getEmpty_state_icon(), false, false);
                                    }
                                }else {
                                    rv_birthday_list.setVisibility(View.VISIBLE);
                                    ll_upcoming_list.setVisibility(View.GONE);
                                    ll_empty.setVisibility(View.GONE);
                                    ll_birthday_message.setVisibility(View.VISIBLE);
                                }

                                // For example, with a total of 25 and 10 per page, the sizes 10
                                // and 20 keep paging on, and size 25 stops it.
                                myLoading = workAnniversaryList.size() < birthdayListResponse.getResponse().getTotal();

                                // Called on every successful response, including ones that leave
                                // the list empty, so the adapter never holds stale rows.
                                birthdayListAdapter.notifyDataSetChanged();

                            }
                        }


                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                    // A failed next page is rolled back. If page 3 fails, page returns to 2 and
                    // myLoading is set again, so the next scroll retries page 3. A failed page 1
                    // is not retried by scrolling, and a stale failure changes nothing.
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
}
