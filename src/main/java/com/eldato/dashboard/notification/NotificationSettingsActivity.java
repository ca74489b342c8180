/*
 * Notification preferences screen, with a master switch in the header above a list of per-item
 * switches. initViews wires the views and the adapter, then requests the settings list, and
 * onSuccessResponse fills the shared list and refreshes the adapter. Changes go out through
 * serviceCallNotify: for every listed item when the master switch is used, or for one id when the
 * adapter reports a row change. The adapter also gets the master switch so it can turn it on when
 * any row is on.
 */
package com.eldato.dashboard.notification;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.dashboard.NotificationSettingResponce;
import com.eldato.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationSettingsActivity extends HeptagonBaseActivity {

    TextView tv_notifi_title, tv_notifi_text;
    SwitchCompat sc_notifi_toggle;
    LinearLayout ll_parent;
    /**
     * The adapter holds this same list instance. It is cleared and refilled in place, never
     * replaced, so the adapter sees new data.
     */
    List<NotificationSettingResponce.ToggleQuestions> toggleQuestionsList = new ArrayList<>();
    NotificationSettingsAdapter notificationSettingsAdapter;

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Notification settings");

        View header = findViewById(R.id.include_noti_header);
        sc_notifi_toggle = header.findViewById(R.id.sc_notifi_toggle);
        // A click listener, not a change listener, so setChecked calls made in code, such as the
        // adapter's, send no request.
        sc_notifi_toggle.setOnClickListener(changeListenerToggle);
        tv_notifi_text = header.findViewById(R.id.tv_notifi_text);

        tv_notifi_title = findViewById(R.id.tv_notifi_title);
        ll_parent = findViewById(R.id.ll_parent);

        RecyclerView rv_notifi_questions = findViewById(R.id.rv_notifi_questions);
        rv_notifi_questions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        notificationSettingsAdapter = new NotificationSettingsAdapter(this, toggleQuestionsList, notifyServiceCallBack, sc_notifi_toggle);
        rv_notifi_questions.setAdapter(notificationSettingsAdapter);

        // This URL string must match the case label in onSuccessResponse, which routes the reply.
        callGetData("api/notification_setting_list", "", "", new JSONObject(), true, false);
    }

    @Override
    protected void onCreate(Bundle savedInstantState) {

        super.onCreate(savedInstantState, R.layout.activity_notification_settings);
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {

            case "api/notification_setting_list":
                NotificationSettingResponce notificationSettingResponce = new Gson().fromJson(NativeUtils.getJsonReader(response), NotificationSettingResponce.class);
                // A null parse or a false status leaves the screen unchanged, and ll_parent is not
                // made visible.
                if (notificationSettingResponce != null && notificationSettingResponce.getStatus()) {
                    ll_parent.setVisibility(View.VISIBLE);
                    NotificationSettingResponce.Result result = notificationSettingResponce.getResult();
                    NotificationSettingResponce.Heading headingObject = result.getHeading();
                    toggleQuestionsList.clear();
                    toggleQuestionsList.addAll(result.getList());
                    notificationSettingsAdapter.notifyDataSetChanged();
                    // The title shows only when there is at least one item.
                    if (toggleQuestionsList.size() > 0) {
                        tv_notifi_title.setText("" + result.getTitle());
                        tv_notifi_title.setVisibility(View.VISIBLE);
                    } else {
                        tv_notifi_title.setVisibility(View.GONE);
                    }

                    // Assumes the result carries a heading. Its label shows only for the type
                    // switch_button, and any other type hides it.
                    if (headingObject.getType().equals("switch_button")) {
                        tv_notifi_text.setVisibility(View.VISIBLE);
                        tv_notifi_text.setText(result.getHeading().getLabel());
                    } else {
                        tv_notifi_text.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    View.OnClickListener changeListenerToggle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When onClick runs, the switch already holds its new state. Turning it on forces
            // every row on at once, and turning it off first asks for confirmation.
            if (sc_notifi_toggle.isChecked()) {
                notificationSettingsAdapter.setFlagSelect(1);
                serviceCallNotify("1", toggleQuestionsList, "");
            } else {
                NativeUtils.callNativeAlert(NotificationSettingsActivity.this, null, "", "Are you sure you want to switch off all the notifications", false, "Yes", "No", new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        notificationSettingsAdapter.setFlagSelect(0);
                        serviceCallNotify("0", toggleQuestionsList, "");
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        // Choosing No puts the master switch back on and sends nothing.
                        sc_notifi_toggle.setChecked(true);
                    }
                });
            }
        }
    };

    @Override
    public void onFailureResponse(String url, String response) {

    }

    @Override
    public void onLocationResponse() {

    }

    NotificationSettingsAdapter.NotifyServiceCallBack notifyServiceCallBack = new NotificationSettingsAdapter.NotifyServiceCallBack() {
        @Override
        public void notifyListener(String id, String status) {
            // A row change sends only that row's id and passes null for the list.
            serviceCallNotify(status, null, id);
        }
    };

    /**
     * With a list, every item's id is sent, whatever its type. With null, only id is sent. For
     * example, items "4", "7", "9" with status "0" give
     * {"notification_ids":["4","7","9"],"status":"0"}. An empty list sends an empty array.
     */
    private void serviceCallNotify(String status, List<NotificationSettingResponce.ToggleQuestions> toggleQuestionsList, String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            if (toggleQuestionsList != null) {
                for (int i = 0; i < toggleQuestionsList.size(); i++) {
                    jsonArray.put(toggleQuestionsList.get(i).getId());
                }
            } else {
                jsonArray.put(id);
            }
            jsonObject.put("notification_ids", jsonArray);
            jsonObject.put("status", status);
            callPostData("api/update_notify_setting", jsonObject, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
