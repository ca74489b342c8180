/*
 * Shows a paged list of badges under one of three filters, sending each request through the host
 * BadgesActivity and taking replies back in onSuccessResponse. onResume and each filter tap reset
 * page to 1 and request it; the scroll listener asks for the next page when the list end is
 * reached and the last reply reported more pages. BadgesActivity forwards "api/all_badges_list"
 * replies here, and a page 1 reply replaces the list while later pages append to it. The handlers
 * share page, type, myLoading and dataAllBadges, and onAttach must have set mBadgesActivity before
 * any request is made.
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
import com.eldato.models.badges.AllBadgesResponce;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass listing all badges.
 * Activities that contain this fragment must implement
 * {@link OnAllBadgesInteractionListener} to handle interaction events.
 * Use the {@link AllBadgesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AllBadgesFragment extends Fragment{
    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Handed to BadgesAllAdapter in onActivityCreated; onSuccessResponse clears and appends to
     * this same list and then notifies that adapter.
     */
    List<AllBadgesResponce.Datum> dataAllBadges = new ArrayList<>();
    private String mParam1;
    private ImageView iv_badges_send, iv_empty_state;
    /**
     * One-based page number sent with each request and compared with the reply's current page to
     * drop stale replies.
     */
    private int page = 1;
    private RecyclerView rv_all_badges_list;
    private BadgesAllAdapter mBadgesAllAdapter;
    private BadgesActivity mBadgesActivity;
    private TextView tv_all_brand_count, tv_user_brand_count, tv_user_lob_count, tv_user_brand_text,
            tv_all_brand_text, tv_user_lob_text, tv_empty_state_message;
    /**
     * type is 1 for the user brand filter, 0 for all brands and 2 for the user LOB filter, as set
     * by the three tap handlers below; the counts hold the values from the latest successful
     * reply.
     */
    private int allBrandCount = 0, brandCount = 0, lobCount = 0, type = 1;
    private LinearLayout ll_user_brand, ll_all_brand, ll_user_lob, ll_parent, ll_empty;
    private OnAllBadgesInteractionListener mListener;

    public AllBadgesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment AllBadgesFragment.
     */
    public static AllBadgesFragment newInstance(String param1) {
        // The parameter goes into the fragment arguments rather than a field, so it is still
        // available after the framework recreates the fragment.
        AllBadgesFragment fragment = new AllBadgesFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // These views are only read from onActivityCreated onward, so they are looked up once
        // here.
        View view = inflater.inflate(R.layout.fragment_all_badges, container, false);
        rv_all_badges_list = (RecyclerView) view.findViewById(R.id.rv_all_badges_list);
        iv_badges_send = (ImageView) view.findViewById(R.id.iv_badges_send);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tv_empty_state_message = (TextView) view.findViewById(R.id.tv_empty_state_message);
        iv_empty_state = (ImageView) view.findViewById(R.id.iv_empty_state);
        tv_user_lob_count = (TextView) view.findViewById(R.id.tv_user_lob_count);
        tv_user_lob_text = (TextView) view.findViewById(R.id.tv_user_lob_text);
        tv_user_brand_count = (TextView) view.findViewById(R.id.tv_user_brand_count);
        tv_all_brand_count = (TextView) view.findViewById(R.id.tv_all_brand_count);
        tv_user_brand_text = (TextView) view.findViewById(R.id.tv_user_brand_text);
        tv_all_brand_text = (TextView) view.findViewById(R.id.tv_all_brand_text);
        ll_user_lob = (LinearLayout) view.findViewById(R.id.ll_user_lob);
        ll_user_brand = (LinearLayout) view.findViewById(R.id.ll_user_brand);
        ll_all_brand = (LinearLayout) view.findViewById(R.id.ll_all_brand);
        ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        return view;
    }

    /**
     * Scratch values refreshed on every scroll event to test whether the last item is visible.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * This flag is true only while the last response reported more pages (lastPage > page). Every
     * request clears it, so further scroll events cannot request the same page twice, nor a next
     * page before the reply to a filter tap.
     */
    private boolean myLoading = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Declared final because the scroll listener below captures it to read item positions.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv_all_badges_list.setLayoutManager(layoutManager);
        // The adapter hands this callback a JSON object, which is posted unchanged to the
        // greetings endpoint through the host activity.
        BadgesMyAdapter.UpdateClapsFlag updateClapsFlag = new BadgesMyAdapter.UpdateClapsFlag() {
            @Override
            public void updateFlag(JSONObject jsonObject) {
                mBadgesActivity.callPostData("api/store_greetings_for_badges",
                        jsonObject, false, false);

            }
        };
        mBadgesAllAdapter = new BadgesAllAdapter(getActivity(), dataAllBadges, updateClapsFlag);
        rv_all_badges_list.setAdapter(mBadgesAllAdapter);

        iv_badges_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.firebaseEventTracking(mBadgesActivity, "ButtonClick",
                        "Send Badge", "BadgesActivity");
                // onResume runs again when the user comes back from EmployeeListActivity, which
                // reloads page 1.
                startActivity(new Intent(mBadgesActivity, EmployeeListActivity.class));
            }
        });


        // Load the next page once the end of the list is reached
        rv_all_badges_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    // Example: with 10 items loaded and 4 visible starting at position 6, 4 + 6 =
                    // 10 >= 10, so the next page is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        // page is advanced before the request so the reply's current page matches
                        // it in onSuccessResponse.
                        page++;
                        getAllBadgesList();
                    }
                }
            }
        });

        ll_user_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each filter handler sets its type, resets page to 1 so the reply replaces the
                // list, and highlights only its own box.
                type = 1;
                page = 1;
                ll_user_brand.setBackground(getResources().getDrawable(R.drawable.rectangle_stroke_divider_calender_selected_for_card));
                ll_all_brand.setBackgroundColor(getResources().getColor(R.color.white));
                ll_user_lob.setBackgroundColor(getResources().getColor(R.color.white));
                getAllBadgesList();
            }
        });

        ll_all_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                page = 1;
                ll_user_brand.setBackgroundColor(getResources().getColor(R.color.white));
                ll_user_lob.setBackgroundColor(getResources().getColor(R.color.white));
                ll_all_brand.setBackground(getResources().getDrawable(R.drawable.rectangle_stroke_divider_calender_selected_for_card));
                getAllBadgesList();
            }
        });

        ll_user_lob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                page = 1;
                ll_user_brand.setBackgroundColor(getResources().getColor(R.color.white));
                ll_all_brand.setBackgroundColor(getResources().getColor(R.color.white));
                ll_user_lob.setBackground(getResources().getDrawable(R.drawable.rectangle_stroke_divider_calender_selected_for_card));
                getAllBadgesList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts again from page 1 with the current filter, so the list and counts
        // are reloaded.
        page = 1;
        getAllBadgesList();
    }



    private void getAllBadgesList() {
        myLoading = false;
        try {
            JSONObject jsonObject = new JSONObject();
            // page and page_per_count are sent as strings and type as a number; the page size
            // comes from MyBadgesFragment.pageCount, so both tabs use the same size.
            jsonObject.put("page", "" + page);
            jsonObject.put("type", type);
            jsonObject.put("page_per_count", "" + MyBadgesFragment.pageCount);
            mBadgesActivity.callPostData("api/all_badges_list", jsonObject, true, false);

        } catch (Exception e) {

        }
    }

    /**
     * BadgesActivity calls this for both "api/all_badges_list" and "api/clap_list_users"; only the
     * first has a case here, so clap list replies do nothing.
     */
    public void onSuccessResponse(final String tag, final String response) {
        switch (tag) {
            case "api/all_badges_list":
                // The raw reply string is read into an AllBadgesResponce with Gson; the checks
                // below allow for a null result.
                AllBadgesResponce allBadgesResponce = new Gson().fromJson(NativeUtils.getJsonReader(response),
                        AllBadgesResponce.class);

                // A page other than the one now awaited, such as an earlier filter's next page
                // after a filter tap, is stale and dropped.
                if (allBadgesResponce != null && allBadgesResponce.getStatus()
                        && allBadgesResponce.getResponse().getCurrentPage() != page) {
                    break;
                }

                // The clear comes after the stale check, so a dropped reply never wipes the list;
                // a page 1 reply that is null or has a false status still clears it and leads to
                // the empty state.
                if (page == 1) {
                    dataAllBadges.clear();
                }

                // On a false status myLoading stays false, as getAllBadgesList left it, so
                // scrolling asks for no more pages.
                if (allBadgesResponce != null && allBadgesResponce.getStatus()) {
                    ll_parent.setVisibility(View.VISIBLE);
                    dataAllBadges.addAll(allBadgesResponce.getResponse().getData());
                    allBrandCount = allBadgesResponce.getAll_brand_count();
                    brandCount = allBadgesResponce.getUser_brand_count();
                    lobCount = allBadgesResponce.getUser_lob_count();
                    tv_all_brand_count.setText("" + allBrandCount);
                    tv_user_brand_count.setText("" + brandCount);
                    tv_user_lob_count.setText("" + lobCount);
                    // The three colours come from the reply as strings and are read with
                    // Color.parseColor.
                    tv_all_brand_count.setTextColor(Color.parseColor(allBadgesResponce.getAll_color()));
                    tv_user_brand_count.setTextColor(Color.parseColor(allBadgesResponce.getBrand_color()));
                    tv_user_lob_count.setTextColor(Color.parseColor(allBadgesResponce.getLob_color()));
                    tv_all_brand_text.setText(allBadgesResponce.getAll_brand());
                    tv_user_brand_text.setText(allBadgesResponce.getUser_brand());
                    tv_user_lob_text.setText(allBadgesResponce.getUser_lob());
                    // Example: page 2 with lastPage 5 gives true and allows another request; page
                    // 5 with lastPage 5 gives false and ends paging.
                    myLoading = allBadgesResponce.getResponse().getLastPage() > page;
                }


                mBadgesAllAdapter.notifyDataSetChanged();

                // The empty state depends on the whole list, so a later page with no items does
                // not hide rows already loaded.
                if (dataAllBadges.size() > 0) {
                    rv_all_badges_list.setVisibility(View.VISIBLE);
                    ll_empty.setVisibility(View.GONE);

                } else {

                    ll_empty.setVisibility(View.VISIBLE);
                    rv_all_badges_list.setVisibility(View.GONE);
                    // The icon and text are replaced only when the reply supplies non-empty
                    // values; otherwise the empty view keeps what it showed before, and a null
                    // reply changes neither.
                    if (allBadgesResponce != null) {
                        if (!allBadgesResponce.getEmpty_state_icon().equals("")) {
                            ImageUtils.loadImage(mBadgesActivity, iv_empty_state, allBadgesResponce.getEmpty_state_icon(), false, false);
                        }
                        if (!allBadgesResponce.getEmpty_state_text().equals("")) {
                            tv_empty_state_message.setText(Html.fromHtml(allBadgesResponce.getEmpty_state_text()));
                        }
                    }
                }
                break;

        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Passes the Uri on only while a listener is attached; after onDetach the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onAllBadgesFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching fail with a
        // RuntimeException.
        if (context instanceof OnAllBadgesInteractionListener) {
            mListener = (OnAllBadgesInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyBadgesInteractionListener");
        }

        // Requests and the greetings post go through mBadgesActivity, which is set only when the
        // host is a BadgesActivity.
        if (context instanceof BadgesActivity) {
            mBadgesActivity = (BadgesActivity) context;

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is cleared here, which is what makes onButtonPressed do nothing after
        // detach.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnAllBadgesInteractionListener {
        /**
         * BadgesActivity implements this with an empty body.
         */
        void onAllBadgesFragmentInteraction(Uri uri);
    }
}
