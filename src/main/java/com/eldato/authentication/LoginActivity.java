/*
 * Signs a user in by email and password, with an optional second step using a one-time code.
 * initViews wires the fields and buttons so that the login button, the keyboard Done action and
 * the OTP dialog all lead into callLogin, which validates the input and posts a JSON body to
 * api/login. onSuccessResponse parses the reply. When no OTP is needed it saves the token and the
 * company and employee settings to HeptagonPreferenceManager and opens the next screen. Otherwise
 * it opens DialogOTP, whose submit or resend calls callLogin again, and updateOtp can fill that
 * dialog from a message.
 */
package com.eldato.authentication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.dashboard.GetStartedActivityStep1;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.interfaces.OTPDialogInterface;
import com.eldato.models.authentication.LoginResult;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.InputUtils;
import com.eldato.utils.NativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends HeptagonBaseActivity {


    /* View declaration */
    ImageView iv_company_logo;
    TextView tv_login;
    TextView tv_forgot_password, tv_my_clickEvent;
    TextInputEditText tiet_user_name, tiet_password;
    TextInputLayout til_user_name, til_password;
    /* Useful variables */
    boolean fromCompanyPage = false;
    /**
     * The one OTP dialog, null until the server first asks for a code; it is null-checked before
     * use because updateOtp and onFailureResponse can run before any dialog exists.
     */
    DialogOTP mDialogOTP;
    /**
     * Holds the last six characters taken from a message in updateOtp, kept even when no dialog is
     * open.
     */
    String otpValue = "";
    boolean clickFlag = false;
    /**
     * Set by updateOtp once a code is pushed into the dialog; while true, callLogin adds
     * auto_deduct=Y. Nothing in this class sets it back to false.
     */
    boolean auto_deduct = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_login);
    }

    @Override
    protected void initViews() {

        setPlainHeaderActionBar();
        // Stores the domain built from the protocol, the company name resource and the domain
        // suffix, and then the bare company name, before any listener is wired, so both values
        // exist before the first api/login request.
        HeptagonPreferenceManager.setString(
                "com_heptagon_people_deskapp_domain",
                NativeUtils.getAppDomainProtocol() +
                        getResources().getString(R.string.app_company_name) +
                        NativeUtils.getAppDomain());
        HeptagonPreferenceManager.setString(
                "com_heptagon_people_deskcompany_url",
                getResources().getString(R.string.app_company_name));
        fromCompanyPage = getIntent().getBooleanExtra("FROM_COMPANY", false);
        tv_my_clickEvent = (TextView)  findViewById(R.id.tv_my_clickEvent);
        /* TextInputLayout declaration */
        til_user_name = (TextInputLayout) findViewById(R.id.til_user_name);
        til_password = (TextInputLayout) findViewById(R.id.til_password);
        /* TextInputEditText declaration */
        tiet_user_name = (TextInputEditText) findViewById(R.id.tiet_user_name);
        tiet_password = (TextInputEditText) findViewById(R.id.tiet_password);
        /* TextView declaration */
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_forgot_password = (TextView) findViewById(R.id.tv_forgot_password);
        /* ImageView declaration */
        iv_company_logo = (ImageView) findViewById(R.id.iv_company_logo);

        /* Adding digit and length filters */
        tiet_password.setFilters(InputUtils.setValidate(InputUtils.PASSWORD, "LEN_30"));
        /* Setting company logo */
        ImageUtils.loadImage(this, iv_company_logo, HeptagonPreferenceManager.getJson(
                "com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo_login"), false, false);
        /*  For remove error alert symbol */
        tiet_user_name.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // Clears the field's error on any edit, so a message set by callLogin lasts only
                // until the next keystroke.
                til_user_name.setErrorEnabled(false);
            }
        });

        /*  For remove error alert symbol */
        tiet_password.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                til_password.setErrorEnabled(false);
            }
        });
        /* for adding click event to text view*/
        tv_login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // To  Login
                callLogin("",0);
            }
        });

        // Done on the password keyboard submits like the login button; other actions return false
        // so the system handles them.
        tiet_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    callLogin("",0);
                    handled = true;
                }
                return handled;
            }
        });

        tv_forgot_password.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(i);
            }
        });
        tv_my_clickEvent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, CompanyLoginActivity.class);
                startActivity(i);
                // finish() removes this screen, so back from the company login page does not
                // return here.
                finish();
            }

        });
    }
    /**
     * Checks for an empty username, then an empty password, then a password under 8 characters,
     * and stops at the first failure with an error and focus on that field. otp is sent only when
     * non-empty and resend_flag only when non-zero: callLogin("",0) sends just email and password,
     * and callLogin("",1) adds resend_flag 1.
     */
    private void callLogin(String otp,int resend_flag) {

        // Validations
        if (NativeUtils.isEmptyText(tiet_user_name)) {
            // Username empty
            til_user_name.setError(getString(R.string.act_login_et_username1_alert));
            til_user_name.requestFocus();
        } else if (NativeUtils.isEmptyText(tiet_password)) {
            // Password empty
            til_password.setError(getString(R.string.act_login_et_password_alert));
            til_password.requestFocus();
        } else if (NativeUtils.getText(tiet_password).length() < 8) {

            til_password.setError(getString(R.string.act_login_et_password_length_alert));
            til_password.requestFocus();
        } else {
            JSONObject jObj = new JSONObject();
            // If validations check is True

             // Calling Login
            try {
                jObj.put("email", NativeUtils.getText(tiet_user_name));
                jObj.put("password", NativeUtils.getText(tiet_password));
                    if(!otp.equals("")){
                        jObj.put("otp", otp);
                    }
                    if(resend_flag != 0){
                        jObj.put("resend_flag",resend_flag);
                    }
                 if(auto_deduct == true) {
                     jObj.put("auto_deduct", "Y");
                 }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The reply is handled in onSuccessResponse or onFailureResponse, matched by this same
            // api/login path.
            callPostData("api/login", jObj, true, false);
        }
    }

    @Override
    public void onSuccessResponse(String url, String response) {


        if (url.equals("api/login")) {
            // A null parse result and a status of false both end in NativeUtils.successNoAlert.
            LoginResult loginResult = NativeUtils.jsonToPojoParser(response, LoginResult.class);
            if (loginResult != null) {
                //get result
                if (loginResult.getStatus()) {
                    // The SMS header and message are saved whether or not an OTP step follows.
                    HeptagonPreferenceManager.setString(
                            "com_heptagon_people_desksms_receiver_code",
                            loginResult.getSmsHeader());
                    HeptagonPreferenceManager.setString(
                            "com_heptagon_people_desksms_receiver_code_message",
                            loginResult.getMessage());
                    // An otpFlag of 0 completes the login; any other value opens the OTP dialog,
                    // and its next callLogin carries the code or the resend flag.
                    if (loginResult.getOtpFlag() == 0) {
                        // Closes the dialog left over from the OTP step before leaving this
                        // screen.
                        if(mDialogOTP!= null)
                        mDialogOTP.dismiss();
                        Intent dashboardIntent;
                        //Save user details
                        HeptagonPreferenceManager.setString("com_heptagon_people_deskuser_id", loginResult.getToken());
                        HeptagonPreferenceManager.setString("com_heptagon_people_deskaccess_token", "Bearer " + loginResult.getToken());
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details",
                                "com_heptagon_people_deskcompany_name", loginResult.getCompanyName());
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details",
                                "com_heptagon_people_deskcompany_logo", loginResult.getLogo());
                        // When the company detail is absent, emp_user_id keeps whatever value was
                        // stored before.
                        if(loginResult.getCompanyDetail() != null) {
                            HeptagonPreferenceManager.setString("com_heptagon_people_deskemp_user_id", loginResult.getCompanyDetail().getUserId());
                        }
                        //Save Company and user settings
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_time_zone", loginResult.getTimeZone());
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_geo_location", NativeUtils.listToJsonParser(loginResult.getGeoLocation()));
                        // The flags are stored as strings; ResetPasswordActivity later reads
                        // ft_profile_flag and compares it to 1.
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_reset_pwd_flag", String.valueOf(loginResult.getSetPassword()));
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_profile_flag", String.valueOf(loginResult.getSetProfile()));
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_profile_picture", loginResult.getProfilePicture());
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_profile_pic_flag", loginResult.getPictureFlag());
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_profile_pic_req_flag", loginResult.getPictureRequiredFlag());
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_gps_flag", loginResult.getGpsGlag());
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_geo_coding_flag", String.valueOf(loginResult.getReverseGeocode()));

                        // Open FirstTime Reset Password Page
                        if (String.valueOf(loginResult.getSetPassword()).equals("1")) {
                            dashboardIntent = new Intent(this, ResetPasswordActivity.class);
                            dashboardIntent.putExtra("FROM", "LOGIN");
                        } else if (String.valueOf(loginResult.getShow_what_can_do_help_popup()).equals("1")) {
                            dashboardIntent = new Intent(this, GetStartedActivityStep1.class);
                        } else if (String.valueOf(loginResult.getSetProfile()).equals("1")) {
                            dashboardIntent = new Intent(this, FirstTimeProfileActivity.class);
                            dashboardIntent.putExtra("FROM", "LOGIN");
                        } else {
                            // Open Dashboard Page
                            dashboardIntent = new Intent(this, DashboardActivity.class);
                        }
                        startActivity(dashboardIntent);
                        // finishAffinity closes this activity and those below it in the task, so
                        // back from the next screen cannot return to login.
                        finishAffinity();

                    } else {
                        // Also runs after a resend or a wrong code, because openOTPDialog replaces
                        // any open dialog.
                        openOTPDialog();
                    }

                } else {
                    NativeUtils.successNoAlert(this);
                }
            } else {
                NativeUtils.successNoAlert(this);
            }
        }

    }

    @Override
    public void onFailureResponse(String url, String response) {

        // A failed request empties the code in the dialog so it can be entered again.
        if(mDialogOTP!= null)
        mDialogOTP.clearOTP();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }



    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    /**
     * Takes the last six characters of the message as the code; a message of six characters or
     * fewer is ignored. For example, a 19-character message ending in 123456 gives substring(13) =
     * 123456. The code is pushed into the dialog, and auto_deduct is set, only while a dialog
     * exists.
     */
    public void updateOtp(String message) {
        if (message!= null && message.length() > 6) {
            otpValue = "";
            otpValue = message.substring(message.length() - 6);
            if(mDialogOTP != null ) {
                auto_deduct = true;
                mDialogOTP.updateOtp(otpValue);
            }
        }
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Dialog for exit
        NativeUtils.callNativeAlert(this, null, "",
                getString(R.string.alert_dialog_exit_msg),
                true, getString(R.string.yes), getString(R.string.no), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        finish();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted,int requestCode)
    {
    }

    /**
     * Each call builds a new dialog and replaces mDialogOTP, closing the one it replaces. A
     * resend_flag of 1 repeats the login without an OTP. Any other value submits the entered OTP
     * and omits the flag.
     */
    public void openOTPDialog() {
        if (mDialogOTP != null)
            mDialogOTP.dismiss();
        mDialogOTP = new DialogOTP(this, new OTPDialogInterface() {
            @Override
            public void onReceive(Dialog dialog, String otpValue,int resend_flag) {
                if(resend_flag == 1) {
                    callLogin("",resend_flag);
                }else {
                    callLogin(otpValue, 0);
                }
            }
        });
        mDialogOTP.show();
    }

}
