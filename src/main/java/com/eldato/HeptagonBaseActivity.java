/*
 * Gives screens a shared base that makes REST calls behind an optional loading dialog, asks for
 * runtime permissions and tracks fused location, reporting each outcome to abstract hooks that
 * subclasses implement. A subclass calls the two-argument onCreate with its layout. That sets the
 * content view, runs initViews and, when callLocationMain returns true, builds the location
 * callback, request and settings request. Each request helper checks connectivity, may show the
 * loader held in heptagonProgressDialog, and gives the REST helper an HepDataCallBack that
 * dismisses the loader and passes the result on under a URL key. On a location screen, onResume
 * requests location permission, a grant starts location updates after a settings check, and
 * onPause removes them.
 */
package com.eldato;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.eldato.authentication.LoginActivity;
import com.eldato.checkin.CheckInActivity;
import com.eldato.interfaces.HeptagonDataCallback;
import com.eldato.interfaces.HeptagonPermissionChecker;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.PojoUtils;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.HeptagonProgressDialog;
import com.eldato.utils.HeptagonRestDataHelper;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.NetworkConnectivity;

import org.json.JSONObject;

public abstract class HeptagonBaseActivity extends AppCompatActivity {

    /**
     * Request codes given to checkPermission. onRequestPermissionsResult handles these five itself
     * and passes any other code to the superclass. A location grant starts location updates
     * instead of calling the subclass hook.
     */
    public final int INTENT_PERMISSION_CAMERA = 110;
    public final int INTENT_PERMISSION_LOCATION = 112;
    public final int INTENT_PERMISSION_UPLOAD = 113;
    public final int INTENT_PERMISSION_UPLOAD_IMAGE = 130;
    public final int INTENT_PERMISSION_UPLOAD_PDF = 131;
    /**
     * Timing for mLocationRequest: an update is wanted every 10000 ms (10 s), but one is accepted
     * as often as every 5000 ms (5 s) if it arrives sooner.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000;
    /**
     * Request code for the settings resolution dialog started in startLocationUpdates;
     * onActivityResult matches on it.
     */
    private final int REQUEST_CHECK_SETTINGS = 1004;
    /**
     * Copied into a compile-time constant so manualConnection can use it as a case label.
     */
    private final int LOCATION_MODE_HIGH_ACCURACY = Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
    /**
     * Error value passed to onFailureResponse when a manual call finds no network, so a subclass
     * can tell it apart from a server failure code.
     */
    private final String NO_INTERNET = "no_internet";
    /**
     * Shared by every request helper and by HepDataCallBack, which dismisses whatever dialog this
     * field holds when a response or exception comes back.
     */
    Dialog heptagonProgressDialog;
    /**
     * Set in onResume only while empty and cleared in onPause, so instance() gives the resumed
     * activity or null.
     */
    private static HeptagonBaseActivity inst;
    /**
     * Static across all screens. checkPermission resets it to "", and a denial whose rationale
     * check returns false sets it to "Y"; while it is "Y", a denial shows no retry alert.
     */
    public static String neverAskAgain = "";
    /**
     * Permission sets passed to checkPermission; locationPermission is requested on every resume
     * of a location screen.
     */
    public String camPermission[] = {Manifest.permission.CAMERA};
    public String locationPermission[] = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public String uploadPermission[] = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    public String downloadPermission[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Coordinates of the last non-mock fix, written by the location callback before
     * onLocationResponse runs; both stay 0.0 until the first such fix.
     */
    public double latitude;
    public double longitude;
    /**
     * True when the latest fix came from a mock provider. Such a fix stops updates and leaves
     * latitude and longitude unchanged.
     */
    public boolean isMockLocation = false;

    /**
     * Assigned in the constructor to this activity itself; used as the REST helper's context and
     * for the instanceof CheckInActivity test.
     */
    Context context;
    private FusedLocationProviderClient mFusedLocationClient;
    private SettingsClient mSettingsClient;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationCallback mLocationCallback;
    /**
     * Most recent fix from the fused client, stored even when it is a mock, so subclasses should
     * check isMockLocation before reading it.
     */
    protected Location mLastLocation;

    /**
     * Returns null while no subclass is resumed, so callers outside an activity must check the
     * result.
     */
    public static HeptagonBaseActivity instance() {
        return inst;
    }

    public HeptagonBaseActivity() {
        this.context = HeptagonBaseActivity.this;
    }

    /**
     * Subclasses call this overload instead of onCreate(Bundle). Being final, it keeps the order:
     * the content view is set before initViews runs, so initViews can look up views.
     */
    protected final void onCreate(Bundle savedInstanceState, int layoutResID) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        // Lets AppCompat load vector drawables from resources for images set later in code.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        initResViews();
    }

