/*
 * A fragment that lists the work documents in one folder and lets the user open them. During
 * onActivityCreated it attaches a WorkDocsAdapter built over workDocksList to the RecyclerView and
 * reads the folder ID from its arguments. It then asks the host WorkDocsActivity to post
 * api/list_work_document. Results arrive through onSuccessResponse, which refills the same list
 * and switches between the list and the empty view. Tapping a row opens a PDF in WebViewForAUrl or
 * shows an image in a popup. Tapping a folder asks the host to show the contents of that folder.
 */
package com.eldato.mytab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.WebViewForAUrl;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.PoliciesListResponse;
import com.eldato.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkDocsFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed only forwards calls while the
     * fragment is attached.
     */
    private OnFragmentInteractionListener mListener;


    WorkDocsAdapter workDocsAdapter;

    RecyclerView rv_policies;

    LinearLayout ll_empty;

    TextView tv_empty_alert;

    LinearLayoutManager LlayoutManager;
    /**
     * Shared with the adapter and never reassigned, only cleared and refilled, so the adapter
     * always sees the latest response.
     */
    List<PoliciesListResponse.PolicyList> workDocksList = new ArrayList<>();
    /**
     * Stays empty when the fragment has no arguments, and the request then sends an empty
     * folder_id.
     */
    String folderId = "";
    WorkDocsActivity workDocsActivity;

    public WorkDocsFragment() {
    }

    /**
     * Stores the ID and name under the keys "ID" and "NAME"; this class only reads "ID" back.
     */
    public static WorkDocsFragment newInstance(String id, String name) {
        WorkDocsFragment fragment = new WorkDocsFragment();

        Bundle args = new Bundle();
        args.putString("ID", id);
        args.putString("NAME", name);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_policy, container, false);

        rv_policies = (RecyclerView) view.findViewById(R.id.rv_policies);
        ll_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        tv_empty_alert = (TextView) view.findViewById(R.id.tv_empty_alert);

        // workDocsActivity can be used here because onAttach, which sets it, runs before
        // onCreateView.
        tv_empty_alert.setText(workDocsActivity.getString(R.string.empty_document_list));
        return view;
    }

    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LlayoutManager = new LinearLayoutManager(workDocsActivity);
        rv_policies.setLayoutManager(LlayoutManager);

        // The adapter is given the same list object that onSuccessResponse later refills, so new
        // data appears without creating a new adapter.
        workDocsAdapter = new WorkDocsAdapter(workDocsActivity, workDocksList);
        rv_policies.setAdapter(workDocsAdapter);

        // The folder ID is read before the request at the end of this method, which needs it.
        if (getArguments() != null) {

            folderId = getArguments().getString("ID");


        }

        workDocsAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {

            
            @Override
            public void onItemClick(View v, int position) {

                // The switch on strings is case-sensitive, so the three spellings of image are
                // listed separately; "PDF" and "Folder" match only exactly, and any other type
                // does nothing when tapped.
                switch (workDocksList.get(position).getType()) {

                    case "PDF":


                        Intent i = new Intent(workDocsActivity, WebViewForAUrl.class);
                        // For PDF entries the description field carries the URL the web view
                        // loads.
                        i.putExtra("URL", workDocksList.get(position).getDescription());
                        i.putExtra("Title", workDocksList.get(position).getName());
                        startActivity(i);

                        break;

                    case "IMAGE":
                    case "Image":
                    case "image":

                        ImageUtils.popupImage(workDocsActivity,workDocksList.get(position).getDescription());

                        break;

                    case "Folder":

                        // The folder ID is turned into a String and passed with the folder name to
                        // the host's workDocsFragment method.
                        workDocsActivity.workDocsFragment(String.valueOf(workDocksList.get(position).getFolderId()),workDocksList.get(position).getName());

                        break;


                }


            }
        });


        callPoliciesList(folderId);

    }

    /**
     * Builds the body {"folder_id": folderId}; if put fails, the JSONException is only printed and
     * the request is still sent.
     */
    public void callPoliciesList(String folderId) {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("folder_id", folderId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request goes through the host activity, so the fragment only works while attached to
        // a WorkDocsActivity.
        workDocsActivity.callPostData("api/list_work_document", jsonObject, true, false);

    }


    
    /**
     * Left empty, so a failed request leaves the current list and views as they were.
     */
    public void onFailureResponse(String apiTag, String errorMessage) {
    }


    
    /**
     * Replaces the list's contents in place instead of swapping the list, keeping the adapter's
     * reference valid.
     */
    public void onSuccessResponse(PoliciesListResponse policiesListResponse) {
        workDocksList.clear();
        workDocksList.addAll(policiesListResponse.getPolicyList());

        // The null check covers a response that arrives before onActivityCreated has created the
        // adapter.
        if(workDocsAdapter!=null)workDocsAdapter.notifyDataSetChanged();

        // With zero entries the empty-state layout is shown and the RecyclerView is hidden;
        // otherwise the reverse.
        if (workDocksList.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
            rv_policies.setVisibility(View.GONE);

        }
        else

        {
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
        // The host context must implement OnFragmentInteractionListener, or attaching throws a
        // RuntimeException.
        if (context instanceof WorkDocsFragment.OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnMyBadgesInteractionListener");
        }

        // workDocsActivity is only set when the host is a WorkDocsActivity; the view setup and
        // requests above use it.
        if (context instanceof WorkDocsActivity) {

            workDocsActivity = (WorkDocsActivity) context;
        }

    }

    
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    
    /**
     * Implemented by the host activity to receive the fragments passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Fragment fragment);
    }


}
