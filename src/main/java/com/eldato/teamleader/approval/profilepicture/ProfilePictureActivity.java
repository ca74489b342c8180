/*
 * Shows a paged list of profile-picture change requests for approval and sends each approve or
 * reject choice to the server. initViews builds the list and asks for page 1, and a scroll
 * listener asks for the next page once the last row is on screen. Replies come back through
 * onSuccessResponse, keyed by endpoint path. A list reply fills the lists shared with
 * ProfilePictureAdapter, and an action reply removes the handled row once its alert is confirmed.
 * The page and myLoading fields together decide when another page may be fetched.
 */
package com.eldato.teamleader.approval.profilepicture;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.tl_activitys.ProfilePictureResponce;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfilePictureActivity extends HeptagonBaseActivity {

    /**
     * Receives the same list instances as this activity, so it is refreshed with
     * notifyDataSetChanged after those lists change.
     */
    private ProfilePictureAdapter mProfilePictureAdapter;

    /**
     * page is 1-based and is sent with each list request. LIMIT is the number of rows asked for
     * per page. The other three values are recomputed on every scroll event.
     */
    private int page = 1, LIMIT = 15, totalItemCount, visibleItemCount, pastVisiblesItems;
    /**
     * True only while the server reports more rows than are loaded and no next-page request is in
     * flight. The scroll listener clears it before it fetches, so one scroll burst sends one
     * request.
     */
    private boolean myLoading = false;
    /**
     * Shared by reference with the adapter, so these lists are cleared and refilled in place and
     * never reassigned.
     */
    private List<ProfilePictureResponce.ApprovalList> mApprovalLists = new ArrayList<>();
    private List<ListDialogResponse> rejectedReasonList = new ArrayList<>();
    LinearLayout ll_empty;
    /**
     * Index of the row whose approve or reject request was last sent. -1 means none yet.
     */
    private int listSelectedPosition = -1;
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class receives the layout id along with the saved state.
        super.onCreate(savedInstanceState, R.layout.activity_profile_picture);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_profile_approval));
        // check if opened from a push notification
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        RecyclerView rv_profile_picture = findViewById(R.id.rv_profile_picture);
        ll_empty = findViewById(R.id.ll_empty);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ProfilePictureActivity.this, LinearLayoutManager.VERTICAL, false);
        rv_profile_picture.setLayoutManager(mLayoutManager);
        rv_profile_picture.setItemAnimator(new DefaultItemAnimator());
        mProfilePictureAdapter = new ProfilePictureAdapter(ProfilePictureActivity.this, mApprovalLists, rejectedReasonList);
        rv_profile_picture.setAdapter(mProfilePictureAdapter);
        // Fires on every scroll step, so the myLoading check is what stops duplicate page
        // requests.
        rv_profile_picture.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    // Example: 15 rows loaded, first visible index 10 and 5 rows on screen give 10
                    // + 5 >= 15, so page 2 is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page = page + 1;
                        applyFilter(false);
                    }
                }
            }
        });

        // First load of page 1. The list reply turns on paging if more rows exist.
        applyFilter(true);
    }

    /**
     * flag is passed straight through as callPostData's third argument: the first load and reloads
     * pass true, and next-page loads pass false.
     */
    private void applyFilter(boolean flag) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", String.valueOf(page));
            params.put("limit", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/profile_picture_approval_list", params, flag, false);
    }

    /*call approve reject*/
    public void callApproveReject(String status, String id, final int position, String rejectId) {
        // Stored so the success alert for this request knows which row to remove.
        this.listSelectedPosition = position;
        JSONObject objectParams = new JSONObject();
        try {
            // The adapter sends "1" for approve and "2" for reject. rejection_reason is empty on
            // approve.
            objectParams.put("action", status);
            objectParams.put("pic_id", id);
            objectParams.put("rejection_reason", rejectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/profile_picture_request_action", objectParams, true, false);
    }

    @Override
    public void onSuccessResponse(String method_name, String result) {

        // method_name is the endpoint path that was passed to callPostData, which tells list
        // replies apart from action replies.
        switch (method_name) {
            case "api/profile_picture_approval_list":
                ProfilePictureResponce mProfilePictureResponce = new Gson().fromJson(NativeUtils.getJsonReader(result), ProfilePictureResponce.class);
                if (mProfilePictureResponce != null && mProfilePictureResponce.getStatus()) {

                    // The reject reasons are replaced on every list reply. Replacing them in place
                    // keeps the adapter's reference valid for its reject dialog.
                    rejectedReasonList.clear();
                    rejectedReasonList.addAll(mProfilePictureResponce.getReasons());

                    // Only page 1 starts fresh. Later pages are appended after the rows already
                    // loaded.
                    if (page == 1) {
                        mApprovalLists.clear();
                    }
                    mApprovalLists.addAll(mProfilePictureResponce.getApprovalLists());
                    // The empty view is judged only after a page-1 reply.
                    if (mApprovalLists.size() <= 0 && page == 1) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                    }
                    if (mProfilePictureAdapter != null) {
                        mProfilePictureAdapter.notifyDataSetChanged();
                    }
                    // Example: total 40 gives true after pages 1 and 2 (15 and 30 rows) and false
                    // after page 3 (40 rows).
                    myLoading = mApprovalLists.size() < mProfilePictureResponce.getTotal();
                }
                break;
            case "api/profile_picture_request_action":
                SuccessResult mSuccess = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (mSuccess != null) {
                    if (mSuccess.getStatus()) {
                        // The row is removed only when the user taps the positive button on the
                        // server's message.
                        commonHepAlertCallBack(mSuccess.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (listSelectedPosition >= 0) {
                                    // Sets the shared session flag to "R" each time a request is
                                    // acted on.
                                    HeptagonSessionManager.tlUpdateFlag = "R";
                                    // remove selected item from list
                                    mApprovalLists.remove(listSelectedPosition);
                                    if (mProfilePictureAdapter != null) {
                                        mProfilePictureAdapter.notifyDataSetChanged();
                                    }
                                    // With 3 or fewer rows left, or more pages still on the server,
                                    // the list is reloaded from page 1.
                                    // Example: 4 rows, one approved, leaves 3 and triggers a
                                    // reload.
                                    if (mApprovalLists.size() <= 3 || myLoading) {
                                        // Paging stays off until the reload's reply arrives.
                                        myLoading = false;
                                        page = 1;
                                        applyFilter(true);
                                    }
                                    if (mApprovalLists.size() <= 0) {
                                        ll_empty.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_empty.setVisibility(View.GONE);
                                    }
                                }

                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(ProfilePictureActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(ProfilePictureActivity.this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String method_name, String result) {
        // A failed next-page request rolls page back and turns paging on again, so the next scroll
        // retries the same page. A failed page-1 request changes nothing.
        if ("api/profile_picture_approval_list".equals(method_name) && page > 1) {
            page = page - 1;
            myLoading = true;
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
    public void onBackPressed() {
        // When opened from a push notification, back opens the dashboard and closes this screen
        // instead of doing the default back action.
        if (fromPush) {
            startActivity(new Intent(ProfilePictureActivity.this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }

    }
}
