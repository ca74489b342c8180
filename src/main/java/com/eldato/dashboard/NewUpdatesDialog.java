/*
 * Dialog that lists feature updates with a header icon and records, through the dashboard
 * activity, that the user dismissed it. The constructor stores the data, onCreate sets the layout
 * and window size, and initViews attaches a vertical list adapter and the Got it handler, which
 * closes the dialog and posts gotit_flag to api/dashboard/new_updates_flag.
 */
package com.eldato.dashboard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.R;
import com.eldato.models.dashboard.DashboardResult;
import com.eldato.utils.ImageUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUpdatesDialog extends Dialog {
    List<DashboardResult.FeatureUpdate> featureUpdates;
    private DashboardActivity context;
    TextView tv_got_it;
    FeatureUpdateAdapter featureUpdateAdapter;
    RecyclerView rv_feature_list;
    ImageView iv_icon;
    /**
     * Replaced by the constructor argument, so the initial empty value is never used for loading.
     */
    String header_icon = "";

    public NewUpdatesDialog(DashboardActivity context, List<DashboardResult.FeatureUpdate> updates, String header_icon) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.featureUpdates = updates;
        this.header_icon = header_icon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_update);
        // The window size is set after setContentView so the dialog spans the full width and only
        // grows as tall as its content.
        if (this.getWindow() != null)
            this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setTitle("");
        initViews();
    }

    private void initViews() {

        tv_got_it = findViewById(R.id.tv_got_it);
        rv_feature_list = findViewById(R.id.rv_feature_list);
        iv_icon = findViewById(R.id.iv_icon);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_feature_list.setLayoutManager(linearLayoutManager);
        featureUpdateAdapter = new FeatureUpdateAdapter(context, featureUpdates);
        rv_feature_list.setAdapter(featureUpdateAdapter);

        // The header icon loads after the list is set up, using the same image helper as the
        // dashboard menu icons.
        ImageUtils.loadImage(context, iv_icon, header_icon, false, false);

        tv_got_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, so closing does not wait for the
                // server.
                dismiss();
                JSONObject json = new JSONObject();
                try {
                    json.put("gotit_flag", 0);
                } catch (JSONException e) {
                    // put only declares JSONException; with a literal key and an int value this
                    // branch is not reached in practice.
                    e.printStackTrace();
                }
                context.callPostData("api/dashboard/new_updates_flag", json, true, false);
            }
        });
    }
}
