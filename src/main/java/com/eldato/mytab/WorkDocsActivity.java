/*
 * Shows a folder tree of work documents as a stack of fragments, one for each opened folder, with
 * the header title following the top folder. workDocsFragment adds a fragment for a folder id and
 * title onto the back stack and records it in fragmentList. Replies to the document-list request
 * are routed to the last fragment in that list. Back pops one folder and restores the title from
 * the tag of the fragment now on top, and the activity finishes when only the root folder remains.
 */
package com.eldato.mytab;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.dashboard.PoliciesListResponse;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkDocsActivity extends HeptagonBaseActivity implements WorkDocsFragment.OnFragmentInteractionListener {

    FrameLayout fl_work_docs;
    FragmentManager fragmentManager;
    FragmentTransaction ftWorkDocs;
    /**
     * Holds the fragments in the order their folders were opened; the last entry receives list
     * replies in onSuccessResponse.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_policies_list);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_work_docs));
        fl_work_docs = (FrameLayout) findViewById(R.id.fl_policies);
        // The root folder uses id "0" and the screen title.
        workDocsFragment("0", getString(R.string.act_work_docs));

    }

    public void workDocsFragment(String folderId, String title) {
        setHeaderCustomActionBar(title);
        fragmentManager = getSupportFragmentManager();
        ftWorkDocs = fragmentManager.beginTransaction();
        WorkDocsFragment workDocsFragment = WorkDocsFragment.newInstance(folderId, title);
        fragmentList.add(workDocsFragment);
        // The title doubles as the fragment tag, and setHeaderTitile reads it back after a pop.
        // add is used rather than replace, so earlier folder fragments stay in the container
        // underneath.
        ftWorkDocs.add(R.id.fl_policies, workDocsFragment, title);
        // Every folder, the root included, goes on the back stack, so a count of 1 in
        // onBackPressed means only the root is open.
        ftWorkDocs.addToBackStack("");
        ftWorkDocs.commit();
    }

    @Override
    public void onSuccessResponse(String method, String response) {
        switch (method) {
            case "api/list_work_document":
                PoliciesListResponse documentListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), PoliciesListResponse.class);
                if (documentListResponse != null) {
                    if (documentListResponse.getStatus()) {
                        // Deliver the result to the most recently added fragment
                        if (fragmentList.size() > 0) {
                            // For example, with the root and one subfolder open, pos is 2 and the
                            // reply goes to index 1, which is the subfolder.
                            int pos = fragmentList.size();
                            if (pos >= 1) {
                                ((WorkDocsFragment) fragmentList.get(pos - 1)).onSuccessResponse(documentListResponse);
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String method, String response) {

    }

    @Override
    public void onFragmentInteraction(Fragment fragment) {

    }

    public void setHeaderTitile() {
        // findFragmentById returns the most recently added fragment still in the container, which
        // after a pop is the folder beneath the one removed.
        String fragmentTag = fragmentManager.findFragmentById(R.id.fl_policies).getTag();
        setHeaderCustomActionBar(fragmentTag);
    }

    @Override
    public void onBackPressed() {

        // With one entry left, popping it would leave the container empty, so the activity
        // finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
            // The title is restored after super.onBackPressed so that it reads the tag of the
            // fragment left on top once the pop has happened.
            setHeaderTitile();
        }

    }
}
