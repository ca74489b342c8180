/*
 * Shows a paged list of the user's received or sent badges, with a brand filter on the sent tab
 * and a count on each tab. The fields page, type and badgesType hold the current query, and
 * getMyBadgesList reads them when it posts through the host BadgesActivity. onSuccessResponse
 * takes the reply for an api path and updates the list, the counts and the empty state. The first
 * reply that reaches the end of that method triggers one more request for sent badges, used only
 * to fill the sent count and marked by reloadSendFlag. Scrolling to the end asks for the next page
 * while the last reply reported more pages.
 */
package com.eldato.dashboard.badges;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.R;
import com.eldato.models.badges.MyBadgesResponce;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references, query state and list that the click handlers, the scroll listener and
 * onSuccessResponse share. All of these run on the main thread through view and response
 * callbacks.
 */
public class MyBadgesFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    /**
     * Sent as the page_per_count string on every list request. It is static, so a change applies
     * to every instance.
     */
    public static int pageCount = 10;
    private RecyclerView rv_my_badges_list;
    /**
     * type is the filter code: the all, user brand and lob rows set it to 0, 1 and 2.
     */
    private int page = 1, allBrandCount = 0, brandCount = 0, lobCount = 0, type =0;
    private LinearLayout ll_received, ll_sent_parent, ll_empty, ll_filter_menu, ll_user_brand, ll_lob_brand, ll_all_brand;
    private ImageView iv_badges_send, iv_empty_state, iv_filter_icon, iv_user_brand_selected, iv_lob_selected, iv_all_selected;
    private TextView tv_badges_btn_text, tv_empty_state_message, tv_sent_count, received_count, tv_user_brand_count, tv_user_brand_text, tv_lob_count, tv_lob_text, tv_all_count, tv_all_text;
    private String mParam1, badgesType = "received";

    /**
     * Recomputed on each scroll event from the layout manager.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * myLoading is true only while the last reply had more pages. flagLoading starts true and is
     * cleared after the first reply, so the background sent-count request fires once per instance.
     * reloadSendFlag marks that request while it is in flight.
     */
    private boolean myLoading = false, flagLoading = true, reloadSendFlag = false;
    private OnMyBadgesInteractionListener mListener;
    private BadgesActivity mBadgesActivity;
    private BadgesMyAdapter mBadgesAllAdapter;
    /**
     * Shared by reference with the adapter. A page 1 reply clears it, and later pages append to
     * it.
     */
    private List<MyBadgesResponce.Datum> myBadgesList = new ArrayList<>();

    public MyBadgesFragment() {
        // Required empty public constructor
    }

    /**
     * The argument is stored in the fragment's Bundle so it survives recreation, and onCreate
     * reads it back into mParam1.
     */
    public static MyBadgesFragment newInstance(String param1) {
        MyBadgesFragment fragment = new MyBadgesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view the handlers and onSuccessResponse use is looked up once here. Later code
        // assumes this layout provides all of them.
        View view = inflater.inflate(R.layout.fragment_my_badges, container, false);
        rv_my_badges_list = view.findViewById(R.id.rv_my_badges_list);
        ll_received = (LinearLayout) view.findViewById(R.id.ll_received);
        ll_sent_parent = (LinearLayout) view.findViewById(R.id.ll_sent_parent);
        iv_badges_send = (ImageView) view.findViewById(R.id.iv_badges_send);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tv_empty_state_message = (TextView) view.findViewById(R.id.tv_empty_state_message);
        iv_empty_state = (ImageView) view.findViewById(R.id.iv_empty_state);
        tv_badges_btn_text = (TextView) view.findViewById(R.id.tv_badges_btn_text);
        tv_sent_count = (TextView) view.findViewById(R.id.tv_sent_count);
        received_count = (TextView) view.findViewById(R.id.received_count);
        iv_filter_icon = (ImageView) view.findViewById(R.id.iv_filter_icon);
        ll_filter_menu = (LinearLayout) view.findViewById(R.id.ll_filter_menu);
        ll_user_brand = (LinearLayout) view.findViewById(R.id.ll_user_brand);
        ll_lob_brand = (LinearLayout) view.findViewById(R.id.ll_lob_brand);
        ll_all_brand = (LinearLayout) view.findViewById(R.id.ll_all_brand);
        tv_user_brand_count = (TextView) view.findViewById(R.id.tv_user_brand_count);
        tv_user_brand_text = (TextView) view.findViewById(R.id.tv_user_brand_text);
        tv_lob_count = (TextView) view.findViewById(R.id.tv_lob_count);
        tv_lob_text = (TextView) view.findViewById(R.id.tv_lob_text);
        tv_all_count = (TextView) view.findViewById(R.id.tv_all_count);
        tv_all_text = (TextView) view.findViewById(R.id.tv_all_text);
        iv_all_selected = (ImageView) view.findViewById(R.id.iv_all_selected);
        iv_lob_selected = (ImageView) view.findViewById(R.id.iv_lob_selected);
        iv_user_brand_selected = (ImageView) view.findViewById(R.id.iv_user_brand_selected);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onAttach, so mBadgesActivity is already set when the handlers below use it.
        // They assume the host is a BadgesActivity.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_my_badges_list.setLayoutManager(layoutManager);

        BadgesMyAdapter.UpdateClapsFlag updateClapsFlag = new BadgesMyAdapter.UpdateClapsFlag() {
            @Override
            public void updateFlag(JSONObject object) {
                mBadgesActivity.callPostData("api/store_greetings_for_badges", object, false, false);
            }
        };

        // The adapter gets myBadgesList itself, so changes to that list show after
        // notifyDataSetChanged.
        mBadgesAllAdapter = new BadgesMyAdapter(getActivity(), myBadgesList, updateClapsFlag);
        rv_my_badges_list.setAdapter(mBadgesAllAdapter);

        ll_received.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectUtils.firebaseEventTracking(mBadgesActivity, "ButtonClick", "Received Badges List", "BadgesCommentsActivity");
                // Resetting page to 1 makes the reply replace the list instead of appending to it.
                // The request reads page when it is sent, so this must come before
                // getMyBadgesList.
                page = 1;
                type = 0;
                iv_filter_icon.setVisibility(View.GONE);
                badgesType = "received";
                getMyBadgesList();
                selectBadges(true);

                mBadgesAllAdapter.setSendReceiveFlag(true);
                tv_badges_btn_text.setText(" You have not received any badges yet. ");
            }
        });

        ll_sent_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectUtils.firebaseEventTracking(mBadgesActivity, "ButtonClick", "Send Badges List", "BadgesCommentsActivity");
                page = 1;
                // Switching to sent also resets the filter to type 0 (all). The received tab resets
                // it as well.
                type = 0;
                // All filter marks are cleared and only "all" is marked, matching type 0.
                resetFilter();
                tv_all_text.setTextColor(mBadgesActivity.getResources().getColor(R.color.home_check_in_bg));
                iv_all_selected.setVisibility(View.VISIBLE);
                badgesType = "sent";
                iv_filter_icon.setVisibility(View.VISIBLE);
                getMyBadgesList();
                selectBadges(false);
                mBadgesAllAdapter.setSendReceiveFlag(false);
                tv_badges_btn_text.setText(" You have not sent any badge yet. To send your first badge, tap on ’Send’. ");
            }
        });

        iv_filter_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon opens the menu. Tapping the menu's own layout closes it, and every list
                // request also hides it.
                ll_filter_menu.setVisibility(View.VISIBLE);
            }
        });

        ll_filter_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_filter_menu.setVisibility(View.GONE);
            }
        });

        ll_user_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Filters to the user's brand. Page 1 makes the reply replace the current list.
                type = 1;
                page = 1;
                resetFilter();
                tv_user_brand_text.setTextColor(mBadgesActivity.getResources().getColor(R.color.home_check_in_bg));
                iv_user_brand_selected.setVisibility(View.VISIBLE);
                getMyBadgesList();
            }
        });

        ll_all_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 0;
                page = 1;
                resetFilter();
                tv_all_text.setTextColor(mBadgesActivity.getResources().getColor(R.color.home_check_in_bg));
                iv_all_selected.setVisibility(View.VISIBLE);
                getMyBadgesList();
            }
        });

        ll_lob_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Filters to the lob group as type 2, again from page 1.
                type = 2;
                page = 1;
                resetFilter();
                tv_lob_text.setTextColor(mBadgesActivity.getResources().getColor(R.color.home_check_in_bg));
                iv_lob_selected.setVisibility(View.VISIBLE);
                getMyBadgesList();
            }
        });

        iv_badges_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens EmployeeListActivity, where a badge is sent.
                startActivity(new Intent(mBadgesActivity,EmployeeListActivity.class));
            }
        });

        // Example: with 10 items loaded, the first visible item at position 6 and 4 items on
        // screen, 6 + 4 >= 10, so page 2 is requested. myLoading is cleared first, so further
        // scroll events cannot request the same page again before the reply arrives.
        rv_my_badges_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = (layoutManager).getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page = page + 1;
                        getMyBadgesList();
                    }
                }
            }
        });
    }

    /**
     * Sets all three filter rows to grey with no mark. Each caller then marks the chosen row.
     */
    private void resetFilter(){
        iv_all_selected.setVisibility(View.GONE);
        iv_lob_selected.setVisibility(View.GONE);
        iv_user_brand_selected.setVisibility(View.GONE);
        tv_all_text.setTextColor(mBadgesActivity.getResources().getColor(R.color.c919eab));
        tv_lob_text.setTextColor(mBadgesActivity.getResources().getColor(R.color.c919eab));
        tv_user_brand_text.setTextColor(mBadgesActivity.getResources().getColor(R.color.c919eab));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume goes back to the received tab and reloads its first page.
        page = 1;
        badgesType = "received";
        // Back on the received tab, its filter, card style and prompt are restored as well.
        type = 0;
        iv_filter_icon.setVisibility(View.GONE);
        mBadgesAllAdapter.setSendReceiveFlag(true);
        tv_badges_btn_text.setText(" You have not received any badges yet. ");
        getMyBadgesList();
        selectBadges(true);

    }

    /**
     * Posts filters (received or sent), page, type and page_per_count. Closing the filter menu
     * here means any filter choice also dismisses it.
     */
    private void getMyBadgesList() {
        ll_filter_menu.setVisibility(View.GONE);
        try {
            JSONObject object = new JSONObject();
            object.put("filters", badgesType);
            object.put("page", page);
            object.put("type", type);
            object.put("page_per_count", "" + pageCount);
            mBadgesActivity.callPostData("api/my_badges_list", object, true, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onSuccessResponse(String api, String response) {
        switch (api) {
            case "api/my_badges_list":
                // The reply string is parsed through NativeUtils.getJsonReader into
                // MyBadgesResponce. The result can be null, which the checks below handle.
                MyBadgesResponce myBadgesResponce = new Gson().fromJson(NativeUtils.getJsonReader(response), MyBadgesResponce.class);
                // If the background sent-count request fails, badgesType is restored and nothing
                // else changes. The received list shown is kept.
                if (reloadSendFlag && (myBadgesResponce == null || !myBadgesResponce.getStatus())) {
                    reloadSendFlag = false;
                    badgesType = "received";
                    return;
                }
                if (myBadgesResponce != null && myBadgesResponce.getStatus()) {

                    // Background request made after the first load only to fill the sent count
                    if (reloadSendFlag) {
                        reloadSendFlag = false;
                        badgesType = "received";
                        // Only the sent count is updated from this reply. badgesType goes back to
                        // received because the list on screen is still the received one.
                        tv_sent_count.setText("" + myBadgesResponce.getResponse().getTotal());
                        return;
                    }
                    // A page other than the one now awaited, such as an earlier tab's or filter's
                    // next page after a switch, is stale and dropped.
                    if (myBadgesResponce.getResponse().getCurrentPage() != page) {
                        return;
                    }

                    allBrandCount = myBadgesResponce.getAll_brand_count();
                    brandCount = myBadgesResponce.getUser_brand_count();
                    lobCount = myBadgesResponce.getUser_lob_count();

                    tv_all_count.setText(""+allBrandCount);
                    tv_user_brand_count.setText(""+brandCount);
                    tv_lob_count.setText(""+lobCount);

                    // Color.parseColor throws IllegalArgumentException on an unknown color string.
                    // Each of these three colors must be a valid color from the server.
                    tv_all_count.setTextColor(Color.parseColor(myBadgesResponce.getAll_color()));
                    tv_user_brand_count.setTextColor(Color.parseColor(myBadgesResponce.getBrand_color()));
                    tv_lob_count.setTextColor(Color.parseColor(myBadgesResponce.getLob_color()));

                    tv_all_text.setText(myBadgesResponce.getAll_brand());
                    tv_user_brand_text.setText(myBadgesResponce.getUser_brand());
                    tv_lob_text.setText(myBadgesResponce.getUser_lob());

                    // Page 1 starts a fresh list, and higher pages append.
                    if (page == 1) {
                        myBadgesList.clear();
                    }

                    MyBadgesResponce.Response responseBody = myBadgesResponce.getResponse();
                    // Example: lastPage 3 on page 2 gives true, so scrolling can load page 3. On
                    // page 3 it gives false, which stops paging.
                    myLoading = responseBody.getLastPage() > page;
                    myBadgesList.addAll(responseBody.getData());

                    // The total goes to the counter of the tab that was requested.
                    if (badgesType.equals("received")) {
                        received_count.setText("" + responseBody.getTotal());
                    } else if (badgesType.equals("sent")) {
                        tv_sent_count.setText("" + responseBody.getTotal());
                    }
                }
                // This also runs when the reply was null or had a false status. In that case the
                // current list is left as it was, and the empty state shows only if the list is
                // already empty.
                mBadgesAllAdapter.notifyDataSetChanged();
                if (myBadgesList.size() > 0) {
                    rv_my_badges_list.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);
                } else {
                    ll_empty.setVisibility(View.VISIBLE);
                    rv_my_badges_list.setVisibility(View.GONE);
                    if (myBadgesResponce != null) {
                        // The icon and text are replaced only when the server sends non-empty
                        // values. Otherwise the earlier ones stay.
                        if (!myBadgesResponce.getEmpty_state_icon().equals("")) {
                            ImageUtils.loadImage(mBadgesActivity, iv_empty_state, myBadgesResponce.getEmpty_state_icon(), false, false);
                        }
                        if (!myBadgesResponce.getEmpty_state_text().equals("")) {
                            tv_empty_state_message.setText(Html.fromHtml(myBadgesResponce.getEmpty_state_text()));
                        }
                    }
                }
                // The sent-count request is sent with the current page and type. The reply is
                // caught by the reloadSendFlag branches above before it can touch the list.
                if (flagLoading) {
                    flagLoading = false;
                    reloadSendFlag = true;
                    badgesType = "sent";
                    getMyBadgesList();
                }
                break;
        }
    }

    /**
     * Passes the uri to the host listener. Nothing happens after onDetach, because the listener is
     * null by then.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onMyBadgesFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnMyBadgesInteractionListener, or attaching throws a
        // RuntimeException. mBadgesActivity is set only when the host is a BadgesActivity.
        if (context instanceof OnMyBadgesInteractionListener) {
            mListener = (OnMyBadgesInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyBadgesInteractionListener");
        }

        if (context instanceof BadgesActivity) {
            mBadgesActivity = (BadgesActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is cleared here. mBadgesActivity keeps its reference.
        mListener = null;
    }

    /**
     * True puts the selected-card outline on the received tab, and false puts it on the sent tab.
     * A background resource of 0 removes the outline from the other tab.
     */
    private void selectBadges(boolean isSelected) {
        if (isSelected) {
            ll_received.setBackgroundResource(R.drawable.rectangle_stroke_divider_calender_selected_for_card);
            ll_sent_parent.setBackgroundResource(0);
        } else {
            ll_received.setBackgroundResource(0);
            ll_sent_parent.setBackgroundResource(R.drawable.rectangle_stroke_divider_calender_selected_for_card);
        }
    }

    /**
     * Callback the host implements to receive a Uri from onButtonPressed.
     */
    public interface OnMyBadgesInteractionListener {
        void onMyBadgesFragmentInteraction(Uri uri);
    }
}
