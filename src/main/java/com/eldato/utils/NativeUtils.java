package com.eldato.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.eldato.R;
import com.eldato.interfaces.HeptagonPermissionChecker;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.authentication.GeoLocation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * Static helpers shared by every screen: alerts, JSON parsing, text fields, dates, the backend
 * address and a few intents. Nothing here touches HeptagonConstant while this class initialises,
 * because the heptagon-jni library calls getAppDomainProtocol while HeptagonConstant itself is
 * being initialised.
 */
public class NativeUtils {

    /**
     * Authority of the FileProvider that openFile hands to viewer apps. The manifest must declare
     * a provider with this authority.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.eldato.fileprovider";

    /**
     * The keys of the address object sent with a check-in or a profile update.
     */
    private static final String[] ADDRESS_KEYS = {"status", "street", "route", "locality", "city", "state", "postal_code", "country"};

    /**
     * Read from com/eldato/utils/backend.properties on first use, not in a static initialiser.
     */
    private static Properties backendProperties;

    /*
     * Backend address
     */

    /**
     * Loads backend.properties once. A missing file or key gives "".
     */
    private static synchronized String getBackendProperty(String key) {
        if (backendProperties == null) {
            Properties properties = new Properties();
            InputStream inputStream = NativeUtils.class.getResourceAsStream("backend.properties");
            if (inputStream != null) {
                try {
                    properties.load(inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            backendProperties = properties;
        }
        return backendProperties.getProperty(key, "");
    }

    /**
     * The scheme (and any fixed host part) put before the company name in the base URL, such as
     * "https://".
     */
    public static String getAppDomainProtocol() {
        return getBackendProperty("protocol");
    }

    /**
     * The part put after the company name in the base URL. It ends with "/", as Retrofit needs.
     */
    public static String getAppDomain() {
        return getBackendProperty("domain");
    }

    /**
     * The domain suffix shown beside the company field of the company login screen.
     */
    public static String getDomainURL() {
        return getAppDomain();
    }

    /**
     * The base URL of the reverse geocoding service (maps/api/geocode/json under it), ending with
     * "/".
     */
    public static String getGeocodeUrl() {
        return getBackendProperty("geocode_url");
    }

    /**
     * True when a user id is stored; logout and the 409 handler clear it.
     */
    public static boolean isLogin() {
        String userId = HeptagonPreferenceManager.getUserId();
        return userId != null && !userId.trim().equals("");
    }

    /*
     * Logs
     */

    /**
     * msg may be null.
     */
    public static void ErrorLog(String tag, String msg) {
        Log.e("" + tag, "" + msg);
    }

    /*
     * Alerts. Each needs an Activity that is not finishing; with any other context (a Service)
     * nothing is shown and the message is logged instead.
     */

    private static boolean canShowAlert(Context context, String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            ErrorLog("Alert", "Not shown: " + message);
            return false;
        }
        return true;
    }

    /**
     * The generic "something went wrong" alert, for a status false, an unreadable reply or a
     * failed decrypt.
     */
    public static void successNoAlert(Context context) {
        if (canShowAlert(context, "something_went_wrong"))
            okAlert(context, null, context.getString(R.string.something_went_wrong), true);
    }

    /**
     * One-button alert showing message.
     */
    public static void commonHepAlert(Context context, String message, boolean cancelable) {
        if (canShowAlert(context, message))
            okAlert(context, null, message, cancelable);
    }

    private static void okAlert(Context context, String title, String message, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * One-button alert; OK calls listener.onPositive with the dialog.
     */
    public static void commonHepAlertCallBack(Context context, String message, boolean cancelable, final NativeDialogClickListener listener) {
        if (!canShowAlert(context, message))
            return;
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositive(dialog);
                    }
                })
                .show();
    }

