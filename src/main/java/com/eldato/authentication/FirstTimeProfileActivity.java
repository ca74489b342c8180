/*
 * Builds the first-time profile form, where the user can be asked for a camera photo and for one
 * place chosen from a two-column grid of saved locations, and then posts them with
 * "api/set_profile". Stored preference flags decide which parts are shown, which are required and
 * whether GPS and reverse geocoding are used. When geocoding is on, a submit first requests an
 * address for the base activity's latitude and longitude. The reply is parsed into addressJson,
 * and only then is the profile upload sent, so the two network calls always run in that order.
 * profileUrl and lastSelectedPosition hold the user's choices between callbacks.
 */
package com.eldato.authentication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.camera.CameraActivity;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.authentication.GeoLocation;
import com.eldato.models.youtab.FirstTimeProfileResult;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.HeptagonProgressDialog;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.NetworkConnectivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstTimeProfileActivity extends HeptagonBaseActivity {

    /**
     * Request code that lets onActivityResult tell the camera result apart from other results,
     * which go to the superclass.
     */
    private static final int INTENT_CAMERA_ACTIVITY = 101;
    LinearLayout ll_profile_image, ll_image, ll_location, ll_empty_profile_image;
    RecyclerView rv_gps_location;
    List<GeoLocation> geoLocationList = new ArrayList<>();
    GeoLocationAdapter geoLocationAdapter;
    ImageView iv_profile_image, iv_close;
    Dialog heptagonProgressDialog;
    TextView tv_submit;
    /**
     * Read once in initViews from the stored GPS flag and returned by callLocationMain.
     */
    boolean isGpsNeed = false;
    /**
     * True when the screen was opened from the profile page, which changes what happens after a
     * successful save.
     */
    boolean isFromProfile = false;
    /**
     * Index of the chosen place in geoLocationList, or -1 while nothing has been picked; submit
     * and callUpdateProfile both test it.
     */
    int lastSelectedPosition = -1;
    /**
     * Stays an empty object unless a geocode reply was parsed, so without geocoding the upload
     * sends no address fields.
     */
    JSONObject addressJson = new JSONObject();
    /**
     * Path of the picture to upload; an empty string means no picture, and a value equal to the
     * stored profile picture means it is unchanged.
     */
    private String profileUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_first_time_profile);
    }

    @Override
    protected void initViews() {

        // Only the extra "FROM" equal to "PROFILE" sets this; a missing intent or extra leaves it
        // false.
        isFromProfile = getIntent() != null && "PROFILE".equals(getIntent().getStringExtra("FROM"));
        if (isFromProfile) {
            setHeaderCustomActionBar("");
        }
        //Views Init
        ll_profile_image = findViewById(R.id.ll_profile_image);
        iv_close = findViewById(R.id.iv_close);
        ll_empty_profile_image = findViewById(R.id.ll_empty_profile_image);
        ll_location = findViewById(R.id.ll_location);
        ll_image = findViewById(R.id.ll_image);
        iv_profile_image = findViewById(R.id.iv_profile_image);
        rv_gps_location = findViewById(R.id.rv_gps_location);
        tv_submit = findViewById(R.id.tv_submit);

        //Location options grid
        GridLayoutManager gridLayoutManager = new GridLayoutManager(FirstTimeProfileActivity.this, 2);
        rv_gps_location.setLayoutManager(gridLayoutManager);
        geoLocationAdapter = new GeoLocationAdapter(FirstTimeProfileActivity.this, geoLocationList);
        rv_gps_location.setAdapter(geoLocationAdapter);

        ll_empty_profile_image.setOnClickListener(view -> callCameraActivity());

        // Must be read before setProfilePicture and setProfileLocation, since the base activity
        // may ask callLocationMain for it.
        isGpsNeed = HeptagonPreferenceManager.getJson("com_heptagon_people_deskemp_details",
                "com_heptagon_people_deskemp_ft_gps_flag").equals("1");
        setProfilePicture();
        setProfileLocation();

        tv_submit.setOnClickListener(view -> {

            // The picture check runs only when the picture flag is "1". If the required flag is
            // also "1", the picture must be both non-empty and different from the stored one, so
            // resubmitting the old photo is rejected. Otherwise any non-empty path passes.
            if (HeptagonPreferenceManager
                    .getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_profile_pic_flag")
                    .equals("1")) {

                if (HeptagonPreferenceManager
                        .getJson("com_heptagon_people_deskemp_details",
                                "com_heptagon_people_deskemp_ft_profile_pic_req_flag").equals("1")) {
                    if (profileUrl.equals("")
                            || HeptagonPreferenceManager
                            .getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_profile_picture")
                            .equals(profileUrl)) {
                        commonHepAlert(getString(R.string.act_ft_profile_alert));
                        return;
                    }
                } else {
                    if (profileUrl.equals("")) {
                        commonHepAlert(getString(R.string.act_ft_profile_alert));
                        return;
                    }
                }
            }

            // A place must be chosen only when places exist, so an empty location list never
            // blocks submit.
            if (geoLocationList.size() > 0 && lastSelectedPosition <= -1) {
                commonHepAlert(getString(R.string.act_ft_location_alert));
            } else if (NetworkConnectivity.checkNow(FirstTimeProfileActivity.this)) {

                // The loader stays open across the geocode call and the upload, and is dismissed
                // in onSuccessResponse or onFailureResponse.
                heptagonProgressDialog = HeptagonProgressDialog.showLoader(FirstTimeProfileActivity.this, false);
                if (HeptagonPreferenceManager
                        .getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_gps_flag")
                        .equals("1")) {

                    // Geocoding needs both the GPS flag and the geocoding flag to be "1"; with GPS
                    // on but geocoding off, the upload still sends coordinates but an empty
                    // address.
                    if (HeptagonPreferenceManager
                            .getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_geo_coding_flag")
                            .equals("1")) {
                        callGeoCoder();
                    } else {
                        callUpdateProfile();
                    }
                } else {
                    callUpdateProfile();
                }
            } else {
                NativeUtils.noInternetAlert(FirstTimeProfileActivity.this);
            }

        });

        // Clearing the path and redrawing brings back the empty placeholder, which opens the
        // camera again.
        iv_close.setOnClickListener(view -> {
            profileUrl = "";
            setProfilePicture();
        });

    }

    /**
     * Sends the current coordinates as "lat,lng" to the geocode endpoint. The reply comes back in
     * onSuccessResponse, which then calls callUpdateProfile.
     */
    private void callGeoCoder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("latlng", latitude + "," + longitude);
            jsonObject.put("key", "YOUR_GOOGLE_MAPS_API_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String baseUrlGeo = NativeUtils.getGeocodeUrl();
        String apiUrlGeo = "maps/api/geocode/json";
        callNPostData(baseUrlGeo, apiUrlGeo, jsonObject, false, false);
    }

    /**
     * Builds the profile request body. Coordinates and the address go in only when the GPS flag is
     * "1", and otherwise are sent as empty strings. place_id is the chosen GeoLocation's id, or ""
     * when nothing is selected.
     */
    private void callUpdateProfile() {
        JSONObject jsonObject = new JSONObject();
        NativeUtils.checkAddressJson(addressJson);
        try {

            if (HeptagonPreferenceManager
                    .getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_gps_flag").equals("1")) {
                jsonObject.put("address", addressJson);
                jsonObject.put("latitude",String.valueOf(latitude));
                jsonObject.put("longitude",String.valueOf(longitude));
            } else {
                jsonObject.put("latitude", "");
                jsonObject.put("longitude", "");
            }
            if (lastSelectedPosition >= 0) {
                jsonObject.put("place_id", String.valueOf(geoLocationList.get(lastSelectedPosition).getId()));
            } else {
                jsonObject.put("place_id", "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // When profileUrl equals the stored picture, the request goes out without a file part, so
        // an unchanged photo is not uploaded again.
        if (HeptagonPreferenceManager
                .getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_profile_picture").equals(profileUrl)) {
            callPostUpload("api/set_profile", "", "", jsonObject, false);
        } else {
            callPostUpload("api/set_profile", "profile_pic", profileUrl, jsonObject, false);
        }
    }

    /**
     * Shows the picture block only when the picture flag is "1". Inside it, an empty profileUrl
     * shows the tap-to-capture placeholder and hides the close icon. Any other value loads that
     * path into the preview.
     */
    private void setProfilePicture() {
        if (HeptagonPreferenceManager
                .getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_profile_pic_flag")
                .equals("1")) {
            ll_image.setVisibility(View.VISIBLE);
            if (profileUrl.equals("")) {
                iv_close.setVisibility(View.INVISIBLE);
                ll_empty_profile_image.setVisibility(View.VISIBLE);
                iv_profile_image.setVisibility(View.GONE);
            } else {
                iv_close.setVisibility(View.VISIBLE);
                ll_empty_profile_image.setVisibility(View.GONE);
                iv_profile_image.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(FirstTimeProfileActivity.this,
                        iv_profile_image, profileUrl, false, false);
            }
        } else {
            ll_image.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the shared list from the stored JSON and shows the section only if it has at least one
     * entry. The list object is the one handed to the adapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private void setProfileLocation() {
        List<GeoLocation> listLocation;
        String strFTJson = HeptagonPreferenceManager
                .getJson("com_heptagon_people_deskemp_details", "com_heptagon_people_deskemp_ft_geo_location");
        listLocation = NativeUtils.jsonToListParser(strFTJson, GeoLocation[].class);
        if (listLocation.size() > 0) {

            geoLocationList.clear();
            geoLocationList.addAll(listLocation);
            geoLocationAdapter.notifyDataSetChanged();
            ll_location.setVisibility(View.VISIBLE);
            // Single choice: the previous item's flag is set back to "N" before the new one is set
            // to "Y". For example, tapping 1 and then 3 leaves only item 3 marked and
            // lastSelectedPosition at 3.
            geoLocationAdapter.SetOnItemClickListener((view, position) -> {
                /*Onclick View (location Id select)*/

                if (lastSelectedPosition >= 0)
                    geoLocationList.get(lastSelectedPosition).setSelectedFlag("N");
                lastSelectedPosition = position;

                geoLocationList.get(lastSelectedPosition).setSelectedFlag("Y");
                geoLocationAdapter.notifyDataSetChanged();

            });

        } else {
            ll_location.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSuccessResponse(String apiName, String response) {

        if (apiName.equals("api/set_profile")) {
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
            // A null result or a false status only dismisses the loader and shows nothing.
            FirstTimeProfileResult data = new Gson().fromJson(NativeUtils.getJsonReader(response), FirstTimeProfileResult.class);
            if (data != null) {
                if (data.getStatus()) {
                    // Saves the returned picture as the stored one, so a later submit treats it as
                    // unchanged.
                    HeptagonPreferenceManager.setJson("com_heptagon_people_deskemp_details",
                            "com_heptagon_people_deskemp_profile_picture", data.getProfilePicture());
                    commonHepAlertCallBack(data.getMessage(), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialogInterface) {
                            // From first-time login the dashboard is opened. From the profile page
                            // RESULT_OK is returned instead, and in both cases this screen
                            // finishes.
                            if (!isFromProfile) {
                                Intent i = new Intent(FirstTimeProfileActivity.this, DashboardActivity.class);
                                startActivity(i);
                            } else {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        }

                        @Override
                        public void onNegative(DialogInterface dialogInterface) {

                        }
                    });
                }
            }
        } else if (apiName.equals(NativeUtils.getGeocodeUrl())) {
            try {
                if (response != null) {
                    JSONObject reader = new JSONObject(response);
                    // Replaced on every reply, so a second geocode does not keep fields from an
                    // earlier one, and "status" is always recorded.
                    addressJson = new JSONObject();
                    addressJson.put("status", NativeUtils.getStringFromJson(reader, "status"));
                    if (NativeUtils.getStringFromJson(reader, "status").equals("OK")) {
                        JSONArray resultAddressArray = reader.getJSONArray("results");
                        if (resultAddressArray != null && resultAddressArray.length() > 0) {
                            // Only the first result is read. Every component is tested against all
                            // seven type names, so one component can fill several keys, and a
                            // later component with the same type overwrites an earlier value.
                            JSONObject resultAddressJson = resultAddressArray.getJSONObject(0);
                            if (resultAddressJson != null && resultAddressJson.has("address_components")) {
                                JSONArray componentsArray = resultAddressJson.getJSONArray("address_components");
                                if (componentsArray != null) {
                                    for (int i = 0; i < componentsArray.length(); i++) {
                                        JSONObject componentJson = componentsArray.getJSONObject(i);

                                        // The test is a substring match on the printed type array,
                                        // so "sublocality" also matches "sublocality_level_1".
                                        if (componentJson.getJSONArray("types").toString().contains("street_address")) {
                                            addressJson.put("street", componentJson.getString("long_name"));
                                        }
                                        if (componentJson.getJSONArray("types").toString().contains("route")) {
                                            addressJson.put("route", componentJson.getString("long_name"));
                                        }
                                        if (componentJson.getJSONArray("types").toString().contains("sublocality")) {
                                            addressJson.put("locality", componentJson.getString("long_name"));
                                        }
                                        if (componentJson.getJSONArray("types").toString().contains("administrative_area_level_2")) {
                                            addressJson.put("city", componentJson.getString("long_name"));
                                        }
                                        if (componentJson.getJSONArray("types").toString().contains("administrative_area_level_1")) {
                                            addressJson.put("state", componentJson.getString("long_name"));
                                        }
                                        if (componentJson.getJSONArray("types").toString().contains("postal_code")) {
                                            addressJson.put("postal_code", componentJson.getString("long_name"));
                                        }
                                        if (componentJson.getJSONArray("types").toString().contains("country")) {
                                            addressJson.put("country", componentJson.getString("long_name"));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The upload runs whether or not an address was found, and the catch runs it too,
                // so a bad geocode reply still saves the profile.
                callUpdateProfile();
            } catch (Exception e) {
                e.printStackTrace();
                callUpdateProfile();
            }
        }

    }


    @Override
    public void onFailureResponse(String apiName, String response) {
        // Any failed call only closes the loader, whatever its API name; nothing is retried, so a
        // failed geocode request sends no upload.
        HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
    }

    @Override
    public void onLocationResponse() {

    }


    @Override
    public boolean callLocationMain() {
        // Gives the base activity the GPS flag that was read in initViews.
        return isGpsNeed;
    }


    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }


    private void callCameraActivity() {
        Intent mI = new Intent(FirstTimeProfileActivity.this, CameraActivity.class);
        mI.putExtra("FROM", "first_time_profile");
        mI.putExtra("IS_FRONT", true);
        mI.putExtra("IS_HUMAN_IMAGE", false);
        // The camera is opened for the front lens, and its result is handled under
        // INTENT_CAMERA_ACTIVITY.
        startActivityForResult(mI, INTENT_CAMERA_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case INTENT_CAMERA_ACTIVITY:
                // A cancelled or empty result keeps the current picture. Otherwise the path from
                // the "FILE_UEL" extra is run through NativeUtils.isFileAvailable and the preview
                // is redrawn.
                if (resultCode == RESULT_OK && data != null) {
                    profileUrl = NativeUtils.isFileAvailable(data.getStringExtra("FILE_UEL"));
                    setProfilePicture();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
