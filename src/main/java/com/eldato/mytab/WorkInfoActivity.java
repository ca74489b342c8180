/*
 * Activity that shows a searchable list of work info groups, loaded one page at a time. initViews
 * builds the RecyclerView over workInfoList and requests page 1. Scrolling to the last item,
 * typing a search and clearing the search all go through callWorkInfo, which posts page, limit and
 * search to api/list_work_info. onSuccessResponse parses the reply, replaces the list on page 1 or
 * appends to it on later pages, and sets myLoading to whether more items remain. myLoading guards
 * paging: the scroll listener clears it before asking for the next page, so only one page request
 * is in flight, and onFailureResponse restores it so the same page can be retried.
 */
package com.eldato.mytab;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.youtab.WorkInfoResponce;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkInfoActivity extends HeptagonBaseActivity {

    /**
     * page is 1-based and is sent with every request. LIMIT asks for 10 items per page. The three
     * counts are refreshed on each scroll event.
     */
    private int page = 1, LIMIT = 10, pastVisiblesItems, visibleItemCount, totalItemCount;

    /**
     * Starts false, so no scroll paging happens until a response reports that more items remain.
     */
    private boolean myLoading = false;
    private WorkInfoAdapter workInfoAdapter;
    /**
     * Each element is one group of title/value rows, shown as one card by WorkInfoAdapter.
     */
    private List<List<WorkInfoResponce.WorkInfo>> workInfoList = new ArrayList<>();

    LinearLayout ll_empty;
    ImageView iv_close;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is passed to the base activity's onCreate instead of calling setContentView
        // here.
        super.onCreate(savedInstanceState, R.layout.activity_work_info);

    }

    
    @Override
    public void onLocationResponse() {

    }

    
    @Override
    public boolean callLocationMain() {
        return false;
    }

    
    @Override
    public void onFailureResponse(@NonNull String apiTag, @Nullable String errorResponse) {
        // Only a failed later page is undone. For example, if page 3 fails, page goes back to 2
        // and myLoading turns true, so the next scroll asks for page 3 again. A failed page 1
        // changes nothing.
        if ("api/list_work_info".equals(apiTag) && page > 1) {
            page--;
            myLoading = true;
        }
    }

    
    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    
    @Override
    public void onSuccessResponse(@NonNull String apiTag, @Nullable String response) {
        switch (apiTag) {

            case "api/list_work_info":

                // The response is parsed with Gson into WorkInfoResponce. A null result or a false
                // status leaves the list and myLoading unchanged.
                WorkInfoResponce workInfoResponce = new Gson().fromJson(NativeUtils.getJsonReader(response), WorkInfoResponce.class);

                if (workInfoResponce != null && workInfoResponce.getStatus()) {

                    // Page 1 replaces the contents, for a new search or the first load, and later
                    // pages are appended.
                    if (page == 1) workInfoList.clear();
                    workInfoList.addAll(workInfoResponce.getWorkInfo());
                    workInfoAdapter.notifyDataSetChanged();
                    // The empty view appears only when the first page brings no groups, not when a
                    // later page is empty.
                    if (workInfoList.size() <= 0 && page==1)
                        ll_empty.setVisibility(View.VISIBLE);
                    else ll_empty.setVisibility(View.GONE);
                    // For example, with a totalCount of 25, myLoading is true after pages 1 and 2
                    // (10 and 20 groups), and false once page 3 brings the total to 25, which
                    // stops paging.
                    myLoading = (workInfoList.size() < workInfoResponce.getTotalCount());
                }


                break;
        }

    }


    
    @Override
    protected void initViews() {

        // The header uses the "TITLE" extra if the intent has one, otherwise the default work info
        // title.
        if (getIntent().hasExtra("TITLE"))
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        else
            setHeaderCustomActionBar(getString(R.string.act_work_info));
        EditText et_search = findViewById(R.id.et_search);
        iv_close = findViewById(R.id.iv_close);

        RecyclerView recyclerView = findViewById(R.id.rv_workinfo);
        ll_empty = findViewById(R.id.ll_empty);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        workInfoAdapter = new WorkInfoAdapter(this, workInfoList);
        recyclerView.setAdapter(workInfoAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //Calling the method with false as a parameter to disable the loading animation during pagination
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    // The last item is on screen when first visible position plus visible count
                    // reaches the total. For example, 4 + 6 >= 10 loads the next page.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                        // Cleared before the request so further scroll events can't ask for more
                        // pages until a response or failure sets it again.
                        myLoading = false;
                        page++;
                        // Sends the current search text, so appended pages match the query already
                        // shown.
                        callWorkInfo(false, et_search.getText().toString().trim());

                    }
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to the text restarts at page 1, so the response replaces the list
                // instead of appending to it.
                page=1;
                String query = charSequence.toString().trim();

                //show the clear button only while there is a query
                if (query.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // A request is sent on every text change, with the trimmed text as the query.
                callWorkInfo(false, query);
             

            }

            
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Clearing empties the field, hides the clear button and reloads page 1 with no query.
        iv_close.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                et_search.setText("");
                iv_close.setVisibility(View.GONE);
                page=1;
                et_search.setText("");

                callWorkInfo(false, "");

            }
        });

        // The first load passes true as the first argument, while all paging and search calls pass
        // false.
        callWorkInfo(true, "");

    }

    /**
     * Sends page and limit as strings along with the query. A JSONException is only printed, and
     * the request is posted anyway.
     */
    private void callWorkInfo(boolean is, String query) {
        //requests the current page of work info matching the search query
        JSONObject obj = new JSONObject();
        try {
            obj.put("page", String.valueOf(page));
            obj.put("limit", String.valueOf(LIMIT));
            obj.put("search", query);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The tag must match the one checked in onSuccessResponse and onFailureResponse, or the
        // response is ignored.
        callPostData("api/list_work_info", obj, is, false);

    }

}
