/*
 * Shows the values list loaded from api/company_values in a vertical RecyclerView. initViews binds
 * ValuesAdapter to MDatumList and sends the request with an empty JSON body. onSuccessResponse is
 * dispatched by the URL name given to callPostData; it parses the reply with Gson and replaces the
 * list contents.
 */
package com.eldato.dashboard;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.dashboard.ValuesResponces;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ValuesActivity extends HeptagonBaseActivity {

    /**
     * Shared with valuesAdapter, so it is cleared and refilled rather than reassigned.
     */
    List<ValuesResponces.Datum> MDatumList = new ArrayList<>();
    ValuesAdapter valuesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_values);

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Our Values");
        RecyclerView rv_values_list = (RecyclerView) findViewById(R.id.rv_values_list);

        LinearLayoutManager lLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_values_list.setLayoutManager(lLayout);
        valuesAdapter = new ValuesAdapter(this, MDatumList);
        rv_values_list.setAdapter(valuesAdapter);

        callPostData("api/company_values", new JSONObject(), true, false);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String urlName, String responseBody) {
        switch (urlName) {
            case "api/company_values":
                ValuesResponces responces = new Gson().fromJson(NativeUtils.getJsonReader(responseBody), ValuesResponces.class);
                // A null or unsuccessful reply leaves the current rows in place, and failures
                // change nothing because onFailureResponse is empty.
                if (responces != null && responces.getStatus()) {
                    MDatumList.clear();
                    MDatumList.addAll(responces.getResponse().getData());
                    valuesAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String urlName, String result) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }
}
