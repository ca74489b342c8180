/*
 * Lists leave requests that wait for the team leader's approval and lets the leader approve or
 * reject them one at a time or in bulk. Rows come from "api/leave_approval_list" in pages of 15
 * and are appended to one list that the recycler adapter shares, so every change ends with
 * notifyDataSetChanged. The filter panel's date choice and the status selection are kept as small
 * maps that applyFilter turns into the request body. Every server reply arrives in
 * onSuccessResponse and is routed by its URL. The fields page and myLoading together drive paging,
 * and a reload must set page to 1 first so the reply replaces the rows instead of appending them.
 */
package com.eldato.teamleader.approval.leave;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.checkin.ListDialog;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.tl_activitys.ApprovalesLeavesResponce;
import com.eldato.models.tl_activitys.FilterResponse;
import com.eldato.teamleader.FilterOptionActivity;
import com.eldato.teamleader.FilterOptionAdapter;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter calls back through approvalListener for single approve or reject actions and through
 * showCalendarView for the date filter.
 */
public class LeavesActivity extends HeptagonBaseActivity implements
    LeavesRecycleAdapter.ApprovalListener, FilterOptionAdapter.FilterOptionsListener {

  /**
   * Header label used when the server sends an empty filter name; addFilterDateOption resets it to
   * "All".
   */
  String filterType = "All";
  ImageView img_empty_icon;
  TextView tv_date, tv_empty_message;
  private GridLayout ll_attendance_filter_shift, ll_attendance_filter_date;
  private LinearLayout ll_attendance_filter, ll_empty;

  private android.widget.LinearLayout ll_approvels_multi_approve;
  private android.widget.LinearLayout ll_approvels_multi_select;

  /**
   * Extra keys read from the result of FilterOptionActivity; the from and to date keys are also
   * read as literal strings in onActivityResult, with the same values.
   */
  public static final String FILTER_VALUES = "FILTER_OPTIONS";
  public static final String FILTER_ID = "FILTER_OPTIONS_ID";
  public static final String FILTER_FROM_DATE = "FILTER_FROM_DATE";
  public static final String FILTER_TO_DATE = "FILTER_TO_DATE";
  /**
   * Request codes for startActivityForResult, matched in onActivityResult.
   */
  private static final int FILTER_DATE = 100;
  private static final int FILTER_SHIFT = 101;
  public static final int INTENT_DETAIL = 102;
  private FilterOptionAdapter mFilterOptionAdapter;
  private LeavesRecycleAdapter mRecycleAdapter;
  private RecyclerView rv_attendance_filterOption;
  /**
   * The adapter receives this same instance, so rows are cleared, appended or removed in place
   * rather than by assigning a new list.
   */
  private List<ApprovalesLeavesResponce.ApprovalList> mApprovalLists = new ArrayList<>();
  /**
   * Rejection reasons sent with the list reply; the reason dialog's chosen position is an index
   * into this list.
   */
  private List<ListDialogResponse> rejectedReasonList = new ArrayList<>();

  private List<FilterResponse.Filter> mFilterList = new ArrayList<>();
  /**
   * Filter row whose calendar was opened last, set in showCalendarView; addFilterDateOption writes
   * the chosen date title back into it.
   */
  private FilterResponse.Filter mFilter = null;

  /**
   * One-based page number sent with each list request; scrolling raises it and onFailureResponse
   * lowers it again.
   */
  private int page = 1;
  private int LIMIT = 15;
  /**
   * True only while the server reports more rows than are loaded and no next-page request is
   * pending; it is cleared before each next-page request so repeated scroll events ask for that
   * page once.
   */
  private boolean myLoading = false;
  /**
   * Row index of the pending single approval, used to drop that row after the server confirms; -1
   * means none.
   */
  private int listSelectedPosition = -1;

  /**
   * Each list holds at most one map, because onActivityResult clears it before adding the new
   * choice.
   */
  private List<HashMap<String, String>> filterID_Shift = new ArrayList<>();
  private List<HashMap<String, String>> filterID_Date = new ArrayList<>();

  private boolean fromPush = false;
  private boolean isCheckboxEnable = false;
  private int visibleItemCount;
  private int pastVisiblesItems;
  private int totalItemCount;
  /**
   * Static, so the last reply's empty-state icon and text are shared by all instances of this
   * screen and used whenever the list becomes empty locally.
   */
  private static String emptyStateicon = "", emptyStateMessage = "";


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState, R.layout.activity_leaves);
  }

  /**
   * Collects the ids of every row ticked in multi-select mode and starts a bulk rejection; nothing
   * is sent when no row is ticked.
   */
  View.OnClickListener mOnClickListenerReject = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

      JSONArray leave_id_array = new JSONArray();
      List<ApprovalesLeavesResponce.ApprovalList> listData = mApprovalLists;

      for (int i = 0; i < listData.size(); i++) {

        if (listData.get(i).isMultipleSelectFlag() == true) {
          leave_id_array.put(listData.get(i).getId());
        }
      }
      if (leave_id_array.length() > 0) {
        approveReject(false, leave_id_array);
      }
    }
  };

  /**
   * Same collection as the reject listener, but starts a bulk approval.
   */
  View.OnClickListener mOnClickListenerApprovel = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

      JSONArray leave_id_array = new JSONArray();
      List<ApprovalesLeavesResponce.ApprovalList> listData = mApprovalLists;

      for (int i = 0; i < listData.size(); i++) {

        if (listData.get(i).isMultipleSelectFlag() == true) {
          leave_id_array.put(listData.get(i).getId());
        }
      }
      if (leave_id_array.length() > 0) {
        approveReject(true, leave_id_array);
      }
    }
  };

  /**
   * Enters multi-select mode: the adapter shows checkboxes and the bottom bar switches to the
   * approve and reject buttons until onBackPressed leaves the mode.
   */
  View.OnClickListener mOnClickListenerMultiple = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      isCheckboxEnable = true;
      mRecycleAdapter.isCheckboxEnable(true);
      mRecycleAdapter.notifyDataSetChanged();
      ll_approvels_multi_select.setVisibility(View.GONE);
      ll_approvels_multi_approve.setVisibility(View.VISIBLE);
    }
  };

  /**
   * Wires the views and listeners and creates both adapters, then requests page 1 of the list and
   * the filter setup. The adapters must exist before those requests, because their replies notify
   * the adapters.
   */
  @Override protected void initViews() {
    setHeaderCustomActionBar("Approvals");
    // Decides whether back navigation returns to the dashboard.
    fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
    TextView tv_approval_multipleselect =
        findViewById(R.id.tv_approval_multipleselect);

    tv_approval_multipleselect.setOnClickListener(mOnClickListenerMultiple);

    ll_attendance_filter_shift =
        (GridLayout) findViewById(R.id.ll_attendance_filter_shift);
    ll_attendance_filter_date =
        (GridLayout) findViewById(R.id.ll_attendance_filter_date);
    ll_attendance_filter =
        (LinearLayout) findViewById(R.id.ll_attendance_filter);

    tv_date = (TextView) findViewById(R.id.tv_date);
    ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
    tv_empty_message = (TextView) findViewById(R.id.tv_empty_message);
    img_empty_icon = (ImageView) findViewById(R.id.img_empty_icon);

    RelativeLayout rl_shift_filter =
        (RelativeLayout) findViewById(R.id.rl_shift_filter);
    ImageView iv_attendance_filter_close =
        (ImageView) findViewById(R.id.iv_attendance_filter_close);
    ImageView img_leaves_filter =
        (ImageView) findViewById(R.id.img_leaves_filter);
    TextView tv_filter_apply = (TextView) findViewById(R.id.tv_filter_apply);
    TextView tv_filter_reset = (TextView) findViewById(R.id.tv_filter_reset);
    RecyclerView rv_recycle_odnavijeeno =
        (RecyclerView) findViewById(R.id.rv_recycle_approvals);
    final LinearLayoutManager mLayoutManager =
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rv_recycle_odnavijeeno.setLayoutManager(mLayoutManager);
    rv_recycle_odnavijeeno.setItemAnimator(new DefaultItemAnimator());
    mRecycleAdapter =
        new LeavesRecycleAdapter(LeavesActivity.this, mApprovalLists, this);
    rv_recycle_odnavijeeno.setAdapter(mRecycleAdapter);

    // Loads the next page once the end of the list is reached
    rv_recycle_odnavijeeno.addOnScrollListener(new RecyclerView.OnScrollListener() {
          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Read on every scroll event so the end-of-list check uses the current layout.
            visibleItemCount = mLayoutManager.getChildCount();
            totalItemCount = mLayoutManager.getItemCount();
            pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

            if (myLoading) {
              // Example: with 15 rows loaded, the first visible at position 10 and 5 rows on
              // screen, 10 + 5 >= 15 requests page 2.
              if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                myLoading = false;
                page = page + 1;
                // Later pages load without the progress indicator, which the page-1 loads pass as
                // true.
                applyFilter(false);
              }
            }
          }
        });

    ll_approvels_multi_approve =
        (android.widget.LinearLayout) findViewById(R.id.ll_approvels_multi_approve);
    ll_approvels_multi_select =
        (android.widget.LinearLayout) findViewById(R.id.ll_approvels_multi_select);
    TextView tv_approval_approvel =
        (TextView) findViewById(R.id.tv_approval_approvel);
    TextView tv_approval_reject = (TextView) findViewById(R.id.tv_approval_reject);

    tv_approval_approvel.setOnClickListener(mOnClickListenerApprovel);
    tv_approval_reject.setOnClickListener(mOnClickListenerReject);
    findViewById(R.id.iv_attendance_filter)
        .setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            // Refreshes the option rows before showing the panel so that a date title set earlier
            // is displayed.
            mFilterOptionAdapter.notifyDataSetChanged();
            ll_attendance_filter.setVisibility(View.VISIBLE);
          }
        });

    // Opens the separate filter screen without asking for a result, so this screen gets nothing
    // back from it.
    img_leaves_filter.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent mIntent = new Intent(LeavesActivity.this, LeavesFilterActivity.class);
        startActivity(mIntent);
      }
    });

    // A tap on the panel's backdrop closes it, just as the close icon does.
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

    rl_shift_filter.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The status picker's result arrives under FILTER_SHIFT and only rebuilds the chips; the
        // list reloads when Apply is pressed.
        Intent intent = new Intent(LeavesActivity.this, FilterOptionActivity.class);
        intent.putExtra("FILTER_TYPE", "STATUS");
        intent.putExtra("FILTER_FOR", "leave_approval");
        startActivityForResult(intent, FILTER_SHIFT);
      }
    });

    tv_filter_apply.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        ll_attendance_filter.setVisibility(View.GONE);
        // Resetting to page 1 makes the reply replace the loaded rows instead of appending to
        // them.
        page = 1;
        applyFilter(true);
      }
    });

    tv_filter_reset.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        ll_attendance_filter.setVisibility(View.GONE);
        // Clears the adapter's selection and both stored filters, then reloads page 1 with no
        // filter in the body.
        mFilterOptionAdapter.resetSelection();
        filterID_Shift.clear();
        filterID_Date.clear();
        page = 1;
        applyFilter(true);
      }
    });

    rv_attendance_filterOption = (RecyclerView) findViewById(R.id.rv_attendance_filterOption);
    final LinearLayoutManager mOptionLayoutManager =
        new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rv_attendance_filterOption.setLayoutManager(mOptionLayoutManager);
    rv_attendance_filterOption.setItemAnimator(new DefaultItemAnimator());
    // Starts with an empty option list; the "api/filter_setup/2" reply fills mFilterList later.
    mFilterOptionAdapter = new FilterOptionAdapter(this, "DATE", mFilterList);
    rv_attendance_filterOption.setAdapter(mFilterOptionAdapter);

    applyFilter(true);

    // Asks for the filter options of the leave-approval screen; the reply is handled in
    // onSuccessResponse.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("filter_for", "leave_approval");
      callGetData("api/filter_setup/2", "", "", jsonObject, true, false);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Handles replies by request URL: list pages, single approval, filter setup, and bulk approve or
   * reject.
   */
  @Override public void onSuccessResponse(String url, String result) {

    switch (url) {

      case "api/leave_approval_list":
        ApprovalesLeavesResponce responce = new Gson().fromJson(
            NativeUtils.getJsonReader(result),
            ApprovalesLeavesResponce.class);

        if (responce != null) {

          if (responce.getStatus()) {
            // Page 1 replaces both rows and reasons; later pages append both.
            if (page == 1) {
              rejectedReasonList.clear();
              mApprovalLists.clear();
            }
            rejectedReasonList.addAll(responce.getReasons());
            mApprovalLists.addAll(responce.getApprovalList());
            mRecycleAdapter.notifyDataSetChanged();

            emptyStateicon = responce.getEmpty_state_icon();
            emptyStateMessage = responce.getEmpty_state_text();

            // The empty state is shown only when the first page itself is empty, not when a later
            // page adds nothing.
            if (mApprovalLists.size() <= 0 && page == 1) {
              ll_empty.setVisibility(View.VISIBLE);
              // The message and icon are set only when the server sent an icon.
              if (!emptyStateicon.equals("")) {
                tv_empty_message.setText(Html.fromHtml(emptyStateMessage));
                ImageUtils.loadImage(this, img_empty_icon, emptyStateicon,
                    false, false);
              }
            } else {
              ll_empty.setVisibility(View.GONE);
            }

            tv_date.setText(responce.getFilterName().equals("") ? filterType
                : responce.getFilterName());
            // Example: total 40 with 15 rows loaded keeps paging on; after pages 2 and 3 the count
            // reaches 15 + 15 + 10 = 40, so paging stops.
            myLoading = mApprovalLists.size() >= responce.getTotal() ? false
                : true;
          } else {
            // A false status or an unparsable reply goes to NativeUtils.successNoAlert.
            NativeUtils.successNoAlert(this);
          }
        } else {
          NativeUtils.successNoAlert(this);
        }

        break;
      case "api/leave_approval":

        SuccessResult successResult = new Gson().fromJson(
            NativeUtils.getJsonReader(result), SuccessResult.class);

        if (successResult != null) {
          if (successResult.getStatus()) {

            // The row is removed only when the leader presses the positive button of the success
            // alert.
            commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {

              @Override
              public void onPositive(DialogInterface dialog) {

                if (listSelectedPosition >= 0) {
                  // Sets the same reload flag as the bulk replies below.
                  HeptagonSessionManager.tlUpdateFlag = "R";

                  // Removes by int index, the position recorded in approvalListener.
                  mApprovalLists.remove(listSelectedPosition);
                  if (mRecycleAdapter != null) {
                    mRecycleAdapter.notifyDataSetChanged();
                  }
                  // The list is refetched from page 1 so later pages line up with the server's
                  // list, which no longer holds the removed row.
                  myLoading = false;
                  // Sets page back to 1 before the reload so the reply replaces the rows;
                  // myLoading stays off until that reply sets it again.
                  page=1;
                  applyFilter(true);
                  // This check runs on the locally trimmed list right after the reload request is
                  // sent; the page-1 reply then sets the empty state again.
                  if (mApprovalLists.size() <= 0) {
                    ll_empty.setVisibility(View.VISIBLE);
                    if (!emptyStateicon.equals("")) {
                      tv_empty_message.setText(Html.fromHtml(emptyStateMessage));
                      ImageUtils.loadImage(LeavesActivity.this,
                          img_empty_icon, emptyStateicon, false, false);
                    }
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
            NativeUtils.successNoAlert(LeavesActivity.this);
          }
        } else {
          NativeUtils.successNoAlert(LeavesActivity.this);
        }

        break;

      case "api/filter_setup/2":
        FilterResponse filterResponse = new Gson().fromJson(
            NativeUtils.getJsonReader(result),
            FilterResponse.class);
        if (filterResponse != null) {
          // Replaces the options in place so the adapter created in initViews sees them.
          if (filterResponse.getStatus()) {
            mFilterList.clear();
            mFilterList.addAll(filterResponse.getFilters());
            mFilterOptionAdapter.notifyDataSetChanged();
          }
        }

        break;

      case "api/multi_leave_approval":

        SuccessResult successResult2 = new Gson().fromJson(
            NativeUtils.getJsonReader(result),
            SuccessResult.class);

        if (successResult2 != null) {
          if (successResult2.getStatus()) {
            // The task counts reload when the leader is back on the task screen.
            HeptagonSessionManager.tlUpdateFlag = "R";
            Toast.makeText(this, successResult2.getMessage(), Toast.LENGTH_SHORT)
                .show();
          } else {
            Toast.makeText(this, successResult2.getMessage(), Toast.LENGTH_SHORT)
                .show();
          }
        }

        // The screen closes after any bulk reply, whether the status was true, false or the reply
        // failed to parse.
        finish();

        break;

      case "api/multi_leave_reject":
        SuccessResult successResult3 = new Gson().fromJson(
            NativeUtils.getJsonReader(result),
            SuccessResult.class);

        if (successResult3 != null) {
          if (successResult3.getStatus()) {
            // The task counts reload when the leader is back on the task screen.
            HeptagonSessionManager.tlUpdateFlag = "R";
            Toast.makeText(this, successResult3.getMessage(), Toast.LENGTH_SHORT)
                .show();
          } else {
            Toast.makeText(this, successResult3.getMessage(), Toast.LENGTH_SHORT)
                .show();
          }
        }
        finish();

        break;

    }
  }

  @Override public void onLocationResponse() {

  }

  @Override
  public void onRequestPermissionsResult(final boolean is_permission_granted, final int requestCode) {

  }

  @Override public boolean callLocationMain() {
    return false;
  }

  /**
   * Only a failed next-page load is rolled back: the page number drops by one and paging is
   * re-armed, so the next scroll to the end asks for the same page again. Example: a failed page 3
   * sets page to 2, and the next scroll requests page 3. A failed page-1 load changes nothing.
   */
  @Override public void onFailureResponse(String url, String result) {
    if ("api/leave_approval_list".equals(url) && page > 1) {
      page = page - 1;
      myLoading = true;
    }
  }

  /**
   * Single-row action from the adapter. Approval (action 1) posts at once, while rejection (action
   * 2) first asks for a reason. The body is final so the dialog callback can add the reason to it
   * later. The reply is handled under "api/leave_approval".
   */
  @Override public void approvalListener(final ApprovalesLeavesResponce.ApprovalList approvalList,
      final boolean isApproved, final int listSelectedPosition) {
    this.listSelectedPosition = listSelectedPosition;

    final JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("leave_id", approvalList.getId());
      jsonObject.put("action", isApproved ? 1 : 2);
      jsonObject.put("cancel_flag", approvalList.getCancel_flag());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (isApproved) {
      callPostData("api/leave_approval", jsonObject, true, false);
    } else {

      ListDialog listDialog = new ListDialog(this,
          getString(R.string.act_reg_remark_title),
          rejectedReasonList, new DialogCallBackClickListener() {

        @Override public void onSelect(DialogInterface dialog, int position) {
          dialog.dismiss();

          try {
            // The reason's id is sent as a string, and position indexes rejectedReasonList.
            jsonObject.put("rejection_reason", String.valueOf(
                rejectedReasonList.get(position).getId()));
          } catch (JSONException e) {
            e.printStackTrace();
          }

          callPostData("api/leave_approval", jsonObject, true, false);
        }
      });

      listDialog.show();
    }
  }

  /**
   * Builds the list request body from the stored filters and the current page; callers set page
   * first. filter_type comes from the date choice's id, and from and to are added only when a from
   * date was returned. The selected status ids are sent as the "shifts" array, and page and limit
   * are sent as strings.
   */
  private void applyFilter(boolean isProgressVisible) {
    JSONObject jsonObject = new JSONObject();
    try {
      if (filterID_Date.size() > 0) {
        jsonObject.put("filter_type", filterID_Date.get(0).get("id"));
        // from_date is always present in the map, because onActivityResult stores "" when the
        // extra is missing.
        if (!filterID_Date.get(0).get("from_date").equals("")) {
          jsonObject.put("from", filterID_Date.get(0).get("from_date"));
          jsonObject.put("to", filterID_Date.get(0).get("to_date"));
        }
      }

      if (filterID_Shift.size() > 0) {
        JSONArray shifts = new JSONArray();
        for (HashMap<String, String> singleFilter : filterID_Shift) {
          shifts.put(singleFilter.get("id"));
        }

        jsonObject.put("shifts", shifts);
      }

      jsonObject.put("page", String.valueOf(page));
      jsonObject.put("limit", String.valueOf(LIMIT));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    callPostData("api/leave_approval_list", jsonObject, isProgressVisible, false);
  }

  /**
   * Stores the date or status choice returned by FilterOptionActivity, or drops the row that the
   * detail screen reports as handled.
   */
  @Override
  public void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case FILTER_DATE:
        if (resultCode == Activity.RESULT_OK) {
          filterID_Date.clear();

          HashMap<String, String> mapShift = new HashMap<>();
          mapShift.put("type", "DATE");
          mapShift.put("title", data.getStringExtra(FILTER_VALUES));
          mapShift.put("id", data.getStringExtra(FILTER_ID));
          // A missing from or to extra is stored as "", which applyFilter treats as no date range.
          mapShift.put("from_date", data.hasExtra("FILTER_FROM_DATE") ? data.getStringExtra(
              "FILTER_FROM_DATE") : "");
          mapShift.put("to_date", data.hasExtra("FILTER_TO_DATE") ? data.getStringExtra(
              "FILTER_TO_DATE") : "");
          filterID_Date.add(mapShift);
          // A date choice reloads the list at once, unlike a status choice, which waits for Apply.
          addFilterDateOption();
        }
        break;

      case FILTER_SHIFT:
        if (resultCode == Activity.RESULT_OK) {
          filterID_Shift.clear();

          HashMap<String, String> mapShift = new HashMap<>();
          mapShift.put("type", "SHIFT");
          mapShift.put("title", data.getStringExtra(FILTER_VALUES));
          mapShift.put("id", data.getStringExtra(FILTER_ID));
          filterID_Shift.add(mapShift);

          addFilterShiftOption();
        }
        break;

      case INTENT_DETAIL:
        if (resultCode == Activity.RESULT_OK) {
          // POSITION is the index that callDetail passed to the detail screen, which sends it back
          // here.
          mApprovalLists.remove(data.getIntExtra("POSITION", -1));
          if (mApprovalLists.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
            if (!emptyStateicon.equals("")) {
              tv_empty_message.setText(Html.fromHtml(emptyStateMessage));
              ImageUtils.loadImage(LeavesActivity.this, img_empty_icon,
                  emptyStateicon, false, false);
            }
          } else {
            ll_empty.setVisibility(View.GONE);
          }
          if (mRecycleAdapter != null) {
            mRecycleAdapter.notifyDataSetChanged();
          }
        }

        break;
    }
  }

  /**
   * Shows the chosen date title in the filter row that opened the calendar, closes the panel and
   * reloads from page 1.
   */
  private void addFilterDateOption() {
    filterType = "All";

    if (filterID_Date.size() > 0 && mFilter != null) {
      // A missing title is shown as an empty string.
      String title = filterID_Date.get(0).get("title") == null ? ""
          : filterID_Date.get(0).get("title");
      mFilter.setFilterFromToDate(title);
      mFilterOptionAdapter.notifyDataSetChanged();
    }

    ll_attendance_filter.setVisibility(View.GONE);
    page = 1;
    applyFilter(true);
  }

  /**
   * Rebuilds the status chips from filterID_Shift and hides the row when the list is empty.
   * Tapping a chip removes its entry and rebuilds the row, so the indices captured in finalI match
   * the list again after each rebuild. The list itself is not reloaded here.
   */
  private void addFilterShiftOption() {
    ll_attendance_filter_shift.removeAllViews();

    if (filterID_Shift.size() > 0) {
      ll_attendance_filter_shift.setVisibility(View.VISIBLE);
    } else {
      ll_attendance_filter_shift.setVisibility(View.GONE);
    }

    for (int i = 0; i < filterID_Shift.size(); i++) {
      View view = LayoutInflater.from(this)
          .inflate(R.layout.row_filter_selections, null, false);
      TextView textView =
          (TextView) view.findViewById(R.id.tv_filter_shiftText);
      textView.setText(filterID_Shift.get(i).get("title"));

      int finalI = i;
      view.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          filterID_Shift.remove(finalI);
          ll_attendance_filter_shift.removeView(view);
          addFilterShiftOption();
        }
      });

      ll_attendance_filter_shift.addView(view);
    }
  }

  /**
   * Back first leaves multi-select mode, then closes the filter panel. Next, when the screen was
   * opened from a push, it goes to the dashboard; in any other case it falls back to the default
   * behaviour.
   */
  @Override public void onBackPressed() {
    if (isCheckboxEnable) {
      isCheckboxEnable = false;
      ll_approvels_multi_select.setVisibility(View.VISIBLE);
      ll_approvels_multi_approve.setVisibility(View.GONE);
      mRecycleAdapter.isCheckboxEnable(false);
      mRecycleAdapter.notifyDataSetChanged();
    } else if (ll_attendance_filter.isShown()) {
      ll_attendance_filter.setVisibility(View.GONE);
    } else if (fromPush) {
      startActivity(new Intent(this, DashboardActivity.class));
      finish();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Called by the filter option adapter when a date option is tapped; the result is handled under
   * FILTER_DATE.
   */
  @Override public void showCalendarView(String calenderId, String calenderValue,
      FilterResponse.Filter mFilter) {
    this.mFilter = mFilter;
    Intent intent = new Intent(LeavesActivity.this, FilterOptionActivity.class);
    intent.putExtra("FILTER_TYPE", "CALENDER");
    intent.putExtra("FILTER_FOR", "leave_approval");
    intent.putExtra("CALENDER_ID", calenderId);
    intent.putExtra("CALENDER_VALUE", calenderValue);
    startActivityForResult(intent, FILTER_DATE);
  }

  /**
   * Opens the detail screen for one row; when it returns RESULT_OK, onActivityResult removes the
   * row at the same position.
   */
  public void callDetail(final int position) {
    Intent intent = new Intent(LeavesActivity.this, LeaveApprovalActivity.class);
    intent.putExtra("Approval_List", mApprovalLists.get(position));
    intent.putExtra("POSITION", position);
    startActivityForResult(intent, INTENT_DETAIL);
  }

  /**
   * Bulk action on the ticked ids. Approval sends action 1, while rejection sends action 0 with a
   * reason chosen from the same dialog as single rejections. Either reply closes the screen.
   */
  private void approveReject(final boolean isApproved, final JSONArray leaveIdArray) {
    final JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("action", isApproved ? 1 : 0);
      jsonObject.put("leave_id_array", leaveIdArray);

      if (isApproved) {
        callPostData("api/multi_leave_approval", jsonObject, true, false);

      } else {

        ListDialog listDialog = new ListDialog(this, getString(R.string.act_reg_remark_title), rejectedReasonList,
            new DialogCallBackClickListener() {
              @Override
              public void onSelect(DialogInterface dialog, int position) {
                dialog.dismiss();
                try {
                  jsonObject.put("rejection_reason", String.valueOf(rejectedReasonList.get(position).getId()));
                } catch (JSONException e) {
                  e.printStackTrace();
                }
                // The reason is added to the body that was built before the dialog opened, which
                // is why the body is final.
                callPostData("api/multi_leave_reject", jsonObject, true, false);
              }

            });
        listDialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
