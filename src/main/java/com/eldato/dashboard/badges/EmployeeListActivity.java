/*
 * Lets the user search for an employee and pick one to send a badge to, loading results page by
 * page. initViews wires up the list, a search box and a scroll listener, then requests page 1.
 * Every request goes through gsonParsing, which posts the search text and page number; on success
 * it clears dataEmpList for page 1 or appends later pages, then refreshes the shared adapter. The
 * fields page and myLoading tie the scroll listener to the responses, and restorePage rolls page
 * back when a later page fails. Tapping a row opens BadgesCardActivity, and a RESULT_OK from it
 * closes this screen too.
 */
package com.eldato.dashboard.badges;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.HeptagonDataCallback;
import com.eldato.models.badges.BadgesEmployeeListResponce;
import com.eldato.utils.HeptagonProgressDialog;
import com.eldato.utils.HeptagonRestDataHelper;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EmployeeListActivity extends HeptagonBaseActivity {
    RecyclerView rv_badges_emp_list;
    EmployeeListAdapter mEmployeeListAdapter;
    LinearLayout ll_empty;
    ProgressBar pb_loader;
    /**
     * The adapter shares this list by reference. It is cleared or appended to only in the response
     * callback, which then notifies the adapter.
     */
    List<BadgesEmployeeListResponce.Datum> dataEmpList = new ArrayList<>();
    /**
     * Holds the last trimmed search text, which the scroll listener reuses so that later pages
     * stay within the same search.
     */
    String searchString = "";

    public static final String EMP_ID_TEXT = "EMP_ID_TEXT";
    public static final String EMP_NAME_TEXT = "EMP_NAME_TEXT";
    public static final String EMP_DESE_TEXT = "EMP_DESE_TEXT";
    public static final String EMP_COMPANY_TEXT = "EMP_COMPANY_TEXT";
    public static final String EMP_IMAGE_TEXT = "EMP_IMAGE_TEXT";
    /**
     * Request code for BadgesCardActivity, checked in onActivityResult.
     */
    public static final int EMP_ID = 201;
    EmployeeListAdapter.EmpClickListener mEmpClickListener = new EmployeeListAdapter.EmpClickListener() {
        @Override
        public void clickEvent(int position) {
            // position indexes the same list the adapter shows, so the tapped row and the data
            // sent always match.
            BadgesEmployeeListResponce.Datum dataEmpList_val = dataEmpList.get(position);

            Intent intent = new Intent(EmployeeListActivity.this, BadgesCardActivity.class);
            intent.putExtra(EMP_ID_TEXT, dataEmpList_val.getEmployeeId() + "");
            intent.putExtra(EMP_NAME_TEXT, dataEmpList_val.getFirstName() + " " + dataEmpList_val.getLastName());
            intent.putExtra(EMP_DESE_TEXT, dataEmpList_val.getRoleName());
            intent.putExtra(EMP_COMPANY_TEXT, dataEmpList_val.getBrand());
            intent.putExtra(EMP_IMAGE_TEXT, dataEmpList_val.getProfilePicture());

            startActivityForResult(intent, EMP_ID);
        }
    };
    private HeptagonRestDataHelper heptagonDataHelper;
    private Dialog heptagonProgressDialog;
    /**
     * page is the last page requested, counting from 1.
     */
    private int page = 1;
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * True only when another page may exist and no load-more request is in flight.
     */
    private boolean myLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_employee_list);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Send Badge to");
        heptagonDataHelper = new HeptagonRestDataHelper(this);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        pb_loader = (ProgressBar) findViewById(R.id.pb_loader);
        rv_badges_emp_list = (RecyclerView) findViewById(R.id.rv_badges_emp_list);
        EditText et_employees_text = findViewById(R.id.et_badges_employee_text);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_badges_emp_list.setLayoutManager(layoutManager);
        mEmployeeListAdapter = new EmployeeListAdapter(this, dataEmpList, mEmpClickListener);
        rv_badges_emp_list.setAdapter(mEmployeeListAdapter);
        // With no item animator, notifyDataSetChanged redraws rows at once, without change
        // animations.
        rv_badges_emp_list.setItemAnimator(null);

        et_employees_text.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
