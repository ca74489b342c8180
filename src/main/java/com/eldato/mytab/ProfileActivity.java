/*
 * Shows the employee profile that was passed in through the launching intent, and offers photo
 * viewing, password change, photo change and logout. initViews reads the extras, fills the views
 * and wires click handlers, and each handler logs an analytics event before it acts. Changing the
 * photo starts another screen for a result; when that screen succeeds, the new picture URL is read
 * back from stored preferences. Logout posts to the server after the user confirms.
 * onSuccessResponse then clears stored preferences, carrying the company URL, domain, company name
 * and login logo across, and opens login with the task's activities closed.
 */
package com.eldato.mytab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.authentication.FirstTimeProfileActivity;
import com.eldato.authentication.LoginActivity;
import com.eldato.authentication.ResetPasswordActivity;
import com.eldato.models.PojoUtils;
import com.eldato.models.SuccessResult;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import org.json.JSONObject;

public class ProfileActivity extends HeptagonBaseActivity {

    /**
     * Request code that links the photo-change launch in initViews to the result check in
     * onActivityResult.
     */
    static int INTENT_PROFILE = 101;
    TextView tv_name, tv_designation, tv_change_photo, tv_change_password, tv_logout,
            tv_emp_id, tv_branch_name, tv_report_manager;
    LinearLayout ll_branch, ll_report_manager;
    ImageView iv_profile_ic;

    /**
     * initViews replaces these defaults with intent extras, and getStringExtra returns null for
     * any extra that was not supplied.
     */
    String first_name = "", last_name = "", profile_url = "", emp_id = "", role, branch_name = "",
            reporting_manager = "";
    private TextView tv_my_domain;
    private TextView tv_my_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_profile);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_profile));
        tv_my_version = findViewById(R.id.tv_my_version);
        tv_my_domain = findViewById(R.id.tv_my_domain);
        tv_my_version.setText("Version : 0.4.8");
        tv_my_domain.setText("Domain : " + HeptagonPreferenceManager.getString("com_heptagon_people_deskapp_domain", ""));
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_branch_name = (TextView) findViewById(R.id.tv_branch_name);
        tv_report_manager = (TextView) findViewById(R.id.tv_report_manager);
        tv_designation = (TextView) findViewById(R.id.tv_designation);
        tv_emp_id = (TextView) findViewById(R.id.tv_emp_id);
        tv_change_photo = (TextView) findViewById(R.id.tv_change_photo);
        tv_change_password = (TextView) findViewById(R.id.tv_change_password);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        iv_profile_ic = (ImageView) findViewById(R.id.iv_profile_ic);
        ll_branch = (LinearLayout) findViewById(R.id.ll_branch);
        ll_report_manager = (LinearLayout) findViewById(R.id.ll_report_manager);

        Intent intent = getIntent();
        first_name = intent.getStringExtra("FIRST_NAME");
        last_name = intent.getStringExtra("LAST_NAME");
        emp_id = intent.getStringExtra("EMP_ID");
        role = intent.getStringExtra("ROLE");
        profile_url = intent.getStringExtra("PROFILE_URL");
        reporting_manager = intent.getStringExtra("REPORTING_MANAGER_NAME");
        branch_name = intent.getStringExtra("BRANCH_NAME");

        // The full name is the first name, a single space, then the last name.
        tv_name.setText(first_name + " " + last_name);
        tv_emp_id.setText("Emp ID : " + emp_id);
        tv_designation.setText(role);
        // The branch row and the reporting-manager row are made visible only when their extra is
        // non-empty; otherwise they keep the visibility set in the layout.
        if (!branch_name.equals("")) {
            tv_branch_name.setText(branch_name);
            ll_branch.setVisibility(View.VISIBLE);
        }
        if (!reporting_manager.equals("")) {
            tv_report_manager.setText(reporting_manager);
            ll_report_manager.setVisibility(View.VISIBLE);
        }

        ImageUtils.loadImage(this, iv_profile_ic, profile_url, true, false);

        iv_profile_ic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectUtils.firebaseEventTracking(ProfileActivity.this, "ButtonClick", "View profile photo", "ProfileActivity");
                // This reads the field at click time, so after a photo change the popup shows the
                // URL that onActivityResult stored.
                ImageUtils.popupImage(ProfileActivity.this, profile_url);
            }
        });

        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectUtils.firebaseEventTracking(ProfileActivity.this, "ButtonClick", "Logout", "ProfileActivity");
                showLogout();
            }
        });

        tv_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectUtils.firebaseEventTracking(ProfileActivity.this, "ButtonClick", "Change password", "ProfileActivity");
                Intent intent = new Intent(ProfileActivity.this, ResetPasswordActivity.class);
                intent.putExtra("FROM", "PROFILE");
                startActivity(intent);
            }
        });

        tv_change_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProjectUtils.firebaseEventTracking(ProfileActivity.this, "ButtonClick", "Change photo", "ProfileActivity");
                Intent intent = new Intent(ProfileActivity.this, FirstTimeProfileActivity.class);
                intent.putExtra("FROM", "PROFILE");
                // The screen is started for a result so that onActivityResult can reload the
                // picture once the photo screen reports RESULT_OK.
                startActivityForResult(intent, INTENT_PROFILE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the current picture as it is.
        if (requestCode == INTENT_PROFILE && resultCode == RESULT_OK) {
            HeptagonSessionManager.dashboardUpdateFlag = true;
            // The new URL is taken from the stored employee details JSON, not from the result
            // intent, so the photo screen must have saved it there before returning RESULT_OK.
            profile_url = HeptagonPreferenceManager.getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_profile_picture");
            ImageUtils.loadImage(this, iv_profile_ic, profile_url, true, false);
        }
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

    private void showLogout() {
        // Logout runs only after the user confirms. The request body is an empty JSON object, and
        // the reply comes back through onSuccessResponse under the same "api/logout" key.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.logout_menu))
                .setMessage(getString(R.string.are_you_sure))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        JSONObject jsonObject = new JSONObject();
                        callPostData("api/logout", jsonObject, true, false);
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void onFailureResponse(String method, String response) {

    }

    @Override
    public void onSuccessResponse(String method, String response) {
        // Only the logout reply is handled here; any other method key passes through the switch
        // with no effect.
        switch (method) {
            case "api/logout":
                SuccessResult profileResponce = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (profileResponce != null) {
                    // A false status or a reply that fails to parse shows the generic notice from
                    // successNoAlert, and the user stays on this screen.
                    if (profileResponce.getStatus()) {
                        // Keep company and domain settings across the preference reset
                        String company_url = HeptagonPreferenceManager.getString("com_heptagon_people_deskcompany_url", "");
                        String domain_name = HeptagonPreferenceManager.getString("com_heptagon_people_deskapp_domain", "");

                        // Retrieve String Value
                        String company_name = HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_name");
                        String company_logo = HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo_login");

                        // Order matters here. The four values are read before this call and
                        // written back after it, and that is how they carry over the reset.
                        HeptagonPreferenceManager.clearShdPref();

                        // Set String Values
                        HeptagonPreferenceManager.setString("com_heptagon_people_deskcompany_url", PojoUtils.checkResult(company_url));
                        HeptagonPreferenceManager.setString("com_heptagon_people_deskapp_domain", PojoUtils.checkResult(domain_name));

                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_name", company_name);
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo_login", company_logo);

                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        // finishAffinity closes this activity and the ones beneath it in the task,
                        // so pressing back on the login screen does not return to signed-in
                        // screens.
                        finishAffinity();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }
}
