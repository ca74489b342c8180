/*
 * Lets the user ask for a password reset with a phone number and a user name, each in a text field
 * that shows its own error. Editing a field clears its error. Both the submit button and the
 * keyboard's done action run callForgotPassword. That method validates the fields in order and
 * posts "api/forgotpassword". onSuccessResponse shows the server message and closes the screen
 * only when the status is true.
 */
package com.eldato.authentication;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.utils.InputUtils;
import com.eldato.utils.NativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends HeptagonBaseActivity {

    TextInputLayout til_phone_number, til_user_name;
    TextInputEditText tiet_phone_number, tiet_user_name;
    TextView tv_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_forget_password);
    }

    @Override
    public void onSuccessResponse(String apiName, String response) {

        if (apiName.equals("api/forgotpassword")) {

            // A parsed result with status true shows its message, and confirming it closes the
            // screen. A false status or an unreadable body falls to NativeUtils.successNoAlert.
            SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
            if (successResult != null) {

                if (successResult.getStatus()) {
                    NativeUtils.commonHepAlertCallBack(this, successResult.getMessage(), false, new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialogInterface) {
                            finish();
                        }

                        @Override
                        public void onNegative(DialogInterface dialogInterface) {

                        }
                    });
                } else {
                    NativeUtils.successNoAlert(this);
                }
            } else {
                NativeUtils.successNoAlert(this);
            }

        }
    }

    /**
     * Failures need no handling here; this screen shows no loader of its own to close.
     */
    @Override
    public void onFailureResponse(String apiName, String response) {

    }

    @Override
    protected void initViews() {
        setHeaderActionBar();

        //Views Initialization
        til_phone_number = findViewById(R.id.til_phone_number);
        til_user_name = findViewById(R.id.til_user_name);
        tiet_phone_number = findViewById(R.id.tiet_phone_number);
        tiet_user_name = findViewById(R.id.tiet_user_name);
        tv_submit = findViewById(R.id.tv_submit);

        /*Edittext limit*/
        tiet_phone_number.setFilters(InputUtils.setValidate(InputUtils.NUMERIC, "LEN_10"));

        tiet_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The error is cleared as soon as the user types, so a stale message never stays
                // next to corrected input.
                til_phone_number.setErrorEnabled(false);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tiet_user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                til_user_name.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The done key on the last field submits directly. Returning true consumes the action, and
        // other actions are left to the system.
        tiet_user_name.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                callForgotPassword();
                return true;
            }
            return false;
        });


        tv_submit.setOnClickListener(view -> callForgotPassword());


    }

    /**
     * The checks stop at the first failure: an empty phone number, then a length other than
     * exactly 10, then an empty user name. For example, a nine-digit number shows the validity
     * error and sends nothing.
     */
    private void callForgotPassword() {
        if (NativeUtils.isEmptyText(tiet_phone_number)) {
            til_phone_number.setError(getString(R.string.act_forget_pwd_phone_number_alert));
        } else if (NativeUtils.getText(tiet_phone_number).length() != 10) {
            til_phone_number.setError(getString(R.string.act_forget_pwd_phone_number_valid_alert));
        } else if (NativeUtils.isEmptyText(tiet_user_name)) {
            til_user_name.setError(getString(R.string.act_forget_pwd_et_username1_alert));
            til_user_name.requestFocus();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // The user-name field's text is sent under "email_id", and the phone number under
                // "contact_no".
                jsonObject.put("email_id", NativeUtils.getText(tiet_user_name));
                jsonObject.put("contact_no", NativeUtils.getText(tiet_phone_number));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            callPostData("api/forgotpassword", jsonObject, true, false);
        }
    }

    @Override
    public void onLocationResponse() {

    }


    @Override
    public boolean callLocationMain() {
        // This screen never needs location.
        return false;
    }


    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }
}
