/*
 * Shows a modal dialog over LoginActivity that collects an OTP and reports it through
 * OTPDialogInterface.onReceive. Submitting passes the trimmed code with mode 0, and resend passes
 * an empty string with mode 1. Back presses and outside touches do not cancel it, so it closes
 * only through the dialog reference given to the callback. updateOtp fills the field and submits
 * at once, while clearOTP only empties it.
 */
package com.eldato.authentication;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.eldato.R;
import com.eldato.interfaces.OTPDialogInterface;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.NativeUtils;

public class DialogOTP extends Dialog {
    /**
     * Used both for alert dialogs and for resolving the alert strings.
     */
    LoginActivity                   context;
    /**
     * Receives both submit and resend events; the int argument tells them apart.
     */
    OTPDialogInterface              otpCallBack;
    TextView                        tv_message, tv_submit,tv_resend_otp;
    EditText                        et_otp;



    public DialogOTP(LoginActivity context , OTPDialogInterface otpCallBack) {
        // R.style.MyDialog_TRANSPARENT styles the dialog window.
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context                                = context;
        this.otpCallBack                            = otpCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_otp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // getWindow can return null, so the layout is only adjusted when a window exists.
        if (this.getWindow() != null) {
            // Makes the dialog fill the screen width while its height wraps the content.
            this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initViews();
    }

    private void initViews() {
        tv_message              = (TextView)findViewById(R.id.tv_message);
        tv_resend_otp           = (TextView)findViewById(R.id.tv_resend_otp);
        tv_submit               = (TextView)findViewById(R.id.tv_submit);
        et_otp                  = (EditText) findViewById(R.id.et_otp);

        // Shows the stored message text, or nothing if none was saved.
        tv_message.setText(HeptagonPreferenceManager.getString("com_heptagon_people_desksms_receiver_code_message", ""));

        et_otp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        tv_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend reports mode 1 with an empty code, so the callback must check the mode
                // before using the code.
                otpCallBack.onReceive(DialogOTP.this, "", 1);
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateField();
            }

        });

        et_otp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The done key submits just like the submit button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    validateField();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Fills and validates in one step. "123456" reaches the callback at once, while "1234" shows
     * the valid-OTP alert.
     */
    public void updateOtp(String otp){
       et_otp.setText(otp);
       validateField();
    }

    public void clearOTP(){
        et_otp.setText("");
    }

    /**
     * Six or more characters pass. "12345" shows the alert and "123456" is reported with mode 0.
     */
    public void validateField(){
        if(NativeUtils.isEmptyText(et_otp)){
            NativeUtils.commonHepAlert(context , context.getString(R.string.dia_ent_otp) , false);
        }else{
            if(NativeUtils.getText(et_otp).length()<6){
                NativeUtils.commonHepAlert(context , context.getString(R.string.dia_ent_valid_otp) , false);
            }else{
                otpCallBack.onReceive(this, et_otp.getText().toString().trim(), 0);
            }
        }
    }
}
