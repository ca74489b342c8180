/*
 * Runs the screen for checking in to or out of one shift session; the "FROM" extra picks the
 * direction, and the dashboard, session index, attendance types and icons come from static fields
 * of HeptagonSessionManager. initViews reads that state, binds views and runs a chain of set*
 * methods. These show or hide the selfie, location, reason and shift sections and set the flags
 * that validation and the request body read later. Each location response re-runs the distance and
 * fence checks, moves the map marker and may start one reverse-geocode request, whose reply fills
 * addressString and addressJson. Submit recomputes the time-based state, walks an ordered list of
 * checks and only then uploads to "api/attendance" or "api/checkout"; replies are routed by tag in
 * onSuccessResponse and onFailureResponse.
 */
package com.eldato.checkin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.camera.CameraActivity;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.DashboardResult;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.utils.HeptagonProgressDialog;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.NetworkConnectivity;
import com.eldato.utils.ProjectUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CheckInActivity Screen
 */

public class CheckInActivity extends HeptagonBaseActivity implements OnMapReadyCallback, DialogCallBackClickListener {

    /**
     * Section containers whose visibility the set* methods switch from the session flags and
     * pageFrom; ll_top_parent holds the selfie and location areas.
     */
    LinearLayout ll_attendance_type, ll_check_in, ll_map, ll_reason_late_check_in,
            ll_reason_location, ll_check_out, ll_top_parent, ll_reason_early_check_out, ll_refresh_location,
            ll_photo_message, ll_location_message, ll_checkout_hours;

    RelativeLayout rl_selfie;

    ImageView iv_selfi_image, iv_photo_icon, iv_location_icon;
    TextView tv_header_title, tv_header_time, tv_map_refresh, tv_check_in_out_time, tv_gps_tag_distance,
            tv_shift_name, tv_shift_duration, tv_work_duration, tv_check_in_text,
            tv_check_in_map_text, tv_submit, tv_attendance_type, check_out_duration;

    /**
     * Free-text reasons; when its flag is on, each one must be non-empty and at least three
     * characters long before submit goes on.
     */
    EditText et_reason_late_check_in, et_reason_early_check_out, et_reason_location;
    /**
     * Request code for the camera screen, matched in onActivityResult; it is static and not final,
     * so any code in the class could change it.
     */
    static int INTENT_CAMERA = 101;

    /**
     * Only element 0 of this list is used: its reasons fill mReasonList and its id is sent as
     * attendance_type_id.
     */
    List<DashboardResult.AttendanceType> attendanceTypeList = new ArrayList<>();

    /**
     * The session being checked in or out, taken from the shared dashboard by
     * HeptagonSessionManager.sessionPosition; almost every set* method and both request bodies
     * read its flags and assigned coordinates.
     */
    DashboardResult.Session mSession;
    /**
     * Placeholder instance, replaced in initViews by the dashboard held in HeptagonSessionManager.
     */
    DashboardResult.Dashboard dashboard = new DashboardResult().new Dashboard();

    /**
     * Status icons, texts and colour codes for valid and invalid photo and location; this default
     * instance stays only when the session manager holds none.
     */
    DashboardResult.DashboardIcons dashboardIcons = new DashboardResult().new DashboardIcons();

    // all the variables used

    private ListDialog mListDialog;
    int sessionPosition = -1;
    /**
     * An empty selfiImageUrl means no selfie, which both validation and the upload test with
     * equals(""). pageFrom is tested with contains in some places and equals in others, so a value
     * such as "check_in_x" counts as check-in for validation but gets the check-out button label.
     * addressString is the comma-joined geocoded address; while it is empty, a new geocode may be
     * requested.
     */
    String selfiImageUrl = "", pageFrom = "", addressString = "";
    /**
     * Time stamp shown in the headers, used by the late and early checks and passed to the success
     * dialog; it is reset only at each submit.
     */
    Calendar calendarNow = Calendar.getInstance();
    /**
     * locationFlag: a location feature is on (the permission result also sets it), and it decides
     * whether real coordinates are sent. distanceReasonFlag: a location remark is required.
     * geoFenceFlag: the fix is outside the allowed radius, which blocks submit. checkInReason and
     * checkOutReason: a late or early remark is required.
     */
    boolean locationFlag = false, distanceReasonFlag = false, geoFenceFlag = false, checkInReason = false, checkOutReason = false;
    /** True from a geocode request until its failure or a refresh tap, so a fix asks only once. */
    boolean geoCoderAsked = false;

    /**
     * Null until onMapReady, so the refresh tap and setMapLocation both check for null before
     * drawing.
     */
    private GoogleMap mMap;

    /**
     * Index into mReasonList of the chosen reason; -1 means none is chosen, which blocks check-in
     * when the list has entries.
     */
    int attendanceTypePosition = -1;
    /**
     * Structured address sent as check_in_address or check_out_address; each geocode success
     * replaces it with a new object.
     */
    JSONObject addressJson = new JSONObject();

