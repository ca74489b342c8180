/*
 * Shows the team leader's task groups as a vertical stack of inflated rows, one per activity in
 * the api/tl_activities reply. initViews sets the header, marks tlUpdateFlag as "F" and finds the
 * container. onResume fetches when the flag is "F" or "R" and sets it to "N", so later resumes
 * skip the call. The success handler rebuilds the container from scratch, giving each group its
 * icon and a single-column TLGridAdapter of its values.
 */
package com.eldato.teamleader;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.tl_activitys.TLActivitiesResponce;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TeamLeaderActivity extends HeptagonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class receives the layout id here, in place of a direct setContentView call.
        super.onCreate(savedInstanceState, R.layout.activity_team_leader);
    }

    /**
     * Container that onSuccessResponse clears and refills.
     */
    private LinearLayout ll_teamstats_task;

    @Override
    public void onSuccessResponse(String apiName, String response) {
        // Only api/tl_activities is handled; other API names fall through and change nothing.
        switch (apiName) {
            case "api/tl_activities":

                // Parsed with Gson through NativeUtils.getJsonReader; a null result or a false
                // status leaves the existing rows in place.
                TLActivitiesResponce tlActivitiesResponce = new Gson().fromJson(NativeUtils.getJsonReader(response), TLActivitiesResponce.class);
                if (tlActivitiesResponce != null) {
                    if (tlActivitiesResponce.getStatus()) {
                        List<TLActivitiesResponce.TlActivity> tlActivities = tlActivitiesResponce.getTlActivities();
                        // Removing the old rows first keeps a repeated fetch from stacking
                        // duplicate groups.
                        ll_teamstats_task.removeAllViews();
                        LayoutInflater layoutInflater;
                        for (int i = 0; i < tlActivities.size(); i++) {

                            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            // Inflated with no parent, then added to the container at the end of
                            // the loop.
                            View convertView = layoutInflater.inflate(R.layout.row_teamleader_task, null);

                            TextView tv_approval_heading = (TextView) convertView.findViewById(R.id.tv_approval_heading);
                            ImageView iv_approval_img = (ImageView) convertView.findViewById(R.id.iv_approval_img);
                            RecyclerView recyclerView_approvels = (RecyclerView) convertView.findViewById(R.id.recyclerView_approvels);

                            // A single span makes the grid a vertical list; nested scrolling is
                            // off, so the rows scroll with the outer container instead of on their
                            // own.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
                            recyclerView_approvels.setLayoutManager(gridLayoutManager);
                            ViewCompat.setNestedScrollingEnabled(recyclerView_approvels, false);

                            // The heading is hidden for every group, so only the icon labels it.
                            tv_approval_heading.setVisibility(View.GONE);
                            ImageUtils.loadImage(this, iv_approval_img, tlActivities.get(i).getIcon(), false, false);

                            // Copies the values into a new list, so the adapter does not hold the
                            // response's own list.
                            List<TLActivitiesResponce.Value> listapprovals = new ArrayList<>();
                            listapprovals.addAll(tlActivities.get(i).getValues());
                            TLGridAdapter adapter = new TLGridAdapter(this, listapprovals);
                            recyclerView_approvels.setAdapter(adapter);


                            ll_teamstats_task.addView(convertView);
                        }

                    }
                }

                break;
        }
    }


    @Override
    public void onFailureResponse(String apiName, String errorMessage) {
        switch (apiName) {
        }

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.row_tl_your_tasks));
        // "F" makes the next onResume fetch the activities.
        HeptagonSessionManager.tlUpdateFlag = "F";


        ll_teamstats_task = (LinearLayout) findViewById(R.id.ll_teamstats_task);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean granted, int requestCode) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // "R" fetches too and also sets dashboardUpdateFlag; "N" or any other value skips the
        // call.
        if (HeptagonSessionManager.tlUpdateFlag.equals("F") || HeptagonSessionManager.tlUpdateFlag.equals("R")) {
            if (HeptagonSessionManager.tlUpdateFlag.equals("R")) {
                HeptagonSessionManager.dashboardUpdateFlag = true;
            }

            // Set before the call, so a second resume before the reply does not send the request
            // again.
            HeptagonSessionManager.tlUpdateFlag = "N";
            callGetData("api/tl_activities", "", "", new JSONObject(), true, false);

        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

}
