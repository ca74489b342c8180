/*
 * Shows one marker on a Google map and either hands a location back to the caller or just displays
 * a location it was given. When the intent carries LATITUDE, LONGITUDE and ADDRESS extras, it
 * shows that point. Otherwise it centres on the device fix held in the inherited latitude and
 * longitude fields, reverse-geocodes it through callGeoCoder, and shows the address that comes
 * back in onSuccessResponse. The map is requested in onResume, and both onMapReady and
 * onLocationResponse call setMapLocation, which does nothing until mMap is set, so whichever of
 * the two arrives last draws the marker.
 */
package com.eldato.mytab;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.utils.NativeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends HeptagonBaseActivity implements OnMapReadyCallback {

    TextView tv_location, tv_submit;
    LinearLayout ll_location;

    private GoogleMap mMap;
    /**
     * address holds the latest geocoded text. The s-prefixed fields hold the intent extras and
     * stay empty when the screen opens without them, and the rest of the class treats an empty
     * string there as meaning no point was given.
     */
    String address = "",sLatitude = "",sLongitude = "",sAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_map);

    }

    @Override
    public void onSuccessResponse(String response_type, String response) {
        // Only the geocode reply is handled; its response type is the geocode URL that
        // callGeoCoder passes as the first argument to callNPostData.
        if (response_type.equals(NativeUtils.getGeocodeUrl())) {

            if (response != null) {
                JSONObject jobj = null;
                try {
                    // address is reset before parsing, so a reply that is not OK or fails to parse
                    // leaves it empty and hides the location row below; a null response skips this
                    // and keeps the previous address.
                    address = "";
                    jobj = new JSONObject(response);

                    String status = NativeUtils.getStringFromJson(jobj, "status");

                    if (status.equals("OK")) {

                        // Only the first result is used; later results in the array are ignored.
                        JSONArray results = jobj.getJSONArray("results");
                        if (results != null && results.length() > 0) {
                            JSONObject resultJson = results.getJSONObject(0);
                            if (resultJson != null && resultJson.has("address_components")) {
                                // formatted_address is read only when the result also has
                                // address_components, and any JSON exception lands in the empty
                                // catch with address holding whatever was built so far.
                                address = resultJson.getString("formatted_address");
                                // Build the address from its components when no formatted address is given
                                if (address.equals("")) {
                                    JSONArray add_component = resultJson.getJSONArray("address_components");
                                    if (add_component != null) {
                                        for (int i = 0; i < add_component.length(); i++) {
                                            JSONObject add_component_json = add_component.getJSONObject(i);

                                            // Each types array is tested as its JSON text, so a
                                            // substring match counts: "sublocality" also matches
                                            // "sublocality_level_1". Matching components are
                                            // joined in response order with ", ", e.g. a route
                                            // "Main Street" followed by a country "Utopia" gives
                                            // "Main Street, Utopia".
                                            if (add_component_json.getJSONArray("types").toString().contains("street_address") ||
                                                    add_component_json.getJSONArray("types").toString().contains("route") ||
                                                    add_component_json.getJSONArray("types").toString().contains("sublocality") ||
                                                    add_component_json.getJSONArray("types").toString().contains("administrative_area_level_2") ||
                                                    add_component_json.getJSONArray("types").toString().contains("administrative_area_level_1") ||
                                                    add_component_json.getJSONArray("types").toString().contains("postal_code") ||
                                                    add_component_json.getJSONArray("types").toString().contains("country")) {
                                                if (address.equals("")) {
                                                    address = add_component_json.getString("long_name");
                                                } else {
                                                    address = address + ", " + add_component_json.getString("long_name");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }
            // This runs even when response is null, so the row always follows whatever address
            // currently holds.
            if (address.equals("")) {
                ll_location.setVisibility(View.GONE);
                tv_location.setVisibility(View.GONE);
            } else {
                ll_location.setVisibility(View.VISIBLE);
                tv_location.setVisibility(View.VISIBLE);
                tv_location.setText(address);
            }
        }
    }

    @Override
    public void onFailureResponse(String response_type, String response) {

    }

    @Override
    public void onLocationResponse() {
            // A new device fix arrived, so the marker is redrawn; this is a no-op until the map is
            // ready.
            setMapLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is only requested when the Play services check passes; getMapAsync later calls
        // onMapReady on this activity.
        if (NativeUtils.checkPlayServices(this)) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.frag_map);
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    protected void initViews() {
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        // The presence of LATITUDE alone switches the screen to view mode, and LONGITUDE and
        // ADDRESS are read without their own checks.
        if(getIntent().hasExtra("LATITUDE")){
            setHeaderCustomActionBar("Location");
            sLatitude = getIntent().getStringExtra("LATITUDE");
            sLongitude = getIntent().getStringExtra("LONGITUDE");
            sAddress = getIntent().getStringExtra("ADDRESS");
            tv_submit.setText(getText(R.string.alert_dialog_ok));
        }else{
            setHeaderCustomActionBar("Current Location");
        }
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fix of 0,0 is treated as no location yet and blocks submit; a given point
                // (view mode) needs no fix.
                if(sLatitude.equals("") && latitude==0 && longitude==0)
                {
                    commonHepAlert(getString(R.string.act_check_in_location_alert));

                }else if(sAddress.equals("")){
                    // Returns the device fix as strings, e.g. 12.5 and 77.25 become "12.5" and
                    // "77.25", together with the last geocoded address, which is still empty if
                    // the geocoder has not answered yet.
                    Intent intent = new Intent();
                    intent.putExtra("LATITUDE", String.valueOf(latitude));
                    intent.putExtra("LONGITUDE", String.valueOf(longitude));
                    intent.putExtra("ADDRESS", address);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else{
                    // An address was passed in, so the screen closes without setting a result.
                    finish();
                }
            }
        });
    }

    /**
     * Sends the device fix as "lat,lng", e.g. 12.5 and 77.25 give "12.5,77.25"; the reply comes
     * back through onSuccessResponse with the geocode URL as its response type.
     */
    private void callGeoCoder() {
        JSONObject jObj_in = new JSONObject();
        try {
            jObj_in.put("latlng", String.valueOf(latitude) + "," + String.valueOf(longitude));
            jObj_in.put("key", "YOUR_GOOGLE_MAPS_API_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callNPostData(NativeUtils.getGeocodeUrl(), "maps/api/geocode/json", jObj_in, false,false);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        setMapLocation();
    }

    private void setMapLocation() {
        if (mMap != null) {
            LatLng latlng = null;
            // A given point takes precedence over the device fix; Double.parseDouble throws on
            // text that is not a number.
            if (!sLatitude.equals("") && !sLongitude.equals("")) {
                latlng = new LatLng(Double.parseDouble(sLatitude), Double.parseDouble(sLongitude));
            } else {
                latlng = new LatLng(latitude, longitude);
            }
            // Earlier markers are cleared, so repeated calls from onMapReady and
            // onLocationResponse leave exactly one.
            mMap.clear();
            mMap.addMarker(new MarkerOptions().position(latlng).title("Your Location"));
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            // Without either location permission the method stops here, so the my-location layer,
            // the zoom, the address row and geocoding are all skipped.
            if (ActivityCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mMap.setMyLocationEnabled(true);
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
            // The text "EMPTY" is treated the same as no address and does not show the row.
            if (!sAddress.equals("") && !sAddress.equals("EMPTY")) {
                ll_location.setVisibility(View.VISIBLE);
                tv_location.setVisibility(View.VISIBLE);
                tv_location.setText(sAddress);
            }
            // Geocodes only when no address was passed in and both coordinates are nonzero; a fix
            // with either coordinate at 0 is never looked up.
            if (latitude != 0 && longitude != 0 && sAddress.equals("")) {
                callGeoCoder();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        // Returns true here, whereas MyAttendanceActivity returns false.
        return true;
    }
}
