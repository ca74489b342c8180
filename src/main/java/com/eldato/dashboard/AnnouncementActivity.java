/*
 * Lists employee announcements page by page in a vertical RecyclerView. initViews sets up the
 * list, a scroll listener and the adapter, and sends the first request. callAnnouncementList posts
 * page_no and per_page_count to api/employee_announcement_list. onSuccessResponse parses the reply
 * with Gson, appends it to responseList, which the adapter also draws from, and switches between
 * the list and the empty state. myLoading gates paging: the reply sets it true only while the
 * server's total exceeds the items held, and the scroll listener clears it before asking for the
 * next page, so no second page request is sent until a reply sets it again. Clap updates raised by
 * the adapter are posted to api/store_announcement_claps, and onRestart reloads from page 1.
 */
package com.eldato.dashboard;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.dashboard.AnnouncementsListResponce;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnnouncementActivity extends HeptagonBaseActivity {

    RecyclerView rv_announcement_list;

    LinearLayout ll_empty;
    private TextView tv_empty_state_message;
    private ImageView iv_empty_state;

    AnnouncementsAdapter announcementsAdapter;

    /**
     * The adapter gets this same list object, so page 1 replies clear it and later pages append to
     * it, and the adapter must be notified after each change.
     */
    List<AnnouncementsListResponce.Response> responseList = new ArrayList<>();

    /**
     * Page size, sent as per_page_count.
     */
    private final int LIMIT = 10;
    /**
     * True means more items remain on the server and no next-page request is pending.
     */
    private boolean myLoading = false;
    /**
     * One-based page number, raised by the scroll listener and reset to 1 in onRestart.
     */
    private int page = 1;
    private int visibleItemCount, totalItemCount, pastVisiblesItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_announcement);
    }

    @Override
    public void onSuccessResponse(String Url, String response) {
        switch (Url) {
            case "api/employee_announcement_list":
                Gson gson = new Gson();
                // A null parse result and a false status both end in successNoAlert, with the list
                // left unchanged.
                AnnouncementsListResponce announcementsListResponce = gson.fromJson(NativeUtils.getJsonReader(response), AnnouncementsListResponce.class);
                if (announcementsListResponce != null) {
                    if (announcementsListResponce.getStatus()) {
                        // Page 1 replaces the list and takes the header title from the server,
                        // while later pages only append.
                        if (page == 1) {
                            setHeaderCustomActionBar(announcementsListResponce.getTitle());
                            responseList.clear();
                        }
                        responseList.addAll(announcementsListResponce.getResponse());

                        // Needed because the adapter is created at the end of initViews, after the
                        // first request is already sent.
                        if (announcementsAdapter != null)
                            announcementsAdapter.notifyDataSetChanged();

                        // The empty state appears only when the first page brings nothing; for
                        // example, a later page with zero new items keeps the existing list
                        // visible.
                        if (responseList.size() <= 0 && page == 1) {
                            rv_announcement_list.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                            // The icon and text are replaced only when the server sends non-empty
                            // values; otherwise the layout's own content stays.
                            if (!announcementsListResponce.getEmpty_state_icon().equals("")) {
                                ImageUtils.loadImage(this, iv_empty_state, announcementsListResponce.getEmpty_state_icon(), false, false);
                            }
                            if (!announcementsListResponce.getEmpty_state_text().equals("")) {
                                tv_empty_state_message.setText(Html.fromHtml(announcementsListResponce.getEmpty_state_text()));
                            }
                        } else {
                            rv_announcement_list.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        }

                        // Worked example with a total of 25: after page 1 the list holds 10, so
                        // myLoading becomes true; after page 3 it holds 25, so myLoading becomes
                        // false and paging stops.
                        if (responseList.size() >= announcementsListResponce.getTotalCount())
                            myLoading = false;
                        else
                            myLoading = true;
                    } else
                        NativeUtils.successNoAlert(this);
                } else
                    NativeUtils.successNoAlert(this);
                break;
        }
    }

    @Override
    public void onFailureResponse(String Url, String response) {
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
    protected void initViews() {

        if (getIntent().getStringExtra("ANNOUNCEMENT_TITLE") != null) {
            setHeaderCustomActionBar(getIntent().getStringExtra("ANNOUNCEMENT_TITLE"));
        }

        ll_empty = findViewById(R.id.ll_empty);
        rv_announcement_list = findViewById(R.id.rv_announcement_list);
        tv_empty_state_message = findViewById(R.id.tv_empty_state_message);
        iv_empty_state = findViewById(R.id.iv_empty_state);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_announcement_list.setLayoutManager(mLayoutManager);
        rv_announcement_list.setItemAnimator(new DefaultItemAnimator());
        rv_announcement_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                // load the next page once the end of the list is reached
                if (myLoading) {
                    // The last row is on screen when the first visible position plus the laid-out
                    // child count reaches the item count. For example, with 10 items, first
                    // visible 4 and 6 children, 4 + 6 = 10 triggers a load.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the request so further scroll events cannot send the same
                        // page again while the reply is pending.
                        myLoading = false;
                        page += 1;
                        callAnnouncementList(false);
                    }
                }
            }
        });

        // The first page shows a progress indicator, while scroll-driven pages pass false so they
        // load silently.
        callAnnouncementList(true);

        AnnouncementsAdapter.UpdateClapsFlag updateClapsFlag = new AnnouncementsAdapter.UpdateClapsFlag() {
            @Override
            public void updateFlag(JSONObject object, int position) {
              // The adapter builds the request body; this only posts it, with progress shown.
              callPostData("api/store_announcement_claps", object, true, false);
            }
        };

        // responseList is handed over by reference, which is why the replies update it in place
        // rather than replacing it.
        announcementsAdapter = new AnnouncementsAdapter(this, responseList,updateClapsFlag);
        rv_announcement_list.setAdapter(announcementsAdapter);
    }

    private void callAnnouncementList(boolean showProgress) {
        JSONObject jobj = new JSONObject();
        try {
            // Both values are sent as strings, not numbers.
            jobj.put("page_no", String.valueOf(page));
            jobj.put("per_page_count", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/employee_announcement_list", jobj, showProgress, false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Going back to page 1 makes the reply take the replace-and-retitle branch instead of
        // appending to the old list.
        page = 1;
        callAnnouncementList(true);
    }
}
