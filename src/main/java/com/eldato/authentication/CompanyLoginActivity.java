/*
 * Collects a company identifier, checks it is non-empty and at least two characters long, saves a
 * provisional app domain built from it, and posts the name to "api/register". A reply whose status
 * is true stores the company URL, the server's domain, the name and the logos, then opens
 * LoginActivity and closes this screen. A false status or an unparsable reply goes to
 * NativeUtils.successNoAlert, and any failure reply shows the same invalid-URL alert. Pressing
 * back asks for confirmation before the screen closes.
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
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.authentication.CompanyResult;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.NativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The next button and the IME next action both run the same validation and request in
 * callCompanyUrl.
 */
public class CompanyLoginActivity extends HeptagonBaseActivity {
    //company url
    TextInputLayout til_company_url;
    /**
     * Holds the typed company identifier, which is read again when the reply arrives.
     */
    TextInputEditText tiet_company_url;
    TextView tv_base_domain,tv_next;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout id goes to the base class's onCreate, and the views are looked up in
        // initViews rather than here.
        super.onCreate(savedInstanceState , R.layout.activity_company_login);
    }


    @Override
    protected void initViews() {
        tv_next                             = (TextView)findViewById(R.id.tv_next);
        tv_base_domain                      = (TextView)findViewById(R.id.tv_base_domain);
        til_company_url                     = (TextInputLayout)findViewById(R.id.til_company_url);
        tiet_company_url                    = (TextInputEditText)findViewById(R.id.tiel_company_url);
        // Shows the fixed domain text from NativeUtils.getDomainURL beside the field.
        tv_base_domain.setText(NativeUtils.getDomainURL());


        tiet_company_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears any error from callCompanyUrl as soon as the user edits, so a stale
                // message does not stay under corrected text.
                til_company_url.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCompanyUrl();
            }
        });

        tiet_company_url.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the next action submits; returning false for other actions leaves them to
                // the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    callCompanyUrl();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Checks run in order and only the first failing one shows an error. For example, "a" passes
     * the empty check but fails the length check with one character, while "ab" is sent.
     */
    private void callCompanyUrl() {
        if (NativeUtils.isEmptyText(tiet_company_url)) {
            til_company_url.setError(getString(R.string.act_company_login_company_url_alert));
        } else if (NativeUtils.getText(tiet_company_url).length() < 2) {
            til_company_url.setError(getString(R.string.act_company_login_company_url_length_alert));
        } else {
            //save app domain in preference
            HeptagonPreferenceManager.setString("com_heptagon_people_deskapp_domain" , NativeUtils.getAppDomainProtocol() + NativeUtils.getText(tiet_company_url) + NativeUtils.getAppDomain());

            // The body carries the typed name plus a NO_ALERT key whose value is its own name.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name",NativeUtils.getText(tiet_company_url));
                jsonObject.put("NO_ALERT","NO_ALERT");
            } catch (JSONException e) {
                // The exception is only printed, so the request is still sent with whatever keys
                // were added.
                e.printStackTrace();
            }
            //call api
            callPostData("api/register", jsonObject,true,false);
        }
    }


    @Override
    public void onRequestPermissionsResult(boolean isGranted  , int requestCode) { }


    /**
     * Returns false, unlike EditProfileActivity, which returns true.
     */
    @Override
    public boolean callLocationMain() { return false; }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onBackPressed() {
        // Yes finishes the activity; No does nothing here.
        NativeUtils.callNativeAlert(this, null, "", "Do you want to exit ?", true, "Yes", "No", new NativeDialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialogInterface) {
              finish();
            }

            @Override
            public void onNegative(DialogInterface dialogInterface) {

            }
        });
    }

    @Override
    public void onSuccessResponse(String requestType, String response) {
        // Only the "api/register" type, the same string passed to callPostData, is handled; other
        // types are ignored.
        if (requestType.equals("api/register")) {
            CompanyResult companyResult  = NativeUtils.jsonToPojoParser(response,CompanyResult.class);
            if (companyResult != null) {
                if (companyResult.getStatus()) {
                    // The company URL is read from the field when the reply arrives, not saved
                    // from the moment of the request.
                    HeptagonPreferenceManager.setString("com_heptagon_people_deskcompany_url", NativeUtils.getText(tiet_company_url));
                    // Overwrites the provisional domain saved before the request with the domain
                    // the server returned.
                    HeptagonPreferenceManager.setString("com_heptagon_people_deskapp_domain", companyResult.getDomain());
                    HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_name", companyResult.getCompanyName());
                    HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo", companyResult.getLogo());
                    HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo_login", companyResult.getMobile_logo());
                    // The extra FROM_COMPANY is set to true, and finish() keeps back navigation
                    // from returning to this screen.
                    Intent in = new Intent(CompanyLoginActivity.this, LoginActivity.class);
                    in.putExtra("FROM_COMPANY" , true);
                    startActivity(in);
                    finish();
                }else{
                    // A reply that parses but has a false status gets the same handling as one
                    // that does not parse.
                    NativeUtils.successNoAlert(this);
                }
            }else{
                NativeUtils.successNoAlert(this);
            }
        }
    }


    @Override
    public void onFailureResponse(String requestType, String response) {
        // Every failure shows the same invalid-URL alert, whatever the request type or response
        // text.
        NativeUtils.commonHepAlert(this,getString(R.string.act_company_login_valid_url),true);
    }
}
