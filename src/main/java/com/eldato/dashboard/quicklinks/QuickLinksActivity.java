/*
 * Shows a vertical list of quick links fetched from api/quick_links. Tapping an item of type
 * disperz asks api/get_disperz_api whether to open an external app. Both replies arrive in
 * onSuccessResponse, which tells them apart by api name and parses them with Gson. The list field
 * is shared with the adapter by reference, so refilling it and then calling notifyDataSetChanged
 * redraws the rows. The second reply either opens the installed app, sends the user to its store
 * page, or toasts the server message.
 */
package com.eldato.dashboard.quicklinks;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QuickLinksActivity extends HeptagonBaseActivity {

    RecyclerView recyclerView_menus;
    QuickLinksMenuAdapter quickLinksMenuAdapter;
    /**
     * The adapter gets this list in initViews. The list is changed in place and never reassigned,
     * so the adapter keeps reading the same instance.
     */
    List<QuickLinksResponse.QuickLinkList> quickLinkLists=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_quick_links);
    }

    @Override
    public void onSuccessResponse(String apiName, String response) {
        if("api/quick_links".equals(apiName)){
            Gson gson = new Gson();
            QuickLinksResponse explorePageLists = gson.fromJson(NativeUtils.getJsonReader(response), QuickLinksResponse.class);
            if (explorePageLists != null) {
                if(explorePageLists.getStatus()){
                    // When the list is empty or missing, the rows already shown stay in place, and
                    // notifyDataSetChanged still runs either way.
                    if(explorePageLists.getList()!=null && explorePageLists.getList().size()>0){
                        quickLinkLists.clear();
                        quickLinkLists.addAll(explorePageLists.getList());
                    }
                    quickLinksMenuAdapter.notifyDataSetChanged();
                }
            }
        }else if("api/get_disperz_api".equals(apiName)){
            Gson gson = new Gson();
            DisperzStatusResponse disperzStatusResponse = gson.fromJson(NativeUtils.getJsonReader(response), DisperzStatusResponse.class);
            if (disperzStatusResponse != null) {
                // status is unboxed here, so a reply without that key throws NullPointerException
                // before it reaches either branch.
                if(disperzStatusResponse.getStatus()){
                    openDisprzApp(disperzStatusResponse.getDisperzUrl(),disperzStatusResponse.getApp_link());
                }else {
                    Toast.makeText(this, disperzStatusResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void openDisprzApp(String disperzUrl,String app_lik) {

        PackageManager manager = getPackageManager();

        // getLaunchIntentForPackage returns null for a package with no launch activity, and i is
        // dereferenced only in the installed branch.
        Intent i = manager.getLaunchIntentForPackage(app_lik);

        if (NativeUtils.isAppInstalled(this, app_lik)) {

            Uri uri = Uri.parse(disperzUrl);
            // The launch intent is reused as ACTION_VIEW with disperzUrl as its data, so the
            // target app opens at that URL. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
            i.setAction(Intent.ACTION_VIEW);
            i.setData(uri);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        } else {

            Uri.parse("https://play.google.com/store/apps/details?id=" + app_lik);
            NativeUtils.launchMarketByPackageName(QuickLinksActivity.this, app_lik);

        }
    }

    @Override
    protected void initViews() {
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        }
        recyclerView_menus = (RecyclerView)findViewById(R.id.recyclerView_menus);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView_menus.setLayoutManager(mLayoutManager);
        quickLinksMenuAdapter = new QuickLinksMenuAdapter(this, quickLinkLists);
        recyclerView_menus.setAdapter(quickLinksMenuAdapter);
        quickLinksMenuAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only items whose type is exactly disperz send a request, and other types do
                // nothing on tap. getType() must not be null, or equals throws.
                if (quickLinkLists.get(position).getType().equals("disperz")){
                    callDisperzApi();
                }
            }
        });
        // Requests the link list each time initViews runs, and onSuccessResponse matches the reply
        // by this same api name.
        callGetData("api/quick_links","","",new JSONObject(),true,false);
    }

    private void callDisperzApi() {
        callPostData("api/get_disperz_api",new JSONObject(),true,false);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onFailureResponse(String apiName, String error) {

    }

    @Override
    public void onRequestPermissionsResult(boolean allGranted, int requestCode) {

    }
}