    /**
     * An empty title shows none, and an empty negative text gives a one-button alert. A non-null
     * view is shown under the message.
     */
    public static void callNativeAlert(Context context, View view, String title, String message, boolean cancelable,
                                       String positive, String negative, final NativeDialogClickListener listener) {
        if (!canShowAlert(context, message))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null && !title.equals(""))
            builder.setTitle(title);
        builder.setMessage(message);
        if (view != null)
            builder.setView(view);
        builder.setCancelable(cancelable);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onPositive(dialog);
            }
        });
        if (negative != null && !negative.equals("")) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegative(dialog);
                }
            });
        }
        builder.show();
    }

    public static void noInternetAlert(Context context) {
        if (canShowAlert(context, "no_internet_connection"))
            okAlert(context, context.getString(R.string.alert_dialog_alert), context.getString(R.string.no_internet_connection), true);
    }

    /**
     * Shown for features that are not there yet.
     */
    public static void comingSoonDialog(Activity activity) {
        if (canShowAlert(activity, "coming_soon"))
            okAlert(activity, null, activity.getString(R.string.coming_soon), true);
    }

    /*
     * Permissions
     */

    /**
     * All permissions granted already calls onPermissionSuccess at once. Otherwise they are
     * requested with requestCode, and the result arrives in the activity's
     * onRequestPermissionsResult.
     */
    public static void enableHepPermission(Activity activity, String[] permissions, int requestCode, HeptagonPermissionChecker permissionChecker) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (missing.isEmpty()) {
            permissionChecker.onPermissionSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /*
     * JSON
     */

    /**
     * A lenient reader over json. Null or empty text gives a reader that makes Gson return null.
     */
    public static JsonReader getJsonReader(String json) {
        JsonReader reader = new JsonReader(new StringReader(json == null ? "" : json));
        reader.setLenient(true);
        return reader;
    }

    /**
     * Null when json is empty or does not parse.
     */
    public static <T> T jsonToPojoParser(String json, Class<T> classOfT) {
        try {
            return new Gson().fromJson(getJsonReader(json), classOfT);
        } catch (Exception e) {
            ErrorLog("jsonToPojoParser", e.getMessage());
            return null;
        }
    }

    /**
     * Never null: empty or unparsable json gives an empty list. The list can be changed.
     */
    public static <T> List<T> jsonToListParser(String json, Class<T[]> classOfArray) {
        List<T> list = new ArrayList<>();
        try {
            T[] array = new Gson().fromJson(getJsonReader(json), classOfArray);
            if (array != null)
                list.addAll(Arrays.asList(array));
        } catch (Exception e) {
            ErrorLog("jsonToListParser", e.getMessage());
        }
        return list;
    }

    /**
     * The list as a JSON array text.
     */
    public static String listToJsonParser(List<GeoLocation> list) {
        return new Gson().toJson(list);
    }

    /**
     * "" when the key is absent or null.
     */
    public static String getStringFromJson(JSONObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key))
            return "";
        return jsonObject.optString(key, "");
    }

    /**
     * Puts "" for each address key the object lacks, so the address always carries them all.
     */
    public static void checkAddressJson(JSONObject address) {
        if (address == null)
            return;
        for (String key : ADDRESS_KEYS) {
            if (!address.has(key)) {
                try {
                    address.put(key, "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * Text fields
     */

    /**
     * The field's text, trimmed.
     */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static boolean isEmptyText(EditText editText) {
        return getText(editText).equals("");
    }

    /**
     * True for null and for text that is blank after trimming.
     */
    public static boolean isEmptyText(String text) {
        return text == null || text.trim().equals("");
    }

    /**
     * Whole-input match of input against regex.
     */
    public static boolean checkPatternValidate(String regex, String input) {
        return input != null && Pattern.compile(regex).matcher(input).matches();
    }

    /*
     * Files, location and devices
     */

    /**
     * The path when a file exists there, else "".
     */
    public static String isFileAvailable(String path) {
        if (path != null && !path.equals("") && new File(path).exists())
            return path;
        return "";
    }

    /**
     * Distance in metres between (lat, lng) and (lat2, lng2); the second point comes as text and
     * must parse as numbers.
     */
    public static double locationDistance(double lat, double lng, String lat2, String lng2) {
        float[] results = new float[1];
        Location.distanceBetween(lat, lng, Double.parseDouble(lat2), Double.parseDouble(lng2), results);
        return results[0];
    }

    /**
     * True when Google Play services are available on the device.
     */
    public static boolean checkPlayServices(Activity activity) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            ErrorLog("checkPlayServices", "Google Play services not available: " + resultCode);
            return false;
        }
        return true;
    }

    public static int convertDpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static void openUrlInCustomTabs(Activity activity, String url) {
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
            customTabsIntent.launchUrl(activity, Uri.parse(url));
        } catch (ActivityNotFoundException e) {
            ErrorLog("openUrlInCustomTabs", e.getMessage());
        }
    }

    /**
     * Opens the file in a viewer app through the FileProvider, so no file: Uri leaves the app.
     * The type comes from the file's extension.
     */
    public static void openFile(Activity activity, File file) {
        try {
            Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            ErrorLog("openFile", e.getMessage());
        }
    }

    /**
     * The store app's page of the package, or the store's web page when no store app is there.
     */
    public static void launchMarketByPackageName(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*
     * Dates and times. "" for null or text that does not parse.
     */

    /**
     * Milliseconds from start to end.
     */
    public static long getTimeDifference(long start, long end) {
        return end - start;
    }

    private static String convert(String text, String fromPattern, String toPattern) {
        if (text == null || text.equals(""))
            return "";
        try {
            SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.ENGLISH);
            SimpleDateFormat to = new SimpleDateFormat(toPattern, Locale.ENGLISH);
            return to.format(from.parse(text));
        } catch (ParseException e) {
            ErrorLog("convert", e.getMessage());
            return "";
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to "hh:mm aa".
     */
    public static String getTimeFromDateTime(String dateTime) {
        return convert(dateTime, "yyyy-MM-dd HH:mm:ss", "hh:mm aa");
    }

    /**
     * "hh:mm aa" to "HH:mm:ss".
     */
    public static String getTimeFromTimeAMPM(String time) {
        return convert(time, "hh:mm aa", "HH:mm:ss");
    }

    /**
     * "HH:mm:ss" to "hh:mm aa".
     */
    public static String getTimeFromTime(String time) {
        return convert(time, "HH:mm:ss", "hh:mm aa");
    }

    /**
     * The calendar's time as "hh:mm aa".
     */
    public static String getTimeFromCalendar(Calendar calendar) {
        return new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to "dd-MM-yyyy".
     */
    public static String getDateFromDateTime(String dateTime) {
        return convert(dateTime, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
    }

    /**
     * The ordinal suffix of a day of month given as "dd" or "d": "st", "nd", "rd" or "th" (11, 12
     * and 13 take "th"). "" when day is not a number.
     */
    public static String getDateSuperScript(String day) {
        int dayOfMonth;
        try {
            dayOfMonth = Integer.parseInt(day.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        if (dayOfMonth % 100 >= 11 && dayOfMonth % 100 <= 13)
            return "th";
        switch (dayOfMonth % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * The English name of a Calendar.DAY_OF_WEEK value, "" for any other number.
     */
    public static String getCurrentDay(int dayOfWeek) {
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return "Sunday";
            case Calendar.MONDAY:
                return "Monday";
            case Calendar.TUESDAY:
                return "Tuesday";
            case Calendar.WEDNESDAY:
                return "Wednesday";
            case Calendar.THURSDAY:
                return "Thursday";
            case Calendar.FRIDAY:
                return "Friday";
            case Calendar.SATURDAY:
                return "Saturday";
            default:
                return "";
        }
    }
}
