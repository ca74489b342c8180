/*
 * Lets a user set a new password in one of two modes, chosen by the FROM extra. With FROM=PROFILE
 * the old-password field is shown, and old, new and confirm values go to api/updatepassword. Any
 * other FROM, such as LOGIN from LoginActivity, hides that field and posts only new and confirm to
 * api/changepassword. The submit button and the Done key run oldPasswordValidation in update mode,
 * which passes on to setResetPassword. onSuccessResponse simply finishes after an update, or after
 * a change shows an alert and then routes to the first-time profile page or the dashboard.
 */
package com.eldato.authentication;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.authentication.ResetPasswordResult;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.InputUtils;
import com.eldato.utils.NativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends HeptagonBaseActivity {

    /* View declaration */
    TextView tv_submit;
    TextInputEditText tiet_new_password,tiet_cnf_password,tiet_old_password;
    TextInputLayout til_new_password,til_cnf_password,til_old_password;
    /**
     * True only when launched with FROM=PROFILE; it decides which fields show, whether the old
     * password is checked and which endpoint is called.
     */
    boolean update_pwd_flag = false;
    TextView tv_forgot_password_welcome;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_reset_password);
    }



    @Override
    protected void initViews() {

        if (getIntent() != null) {

            // Precondition: callers pass a FROM extra, as LoginActivity does with LOGIN.
            if (getIntent().getStringExtra("FROM").equals("PROFILE")) {
                update_pwd_flag = true;
            }

        }

        // Only update mode calls setHeaderCustomActionBar; first-time mode makes no header call
        // here.
        if(update_pwd_flag)
        setHeaderCustomActionBar("");

        /* TextInputLayout declaration */
        til_new_password  =  (TextInputLayout) findViewById(R.id.til_new_password);
        til_cnf_password = (TextInputLayout) findViewById(R.id.til_cnf_password);
        til_old_password = (TextInputLayout) findViewById(R.id.til_old_password);

        /* TextInputEditText declaration */
        tiet_new_password =  (TextInputEditText) findViewById(R.id.tiet_new_password);
        tiet_cnf_password =   (TextInputEditText) findViewById(R.id.tiet_cnf_password);
        tiet_old_password =   (TextInputEditText) findViewById(R.id.tiet_old_password);

        /* TextView declaration */
        tv_submit = (TextView) findViewById(R.id.tv_submit);
         tv_forgot_password_welcome = (TextView) findViewById(R.id.tv_forgot_password_welcome);

         // Both the layout and its edit text are set to GONE in first-time mode, so the
         // old-password field takes no space and cannot take focus.
         if(update_pwd_flag){
             tv_forgot_password_welcome.setVisibility(View.GONE);
             til_old_password.setVisibility(View.VISIBLE);
             tiet_old_password.setVisibility(View.VISIBLE);
         }else {
             tv_forgot_password_welcome.setVisibility(View.VISIBLE);
             til_old_password.setVisibility(View.GONE);
             tiet_old_password.setVisibility(View.GONE);
         }

        /* Adding digit and length filters */
        tiet_new_password.setFilters(InputUtils.setValidate(InputUtils.PASSWORD,"LEN_30"));
        tiet_cnf_password.setFilters(InputUtils.setValidate(InputUtils.PASSWORD,"LEN_30"));
        tiet_old_password.setFilters(InputUtils.setValidate(InputUtils.PASSWORD,"LEN_30"));

        /*  For remove error alert symbol */
        tiet_new_password.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // Editing a field clears only that field's error.
                til_new_password.setErrorEnabled(false);
            }
        });

        /*  For remove error alert symbol */
        tiet_cnf_password.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                til_cnf_password.setErrorEnabled(false);
            }
        });

        /*  For remove error alert symbol */
        tiet_old_password.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                til_old_password.setErrorEnabled(false);
            }
        });

        /**
         * Adding click event
         */
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update mode checks the old password first; first-time mode goes straight to the
                // new-password checks.
                if (update_pwd_flag) {
                    oldPasswordValidation();
                } else {
                    setResetPassword();
                }
            }
        });

        tiet_cnf_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the confirm field submits the same way as the button and consumes the
                // event; other actions return false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (update_pwd_flag) {
                        oldPasswordValidation();
                    } else {
                        setResetPassword();
                    }
                    return true;
                }
                return false;
            }
        });

    }
    /**
     * Only checks that the old password is non-empty; whether it is correct is left to the server
     * through old_password.
     */
    private void oldPasswordValidation() {
        if(NativeUtils.isEmptyText(tiet_old_password)) {
            // Password empty
            til_old_password.setError(getString(R.string.act_rst_old_pwd_alert));
            til_old_password.requestFocus();
        }else {
            setResetPassword();
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, setting an error and focus on that
     * field: new empty, new under 8, new pattern, confirm empty, confirm under 8, confirm pattern,
     * then a mismatch. Because the confirm value is validated on its own first, the mismatch
     * message appears only when both values pass individually.
     */
    private void setResetPassword(){

        // Validations
        if(NativeUtils.isEmptyText(tiet_new_password)) {
            // Password empty
            til_new_password.setError(getString(R.string.act_rst_pwd_alert));
            til_new_password.requestFocus();
        }else if (NativeUtils.getText(tiet_new_password).length()<8){

            til_new_password.setError(getString(R.string.act_rst_password_length_alert));
            til_new_password.requestFocus();
        }else if (!NativeUtils.checkPatternValidate("(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[!@#$*])([a-zA-Z0-9!@#$*]+)",
                NativeUtils.getText(tiet_new_password))){
            til_new_password.setError(getString(R.string.act_rst_password_valid_alert));
            til_new_password.requestFocus();
        }else if (NativeUtils.isEmptyText(tiet_cnf_password)){
            til_cnf_password.setError(getString(R.string.act_rst_cnf_pwd_alert));
            til_cnf_password.requestFocus();
        }else if(NativeUtils.getText(tiet_cnf_password).length()<8){
            til_cnf_password.setError(getString(R.string.act_rst_password_length_alert));
            til_cnf_password.requestFocus();
        }else if (!NativeUtils.checkPatternValidate("(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[!@#$*])([a-zA-Z0-9!@#$*]+)",
                NativeUtils.getText(tiet_cnf_password))){
            til_cnf_password.setError(getString(R.string.act_rst_password_valid_alert));
            til_cnf_password.requestFocus();
        }else if (!NativeUtils.getText(tiet_cnf_password).equals(NativeUtils.getText(tiet_new_password))){
            // Passwords do not match
            til_cnf_password.setError(getString(R.string.act_rst_compare_alert));
            til_cnf_password.requestFocus();
        }
        else {
            // Both requests carry password and confirm_password; only update mode adds
            // old_password.
            final JSONObject jObj = new JSONObject();
            if (update_pwd_flag) {
                // If validations check is True
                try {

                    jObj.put("old_password", NativeUtils.getText(tiet_old_password));
                    jObj.put("password", NativeUtils.getText(tiet_new_password));
                    jObj.put("confirm_password", NativeUtils.getText(tiet_cnf_password));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callPostData("api/updatepassword", jObj, true, false);
            } else {
                try {

                    jObj.put("password", NativeUtils.getText(tiet_new_password));
                    jObj.put("confirm_password", NativeUtils.getText(tiet_cnf_password));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callPostData("api/changepassword", jObj, true, false);
            }

        }
    }

    @Override
    public void onSuccessResponse(String url, String response) {

        // Each reply is matched by the path given to callPostData; replies for other urls are
        // ignored here.
        if (url.equals("api/changepassword")) {
            ResetPasswordResult resetPasswordResult = (ResetPasswordResult) new Gson()
                    .fromJson(NativeUtils.getJsonReader(response), ResetPasswordResult.class);
            if (resetPasswordResult != null) {
                //get result
                if (resetPasswordResult.getStatus()) {

                    // Navigation waits until the user accepts the alert; the negative button does
                    // nothing.
                    commonHepAlertCallBack(resetPasswordResult.getMessage(), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            Intent dashboardIntent;
                            // Reads ft_profile_flag, written by LoginActivity at login. A value of
                            // 1 opens the first-time profile page with FROM=RESET_PWD, and
                            // anything else opens the dashboard.
                            if(HeptagonPreferenceManager.getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_profile_flag").equals("1")) {
                                dashboardIntent = new Intent(ResetPasswordActivity.this, FirstTimeProfileActivity.class);
                                dashboardIntent.putExtra("FROM", "RESET_PWD");
                            }
                            else {
                                dashboardIntent = new Intent(ResetPasswordActivity.this, DashboardActivity.class);
                            }
                            startActivity(dashboardIntent);
                            // finish() is enough on the login path, because LoginActivity already
                            // called finishAffinity before opening this screen.
                            finish();
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });

                } else {
                    NativeUtils.successNoAlert(this);
                }
            } else {
                NativeUtils.successNoAlert(this);
            }
        }else if (url.equals("api/updatepassword")) {
            ResetPasswordResult resetPasswordResult = (ResetPasswordResult) new Gson()
                    .fromJson(NativeUtils.getJsonReader(response), ResetPasswordResult.class);
            if (resetPasswordResult != null) {
                //get result
                if (resetPasswordResult.getStatus()) {
                   // Update mode only closes this screen, with no alert.
                   finish();
                } else {
                    NativeUtils.successNoAlert(this);
                }
            } else {
                NativeUtils.successNoAlert(this);
            }
        }

    }

    /**
     * No local handling on failure; the fields keep their text for another try.
     */
    @Override
    public void onFailureResponse(String url, String response) {


    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted,int requestCode)
    {
    }

}