//                Do Your Search Stuff here
                page = 1;
                searchString = s.toString().trim();

                gsonParsing(false, searchString, 1, false);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        rv_badges_emp_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    if (dy > 0) //check for scroll down
                    {
                        // Example: 10 rows, first visible index 6 and 4 rows visible gives 6 + 4
                        // >= 10, so the last row is on screen and the next page is asked for.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the request so that further scroll events cannot ask
                            // for the same page twice.
                            myLoading = false;
                            //Do pagination.. i.e. fetch new data// { API call }
                            page += 1;
                            if (searchString.equals("")) {
                                gsonParsing(false, "", page, true);
                            } else {
                                gsonParsing(false, searchString, page, true);
                            }
                        }
                    }
                }
            }

        });


        // The first load uses the blocking dialog and an empty search.
        gsonParsing(true, "", page, false);
    }

    private void gsonParsing(boolean showLoader, String search, int pageNo, boolean isLoadMore) {
        // A fresh search hides the list until the response decides between rows and the empty
        // view; a load-more keeps the current rows visible.
        if (!isLoadMore) {
            rv_badges_emp_list.setVisibility(View.GONE);
        }
        if (showLoader) {
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(this, false);
        } else {
            pb_loader.setVisibility(View.VISIBLE);
        }
        if (heptagonDataHelper != null) {
            // Called on the shared helper before each new post. onSuccess applies a response only
            // while getCancelStatus() returns false.
            heptagonDataHelper.setCancel();
        }
        try {
            JSONObject empId = new JSONObject();
            empId.put("search", search.trim());
            empId.put("NO_ALERT", "NO_ALERT");
            empId.put("page", pageNo + "");
            // All values are sent as strings; the page size comes from MyBadgesFragment.pageCount.
            empId.put("page_per_count", MyBadgesFragment.pageCount + "");

            heptagonDataHelper.postEnData(new String[]{"api/employee_list_for_badges"}, empId, new HeptagonDataCallback() {
                @Override
                public void onFailure(String code, String message) {
                    // The loaders are dismissed here; a failed later page goes back to the
                    // previous page so scrolling can ask again.
                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                    pb_loader.setVisibility(View.GONE);
                    restorePage(isLoadMore);
                }

                @Override
                public void onSuccess(String response) {
                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                    pb_loader.setVisibility(View.GONE);

                    if (!heptagonDataHelper.getCancelStatus()) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        BadgesEmployeeListResponce empList = gson.fromJson(NativeUtils.getJsonReader(response), BadgesEmployeeListResponce.class);

                        if (empList != null && empList.getStatus()) {
                            // Checks the field page, not pageNo, so the value last set by the text
                            // watcher or the scroll listener decides between replacing and
                            // appending.
                            if (page == 1) {
                                dataEmpList.clear();
                            }

                            List<BadgesEmployeeListResponce.Datum> data = empList.getResponse().getData();
                            dataEmpList.addAll(data);
                            myLoading = true;
                            // Paging stops at lastPage. Example: with lastPage 3, loading stays
                            // on after page 2 and turns off after page 3.
                            if (empList.getResponse().getLastPage() <= page) {
                                myLoading = false;
                            }
                            mEmployeeListAdapter.notifyDataSetChanged();
                        } else {
                            // A false status or a null body adds nothing, and for a load-more it
                            // also rolls page back.
                            restorePage(isLoadMore);
                        }

                        // The empty view shows only when no rows are held at all, so a failed
                        // later page leaves the earlier rows visible.
                        if (dataEmpList.size() > 0) {
                            rv_badges_emp_list.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            rv_badges_emp_list.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Only a failed load-more past page 1 is undone. Example: page 3 fails, page goes back to 2
     * and myLoading is turned on again, so the next scroll to the end asks for page 3 once more.
     */
    private void restorePage(boolean isLoadMore) {
        if (isLoadMore && page > 1 && !heptagonDataHelper.getCancelStatus()) {
            page--;
            myLoading = true;
        }
    }

    /**
     * These base-class hooks do nothing here, because the list handles its responses in the
     * callback passed to postEnData.
     */
    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen closes only when BadgesCardActivity returns RESULT_OK for request code
        // EMP_ID; any other result keeps the list open.
        if ((EMP_ID == requestCode) && (resultCode == Activity.RESULT_OK)) {
            finish();
        }
    }
}
