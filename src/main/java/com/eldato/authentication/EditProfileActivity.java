/*
 * Loads the user's profile from "api/getprofile" when the views are set up, fills the fields and
 * photo, and keeps the reply's base locations for the location picker. Tapping the photo opens
 * CameraActivity; the returned file becomes the shown photo, and the picker then opens. Submitting
 * from the button or the phone field's done key validates the photo, location, names, employee id,
 * email and phone in that order and shows only the first failure. When all checks pass, it opens
 * DashboardActivity and finishes. profileUrl and locationTagId are shared state that the photo and
 * picker must fill before submission can pass.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.camera.CameraActivity;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.models.authentication.GetProfileResult;
import com.eldato.utils.DeviceUtils;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.InputUtils;
import com.eldato.utils.NativeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One onClick handles the photo, location and submit views, dispatching by view id.
 */
public class EditProfileActivity extends HeptagonBaseActivity implements View.OnClickListener {
    //first name
    TextInputLayout til_first_name;
    TextInputEditText tiet_first_name;
    //last name
    TextInputLayout til_last_name;
    TextInputEditText tiet_last_name;
    //emp id
    TextInputLayout til_emp_id;
    TextInputEditText tiet_emp_id;
    //email id
    TextInputLayout til_email_id;
    TextInputEditText tiet_email_id;
    //phone number
    TextInputLayout til_phone_number;
    TextInputEditText tiet_phone_number;
    //profile
    LinearLayout ll_profile_image, ll_empty_profile_image;
    ImageView iv_profile_image;
    //location tag
    TextView tv_tag_location, tv_submit;
    //camera request code
    private static final int INTENT_CAMERA_ACTIVITY = 101;
    /**
     * Coordinates returned with the camera image, replaced by the base activity's latitude and
     * longitude when both are zero.
     */
    double localLatitude,localLongitude;
    /**
     * profileUrl stays empty until a non-empty picture is shown, and locationTagId stays empty
     * until a location is picked; either empty value blocks submission.
     */
    private String                          profileUrl = "" , locationTagId = "" ;
    /**
     * Replaced by the list from each successful profile reply; the picker reads items by position
     * from this field.
     */
    List<GetProfileResult.BaseLocation>     baseLocationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No layout is passed here because initViews sets the content view itself.
        super.onCreate(savedInstanceState );
    }

    @Override
    public void onSuccessResponse(String requestType, String response) {
        if(requestType.equals("api/getprofile")){
          // Parses through NativeUtils.getJsonReader with Gson; a null result or a false status
          // leaves the fields unchanged.
          GetProfileResult getProfileResult = new Gson().fromJson(NativeUtils.getJsonReader(response),GetProfileResult.class);
            if(getProfileResult!=null){
                if(getProfileResult.getStatus()) {
                    setData(getProfileResult.getProfile());
                    baseLocationList.clear();
                    // The clear empties the old list object, and the field then points at the
                    // reply's list.
                    baseLocationList = getProfileResult.getBaseLocations();
                }
            }
        }else if (requestType.equals("api/setprofile")){

        }
    }

    /**
     * Copies the profile values into the fields and hands the picture value to setProfileImage.
     */
    private void setData(GetProfileResult.Profile profile){
        tiet_first_name.setText(profile.getFirstName());
        tiet_last_name.setText(profile.getLastName());
        tiet_email_id.setText(profile.getEmailId());
        tiet_emp_id.setText(profile.getEmpId());
        tiet_phone_number.setText(profile.getContactNo());
        setProfileImage(profile.getProfilePicture());
        if(!profile.getLatitude().equals("") && !profile.getLongitude().equals("")){
        }
    }

    /**
     * Serves both the server URL from the profile and the local file path from the camera. An
     * empty value shows the placeholder and leaves profileUrl as it was.
     */
    private void setProfileImage(String profilePicture){
        if(profilePicture.equals("")){
            ll_empty_profile_image.setVisibility(View.VISIBLE);
            iv_profile_image.setVisibility(View.GONE);
        }else{
            profileUrl = profilePicture;
            ll_empty_profile_image.setVisibility(View.GONE);
            iv_profile_image.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(this , iv_profile_image,profilePicture,false,false);
        }
    }

    @Override
    protected void initViews() {
        // The content view is set here, matching the bare super.onCreate call.
        setContentView(R.layout.activity_edit_profile);
        setHeaderCustomActionBar(getString(R.string.act_edit_profile_title));

        til_first_name = (TextInputLayout) findViewById(R.id.til_first_name);
        til_last_name = (TextInputLayout) findViewById(R.id.til_last_name);
        til_emp_id = (TextInputLayout) findViewById(R.id.til_emp_id);
        til_email_id = (TextInputLayout) findViewById(R.id.til_email_id);
        til_phone_number = (TextInputLayout) findViewById(R.id.til_phone_number);

        tiet_first_name = (TextInputEditText) findViewById(R.id.tiet_first_name);
        tiet_last_name = (TextInputEditText) findViewById(R.id.tiet_last_name);
        tiet_emp_id = (TextInputEditText) findViewById(R.id.tiet_emp_id);
        tiet_email_id = (TextInputEditText) findViewById(R.id.tiet_email_id);
        tiet_phone_number = (TextInputEditText) findViewById(R.id.tiet_phone_number);

        ll_empty_profile_image = (LinearLayout) findViewById(R.id.ll_empty_profile_image);
        ll_profile_image = (LinearLayout) findViewById(R.id.ll_profile_image);
        iv_profile_image = (ImageView) findViewById(R.id.iv_profile_image);

        tv_tag_location = (TextView) findViewById(R.id.tv_tag_location);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        tv_tag_location.setOnClickListener(this);
        ll_profile_image.setOnClickListener(this);
        tv_submit.setOnClickListener(this);


        // Limits what can be typed per field; the "LEN_" tags are passed to InputUtils as they
        // stand.
        tiet_first_name.setFilters(InputUtils.setValidate(InputUtils.NAME));
        tiet_last_name.setFilters(InputUtils.setValidate(InputUtils.NAME));
        tiet_email_id.setFilters(InputUtils.setValidate(InputUtils.EMAIL, "LEN_64"));
        tiet_emp_id.setFilters(InputUtils.setValidate(InputUtils.ALPHA_NUMERIC, "LEN_15"));
        tiet_phone_number.setFilters(InputUtils.setValidate(InputUtils.NUMERIC, "LEN_10"));

        // Each watcher clears its own field's error on edit, so an error from setProfileData
        // disappears once the field changes.
        tiet_first_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                til_first_name.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tiet_last_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                til_last_name.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tiet_emp_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // For the employee id field the error is cleared before the change instead of
                // during it.
                til_emp_id.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tiet_email_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                til_email_id.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tiet_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                til_phone_number.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tiet_phone_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done key on the last field submits like the submit button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setProfileData();
                    return true;
                }
                return false;
            }
        });

        //call get profile data
        getProfileData();
    }

    private void getProfileData(){
        // Sends empty strings and an empty JSON body; onSuccessResponse handles the type
        // "api/getprofile", the same string passed here.
        callGetData("api/getprofile" ,"","",   new JSONObject() , true,false);
    }

    private void setProfileData() {
        if (profileUrl.equals("")) {
            commonHepAlert(getString(R.string.act_edit_profile_picture_alert));
        } else if (locationTagId.equals("")) {
            commonHepAlert(getString(R.string.act_edit_profile_location_alert));
        } else if (NativeUtils.isEmptyText(tiet_first_name)) {
            til_first_name.setError(getString(R.string.act_edit_profile_first_name_alert));
        } else if (NativeUtils.isEmptyText(tiet_last_name)) {
            til_last_name.setError(getString(R.string.act_edit_profile_last_name_alert));
        } else if (NativeUtils.isEmptyText(tiet_emp_id)) {
            til_emp_id.setError(getString(R.string.act_edit_profile_emp_id_alert));
        } else if (NativeUtils.getText(tiet_emp_id).length()<3) {
            til_emp_id.setError(getString(R.string.act_edit_profile_emp_id_length_alert));
        } else if (NativeUtils.isEmptyText(tiet_email_id)) {
            til_email_id.setError(getString(R.string.act_edit_profile_email_id_alert));
        } else if (NativeUtils.getText(tiet_email_id).length()<6) {
            til_email_id.setError(getString(R.string.act_edit_profile_email_id_length_alert));
        } else if (!DeviceUtils.isValidEmail(NativeUtils.getText(tiet_email_id))) {
            til_email_id.setError(getString(R.string.act_edit_profile_email_id_valid_alert));
        } else if (NativeUtils.isEmptyText(tiet_phone_number)) {
            til_phone_number.setError(getString(R.string.act_edit_profile_phone_number_alert));
        } else if (NativeUtils.getText(tiet_phone_number).length() != 10) {
            til_phone_number.setError(getString(R.string.act_edit_profile_phone_number_valid_alert));
        } else {
            // Once every check passes, the screen opens the dashboard with no extras and finishes.
            Intent in = new Intent(this, DashboardActivity.class);
            startActivity(in);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_profile_image:
                callCameraActivity();
                break;
            case R.id.tv_tag_location:
                showLocationTagDialog();
                break;
            case R.id.tv_submit:
                setProfileData();
                break;
        }
    }

    /**
     * The chosen item sets both locationTagId and the label. The dialog is dismissed before the
     * state changes.
     */
    private void showLocationTagDialog(){
        new TagLocationListDialog(EditProfileActivity.this ,baseLocationList, new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialogInterface, int position) {
                dialogInterface.dismiss();
                // The position indexes the current list field, so it refers to the latest profile
                // reply's locations.
                locationTagId = String.valueOf(baseLocationList.get(position).getId());
                tv_tag_location.setText(baseLocationList.get(position).getPlaceName());
            }
        }).show();
    }

    private void callCameraActivity() {
        Intent in = new Intent(this, CameraActivity.class);
        // Opens the front camera with the extras FROM set to "edit_profile" and IS_HUMAN_IMAGE set
        // to false.
        in.putExtra("FROM", "edit_profile");
        in.putExtra("IS_FRONT", true);
        in.putExtra("IS_HUMAN_IMAGE", false);
        startActivityForResult(in, INTENT_CAMERA_ACTIVITY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INTENT_CAMERA_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The camera returns the image path under the "FILE_UEL" key.
                    String  fileName = data.getStringExtra("FILE_UEL");
                    localLatitude  = data.getDoubleExtra("LATITUDE", 0);
                    localLongitude = data.getDoubleExtra("LONGITUDE", 0);
                    //fall back to the current location when the image has none
                    if(localLatitude==0 && localLongitude==0){
                        // Only a pair that is exactly zero falls back. A result of 0 and 12.9 is
                        // kept as it came.
                        localLatitude  = latitude;
                        localLongitude = longitude;
                    }
                    NativeUtils.ErrorLog("fileName","fileName " +fileName);
                    // The file size is only logged and does not affect the flow.
                    File file = new File(fileName);
                    if (file.exists()) {
                        long filelength = ImageUtils.getFileLengthInKb(file);
                        NativeUtils.ErrorLog("Size", "size " + filelength);
                    }
                    // Showing the local path sets profileUrl, which satisfies the photo check in
                    // setProfileData.
                    setProfileImage(fileName);
                    //show location tag dialog
                    showLocationTagDialog();
                }

            }

        } else {
            // Results for other request codes go to the base activity unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public boolean callLocationMain() { return true; }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onFailureResponse(String requestType, String response) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }
}
