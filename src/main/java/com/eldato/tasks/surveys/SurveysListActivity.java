/*
 * Shows a paged list of surveys filtered as all, completed or new, and opens a survey when a row
 * is tapped. The initial load, each filter choice and a RESULT_OK return from the survey screen
 * restart at page 1 through callSurveyList. Scrolling to the end fetches the next page.
 * onSuccessResponse merges the returned rows into the list shared with SurveysListAdapter and sets
 * myLoading to say whether more pages remain, and onFailureResponse steps a failed next page back
 * so that a later scroll retries it.
 */
package com.eldato.tasks.surveys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.taskstab.surveys.SurveysListResults;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveysListActivity extends HeptagonBaseActivity {

    TextView tv_status, tv_new, tv_completed, tv_all;
    RecyclerView rv_recycle_approvals;
    ImageView iv_attendance_filter_close, iv_attendance_filter;
    LinearLayout ll_attendance_filter, ll_recycle, ll_empty;
    /**
     * Request code for the survey screen; onActivityResult reloads the list when that screen
     * returns RESULT_OK.
     */
    public static int INTENT_SURVEY = 102;
    /**
     * The adapter holds this same list object, so changes made here appear once
     * notifyDataSetChanged is called, and click positions index it directly.
     */
    List<SurveysListResults.Value> surveyListsresponse = new ArrayList<>();
    SurveysListAdapter surveysAdapter;
    /**
     * Filter name that callSurveyList turns into the numeric type sent to the server.
     */
    String type = "";

    LinearLayoutManager mManager;
    /**
     * page is 1-based; LIMIT is sent as per_page_count, the number of rows asked for per page.
     */
    private int page = 1, LIMIT = 15;
    /**
     * True only while the server total says more rows exist and no next-page request is pending;
     * it is the gate the scroll listener checks.
     */
    private boolean myLoading = false;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_survey);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Surveys");
        tv_status = findViewById(R.id.tv_status);
        tv_new = findViewById(R.id.tv_new);
        tv_completed = findViewById(R.id.tv_completed);
        tv_all = findViewById(R.id.tv_all);
        rv_recycle_approvals = findViewById(R.id.rv_recycle_approvals);
        iv_attendance_filter_close = findViewById(R.id.iv_attendance_filter_close);
        ll_attendance_filter = findViewById(R.id.ll_attendance_filter);
        ll_recycle = findViewById(R.id.ll_recycle);
        ll_empty = findViewById(R.id.ll_empty);

        iv_attendance_filter = findViewById(R.id.iv_attendance_filter);

        mManager = new LinearLayoutManager(this);
        rv_recycle_approvals.setLayoutManager(mManager);
        surveysAdapter = new SurveysListAdapter(this, surveyListsresponse);
        rv_recycle_approvals.setAdapter(surveysAdapter);

        rv_recycle_approvals.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This runs on each scroll step. A next page is requested once the last laid-out
                // child reaches the end: for example, 8 children starting at position 7 give 8 + 7
                // = 15 >= 15 items.
                visibleItemCount = mManager.getChildCount();
                totalItemCount = mManager.getItemCount();
                pastVisiblesItems = mManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Reset before the call. It is set again in onSuccessResponse, or in
                        // onFailureResponse when a next-page request fails.
                        myLoading = false;
                        page = page + 1;
                        callSurveyList(false);
                    }
                }
            }
        });
        surveysAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SurveysListActivity.this, SurveysActivity.class);
                // The position indexes surveyListsresponse because the adapter shows this same
                // list.
                intent.putExtra("SURVEY_ID", surveyListsresponse.get(position).getSurveyId());
                intent.putExtra("FROM", "NORMAL");
                startActivityForResult(intent, INTENT_SURVEY);
            }
        });

        // The filter icon opens the overlay, and tapping the overlay or its close icon hides it
        // again.
        iv_attendance_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.VISIBLE);
            }
        });
        ll_attendance_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
            }
        });
        iv_attendance_filter_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
            }
        });

        // Each filter clears myLoading as well as page, so scrolling cannot ask for the next page
        // of the old filter before the new first page arrives.
        tv_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
                tv_status.setText(getText(R.string.act_survey_completed));
                type = "COMPLETED";
                page = 1;
                myLoading = false;
                callSurveyList(true);
            }
        });

        tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
                tv_status.setText(getText(R.string.act_survey_inprogress));
                type = "NEW";
                page = 1;
                myLoading = false;
                callSurveyList(true);
            }
        });

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_attendance_filter.setVisibility(View.GONE);
                tv_status.setText(getText(R.string.act_survey_all));
                type = "ALL";
                page = 1;
                myLoading = false;
                callSurveyList(true);
            }
        });

        // The first load uses the ALL filter and shows the loader.
        type = "ALL";
        callSurveyList(true);
    }

    /**
     * Maps the filter to a type code (ALL is 2, COMPLETED is 1, NEW is 0, and any other value
     * gives -1) and posts it with the page and LIMIT, all as strings. Next-page loads pass
     * showLoader as false.
     */
    private void callSurveyList(boolean showLoader) {
        int typeint = -1;
        if (type.equals("ALL"))
            typeint = 2;
        else if (type.equals("COMPLETED"))
            typeint = 1;
        else if (type.equals("NEW"))
            typeint = 0;

        JSONObject object = new JSONObject();
        try {
            object.put("type", String.valueOf(typeint));
            object.put("page_no", String.valueOf(page));
            object.put("per_page_count", String.valueOf(LIMIT));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onSuccessResponse and onFailureResponse match their work on this same api name string.
        callPostData("api/survey_list", object, showLoader, false);
    }

    @Override
    public void onSuccessResponse(String apiName, String response) {
        if (apiName.equals("api/survey_list")) {
            Gson gson = new Gson();
            JsonReader reader = NativeUtils.getJsonReader(response);
            SurveysListResults surveysListResult = gson.fromJson(reader, SurveysListResults.class);
            if (surveysListResult != null) {
                if (surveysListResult.getStatus()) {
                    // Page 1 replaces the list; any later page is appended after the rows already
                    // held.
                    if (page == 1)
                        surveyListsresponse.clear();

                    // Only dashboard entries whose type is "survey_list" add rows, and the rest
                    // are ignored.
                    for (int i = 0; i < surveysListResult.getDashboard().size(); i++) {
                        if (surveysListResult.getDashboard().get(i).getType().equals("survey_list")) {
                            surveyListsresponse.addAll(surveysListResult.getDashboard().get(i).getValue());
                        }
                    }
                    // Example: if the total count is 40 and LIMIT is 15, the size goes to 15 and
                    // then 30, which keeps myLoading true; after page 3 the size is 40 and
                    // myLoading is false, so paging stops.
                    myLoading = (surveyListsresponse.size() < surveysListResult.getTotalCount());

                    // The label follows the type the response reports rather than the local type
                    // field, and any other code leaves the label as it was.
                    if (surveysListResult.getType() == 0) // new
                        tv_status.setText(getText(R.string.act_survey_inprogress));
                    else if (surveysListResult.getType() == 1) //completed
                        tv_status.setText(getText(R.string.act_survey_completed));
                    else if (surveysListResult.getType() == 2) // All
                        tv_status.setText(getString(R.string.act_survey_all));

                    // The empty view replaces the list once the merged list has no rows.
                    if (surveyListsresponse.size() <= 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                        ll_recycle.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        ll_recycle.setVisibility(View.VISIBLE);
                    }
                    if (surveysAdapter != null)
                        surveysAdapter.notifyDataSetChanged();
                } else
                    NativeUtils.successNoAlert(SurveysListActivity.this);
            } else
                NativeUtils.successNoAlert(SurveysListActivity.this);
        }
    }

    @Override
    public void onFailureResponse(String apiName, String response) {
        // Only next-page failures are rolled back. For example, a failed page 3 goes back to 2 and
        // myLoading is set again, so the next scroll to the end asks for page 3 once more. A
        // failure on page 1 changes nothing.
        if (apiName.equals("api/survey_list") && page > 1) {
            page = page - 1;
            myLoading = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other result codes keep the current list and page.
        if (requestCode == INTENT_SURVEY) {
            if (resultCode == Activity.RESULT_OK) {
                page = 1;
                callSurveyList(true);
            }
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }
}
