/*
 * Shows one folder level of a policy list in a RecyclerView, with search and scroll-driven paging.
 * callPoliciesList sends the first load through the hosting PoliciesActivity, and
 * onSuccessResponse takes a full result from outside the class. Search edits, the clear icon and
 * scrolling instead call callTeamDetails, which posts its own paged request and merges each page
 * into the shared policyLists. The fields page, myLoading and searchText carry paging state
 * between the listeners and the response callback. Tapping an item opens a PDF in a web view, pops
 * up an image, or asks the activity to open a nested folder.
 */
package com.eldato.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.R;
import com.eldato.WebViewForAUrl;
import com.eldato.interfaces.HeptagonDataCallback;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.PoliciesListResponse;
import com.eldato.utils.HeptagonProgressDialog;
import com.eldato.utils.HeptagonRestDataHelper;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PolicyFragment extends Fragment{
    RecyclerView rv_policies;
    LinearLayout ll_empty;
    /**
     * Shared by the adapter and both response handlers; they clear or append to this same object
     * and then call notifyDataSetChanged.
     */
    List<PoliciesListResponse.PolicyList> policyLists = new ArrayList<>();
    PoliciesAdapter policiesAdapter;
    /**
     * Stays empty until onActivityCreated reads the ID argument, and is sent as folder_id with
     * every request.
     */
    String folderId="";
    /**
     * Set in onAttach only when the host is a PoliciesActivity; onCreateView and the click
     * handlers dereference it, so the host must be one.
     */
    PoliciesActivity policiesActivity;
    private OnFragmentInteractionListener mListener;
    TextView tv_empty_alert;

    EditText et_search_policies_text;
    HeptagonRestDataHelper heptagonDataHelper;
    Dialog heptagonProgressDialog;
    ImageView iv_close;
    /**
     * Stores the folder id under "ID" and its name under "NAME"; onActivityCreated reads "ID" to
     * pick which folder to list.
     */
    public static PolicyFragment newInstance(String id,String name) {
        PolicyFragment fragment = new PolicyFragment();
        Bundle args = new Bundle();
        args.putString("ID",id);
        args.putString("NAME",name);
        fragment.setArguments(args);
        return fragment;
    }

    public PolicyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_policy, container, false);

        rv_policies = (RecyclerView) v.findViewById(R.id.rv_policies);
        ll_empty = (LinearLayout)v.findViewById(R.id.ll_empty);
        tv_empty_alert = (TextView)v.findViewById(R.id.tv_empty_alert);
        et_search_policies_text = (EditText)v.findViewById(R.id.et_search_policies_text);
        iv_close = (ImageView)v.findViewById(R.id.iv_close);
        // Uses the host activity set in onAttach, which runs before onCreateView, to read the
        // empty-state text.
        tv_empty_alert.setText(policiesActivity.getString(R.string.empty_policies_list));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views from onCreateView exist by now. The helper is built first because the search
        // listeners below cancel through it.
        heptagonDataHelper = new HeptagonRestDataHelper(getActivity());
        LlayoutManager = new LinearLayoutManager(policiesActivity);
        rv_policies.setLayoutManager(LlayoutManager);
        policiesAdapter = new PoliciesAdapter(policiesActivity,policyLists);
        rv_policies.setAdapter(policiesAdapter);
        // Read before callPoliciesList below so the first request carries this fragment's folder.
        if(getArguments()!=null){
            folderId = getArguments().getString("ID");
        }
        policiesAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Types are matched exactly, so any type other than these five spellings does
                // nothing on tap.
                switch (policyLists.get(position).getType())
                {
                    case "Image":
                    case "image":
                    case "IMAGE":
                        // An image item whose description ends with uppercase "PDF" is opened as a
                        // document. Both branches use the description as the URL.
                        if(policyLists.get(position).getDescription().endsWith("PDF")){
                            Intent intent = new Intent(policiesActivity, WebViewForAUrl.class);
                            intent.putExtra("URL",policyLists.get(position).getDescription());
                            intent.putExtra("Title",policyLists.get(position).getName());
                            intent.putExtra("DOWNLOAD_FLAG",false);
                            startActivity(intent);
                        }else {
                            ImageUtils.popupImage(policiesActivity,policyLists.get(position).getDescription());
                        }
                        break;
                    case "PDF":
                        Intent intent = new Intent(policiesActivity, WebViewForAUrl.class);
                        intent.putExtra("URL",policyLists.get(position).getDescription());
                        intent.putExtra("Title",policyLists.get(position).getName());
                        intent.putExtra("DOWNLOAD_FLAG",false);
                        startActivity(intent);
                        break;
                    case "Folder":
                        // Asks the host activity to open a child listing for this folder, passing
                        // its id as text and its name.
                        policiesActivity.policyFragment(String.valueOf(policyLists.get(position).getFolderId()), policyLists.get(position).getName());
                        break;
                }
            }
        });
        // This first load goes through the activity and does not set myLoading. Scroll paging
        // stays off until a callTeamDetails response enables it.
        callPoliciesList(folderId);

        rv_policies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 15 items loaded, 8 children visible and the first visible at
                // position 7, 8 + 7 = 15 reaches the total, and if myLoading is set, page 2 is
                // requested.
                visibleItemCount = LlayoutManager.getChildCount();
                totalItemCount = LlayoutManager.getItemCount();
                pastVisiblesItems = LlayoutManager.findFirstVisibleItemPosition();
                if (myLoading)
                {
                    if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
                    {
                        // Cleared before the request so further scroll events cannot fire the same
                        // page twice; the response or restorePage sets it again.
                        myLoading = false;
                        page++;
                        callTeamDetails(true,listKey);

                    }
                }
            }
        });

        // EditText Listener
        et_search_policies_text.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // cancel all API calls when search started
                if (heptagonDataHelper != null)
                    heptagonDataHelper.setCancel();
                // Each keystroke restarts from the first page with paging off, so the response
                // replaces the list instead of appending to it.
                page = 1;
                myLoading = false;
                searchText = s.toString().trim();
                if(searchText.length()>0){
                    iv_close.setVisibility(View.VISIBLE);
                }else{
                    iv_close.setVisibility(View.GONE);
                }
                // Call Team Details
                callTeamDetails(false,listKey);
            }
        });

        et_search_policies_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only the search key. It reuses the text the TextWatcher already
                // captured and, unlike the watcher, neither cancels pending calls nor resets
                // myLoading.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 1;
                    if(searchText.length()>0){
                        iv_close.setVisibility(View.VISIBLE);
                    }else{
                        iv_close.setVisibility(View.GONE);
                    }
                    // Call Team Details
                    callTeamDetails(false,listKey);
                    return true;
                }
                return false;
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (heptagonDataHelper != null)
                    heptagonDataHelper.setCancel();
                // Clearing the text also runs the TextWatcher above, which cancels, resets to page
                // 1 and sends its own request before the lines below repeat the reset.
                et_search_policies_text.setText("");
                iv_close.setVisibility(View.GONE);
                page = 1;
                searchText = "";
                callTeamDetails(false,listKey);
            }
        });
    }

    // Pagination Calling data
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private boolean myLoading = false;
    private int page = 1;
    /**
     * Page size sent as per_page_count with each paged request.
     */
    private int LIMIT = 15;
    private String listKey 	= "";
    private String searchText = "";
    LinearLayoutManager LlayoutManager;
    /** Service call */
    private void callTeamDetails(boolean loader, String key)
    {
        if (loader)
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(getActivity(),false);

        JSONObject reqInputs = new JSONObject();
        try
        {
            // Numbers are sent as strings. page and searchText are read at call time, so callers
            // must update them before calling.
            reqInputs.put("page_no", 	String.valueOf(page));
            reqInputs.put("per_page_count", String.valueOf(LIMIT));
            reqInputs.put("list_key", 	key);
            reqInputs.put("search_param", 	searchText);
            reqInputs.put("NO_ALERT", "NO_ALERT");
            reqInputs.put("folder_id", folderId);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        try
        {
            heptagonDataHelper.postEnData(new String[] {"api/list_policy"}, reqInputs, new HeptagonDataCallback() {

                @Override
                public void onSuccess(String response) {
                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                    // A response that arrives after setCancel is dropped without touching the list
                    // or the paging state.
                    if (!heptagonDataHelper.getCancelStatus())
                    {
                        Gson gson = new Gson();
                        PoliciesListResponse responseModal = gson.fromJson(NativeUtils.getJsonReader(response), PoliciesListResponse.class);
                        if (responseModal != null )
                        {
                            // Success response
                            if (responseModal.getStatus())
                            {
                                // Page 1 replaces the list; later pages append to it.
                                if (page == 1)
                                {
                                    policyLists.clear();
                                }
                                policyLists.addAll(responseModal.getPolicyList());
                                // Set from the merged list; it gates the scroll listener's next
                                // request.
                                myLoading = policyLists.size()<responseModal.getTotal() ? true : false;

                                if (policiesAdapter != null)
                                    policiesAdapter.notifyDataSetChanged();

                                if(policyLists.size()<=0){
                                    ll_empty.setVisibility(View.VISIBLE);
                                    rv_policies.setVisibility(View.GONE);
                                }else{
                                    ll_empty.setVisibility(View.GONE);
                                    rv_policies.setVisibility(View.VISIBLE);
                                }
                            }
                            else
                            {
                                // Rolls back a failed scroll page so the next scroll retries it.
                                restorePage(loader);
                                NativeUtils.successNoAlert(getActivity());
                            }
                        }
                        else
                        {
                            restorePage(loader);
                            NativeUtils.successNoAlert(getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
                    restorePage(loader);
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Only undoes scroll-driven requests past the first page that were not cancelled. If page 3
     * fails, page becomes 2 and myLoading becomes true, so the next scroll to the bottom asks for
     * page 3 again.
     */
    private void restorePage(boolean loader) {
        if (loader && page > 1 && !heptagonDataHelper.getCancelStatus()) {
            page--;
            myLoading = true;
        }
    }
    /**
     * Sends only folder_id through the host activity's callPostData, without page or search
     * parameters.
     */
    public void callPoliciesList(String folderId){
        JSONObject reqInputs = new JSONObject();
        try {
            reqInputs.put("folder_id", folderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        policiesActivity.callPostData("api/list_policy",reqInputs,true,false);
    }
    public void onFailureResponse(String url,String json){

    }
    /**
     * Replaces the whole list with a result passed in from outside and updates the empty state; it
     * leaves page and myLoading unchanged.
     */
    public void onSuccessResponse(PoliciesListResponse policiesListResponse){
        policyLists.clear();
        policyLists.addAll(policiesListResponse.getPolicyList());
        if (policiesAdapter != null)
                    policiesAdapter.notifyDataSetChanged();
        if(policyLists.size()<=0){
            ll_empty.setVisibility(View.VISIBLE);
            rv_policies.setVisibility(View.GONE);
        }else{
            ll_empty.setVisibility(View.GONE);
            rv_policies.setVisibility(View.VISIBLE);
        }
    }

    public void onButtonPressed(Fragment fragment) {
        if (mListener != null) {
            mListener.onFragmentInteraction(fragment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener interface, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMyBadgesInteractionListener");
        }
        // policiesActivity stays null for any other host.
        if(context instanceof PoliciesActivity){
            policiesActivity = (PoliciesActivity)context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is released; policiesActivity keeps its reference.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Fragment fragment);
    }
}
