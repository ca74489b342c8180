/*
 * Browses nested policy folders as a stack of PolicyFragments added to fl_policies. Each
 * policyFragment call creates a fragment for a folder, records it in fragmentList, adds a
 * back-stack entry and uses the folder title both as the header and as the fragment's tag. Replies
 * to "api/list_policy" go to the last fragment in fragmentList. Back presses pop one folder and
 * restore the header from the tag of the fragment now in the container, and they close the
 * activity at the root.
 */
package com.eldato.dashboard;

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

public class PoliciesActivity extends HeptagonBaseActivity implements PolicyFragment.OnFragmentInteractionListener {
    FrameLayout fl_policies;
    FragmentManager fragmentManager;
    /**
     * The shown code only ever adds to this list; popping the back stack does not remove entries.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    FragmentTransaction ftPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_policies_list);
    }

    @Override
    public void onSuccessResponse(String jUrl, String response) {
        switch (jUrl) {
            case "api/list_policy":
                PoliciesListResponse policiesListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), PoliciesListResponse.class);
                if (policiesListResponse != null) {
                    if (policiesListResponse.getStatus()) {
                        // Only a successful, parsed reply is passed on, and only when at least one
                        // fragment exists.
                        if (fragmentList.size() > 0) {
                            int size = fragmentList.size();
                            if (size >= 1) {
                                // The most recently opened folder receives the result
                                ((PolicyFragment) fragmentList.get(size - 1)).onSuccessResponse(policiesListResponse);
                            }
                        }

                    } else {
                        // A false status and an unparsable reply are both handled with
                        // NativeUtils.successNoAlert.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String jUrl, String response) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_home_tv_policies));
        fl_policies = (FrameLayout) findViewById(R.id.fl_policies);
        // The root folder is opened with parent id "0".
        policyFragment("0", "Policies");
    }

    public void policyFragment(String parent_id, String folder_title) {
        setHeaderCustomActionBar(folder_title);
        fragmentManager = getSupportFragmentManager();
        ftPolicy = fragmentManager.beginTransaction();
        PolicyFragment policyFragment = PolicyFragment.newInstance(parent_id, folder_title);
        fragmentList.add(policyFragment);
        // The tag is the folder title, which setHeaderTitile reads back after a pop.
        ftPolicy.add(R.id.fl_policies, policyFragment, folder_title);
        // One back-stack entry per folder, so the entry count equals the folder depth.
        ftPolicy.addToBackStack("");
        ftPolicy.commit();

    }

    public void setHeaderTitile() {
        // After the pop, the fragment in the container is the parent folder, and its tag is used
        // as the header title.
        Fragment fragmentById = fragmentManager.findFragmentById(R.id.fl_policies);
        String tag = fragmentById.getTag();
        setHeaderCustomActionBar(tag);
    }

    @Override
    public void onFragmentInteraction(Fragment fragment) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionGranted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onBackPressed() {
        int stackCount = getSupportFragmentManager().getBackStackEntryCount();
        // At the root, the activity finishes instead of popping, which would leave an empty
        // container.
        if (stackCount == 1) {
            finish();
        } else {
            super.onBackPressed();
            setHeaderTitile();
        }
    }
}