    private void initResViews() {
        initViews();
        NativeUtils.ErrorLog("Class Name", getClass().getSimpleName());

        // Both clients are created on every screen, but the callback and requests exist only when
        // callLocationMain returns true. startLocationUpdates and stopLocationUpdates use those
        // objects, so they belong on location screens only.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mSettingsClient = LocationServices.getSettingsClient(this);
        if (callLocationMain()) {
            createLocationCallback();
            createLocationRequest();
            buildLocationSettingsRequest();
        }
    }

    /**
     * Runs inside onCreate after setContentView and before any location objects are built.
     */
    protected abstract void initViews();

    @Override
    protected void onResume() {
        super.onResume();
        // Asking on every resume means a permission revoked while paused is requested again, and a
        // grant restarts the updates that onPause stopped.
        if (callLocationMain()) {
            checkPermission(INTENT_PERMISSION_LOCATION, locationPermission);
        }
        if (inst == null)
            inst = HeptagonBaseActivity.this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callLocationMain()) {
            // Unsubscribes so no fix is delivered while paused; the permission check in onResume
            // subscribes again.
            stopLocationUpdates();
        }
        if (inst != null)
            inst = null;
    }

    /**
     * Returns true when NetworkConnectivity reports a connection. When offline, isManual true
     * sends NO_INTERNET to onFailureResponse so the screen handles it, and false shows the shared
     * no-internet alert. Either way the caller returns before showing a loader.
     */
    public boolean checkInternet(String urlPath, boolean isManual) {
        if (!NetworkConnectivity.checkNow(HeptagonBaseActivity.this)) {
            if (isManual) {
                onFailureResponse(urlPath, NO_INTERNET);
                return false;
            } else {
                NativeUtils.noInternetAlert(HeptagonBaseActivity.this);
                return false;
            }
        }
        return true;
    }

    /**
     * Passes url as the only element of the array and keys the response with url. A thrown
     * exception is treated as a failure with the exception text.
     */
    public void callPostData(String url, JSONObject params, boolean isLoader, boolean isManual) {
        if (!checkInternet(url, isManual))
            return;
        if (isLoader) {
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(HeptagonBaseActivity.this, false);
        }
        HeptagonRestDataHelper restDataHelper = new HeptagonRestDataHelper(context);
        try {
            // An exception thrown while issuing the request is printed, the loader is dismissed and
            // the failure is passed to onFailureResponse.
            restDataHelper.postEnData(new String[]{url}, params, new HepDataCallBack(url));
        } catch (Exception exception) {
            exception.printStackTrace();
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
            onFailureResponse(url, exception.toString());
        }
    }

    /**
     * The array carries url, key and type in that order for getEnData. Responses and exceptions
     * are keyed by url.
     */
    public void callGetData(String url, String key, String type, JSONObject params, boolean isLoader, boolean isManual) {
        if (!checkInternet(url, isManual))
            return;
        if (isLoader) {
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(HeptagonBaseActivity.this, false);
        }
        HeptagonRestDataHelper restDataHelper = new HeptagonRestDataHelper(context);
        try {
            restDataHelper.getEnData(new String[]{url, key, type}, params, new HepDataCallBack(url));
        } catch (Exception exception) {
            exception.printStackTrace();
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
            onFailureResponse(url, exception.toString());
        }
    }

    /**
     * The array carries url then key for putEnData; the flow is the same as callPostData.
     */
    public void callPutData(String url, String key, JSONObject params, boolean isLoader, boolean isManual) {
        if (!checkInternet(url, isManual))
            return;
        if (isLoader) {
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(HeptagonBaseActivity.this, false);
        }
        HeptagonRestDataHelper restDataHelper = new HeptagonRestDataHelper(context);
        try {
            restDataHelper.putEnData(new String[]{url, key}, params, new HepDataCallBack(url));
        } catch (Exception exception) {
            exception.printStackTrace();
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
            onFailureResponse(url, exception.toString());
        }
    }

    /**
     * Same flow as callPutData, but through deleteEnData.
     */
    public void callDeleteData(String url, String key, JSONObject params, boolean isLoader, boolean isManual) {
        if (!checkInternet(url, isManual))
            return;
        if (isLoader) {
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(HeptagonBaseActivity.this, false);
        }
        HeptagonRestDataHelper restDataHelper = new HeptagonRestDataHelper(context);
        try {
            restDataHelper.deleteEnData(new String[]{url, key}, params, new HepDataCallBack(url));
        } catch (Exception exception) {
            exception.printStackTrace();
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
            onFailureResponse(url, exception.toString());
        }
    }

    /**
     * The connectivity failure is reported under url, while responses and exceptions are keyed by
     * base. onSuccessResponse and onFailureResponse therefore see base for this call. The request
     * goes through getData with base and url.
     */
    public void callNPostData(String base, String url, JSONObject params, boolean isLoader, boolean isManual) {
        if (!checkInternet(url, isManual))
            return;
        if (isLoader) {
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(HeptagonBaseActivity.this, false);
        }
        HeptagonRestDataHelper restDataHelper = new HeptagonRestDataHelper(context);
        try {
            restDataHelper.getData(new String[]{base, url}, params, new HepDataCallBack(base));
        } catch (Exception exception) {
            exception.printStackTrace();
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
            onFailureResponse(base, exception.toString());
        }
    }

    /**
     * Always passes isManual false, so when offline the no-internet alert is shown and
     * onFailureResponse is not called. The form key and file path go to postEnUpload along with
     * params.
     */
    public void callPostUpload(String url, String key, String filePath, JSONObject params, boolean isLoader) {
        if (!checkInternet(url, false))
            return;
        if (isLoader) {
            heptagonProgressDialog = HeptagonProgressDialog.showLoader(HeptagonBaseActivity.this, false);
        }
        HeptagonRestDataHelper restDataHelper = new HeptagonRestDataHelper(context);
        try {
            restDataHelper.postEnUpload(new String[]{url}, key, filePath, params, new HepDataCallBack(url));
        } catch (Exception exception) {
            exception.printStackTrace();
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
            onFailureResponse(url, exception.toString());
        }
    }

    /**
     * Keeps the key a request was sent under, so one pair of subclass hooks can tell responses
     * apart. Both outcomes dismiss the shared loader before the hook runs.
     */
    private class HepDataCallBack implements HeptagonDataCallback {
        String urlPath;

        HepDataCallBack(String urlPath) {
            this.urlPath = urlPath;
        }

        @Override
        public void onSuccess(String response) {
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
            onSuccessResponse(urlPath, response);
        }

        @Override
        public void onFailure(String code, String error) {
            HeptagonProgressDialog.dismissLoader(heptagonProgressDialog);
            // The subclass receives the failure code, not the error text. The text is used only as
            // the message of the 409 alert.
            onFailureResponse(urlPath, code);
            // A 409 logs the user out. Company url, app domain, name and logos are read before
            // clearShdPref and written back after, so only they survive the wipe. The login screen
            // then starts, and finishAffinity closes every activity in this task.
            if (code.equals("409")) {
                // onFailureResponse has already run with "409" when this alert appears. Only its
                // OK button acts; onNegative does nothing.
                NativeUtils.callNativeAlert(HeptagonBaseActivity.this, null, getString(R.string.alert_dialog_alert), error, false, "OK", "", new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.dismiss();
                        String getCompanyUrl = HeptagonPreferenceManager.getString("com_heptagon_people_deskcompany_url", "");
                        String getAppDomain = HeptagonPreferenceManager.getString("com_heptagon_people_deskapp_domain", "");
                        String getCompanyName = HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_name");
                        String getCompanyLogo = HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo");
                        String getCompanyLogoLogin = HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo_login");
                        // Must come after the five reads above; if the reads came later, empty
                        // values would be written back.
                        HeptagonPreferenceManager.clearShdPref();
                        HeptagonPreferenceManager.setString("com_heptagon_people_deskcompany_url", PojoUtils.checkResult(getCompanyUrl));
                        HeptagonPreferenceManager.setString("com_heptagon_people_deskapp_domain", PojoUtils.checkResult(getAppDomain));
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_name", getCompanyName);
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo", getCompanyLogo);
                        HeptagonPreferenceManager.setJson("com_heptagon_people_deskcompany_details", "com_heptagon_people_deskcompany_logo_login", getCompanyLogoLogin);
                        Intent intent = new Intent(HeptagonBaseActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finishAffinity();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
            }
        }
    }

    /**
     * Called for each completed request with the key the helper used: url, or base for
     * callNPostData.
     */
    public abstract void onSuccessResponse(String url, String response);

    /**
     * error is NO_INTERNET, an exception's toString text, or the failure code from the REST
     * helper.
     */
    public abstract void onFailureResponse(String url, String error);

    /**
     * Read in initResViews, onResume and onPause, so it must return the same value every time.
     * Updates start and stop only when it is true, and the location objects exist only if it was
     * true during onCreate.
     */
    public abstract boolean callLocationMain();

    /**
     * Expects a Toolbar with id toolbar in the content view. The built-in title is blanked and an
     * Up button is shown.
     */
    public void setHeaderActionBar() {
        setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }
    }

    /**
     * Also expects a TextView tv_header_toolbar, which shows header in place of the hidden
     * built-in title.
     */
    public void setHeaderCustomActionBar(String header) {
        setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
            TextView tv_title = findViewById(R.id.tv_header_toolbar);
            tv_title.setText(header);
        }
    }

    /**
     * Same as setHeaderCustomActionBar but with no Up button, so the screen shows only the custom
     * title.
     */
    public void setPlainHeaderCustomActionBar(String header) {
        setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle("");
            TextView tv_title = findViewById(R.id.tv_header_toolbar);
            tv_title.setText(header);
        }
    }

    /**
     * Same as setHeaderActionBar without the Up button.
     */
    public void setPlainHeaderActionBar() {
        setSupportActionBar((androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setTitle("");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button acts as back.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Every other item is left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears neverAskAgain before each request. The granted path arrives through
     * onPermissionSuccess from NativeUtils. A result from the system dialog is handled by
     * onRequestPermissionsResult below under the same request code.
     */
    public void checkPermission(final int requestCode, final String[] permission) {
        neverAskAgain = "";
        NativeUtils.enableHepPermission(this, permission, requestCode, new HeptagonPermissionChecker() {
            @Override
            public void onPermissionSuccess() {
                // A location grant goes straight to startLocationUpdates and is not reported to
                // the subclass hook.
                if (requestCode == INTENT_PERMISSION_LOCATION) {
                    startLocationUpdates();
                } else {
                    onRequestPermissionsResult(true, requestCode);
                }
            }
        });
    }

    /**
     * Subclass hook for grants of non-location codes and for every denial, including a denied
     * location request.
     */
    public abstract void onRequestPermissionsResult(boolean isGranted, int requestCode);

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], int[] grantResults) {
        switch (requestCode) {
            // These constants must stay compile-time constants to be usable as case labels.
            case INTENT_PERMISSION_CAMERA:
            case INTENT_PERMISSION_LOCATION:
            case INTENT_PERMISSION_UPLOAD:
            case INTENT_PERMISSION_UPLOAD_IMAGE:
            case INTENT_PERMISSION_UPLOAD_PDF: {
                boolean isGranted = false;
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Reads grantResults at the same index as permissions and stops at the first
                    // denial. Example: CAMERA granted, READ_EXTERNAL_STORAGE denied gives
                    // isGranted true after i=0, then false at i=1 and a break. isGranted ends true
                    // only if every entry was granted.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // After a denial, a false rationale result marks the permission as one
                            // the user will not be asked for again, which suppresses the retry
                            // alert below.
                            if (!shouldShowRequestPermissionRationale(permissions[i]))
                                neverAskAgain = "Y";
                            isGranted = false;
                            break;
                        }
                        isGranted = true;
                    }
                }

                // The subclass learns of the denial first. Unless neverAskAgain is set, an alert
                // follows whose OK runs checkPermission again with the same code and permissions,
                // so this repeats until the permission is granted or blocked.
                if (!isGranted) {
                    onRequestPermissionsResult(false, requestCode);
                    if (neverAskAgain.equals("")) {
                        // context is this activity, so the check-in screen gets the
                        // location-wording message and every other screen gets the other message.
                        if (context instanceof CheckInActivity) {
                            NativeUtils.callNativeAlert(HeptagonBaseActivity.this, null, "", getString(R.string.act_company_login_eldato_requires_location), false, getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    checkPermission(requestCode, permissions);
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        } else {
                            NativeUtils.callNativeAlert(HeptagonBaseActivity.this, null, "", getString(R.string.act_company_login_phone_state_alert), false, getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    checkPermission(requestCode, permissions);
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        }
                    }
                } else {
                    // Same split as in checkPermission: location starts updates, and other codes
                    // go to the subclass hook with true.
                    if (requestCode == INTENT_PERMISSION_LOCATION) {
                        startLocationUpdates();
                    } else {
                        onRequestPermissionsResult(true, requestCode);
                    }

                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            }
            break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the result of the location settings resolution dialog; every other request
        // code goes to the superclass.
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Location settings are satisfied
                        break;
                    // If the user declines the settings dialog, manualConnection may open the
                    // system location settings instead.
                    case Activity.RESULT_CANCELED:
                        manualConnection();
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Reads the device LOCATION_MODE. High-accuracy mode does nothing, and any other mode opens
     * the system location source settings page. A missing setting is only printed.
     */
    private void manualConnection() {
        try {
            int locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            switch (locationMode) {
                case LOCATION_MODE_HIGH_ACCURACY:
                    /** high accuracy */
                    break;
                default:
                    // get user to set location mode manually
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                    break;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /************
     ******* Location Callback
     ************/

    public void createLocationCallback() {
        // Delivered on the looper passed to requestLocationUpdates in startLocationUpdates.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                mLastLocation = locationResult.getLastLocation();
                if (mLastLocation != null) {
                    // A mock fix stops updates and shows an alert whose OK finishes this activity.
                    // The coordinates are not updated and onLocationResponse is not called.
                    isMockLocation = mLastLocation.isFromMockProvider();
                    if (isMockLocation) {
                        stopLocationUpdates();
                        NativeUtils.callNativeAlert(context, null, "", "Please disable location mocking option to use this App", false, context.getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                dialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                    // For a real fix the coordinates are stored before onLocationResponse, so the
                    // subclass reads the new values.
                    latitude = mLastLocation.getLatitude();
                    longitude = mLastLocation.getLongitude();
                    onLocationResponse();
                    NativeUtils.ErrorLog("Location", "latitude " + latitude + "longitude " + longitude);
                }
            }
        };
    }

    /**
     * Sets up the location request: 10 second update interval, 5 second fastest
     * interval and high accuracy priority.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Uses a {@link LocationSettingsRequest.Builder} to build
     * a {@link LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    private void buildLocationSettingsRequest() {
        // Must run after createLocationRequest because it reads mLocationRequest; initResViews
        // keeps that order.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Checks device settings first. On success it subscribes only if both fine and coarse location
     * permissions are held; otherwise it does nothing. A failure needing resolution shows the
     * system dialog, whose result comes to onActivityResult with REQUEST_CHECK_SETTINGS, and other
     * status codes are ignored.
     */
    private void startLocationUpdates() {
        //Begin by checking if the device has the necessary location settings.
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        if (ActivityCompat.checkSelfPermission(HeptagonBaseActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(HeptagonBaseActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // The success listener is tied to this activity and runs on the main
                            // thread, so Looper.myLooper gives the main looper and fixes arrive
                            // there.
                            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                                    mLocationCallback, Looper.myLooper());
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case ConnectionResult.RESOLUTION_REQUIRED:
                                try {
                                    // Show the dialog by calling startResolutionForResult(), and check the
                                    // result in onActivityResult().
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(HeptagonBaseActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {

                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Removal is asynchronous, and the completion listener does nothing. mLocationCallback is
     * built only when callLocationMain was true in onCreate.
     */
    public void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
    }

    /**
     * Called after each non-mock fix, once latitude and longitude hold its values.
     */
    public abstract void onLocationResponse();

    /**
     * Posts to the UI thread so callers on other threads can use it. Both buttons only cancel the
     * dialog.
     */
    public void showPushNotificationDialog(final String pushTitle, final String msg, final String url, final String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeUtils.callNativeAlert(HeptagonBaseActivity.this, null, pushTitle, msg, true, "Redirect", getString(R.string.alert_dialog_cancel), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        dialog.cancel();
                    }
                });
            }
        });
    }

    /*
     *Method call for Common Alert to display
     */
    public void commonHepAlert(String msg) {
        // Delegates to NativeUtils with this activity as the context and false as the third
        // argument.
        NativeUtils.commonHepAlert(HeptagonBaseActivity.this, msg, false);
    }

    /*
     *Common Alert to display, passing the button clicks on to the given listener
     */

    public void commonHepAlertCallBack(String msg, NativeDialogClickListener nativeDialogClickListener) {
        // Wraps the caller's listener so each button click is passed on unchanged. A null listener
        // would throw when a button is pressed.
        NativeUtils.commonHepAlertCallBack(HeptagonBaseActivity.this, msg, false, new NativeDialogClickListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                nativeDialogClickListener.onPositive(dialog);
            }

            @Override
            public void onNegative(DialogInterface dialog) {
                nativeDialogClickListener.onNegative(dialog);
            }
        });
    }

}
