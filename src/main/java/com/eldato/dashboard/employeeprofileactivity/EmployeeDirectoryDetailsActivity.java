/*
 * Shows a paged, searchable employee directory under three filter tabs, and opens a bottom dialog
 * with one employee's details when a row is tapped. initViews binds the views, wires the search
 * box, the tabs, the close icon and the scroll listener, then issues the first request; each of
 * these goes through callEmployeeList, which posts the shared fields type, page and searchKey.
 * onSuccessResponse reads the list reply, refreshes the tab counts and labels, and flattens the
 * grouped results into employeeList, inserting a header row whenever the group key changes. The
 * adapter renders that same list instance. Paging relies on myLoading and on page being reset to 1
 * before any new search or tab request.
 */
package com.eldato.dashboard.employeeprofileactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeDirectoryDetailsActivity extends HeptagonBaseActivity {
    LinearLayout ll_parent, ll_all_brand, ll_user_brand, ll_empty_message, ll_user_lob;
    TextView tv_all_brand_count, tv_all_brand_text, tv_user_brand_count, tv_user_brand_text, tv_empty_message, tv_message, tv_user_lob_text, tv_user_lob_count;
    EditText et_search;
    RecyclerView rv_employee_list;
    ImageView iv_close, iv_search;
    ProgressBar pb_loader;
    /**
     * page is 1-based and sent as page_no. type selects the tab sent to the server: the click
     * handlers set 1 for the user brand tab, 0 for all brands and 2 for the user lob tab. The
     * three counts keep the numbers from the latest list reply.
     */
    int page = 1, allBrandCount = 0, brandCount = 0, lobCount = 0, type = 1;
    /**
     * Scroll metrics refreshed on every onScrolled call and read only there.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Trimmed search text sent with every list request; an empty value means no search, and it
     * also decides which icon and loader state callEmployeeList and the reply show.
     */
    String searchKey = "";

    /**
     * The adapter holds this same instance, so rows must be changed in place with clear and add
     * and then notified; assigning a new list here would leave the adapter showing the old one.
     */
    List<EmployeeListDetailsResult.Value> employeeList = new ArrayList<>();
    EmployeeListDetailsAdapter employeeDetailsAdapter;
    /**
     * Group key of the last header row added. It survives between pages so a group that continues
     * onto the next page gets no second header; it is reset to "" on a new search and whenever
     * page 1 arrives.
     */
    String currentKey = "";
    /**
     * Set only by a successful list response when the server reports more pages. Every list
     * request clears it, so one response allows at most one follow-up request, and no next page
     * is asked before the reply to a new search or tab.
     */
    private boolean myLoading = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_employee_directory_details);
    }

    @Override
    protected void initViews() {

        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        }

        tv_message = (TextView) findViewById(R.id.tv_message);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_all_brand_count = (TextView) findViewById(R.id.tv_all_brand_count);
        tv_all_brand_text = (TextView) findViewById(R.id.tv_all_brand_text);
        tv_user_brand_count = (TextView) findViewById(R.id.tv_user_brand_count);
        tv_user_brand_text = (TextView) findViewById(R.id.tv_user_brand_text);
        ll_all_brand = (LinearLayout) findViewById(R.id.ll_all_brand);
        ll_user_brand = (LinearLayout) findViewById(R.id.ll_user_brand);
        rv_employee_list = (RecyclerView) findViewById(R.id.rv_employee_list);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        tv_empty_message = (TextView) findViewById(R.id.tv_empty_message);
        ll_empty_message = (LinearLayout) findViewById(R.id.ll_empty_message);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        ll_user_lob = (LinearLayout) findViewById(R.id.ll_user_lob);
        tv_user_lob_text = (TextView) findViewById(R.id.tv_user_lob_text);
        tv_user_lob_count = (TextView) findViewById(R.id.tv_user_lob_count);
        pb_loader = (ProgressBar) findViewById(R.id.pb_loader);
        // Final because the scroll listener below reads it to find the visible range.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_employee_list.setLayoutManager(layoutManager);
        // Passing employeeList itself ties what the adapter shows to whatever onSuccessResponse
        // writes into this list.
        employeeDetailsAdapter = new EmployeeListDetailsAdapter(EmployeeDirectoryDetailsActivity.this, employeeList);
        rv_employee_list.setAdapter(employeeDetailsAdapter);

        employeeDetailsAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Header rows carry only a group key and open nothing.
                if (employeeList.get(position).getHeaderKey().equals(""))
                    callEmployeeDetails(employeeList.get(position).getEmpId());
            }
        });
        // Asks for the next page once the last loaded row comes into view. For example, with 10
        // rows loaded, the first visible at position 4 and 6 children shown, 4 + 6 = 10 >= 10, so
        // page goes up by one. Clearing myLoading first stops the next scroll events from
        // requesting the same page again.
        rv_employee_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                if (myLoading) {
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page++;
                        callEmployeeList();
                    }
                }
            }
        });
        // Pressing the keyboard search action repeats the text watcher's logic with the current
        // text, and returning true consumes the action.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    currentKey = "";
                    searchKey = et_search.getText().toString().trim();
                    if (searchKey.length() > 0) {
                        iv_close.setVisibility(View.VISIBLE);
                        iv_search.setVisibility(View.GONE);
                        callEmployeeList();
                    } else if (searchKey.equals("")) {
                        iv_close.setVisibility(View.GONE);
                        iv_search.setVisibility(View.VISIBLE);
                        callEmployeeList();
                    } else {
                        iv_search.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                return false;
            }
        });

        // Each tab click sets its type, restarts at page 1, highlights only its own background and
        // reloads. The current searchKey is kept, so switching tabs keeps the search. currentKey
        // is reset when the page 1 reply arrives.
        ll_user_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                page = 1;
                ll_user_brand.setBackground(getResources().getDrawable(R.drawable.rectangle_stroke_divider_calender_selected_for_card));
                ll_all_brand.setBackgroundColor(getResources().getColor(R.color.white));
                ll_user_lob.setBackgroundColor(getResources().getColor(R.color.white));
                callEmployeeList();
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
                callEmployeeList();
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
                callEmployeeList();
            }
        });
        // Clears the search and restores page 1 before reloading the unfiltered list; setting the
        // text also triggers the text watcher below.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                searchKey = "";
                iv_close.setVisibility(View.GONE);
                et_search.setText(searchKey);
                callEmployeeList();
            }
        });
        // Every text change restarts paging with the trimmed text, so the list is requested again
        // on each keystroke.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                page = 1;
                currentKey = "";
                searchKey = s.toString().trim();
                if (searchKey.length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                    iv_search.setVisibility(View.GONE);
                    callEmployeeList();
                } else if (searchKey.equals("")) {
                    iv_close.setVisibility(View.GONE);
                    iv_search.setVisibility(View.VISIBLE);
                    callEmployeeList();
                } else {
                    iv_search.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // First load uses the default state: type 1, page 1 and an empty search.
        callEmployeeList();
    }

    /**
     * Clearing myLoading here means no further page can be requested until this request's reply
     * reports that more pages exist. Each request asks for 10 rows.
     */
    private void callEmployeeList() {
        myLoading = false;
        JSONObject postData = new JSONObject();
        try {
            postData.put("type", type);
            postData.put("page_no", page);
            postData.put("per_page_count", 10);
            postData.put("search", searchKey);
            postData.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a search, the base class call runs with its third argument true. With a search,
        // both icons are hidden and pb_loader is shown instead, and the call runs with false; the
        // list reply puts the icons back and hides pb_loader.
        if (searchKey.equals("")) {
            callPostData("api/employee_directory_list", postData, true, false);
        } else {
            iv_close.setVisibility(View.GONE);
            iv_search.setVisibility(View.GONE);
            pb_loader.setVisibility(View.VISIBLE);
            callPostData("api/employee_directory_list", postData, false, false);
        }
    }

    /**
     * Posts only emp_id; the reply is handled in the get_employee_detail_list branch of
     * onSuccessResponse.
     */
    private void callEmployeeDetails(String empId) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("emp_id", empId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_employee_detail_list", postData, true, false);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    /**
     * Routes each reply by the request url that produced it.
     */
    @Override
    public void onSuccessResponse(String url, String response) {
        if (url.equals("api/employee_directory_list")) {
            EmployeeListDetailsResult employeeListDetailsResult = new Gson().fromJson(NativeUtils.getJsonReader(response),
                    EmployeeListDetailsResult.class);
            // If parsing gives null, nothing on screen changes, so pb_loader stays visible.
            if (employeeListDetailsResult != null) {
                ll_parent.setVisibility(View.VISIBLE);
                pb_loader.setVisibility(View.GONE);
                // Brings back the icon that fits the current state: search when there is no query,
                // close when there is one.
                if (searchKey.equals("")) {
                    iv_search.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                }
                if (employeeListDetailsResult.getStatus()) {
                    tv_message.setText(employeeListDetailsResult.getSearchTitle());
                    et_search.setHint(employeeListDetailsResult.getSearchPlaceholder());
                    allBrandCount = employeeListDetailsResult.getEmployeesCount();
                    brandCount = employeeListDetailsResult.getBrandEmployeesCount();
                    lobCount = employeeListDetailsResult.getLob_count();
                    tv_all_brand_count.setText(allBrandCount + "");
                    tv_user_brand_count.setText(brandCount + "");
                    tv_user_lob_count.setText(lobCount + "");
                    // Color.parseColor throws IllegalArgumentException for strings it cannot
                    // parse, so these fields must hold values such as "#RRGGBB".
                    tv_all_brand_count.setTextColor(Color.parseColor(employeeListDetailsResult.getAllColor()));
                    tv_user_brand_count.setTextColor(Color.parseColor(employeeListDetailsResult.getMyColor()));
                    tv_user_lob_count.setTextColor(Color.parseColor(employeeListDetailsResult.getLob_color()));
                    tv_all_brand_text.setText(employeeListDetailsResult.getAllBrand());
                    tv_user_brand_text.setText(employeeListDetailsResult.getUserBrand());
                    tv_user_lob_text.setText(employeeListDetailsResult.getUser_lob());

                    // More pages exist only while lastPage is above the page just loaded: with
                    // lastPage 3, page 2 sets myLoading and page 3 clears it.
                    if (employeeListDetailsResult.getEmployees().getLastPage() > this.page) {
                        myLoading = true;
                    } else {
                        myLoading = false;
                    }
                    // A page 1 reply replaces the whole list, and later pages are appended to it.
                    if (page == 1) {
                        currentKey = "";
                        employeeList.clear();
                    }
                    // Only the first element of data is read. Each entry in it pairs a group key
                    // with its employees. For example, if page 1 ends in group "B" and page 2
                    // starts with "B" and then "C", page 2 adds only a "C" header.
                    for (int i = 0; i < employeeListDetailsResult.getEmployees().getData().get(0).size(); i++) {
                        String key = employeeListDetailsResult.getEmployees().getData().get(0).get(i).getKey();
                        if (!currentKey.equals(key)) {
                            // A header row is a Value with only its header key set. Value is an
                            // inner class, so it has to be created through an outer instance.
                            EmployeeListDetailsResult details = new EmployeeListDetailsResult();
                            EmployeeListDetailsResult.Value value = details.new Value();
                            value.setHeaderKey(key);
                            employeeList.add(value);
                            currentKey = key;
                        }
                        employeeList.addAll(employeeListDetailsResult.getEmployees().getData().get(0).get(i).getValue());
                    }
                    employeeDetailsAdapter.notifyDataSetChanged();
                    ll_empty_message.setVisibility(View.GONE);
                } else {
                    tv_message.setText(employeeListDetailsResult.getSearchTitle());
                    et_search.setHint(employeeListDetailsResult.getSearchPlaceholder());
                    allBrandCount = employeeListDetailsResult.getEmployeesCount();
                    brandCount = employeeListDetailsResult.getBrandEmployeesCount();
                    lobCount = employeeListDetailsResult.getLob_count();
                    tv_all_brand_count.setText(allBrandCount + "");
                    tv_user_brand_count.setText(brandCount + "");
                    tv_user_lob_count.setText(lobCount + "");
                    tv_all_brand_count.setTextColor(Color.parseColor(employeeListDetailsResult.getAllColor()));
                    tv_user_brand_count.setTextColor(Color.parseColor(employeeListDetailsResult.getMyColor()));
                    tv_user_lob_count.setTextColor(Color.parseColor(employeeListDetailsResult.getLob_color()));
                    tv_all_brand_text.setText(employeeListDetailsResult.getAllBrand());
                    tv_user_brand_text.setText(employeeListDetailsResult.getUserBrand());
                    tv_user_lob_text.setText(employeeListDetailsResult.getUser_lob());
                    employeeList.clear();
                    ll_empty_message.setVisibility(View.VISIBLE);
                    tv_empty_message.setText(employeeListDetailsResult.getMessage());
                    employeeDetailsAdapter.notifyDataSetChanged();
                }
            }

        } else if (url.equals("api/get_employee_detail_list")) {
            EmployeeDetailsResult employeeDetailsResult = new Gson().fromJson(NativeUtils.getJsonReader(response),
                    EmployeeDetailsResult.class);
            // The dialog opens only for a parsed reply with a true status; otherwise the tap has
            // no visible effect.
            if (employeeDetailsResult != null) {
                if (employeeDetailsResult.getStatus()) {
                    EmployeeDetailsBottomDialog employeeDetailsBottomDialog = new EmployeeDetailsBottomDialog();
                    employeeDetailsBottomDialog.newInstance(employeeDetailsResult).show(getSupportFragmentManager(), employeeDetailsBottomDialog.getTag());
                }
            }
        }
    }

    @Override
    public void onFailureResponse(String url, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }
}
