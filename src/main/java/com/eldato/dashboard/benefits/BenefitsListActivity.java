/*
 * Shows the benefits menu. initViews binds a vertical list to an adapter over menuArrayList and
 * requests "api/benefits_menu_list". onSuccessResponse refills that same list from the first menu
 * group of the reply and uses the group's title as the header. Taps come back through
 * menuCallBackListener, which opens the payslips or medicard screen by matching the tapped entry's
 * name. The adapter must exist before a reply is handled, because onSuccessResponse calls
 * notifyDataSetChanged on it.
 */
package com.eldato.dashboard.benefits;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.models.dashboard.BenefitsMenuListResponce;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BenefitsListActivity extends HeptagonBaseActivity {
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place; assigning a
     * new list here would leave the adapter drawing the old one.
     */
    private List<BenefitsMenuListResponce.MenuList> menuArrayList = new ArrayList<>();
    private BenefitsListMenuAdapter benefitsListMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_benefits_list);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String service, String json_response) {
        switch (service) {
            case "api/benefits_menu_list":
                BenefitsMenuListResponce benefitsMenuListResponce = new Gson().fromJson(NativeUtils.getJsonReader(json_response), BenefitsMenuListResponce.class);
                // A null parse result or a false status leaves the current entries and header
                // untouched.
                if (benefitsMenuListResponce != null && benefitsMenuListResponce.getStatus()) {
                    menuArrayList.clear();
                    // Only the first menu group is used and any later groups are ignored; with no
                    // groups the header keeps the "Benefits" text set in initViews.
                    if(benefitsMenuListResponce.getMenuArray().size()>0){
                        BenefitsMenuListResponce.MenuArray menuArray = benefitsMenuListResponce.getMenuArray().get(0);
                        menuArrayList.addAll(menuArray.getMenuList());
                        benefitsListMenuAdapter.notifyDataSetChanged();
                        setHeaderCustomActionBar(menuArray.getTitle());
                    }
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String service, String error) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionsGranted, int requestCode) {

    }

    /*Defining all the views and callng the menu*/
    @Override
    protected void initViews() {
        // Default header shown until a reply supplies the group's own title.
        setHeaderCustomActionBar("Benefits");
        RecyclerView recyclerView_benefits_menu = findViewById(R.id.recyclerView_benefits_menu);
        recyclerView_benefits_menu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // menuCallBackListener is a field initializer, so it is already set when the adapter is
        // built here.
        benefitsListMenuAdapter = new BenefitsListMenuAdapter(this, menuArrayList, menuCallBackListener);
        recyclerView_benefits_menu.setAdapter(benefitsListMenuAdapter);
        recyclerView_benefits_menu.setItemAnimator(new DefaultItemAnimator());
        // Request with empty strings and an empty JSON body; the reply is routed back to
        // onSuccessResponse under this same service name.
        callGetData("api/benefits_menu_list", "", "", new JSONObject(), true, false);
    }

    /*Clicks on the menu items*/
    BenefitsListMenuAdapter.MenuCallBackListener menuCallBackListener = new BenefitsListMenuAdapter.MenuCallBackListener() {
        @Override
        public void clickEventListener(String menuType) {
            // The name is trimmed and lowercased before matching, so " Payslips " and "PAYSLIPS"
            // both open the payslips screen; any other name opens nothing.
            switch (menuType.trim().toLowerCase()) {
                case "payslips":
                    Intent intent = new Intent(BenefitsListActivity.this, BenefitsPayslipsListActivity.class);
                    startActivity(intent);
                    break;
                case "medicard":
                    Intent intent1 = new Intent(BenefitsListActivity.this, MediCardActivity.class);
                    startActivity(intent1);
                    break;
            }
        }
    };


}