    /**
     * Loader shown during submit; the success handler dismisses it for both upload tags, and the
     * failure handler dismisses it for any tag except the geocode one.
     */
    Dialog heptagonProgressDialog;
    /**
     * Reasons of the first attendance type, shown in the selection dialog and indexed by
     * attendanceTypePosition.
     */
    private List<ListDialogResponse> mReasonList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout id to the base activity's two-argument onCreate; views are bound in the
        // initViews override.
        super.onCreate(savedInstanceState, R.layout.activity_check_in);
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar shows only the up button and custom content; the default title is turned off
        // and cleared.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
        }


        ll_check_in = findViewById(R.id.ll_check_in);
        ll_attendance_type = findViewById(R.id.ll_attendance_type);
        ll_reason_late_check_in = findViewById(R.id.ll_reason_late_check_in);
        ll_reason_location = findViewById(R.id.ll_reason_location);
        tv_header_title = findViewById(R.id.tv_header_title);
        tv_header_time = findViewById(R.id.tv_header_time);
        tv_map_refresh = findViewById(R.id.tv_map_refresh);
        tv_gps_tag_distance = findViewById(R.id.tv_gps_tag_distance);
        tv_shift_name = findViewById(R.id.tv_shift_name);
        tv_shift_duration = findViewById(R.id.tv_shift_duration);
        tv_work_duration = findViewById(R.id.tv_work_duration);
        tv_check_in_out_time = findViewById(R.id.tv_check_in_out_time);
        tv_attendance_type = findViewById(R.id.tv_attendance_type);
        ll_check_out = findViewById(R.id.ll_check_out);

        iv_selfi_image = findViewById(R.id.iv_selfi_image);
        et_reason_late_check_in = findViewById(R.id.et_reason_late_check_in);
        et_reason_location = findViewById(R.id.et_reason_location);
        rl_selfie = findViewById(R.id.rl_selfie);
        tv_check_in_text = findViewById(R.id.tv_check_in_text);
        ll_top_parent = findViewById(R.id.ll_top_parent);
        ll_map = findViewById(R.id.ll_map);
        tv_check_in_map_text = findViewById(R.id.tv_check_in_map_text);
        tv_submit = findViewById(R.id.tv_submit);
        ll_reason_early_check_out = findViewById(R.id.ll_reason_early_check_out);
        et_reason_early_check_out = findViewById(R.id.et_reason_early_check_out);
        ll_refresh_location = findViewById(R.id.ll_refresh_location);

        ll_photo_message = findViewById(R.id.ll_photo_message);
        ll_location_message = findViewById(R.id.ll_location_message);

        iv_photo_icon = findViewById(R.id.iv_photo_icon);
        iv_location_icon = findViewById(R.id.iv_location_icon);

        ll_checkout_hours = findViewById(R.id.ll_checkout_hours);
        check_out_duration = findViewById(R.id.check_out_duration);


        // The extra key is spelled "FILE_UEL", the same key the camera result is read with; a
        // selfie taken on an earlier screen arrives here.
        if (getIntent().hasExtra("FILE_UEL")) {
            selfiImageUrl = getIntent().getStringExtra("FILE_UEL");
        }
        if (getIntent() != null && getIntent().hasExtra("FROM")) {
            pageFrom = getIntent().getStringExtra("FROM");
        }
        // sessionPosition must be a valid index into the shared dashboard's sessions, or get
        // throws IndexOutOfBoundsException; dashboard must be non-null.
        sessionPosition = HeptagonSessionManager.sessionPosition;
        dashboard = HeptagonSessionManager.dashboard;
        mSession = dashboard.getSessions().get(sessionPosition);

        // The shared list must be non-null because size() is called on it; an empty list leaves
        // mReasonList empty and the attendance section hidden.
        attendanceTypeList = HeptagonSessionManager.attendanceTypeList;
        if (HeptagonSessionManager.dashboardIcons != null) {
            dashboardIcons = HeptagonSessionManager.dashboardIcons;
        }
        if (attendanceTypeList.size() > 0) {
            mReasonList.addAll(attendanceTypeList.get(0).getReasons());
        }

        // Click Listiners
        tv_attendance_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSession();
            }
        });

        ll_refresh_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the address and the geocode guard so that setFenceVariation, on the next
                // location response, requests the address again; the map itself is redrawn at once
                // from the fix it already holds.
                addressString = "";
                geoCoderAsked = false;
                if (mMap != null) {
                    setMapLocation();
                }
            }
        });

        iv_selfi_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the front camera; the "FROM" value gets a "_selfi" suffix, and the path
                // comes back through onActivityResult.
                Intent intent = new Intent(CheckInActivity.this, CameraActivity.class);
                intent.putExtra("FROM", pageFrom + "_selfi");
                intent.putExtra("IS_FRONT", true);
                intent.putExtra("IS_HUMAN_IMAGE", true);
                startActivityForResult(intent, INTENT_CAMERA);
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callValidate();
            }
        });

        // The order matters: setDistanceVariation writes the location text after setGpsTagAndFence
        // has set it to addressString, so the distance message wins, and setFenceVariation runs
        // last because it may start the first geocode request.
        setTitle();
        setSelfi();
        setAttendanceType();
        setGpsTagAndFence();
        setShiftSession();
        setDistanceVariation();
        setFenceVariation();
        setCheckInReason();
        setCheckOutReason();

        // On check-in, "Present" is selected in advance if it exists; the loop does not break, so
        // the last entry with that name wins. On check-out, focus moves 200 ms later through a
        // Handler on the main thread.
        if (pageFrom.contains("check_in")) {
            if (mReasonList.size() > 0) {
              for (int i=0;i<mReasonList.size();i++){
                  if (mReasonList.get(i).getName().equals("Present")){
                      attendanceTypePosition = i;
                      tv_attendance_type.setText(mReasonList.get(i).getName());
                      tv_attendance_type.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_blue_stroke_divider_trans));
                      navigateCursor();
                  }
              }
            } else {
                // With no reasons the field keeps a neutral outline; setAttendanceType has already
                // hidden its section in that case.
                tv_attendance_type.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_stroke_divider_trans));
            }
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateCursor();
                }
            }, 200);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map loads only when Play Services are present and at least one location feature is
        // on; this runs on every resume, so onMapReady and its redraw can run more than once.
        if (NativeUtils.checkPlayServices(this) && (mSession.getGpsTagFlag() == 1 ||
                mSession.getGeoFenceFlag() == 1 || mSession.getDistanceVariationFlag() == 1)) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.frag_map);
            mapFragment.getMapAsync(this);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Draws the marker at once, even before the first fix, when latitude and longitude still
        // hold their starting values.
        mMap = googleMap;
        setMapLocation();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful camera results are used; the returned path goes through
        // NativeUtils.isFileAvailable before setSelfi reloads the preview.
        if (resultCode == RESULT_OK && requestCode == INTENT_CAMERA) {
            if (data != null) {
                selfiImageUrl = NativeUtils.isFileAvailable(data.getStringExtra("FILE_UEL"));
                setSelfi();
            }
        }
    }

    // Check all the validations here

    private void callValidate() {
        // Takes the time again and re-derives the headers, shift text and late or early flags for
        // the moment of submit, not the moment the screen opened; if checkCheckInTime now returns
        // "AFTER", a late reason becomes required even if it was not at opening. The distance and
        // fence flags are not recomputed here; they keep the values from the last location
        // response.
        calendarNow = Calendar.getInstance();
        NativeUtils.ErrorLog("checkIn", calendarNow.getTime().toString());
        setTitle();
        setShiftSession();
        setCheckInReason();
        setCheckOutReason();

        // A geo-fence breach comes first and has no override, so no other message can hide it.
        // Before the first fix there is no distance yet: the location alert below tells of it.
        if (geoFenceFlag && (latitude != 0.0 || longitude != 0.0)) {
            commonHepAlert(getString(R.string.act_check_in_geo_fence_alert1) + " " + getDistance(mSession.getAllowedDistanceVariation())
                    + " " + getString(R.string.act_check_in_geo_fence_alert2));
        } else if (((pageFrom.contains("check_in") && mSession.getCheckInSelfieFlag() == 1) || (pageFrom.contains("check_out") && mSession.getCheckOutSelfieFlag() == 1)) && selfiImageUrl.equals("")) {
            commonHepAlert(getString(R.string.act_check_in_image_alert));

        } else if (mReasonList.size() > 0 && attendanceTypePosition < 0 && pageFrom.contains("check_in")) {
            commonHepAlert(getString(R.string.act_check_in_attendance_type_alert));
        } else if ((mSession.getGpsTagFlag() == 1 || mSession.getGeoFenceFlag() == 1) && latitude == 0.0 && longitude == 0.0) {
            commonHepAlert(getString(R.string.act_check_in_location_alert));
        } else if (checkInReason && NativeUtils.isEmptyText(et_reason_late_check_in)) {
            commonHepAlert(getString(R.string.act_check_in_late_check_in_alert));
        } else if (checkInReason && NativeUtils.getText(et_reason_late_check_in).length() < 3) {
            commonHepAlert(getString(R.string.act_check_in_late_check_in_length_alert));
        } else if (checkOutReason && NativeUtils.isEmptyText(et_reason_early_check_out)) {
            commonHepAlert(getString(R.string.act_check_in_early_check_out_alert));
        } else if (checkOutReason && NativeUtils.getText(et_reason_early_check_out).length() < 3) {
            commonHepAlert(getString(R.string.act_check_in_early_check_out_alert));
        } else if (distanceReasonFlag && NativeUtils.isEmptyText(et_reason_location)) {
            commonHepAlert(getString(R.string.act_check_in_distance_variation_alert));
        } else if (distanceReasonFlag && NativeUtils.getText(et_reason_location).length() < 3) {
            commonHepAlert(getString(R.string.act_check_in_distance_variation_length_alert));
        } else if (checkOutReason) {
            commonHepAlertCallBack(String.format(getString(R.string.act_check_in_early_out_alert), NativeUtils.getTimeFromDateTime(mSession.getCheckOutTime())), new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    dialog.dismiss();
                    submitCheckInOut();
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });

        } else {
            submitCheckInOut();
        }
    }

    private void submitCheckInOut() {
        // Without a connection only the no-internet alert appears; the loader is stored so the
        // reply handlers can dismiss it.
        if (NetworkConnectivity.checkNow(this)) {
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(this, false);
            callCheckInOut();
        } else {
            NativeUtils.noInternetAlert(this);
        }
    }

    private void callGeoCoder() {
        // The guard is set before the request, so location responses that arrive while it is in
        // flight do not send another one.
        geoCoderAsked = true;
        JSONObject jsonObject = new JSONObject();
        try {
            // Sent as one "lat,lng" string, for example latitude 12.5 and longitude 77.25 give
            // "12.5,77.25".
            jsonObject.put("latlng", latitude + "," + longitude);
            jsonObject.put("key", "YOUR_GOOGLE_MAPS_API_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back under the tag NativeUtils.getGeocodeUrl(), which both response
        // handlers match on.
        callNPostData(NativeUtils.getGeocodeUrl(), "maps/api/geocode/json", jsonObject, false, false);
    }

    @Override
    public void onSuccessResponse(String tag, String strResponse) {
        if (tag.equals("api/attendance")) {
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
            // A null parse result dismisses the loader and shows nothing.
            SuccessResult response = new Gson().fromJson(NativeUtils.getJsonReader(strResponse), SuccessResult.class);
            if (response != null) {
                if (response.getStatus()) {
                    new CheckInOutSuccessDialog(this, pageFrom, calendarNow, mSession).show();

                    // The survey and modal values are stored in the session manager only when the
                    // server sets ocm_flag to 1 and pass_applied_flag to 0; the daily survey
                    // values are stored only when daily_survey_flag is 1.
                    if (response.getOcm_flag() == 1 && response.getPass_applied_flag() == 0) {
                        HeptagonSessionManager.getInstance().ocmModalMessage = response.getOcm_modal_message();
                        HeptagonSessionManager.getInstance().ocmModelQues = response.getOcmModelQues();
                        HeptagonSessionManager.getInstance().ocmFlag = response.getOcm_flag();
                        HeptagonSessionManager.getInstance().ocmSurveyFlag = response.getOcm_survey_flag();
                    }
                    if (response.getDaily_survey_flag() == 1) {
                        HeptagonSessionManager.getInstance().daily_survey_flag = response.getDaily_survey_flag();
                        HeptagonSessionManager.getInstance().daily_survey_title = response.getDaily_survey_title();
                        HeptagonSessionManager.getInstance().daily_survey_text = response.getDaily_survey_text();
                        HeptagonSessionManager.getInstance().daily_survey_submit = response.getDaily_survey_submit();

                    }
                } else {
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (tag.equals("api/checkout")) {
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
            SuccessResult response = new Gson().fromJson(NativeUtils.getJsonReader(strResponse), SuccessResult.class);
            if (response != null) {
                if (response.getStatus()) {
                    new CheckInOutSuccessDialog(this, pageFrom, calendarNow, mSession).show();
                } else {
                    Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (tag.equals(NativeUtils.getGeocodeUrl())) {

            try {
                if (strResponse != null) {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    // The address object is rebuilt from scratch on every reply and always records
                    // the status; components are read only when the status is "OK", and only from
                    // the first result.
                    addressJson = new JSONObject();
                    addressJson.put("status", NativeUtils.getStringFromJson(jsonObject, "status"));

                    if (NativeUtils.getStringFromJson(jsonObject, "status").equals("OK")) {
                        JSONArray mArray = jsonObject.getJSONArray("results");
                        if (mArray != null && mArray.length() > 0) {
                            JSONObject mObject = mArray.getJSONObject(0);
                            if (mObject != null && mObject.has("address_components")) {
                                JSONArray addArray = mObject.getJSONArray("address_components");
                                if (addArray != null) {
                                    for (int i = 0; i < addArray.length(); i++) {
                                        JSONObject obj = addArray.getJSONObject(i);
                                        // Types are matched by contains on the array's JSON text,
                                        // so "sublocality" also matches "sublocality_level_1", and
                                        // one component can fill several keys. A later match
                                        // overwrites an earlier one with put. For example, route
                                        // "Main St", sublocality "North" and
                                        // administrative_area_level_2 "Springfield" build "Main
                                        // St,North,Springfield": every part but the city gets a
                                        // trailing comma.
                                        if (obj.getJSONArray("types").toString().contains("street_address")) {
                                            if (!obj.getString("long_name").equals("")) {
                                                addressString += obj.getString("long_name") + ",";
                                            }
                                            addressJson.put("street", obj.getString("long_name"));
                                        }
                                        if (obj.getJSONArray("types").toString().contains("route")) {
                                            if (!obj.getString("long_name").equals("")) {
                                                addressString += obj.getString("long_name") + ",";
                                            }
                                            addressJson.put("route", obj.getString("long_name"));
                                        }
                                        if (obj.getJSONArray("types").toString().contains("sublocality")) {
                                            if (!obj.getString("long_name").equals("")) {
                                                addressString += obj.getString("long_name") + ",";
                                            }
                                            addressJson.put("locality", obj.getString("long_name"));
                                        }
                                        if (obj.getJSONArray("types").toString().contains("administrative_area_level_2")) {
                                            if (!obj.getString("long_name").equals("")) {
                                                addressString += obj.getString("long_name");
                                            }
                                            addressJson.put("city", obj.getString("long_name"));
                                        }
                                        if (obj.getJSONArray("types").toString().contains("administrative_area_level_1")) {
                                            addressJson.put("state", obj.getString("long_name"));
                                        }
                                        if (obj.getJSONArray("types").toString().contains("postal_code")) {
                                            addressJson.put("postal_code", obj.getString("long_name"));
                                        }
                                        if (obj.getJSONArray("types").toString().contains("country")) {
                                            addressJson.put("country", obj.getString("long_name"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The label is set even when the status is not "OK", showing whatever
                // addressString holds, possibly empty, in place of the distance message. Parse
                // errors are caught and ignored, and geoCoderAsked stays true, so a new request
                // waits for a refresh tap.
                tv_check_in_map_text.setText(addressString);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onFailureResponse(String tag, String strResponse) {
        // A failed geocode leaves the submit loader of a pending check-in in place.
        if (tag.equals(NativeUtils.getGeocodeUrl())) {
            // Clearing the guard lets the next location response request the address again.
            geoCoderAsked = false;
        } else {
            // Any tag other than the geocode one closes the submit loader.
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
        }
    }

    private void callCheckInOut() {
        // Called before addressJson is placed in either request body.
        NativeUtils.checkAddressJson(addressJson);
        if (pageFrom.contains("check_in")) {
            JSONObject jsonObject = new JSONObject();

            try {
                // With location off, "0" is sent for both coordinates. When a location remark is
                // required, the distance from the session's assigned coordinates is sent as well;
                // all of these go as strings.
                if (locationFlag && !distanceReasonFlag) {
                    jsonObject.put("check_in_lat", String.valueOf(latitude));
                    jsonObject.put("check_in_long", String.valueOf(longitude));
                } else if (locationFlag && distanceReasonFlag) {
                    double distance = NativeUtils.locationDistance(latitude, longitude, mSession.getLatitude(), mSession.getLongitude());
                    jsonObject.put("check_in_lat", String.valueOf(latitude));
                    jsonObject.put("check_in_long", String.valueOf(longitude));
                    jsonObject.put("check_in_distance_variation", String.valueOf(distance));
                } else {
                    jsonObject.put("check_in_lat", "0");
                    jsonObject.put("check_in_long", "0");
                }
                // The reason id goes only once a reason is chosen, and the type id is always that
                // of the first attendance type.
                if (mReasonList.size() > 0 && attendanceTypePosition >= 0) {
                    if (attendanceTypeList.size() > 0) {
                        jsonObject.put("attendance_type_id", attendanceTypeList.get(0).getAttendanceTypeId());
                    }
                    jsonObject.put("reason_id", mReasonList.get(attendanceTypePosition).getId());
                }

                // Remarks are sent as whatever the fields hold, even when their sections are
                // hidden, so they may be empty.
                jsonObject.put("check_in_distance_remarks", NativeUtils.getText(et_reason_location));
                jsonObject.put("check_in_late", NativeUtils.getText(et_reason_late_check_in));
                jsonObject.put("check_in_address", addressJson);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The selfie file part is named only when a path exists; otherwise the upload carries
            // empty part name and path.
            if (selfiImageUrl.equals("")) {
                callPostUpload("api/attendance", "", "", jsonObject, false);
            } else {
                callPostUpload("api/attendance", "check_in_selfie", selfiImageUrl, jsonObject, false);
            }
        } else {
            // Mirror of the check-in body under check_out_* keys, without attendance type or
            // reason.
            JSONObject jsonObject = new JSONObject();

            try {
                if (locationFlag && !distanceReasonFlag) {
                    jsonObject.put("check_out_lat", String.valueOf(latitude));
                    jsonObject.put("check_out_long", String.valueOf(longitude));
                } else if (locationFlag && distanceReasonFlag) {
                    double distance = NativeUtils.locationDistance(latitude, longitude, mSession.getLatitude(), mSession.getLongitude());
                    jsonObject.put("check_out_lat", String.valueOf(latitude));
                    jsonObject.put("check_out_long", String.valueOf(longitude));
                    jsonObject.put("check_out_distance_variation", String.valueOf(distance));
                } else {
                    jsonObject.put("check_out_lat", "0");
                    jsonObject.put("check_out_long", "0");
                }
                jsonObject.put("check_out_distance_remarks", NativeUtils.getText(et_reason_location));
                jsonObject.put("check_out_early", NativeUtils.getText(et_reason_early_check_out));
                jsonObject.put("check_out_address", addressJson);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (selfiImageUrl.equals("")) {
                callPostUpload("api/checkout", "", "", jsonObject, false);
            } else {
                callPostUpload("api/checkout", "check_out_selfie", selfiImageUrl, jsonObject, false);
            }
        }
    }

    private String getDistance(double distance) {
        // Only values strictly above 1000 switch to whole kilometres, with truncation: 1500 gives
        // "1 km", 1000 gives "1000 m", 999.9 gives "999 m".
        if (distance > 1000)
            return (int) (distance / 1000) + " km";
        else
            return (int) distance + " m";
    }

    private void setAttendanceType() {
        // Shown only on check-in when there are reasons to choose from.
        if (mReasonList.size() > 0 && pageFrom.contains("check_in")) {
            ll_attendance_type.setVisibility(View.VISIBLE);
        } else {
            ll_attendance_type.setVisibility(View.GONE);
        }
    }

    private void setCheckInReason() {
        // A late reason is required only on check-in, when checkCheckInTime returns "AFTER" and
        // the session's late-reason flag is 1; every other case clears the flag and hides the
        // field.
        if (pageFrom.contains("check_in") && ProjectUtils.checkCheckInTime(mSession, calendarNow).equals("AFTER")) {
            if (mSession.getLateCheckinReasonFlag() == 1) {
                checkInReason = true;
                ll_reason_late_check_in.setVisibility(View.VISIBLE);
            } else {
                checkInReason = false;
                ll_reason_late_check_in.setVisibility(View.GONE);
            }
        } else {
            checkInReason = false;
            ll_reason_late_check_in.setVisibility(View.GONE);
        }
    }

    private void setCheckOutReason() {
        // An early reason is required only on check-out, when checkCheckOutTime is true and the
        // session's early-reason flag is 1.
        if (pageFrom.contains("check_out") && ProjectUtils.checkCheckOutTime(mSession, calendarNow)) {
            if (mSession.getEarlyCheckOutReasonFlag() == 1) {
                checkOutReason = true;
                ll_reason_early_check_out.setVisibility(View.VISIBLE);
            } else {
                checkOutReason = false;
                ll_reason_early_check_out.setVisibility(View.GONE);
            }
        } else {
            checkOutReason = false;
            ll_reason_early_check_out.setVisibility(View.GONE);
        }
    }

    private void setDistanceVariation() {
        if (mSession.getDistanceVariationFlag() == 1) {
            // The assigned coordinates are strings, and an empty one skips the whole check, so
            // distanceReasonFlag and the labels keep their earlier values.
            if (!mSession.getLatitude().equals("") && !mSession.getLongitude().equals("")) {
                double distance = NativeUtils.locationDistance(latitude, longitude, mSession.getLatitude(), mSession.getLongitude());
                // The distance is compared with the same allowed value the geo-fence uses, in the
                // metres that getDistance formats. For example, allowed 200 and distance 503 takes
                // the invalid-location branch.
                if (distance > mSession.getAllowedDistanceVariation()) {
                    tv_gps_tag_distance.setVisibility(View.GONE);
                    tv_gps_tag_distance.setText("Your location varies " + getDistance(distance) + " from assigned location.");
                    ImageUtils.loadImage(this, iv_location_icon, dashboardIcons.getInvalidLocation().getImageStatus(), false, false);
                    tv_check_in_map_text.setText(dashboardIcons.getInvalidLocation().getStatusText());
                    // The colour codes are stored without "#", so one is added; Color.parseColor
                    // throws IllegalArgumentException on a malformed code.
                    tv_check_in_map_text.setTextColor(Color.parseColor("#" + dashboardIcons.getInvalidLocation().getStatusColorCode()));
                    // Your location varies 503 m from assigned location.
                    if (pageFrom.contains("check_in")) {
                        // Whether a remark is required past the limit depends on the direction's
                        // own remark flag.
                        if (mSession.getDistanceVariationCheckInRemarkFlag() == 1) {
                            distanceReasonFlag = true;
                            ll_reason_location.setVisibility(View.VISIBLE);
                        } else {
                            distanceReasonFlag = false;
                            ll_reason_location.setVisibility(View.GONE);
                        }
                    } else {
                        if (mSession.getDistanceVariationCheckOutRemarkFlag() == 1) {
                            distanceReasonFlag = true;
                            ll_reason_location.setVisibility(View.VISIBLE);
                        } else {
                            distanceReasonFlag = false;
                            ll_reason_location.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tv_gps_tag_distance.setVisibility(View.GONE);
                    distanceReasonFlag = false;
                    tv_gps_tag_distance.setText("< " + getDistance(distance));
                    ll_reason_location.setVisibility(View.GONE);
                    ImageUtils.loadImage(this, iv_location_icon, dashboardIcons.getValidLocation().getImageStatus(), false, false);
                    // Within range the text is picked by exact match on "check_in", so any other
                    // pageFrom gets the check-out wording.
                    if (pageFrom.equals("check_in")) {
                        tv_check_in_map_text.setText(getString(R.string.dialog_we_checkin_location));
                    } else {
                        tv_check_in_map_text.setText(getString(R.string.dialog_we_check_out_location));
                    }
                    tv_check_in_map_text.setTextColor(Color.parseColor("#" + dashboardIcons.getValidLocation().getStatusColorCode()));
                }
            }
        } else {
            // With the feature off, no location remark is required.
            distanceReasonFlag = false;
            tv_gps_tag_distance.setVisibility(View.GONE);
            ll_reason_location.setVisibility(View.GONE);
        }
    }

    private void setFenceVariation() {
        if (mSession.getGeoFenceFlag() == 1) {
            // If the assigned coordinates are empty, geoFenceFlag keeps its previous value.
            if (!mSession.getLatitude().equals("") && !mSession.getLongitude().equals("")) {
                double distance = NativeUtils.locationDistance(latitude, longitude, mSession.getLatitude(), mSession.getLongitude());
                // Outside the allowed distance, geoFenceFlag blocks submit in callValidate with no
                // override.
                if (distance > mSession.getAllowedDistanceVariation()) {
                    tv_gps_tag_distance.setVisibility(View.GONE);
                    tv_gps_tag_distance.setText("> " + getDistance(distance));
                    geoFenceFlag = true;
                } else {
                    tv_gps_tag_distance.setVisibility(View.GONE);
                    tv_gps_tag_distance.setText("< " + getDistance(distance));
                    geoFenceFlag = false;
                }
            }
        } else {
            geoFenceFlag = false;
        }

        // Reverse geocoding runs once per fix held without an address: not before the first fix,
        // and again only after a failure or a refresh tap.
        if (addressString.equals("") && !geoCoderAsked && (latitude != 0.0 || longitude != 0.0)) {
            callGeoCoder();
        }
    }

    private void setGpsTagAndFence() {
        // Any of the three location features turns on locationFlag and the map area; the label
        // starts with addressString, which setDistanceVariation may overwrite right after.
        if (mSession.getGpsTagFlag() == 1 || mSession.getGeoFenceFlag() == 1 || mSession.getDistanceVariationFlag() == 1) {
            locationFlag = true;
            ll_map.setVisibility(View.VISIBLE);
            ll_location_message.setVisibility(View.VISIBLE);
            tv_map_refresh.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(this, iv_location_icon, dashboardIcons.getValidLocation().getImageStatus(), false, false);
            if (pageFrom.equals("check_in")) {
                tv_check_in_map_text.setText(addressString);
            } else {
                tv_check_in_map_text.setText(addressString);
            }
            tv_check_in_map_text.setTextColor(Color.parseColor("#" + dashboardIcons.getValidLocation().getStatusColorCode()));
        } else {
            locationFlag = false;
            ll_map.setVisibility(View.GONE);
            tv_map_refresh.setVisibility(View.GONE);
            ll_location_message.setVisibility(View.GONE);
        }
        // The top area is hidden only when pageFrom is exactly "check_in" or "check_out", the
        // selfie for that direction is off and location is off; other pageFrom values keep the
        // layout's default.
        if (pageFrom.equals("check_in") || pageFrom.equals("check_out")) {
            if ((pageFrom.equals("check_in") ? mSession.getCheckInSelfieFlag() == 0 : mSession.getCheckOutSelfieFlag() == 0) && !locationFlag) {
                ll_top_parent.setVisibility(View.GONE);
            } else {
                ll_top_parent.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setMapLocation() {
        if (mMap != null) {
            LatLng currentLocation = new LatLng(latitude, longitude);
            // The map is cleared first so only one marker remains; the camera jumps to the fix,
            // then zoom 16 is animated at that centre.
            mMap.clear();
            mMap.addMarker(new MarkerOptions().position(currentLocation).title("Your Current Location"));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(currentLocation));
            mMap.getUiSettings().setMapToolbarEnabled(false);
            float zoomLevel = 16.0f;
            mMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        }
    }

    private void setSelfi() {
        // Shown when the selfie flag for the current direction is 1; the preview loads
        // selfiImageUrl even when it is empty, and the status always uses the valid-photo text,
        // colour and icon.
        if ((pageFrom.contains("check_in") && mSession.getCheckInSelfieFlag() == 1) || ((pageFrom.contains("check_out") && mSession.getCheckOutSelfieFlag() == 1))) {
            rl_selfie.setVisibility(View.VISIBLE);
            ll_photo_message.setVisibility(View.VISIBLE);
            tv_check_in_text.setText(dashboardIcons.getValidPhoto().getStatusText());
            tv_check_in_text.setTextColor(Color.parseColor("#" + dashboardIcons.getValidPhoto().getStatusColorCode()));
            ImageUtils.loadImage(this, iv_selfi_image, selfiImageUrl, false, false);
            ImageUtils.loadImage(this, iv_photo_icon, dashboardIcons.getValidPhoto().getImageStatus(), false, false);
        } else {
            rl_selfie.setVisibility(View.GONE);
            ll_photo_message.setVisibility(View.GONE);

        }
    }

    private void setShiftSession() {
        // set all session details here
        tv_shift_name.setText(dashboard.getShiftName());
        tv_shift_duration.setText("(" + NativeUtils.getTimeFromDateTime(dashboard.getShift_start_time()) + "-" + NativeUtils.getTimeFromDateTime(dashboard.getShift_end_time()) + ")");
        if (pageFrom.contains("check_in")) {
            ll_check_out.setVisibility(View.GONE);
        } else {
            // ll_check_out is hidden in both branches; check-out shows the worked-hours line only
            // when the session's checked-in flag is 1.
            ll_check_out.setVisibility(View.GONE);

            if (mSession.getCheckedInflag() == 1) {
                ll_checkout_hours.setVisibility(View.VISIBLE);
            } else {
                ll_checkout_hours.setVisibility(View.GONE);
            }

            // The worked duration and the "in time - now" range both end at calendarNow, so they
            // are only as fresh as the last submit or the screen's opening.
            check_out_duration.setText(Html.fromHtml("Total clocked working hours: " + "<b>" + ProjectUtils.checkInOutDuration(calendarNow, mSession) + "</b>"));
            tv_check_in_out_time.setText(NativeUtils.getTimeFromDateTime(mSession.getCheckedInTime()) + "-" + NativeUtils.getTimeFromCalendar(calendarNow));
        }
    }

    private void setTitle() {
        // set check in or check out here
        if (mSession.getCheckedInflag() == 1) {
            tv_header_title.setText(R.string.act_check_in_checkout_time);
            tv_header_time.setText(Html.fromHtml("Out Time <b>" + NativeUtils.getTimeFromCalendar(calendarNow) + "</b>"));
        } else {
            tv_header_title.setText(R.string.act_check_in_checkin_time);
            tv_header_time.setText(Html.fromHtml("In Time <b>" + NativeUtils.getTimeFromCalendar(calendarNow) + "</b>"));
        }
        if (pageFrom.equals("check_in")) {
            tv_submit.setText(getString(R.string.act_check_in_check_in));
        } else {
            tv_submit.setText(getString(R.string.act_check_in_check_out));
        }
    }

    private void showSession() {
        // The selection callback stores the index, highlights the field and moves focus to the
        // next required reason when the position is inside mReasonList.
        mListDialog = new ListDialog(this, getString(R.string.act_checkin_sel_attendance_type), mReasonList, new DialogCallBackClickListener() {

            @Override
            public void onSelect(DialogInterface dialog, int position) {
                mListDialog.closeDialog();
                if (mReasonList.size() > position) {
                    attendanceTypePosition = position;
                    tv_attendance_type.setText(mReasonList.get(position).getName());
                    tv_attendance_type.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_blue_stroke_divider_trans));
                    navigateCursor();
                } else {
                    tv_attendance_type.setText(mReasonList.get(position).getName());
                    tv_attendance_type.setBackground(getResources().getDrawable(R.drawable.rectangle_corner_stroke_divider_trans));
                }

            }
        });
        mListDialog.show();
    }

    private void navigateCursor() {

        // Only exact "check_in" or "check_out" values move focus. The late or early reason gets it
        // when shown and empty, otherwise the location remark when shown; the keyboard is
        // requested 200 ms later from a posted runnable.
        if (pageFrom.equals("check_in")) {
            if (et_reason_late_check_in.isShown() && NativeUtils.getText(et_reason_late_check_in).equals("")) {
                et_reason_late_check_in.requestFocus();
                et_reason_late_check_in.setCursorVisible(true);
                et_reason_late_check_in.postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imgr.showSoftInput(et_reason_late_check_in, 0);
                    }
                }, 200);
            } else if (et_reason_location.isShown()) {
                et_reason_location.requestFocus();
                et_reason_location.setCursorVisible(true);
                et_reason_location.postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imgr.showSoftInput(et_reason_location, 0);
                    }
                }, 200);
            }
        } else if (pageFrom.equals("check_out")) {
            if (et_reason_early_check_out.isShown() && NativeUtils.getText(et_reason_early_check_out).equals("")) {
                et_reason_early_check_out.requestFocus();
                et_reason_early_check_out.setCursorVisible(true);
                et_reason_early_check_out.postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imgr.showSoftInput(et_reason_early_check_out, 0);
                    }
                }, 200);
            } else if (et_reason_location.isShown()) {
                et_reason_location.requestFocus();
                et_reason_location.setCursorVisible(true);
                et_reason_location.postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imgr.showSoftInput(et_reason_location, 0);
                    }
                }, 200);
            }
        }
    }

    /**
     * Required by DialogCallBackClickListener; selections from this screen's dialog go to the
     * anonymous listener in showSession instead.
     */
    @Override
    public void onSelect(DialogInterface dialog, int position) {

    }

    @Override
    public void onLocationResponse() {
        // The distance check runs before the fence check, which may then start a geocode for the
        // same fix; the map is redrawn last.
        setDistanceVariation();
        setFenceVariation();
        setMapLocation();
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
        // On denial both answers close the screen; "Yes" also opens this app's settings page so
        // the permission can be granted there.
        if (!isGranted) {
            locationFlag = false;
            NativeUtils.callNativeAlert(CheckInActivity.this, null,
                    "",
                    getString(R.string.act_company_login_eldato_requires_location),
                    false,
                    "Yes",
                    "No",
                    new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // open mobile settings
                            CheckInActivity.this.finish();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            CheckInActivity.this.finish();
                        }
                    });
        } else {
            // Granting sets locationFlag whatever the session's location flags are, and
            // callCheckInOut then sends real coordinates.
            locationFlag = true;
        }
    }

    @Override
    public boolean callLocationMain() {
        // Reports the current locationFlag, which the permission result can change.
        return this.locationFlag;
    }

}
