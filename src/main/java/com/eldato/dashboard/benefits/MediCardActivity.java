/*
 * Lists the user's medicards and opens a chosen one in an in-app web view. initViews binds the
 * list to an adapter over medicardDataList and requests "api/employee_medicard_list".
 * onSuccessResponse refills that list in place and switches between the list and the empty
 * message. The adapter reports a chosen card through payslipsCallBack, which starts WebViewForAUrl
 * with the card's link and name, or shows a message when the link is empty.
 */
package com.eldato.dashboard.benefits;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.WebViewForAUrl;
import com.eldato.models.dashboard.BadgesMediCardResponce;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MediCardActivity extends HeptagonBaseActivity {
    LinearLayout ll_empty;
    RecyclerView rv_payslip_list;
    MediCardPayslipsAdapter mediCardPayslipsAdapter;
    /**
     * The adapter holds this same list object, so it is refilled in place and never replaced.
     */
    List<BadgesMediCardResponce.Datum> medicardDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_medi_card);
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
            case "api/employee_medicard_list":
                BadgesMediCardResponce badgesMediCardResponce = new Gson().fromJson(NativeUtils.getJsonReader(json_response), BadgesMediCardResponce.class);
                // A null parse result or a false status leaves the list and its visibility as they
                // were.
                if (badgesMediCardResponce != null && badgesMediCardResponce.getStatus()) {
                    BadgesMediCardResponce.Response responce = badgesMediCardResponce.getResponse();
                    /*Getting medicard data*/
                    medicardDataList.clear();
                    medicardDataList.addAll(responce.getData());
                    mediCardPayslipsAdapter.notifyDataSetChanged();

                    // With no cards the list is hidden and the empty message is shown instead.
                    if (medicardDataList.size() <= 0) {
                        rv_payslip_list.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        rv_payslip_list.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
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

    /*Opens the selected medicard*/
    MediCardPayslipsAdapter.PayslipsCallBack payslipsCallBack = new MediCardPayslipsAdapter.PayslipsCallBack() {
        @Override
        public void downloadListener(String downloadUrl, String payslipNmae) {
            if (!downloadUrl.equals("")) {
                // The extra keys are plain strings, so they must match the names WebViewForAUrl
                // looks up; DOWNLOAD_FLAG is always sent as true from here.
                Intent intent = new Intent(MediCardActivity.this, WebViewForAUrl.class);
                intent.putExtra("URL", downloadUrl);
                intent.putExtra("Title", payslipNmae);
                intent.putExtra("DOWNLOAD_FLAG", true);
                startActivity(intent);
            } else {
                // An empty link means the entry has no card to show, so nothing is opened.
                Toast.makeText(MediCardActivity.this, "There is no mediclaim card associated with you.", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /*Binding the views and calling the service*/
    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Medicard");
        ll_empty = findViewById(R.id.ll_empty);
        rv_payslip_list = findViewById(R.id.rv_payslip_list); // Medicard list recyclerview
        rv_payslip_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // payslipsCallBack is a field initializer, so it is already set when the adapter is built
        // here.
        mediCardPayslipsAdapter = new MediCardPayslipsAdapter(this, medicardDataList, payslipsCallBack);
        rv_payslip_list.setAdapter(mediCardPayslipsAdapter);

        // GET request with empty arguments and an empty JSON body; the reply arrives in
        // onSuccessResponse under this same service name.
        callGetData("api/employee_medicard_list", "", "", new JSONObject(), true, false);
    }
}
