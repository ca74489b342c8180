/*
 * Sends the app's REST requests through Retrofit and OkHttp, and hands each result to a
 * HeptagonDataCallback. Each encrypted send method first adds device and app fields to the
 * caller's JSONObject and records analytics state in HeptagonPreferenceManager. It stops early if
 * the payload has a "STOP" key, and otherwise encrypts the payload with HeptagonCipher and
 * enqueues the call. HeptagonRetrofitApiCallBack is the shared handler: it records the request
 * duration, stores any returned Authorization token, shows alerts, and decrypts successful
 * results. getData is separate: it sends the JSON fields unencrypted and returns the raw body
 * text.
 */
package com.eldato.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.eldato.R;
import com.eldato.app.TLSSocketFactory;
import com.eldato.interfaces.HeptagonDataCallback;
import com.eldato.interfaces.HeptagonRestApiService;
import com.eldato.models.CommonErrorResult;
import com.eldato.models.CommonResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HeptagonRestDataHelper {
    /**
     * Used for device lookups, string and drawable resources, alert dialogs and the content
     * resolver.
     */
    private final Context context;
    /**
     * Only postEnData assigns this, so setCancel and getCancelStatus act on the most recent
     * postEnData call alone.
     */
    Call<CommonResult> request;
    /**
     * Refreshed in the constructor, when defaultParams runs with a URL, and in every callback.
     * DeviceDateTime is formatted from whatever this holds before defaultParams refreshes it.
     */
    private Calendar calendar;

    public HeptagonRestDataHelper(Context context) {
        this.context = context;
        calendar = Calendar.getInstance();
    }

    /**
     * API levels above LOLLIPOP get a plain client with a 60 s connect timeout and 50 s read and
     * write timeouts. LOLLIPOP and below get the same timeouts plus TLSSocketFactory and its trust
     * manager. If building that factory throws one of the caught checked exceptions, the stack
     * trace is printed and null is returned. A null trust manager makes requireNonNull throw, and
     * that exception is not caught here.
     */
    private static OkHttpClient getClient() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                return new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(50, TimeUnit.SECONDS)
                        .writeTimeout(50, TimeUnit.SECONDS)
                        .build();
            } else {
                TLSSocketFactory tlsSocketFactory = new TLSSocketFactory();
                return new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(50, TimeUnit.SECONDS)
                        .writeTimeout(50, TimeUnit.SECONDS)
                        .sslSocketFactory(tlsSocketFactory, Objects.requireNonNull(tlsSocketFactory.getTrustManager()))
                        .build();
            }
        } catch (KeyStoreException | KeyManagementException | NoSuchAlgorithmException | CertificateException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Gson getGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        builder.excludeFieldsWithoutExposeAnnotation();
        return builder.create();
    }

    /**
     * JSONObject.put replaces values, so any of these keys the caller set are overwritten. A
     * JSONException skips the remaining keys but is only printed.
     */
    private void defaultParams(String[] Url, JSONObject data) {
        try {
            data.put("Platform", "Android");
            data.put("AppVersion", "0.4.8");
            data.put("AppVersionCode", 30);
            data.put("device_id", DeviceUtils.getAndroidID(context));
            data.put("BatteryStatus", DeviceUtils.getBatteryStatus(context));
            data.put("Language", Locale.getDefault().getLanguage());
            data.put("Country", Locale.getDefault().getCountry());
            data.put("DeviceOffset", "" + DeviceUtils.getDeviceOffset());
            data.put("DeviceDateTime", HeptagonConstant.commonFormat.format(calendar.getTime()));
            data.put("UtcDateTime", DeviceUtils.getUTCDateTime());
            data.put("NetworkType", DeviceUtils.getNetworkType(context));
            data.put("NetworkSubType", DeviceUtils.getNetworkSubType(context));
            data.put("ip_address", DeviceUtils.getLocalIpAddress());
            data.put("DeviceModel", DeviceUtils.getPhoneModel());
            data.put("DeviceManufacture", DeviceUtils.getManufacturer());
            data.put("DeviceOsVersion", DeviceUtils.getVersion());
            // The three analytical values are read before the block below resets them, so each
            // request reports the URL, status and duration of the request before it.
            data.put("analytical_url_status", HeptagonPreferenceManager.getString("com_heptagon_people_deskanalytical_url_status", ""));
            data.put("analytical_url", HeptagonPreferenceManager.getString("com_heptagon_people_deskanalytical_url", ""));
            data.put("analytical_time", String.valueOf(HeptagonPreferenceManager.getLong("com_heptagon_people_deskanalytical_duration", 0)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The stored start time is later read by the callbacks to compute the duration. With an
        // empty Url array, the previous request's analytics stay unchanged.
        if (Url.length > 0) {
            calendar = Calendar.getInstance();
            HeptagonPreferenceManager.setString("com_heptagon_people_deskanalytical_url_status", "");
            HeptagonPreferenceManager.setString("com_heptagon_people_deskanalytical_url", Url[0]);
            HeptagonPreferenceManager.setLong("com_heptagon_people_deskanalytical_start_time", calendar.getTimeInMillis());

        }
    }

    /**
     * Used by every encrypted send method; it only merges the default fields into data.
     */
    private void debugUrlFormation(String[] Url, JSONObject data) throws Exception {
        defaultParams(Url, data);
    }

    /**
     * Builds the domain, then Url[0], then "/Url[1]" and "/Url[2]" if present, then "?key=value"
     * pairs joined by "&". For example, Url {"a","b"} and data {x:1} give "<domain>a/b?x=1", plus
     * the default keys. Each pair is also copied into data2.
     */
    private void debugUrlFormation(String[] Url, JSONObject data, Map<String, String> data2) throws Exception {
        defaultParams(Url, data);
        StringBuilder dataStr = new StringBuilder();
        dataStr.append(HeptagonPreferenceManager.getString("com_heptagon_people_deskapp_domain", ""));
        if (Url.length > 0)
            dataStr.append(Url[0]);

        if (Url.length > 1) {
            dataStr.append("/").append(Url[1]);
        }
        if (Url.length > 2) {
            dataStr.append("/").append(Url[2]);
        }
        dataStr.append("?");
        Iterator<String> iterator = data.keys();
        if (iterator.hasNext()) {
            String Key = iterator.next();
            dataStr.append(Key).append("=").append(data.getString(Key));
            data2.put(Key, data.getString(Key));
        }
        while (iterator.hasNext()) {
            dataStr.append("&");
            String Key = iterator.next();
            dataStr.append(Key).append("=").append(data.getString(Key));
            data2.put(Key, data.getString(Key));
        }
    }

    /**
     * Sent with every encrypted request. It is empty until a response carries an Authorization
     * header.
     */
    private String getAccessToken() {
        return HeptagonPreferenceManager.getString("com_heptagon_people_deskaccess_token", "");
    }

    /**
     * Encrypts the whole serialized JSON, default fields included, using a new HeptagonCipher each
     * call.
     */
    private String encryptData(JSONObject data) throws Exception {
        HeptagonCipher cipher = new HeptagonCipher();
        return cipher.encrypt(data.toString());
    }

    private String decryptData(String response) throws Exception {
        HeptagonCipher cipher = new HeptagonCipher();
        return cipher.decrypt(response);
    }

    /**
     * URL-encodes the text and then decodes it again, both as UTF-8. Every Java platform supports
     * UTF-8, so the "" fallback is not reached through that exception.
     */
    private String encodeDecode(String response) {
        String editableText = "";
        try {
            editableText = URLDecoder.decode(URLEncoder.encode(response, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return editableText;
    }

    /**
     * A new Retrofit instance is built on each call, with the base URL read from preferences each
     * time, so a changed domain applies to the next request. Retrofit's builder throws if the base
     * URL is not an absolute http(s) URL ending in "/".
     */
    private HeptagonRestApiService getRetrofitApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .client(getClient())
                .baseUrl(HeptagonPreferenceManager.getString("com_heptagon_people_deskapp_domain", ""))
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();
        return retrofit.create(HeptagonRestApiService.class);
    }

    /**
     * fileUploadPath does two jobs. The value "NO" suppresses the error alerts that check it, and
     * a path naming an existing file causes that file to be overwritten on success. get, put and
     * delete pass "", so their alerts stay enabled.
     */
    private void HeptagonRetrofitApiCallBack(Call<CommonResult> call, HeptagonDataCallback heptagonDataCallback,
                                             String fileUploadPath) {
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                // The duration is the gap between the start time that defaultParams saved and now.
                // If no start time was ever saved, the start time is read as 0.
                calendar = Calendar.getInstance();
                HeptagonPreferenceManager.setLong("com_heptagon_people_deskanalytical_duration", NativeUtils.getTimeDifference(
                        HeptagonPreferenceManager.getLong("com_heptagon_people_deskanalytical_start_time", 0),
                        calendar.getTimeInMillis()));

                // An Authorization header replaces the stored token even on error responses, so
                // later requests use the new token.
                if (response.headers().size() > 0) {
                    if (response.headers().get("Authorization") != null) {
                        String token = response.headers().get("Authorization");
                        HeptagonPreferenceManager.setString("com_heptagon_people_deskaccess_token", token);
                    }
                }
                // The status is stored as "ERROR_" plus the HTTP code, for example "ERROR_401".
                if (!response.isSuccessful()) {
                    String errorCodeStr = "" + response.code();
                    String resultStr;
                    String statusLog = "ERROR_" + errorCodeStr;
                    HeptagonPreferenceManager.setString("com_heptagon_people_deskanalytical_url_status", statusLog);
                    int statusCode = response.code();
                    String message;
                    // Only 400, 401 and 409 have their error body parsed, and its error text
                    // becomes the message passed to onFailure. A 409 still passes its message but
                    // never shows an alert.
                    if (statusCode == 400 || statusCode == 401 || statusCode == 409) {
                        try {
                            if (response.errorBody() != null)
                                resultStr = response.errorBody().string();
                            else
                                resultStr = "";
                        } catch (IOException e) {
                            resultStr = "";
                            e.printStackTrace();
                        }
                        try {
                            // This uses a plain Gson rather than getGson(), so CommonErrorResult
                            // is parsed without the @Expose filter.
                            final CommonErrorResult commonErrorResult = new Gson().fromJson(NativeUtils.getJsonReader(resultStr), CommonErrorResult.class);
                            if (commonErrorResult != null) {
                                message = commonErrorResult.getError();
                                if (response.code() != 409) {
                                    if (!fileUploadPath.equals("NO"))
                                        NativeUtils.commonHepAlert(context, commonErrorResult.getError(), true);
                                }

                            } else {
                                // When parsing yields null, for example from an empty body, the
                                // alert shows the HTTP reason phrase and the message stays "".
                                resultStr = response.message();
                                message = "";
                                if (!fileUploadPath.equals("NO"))
                                    NativeUtils.commonHepAlert(context, resultStr, true);
                            }
                        } catch (Exception e) {
                            // An error body that cannot be parsed gives an empty message and the
                            // generic alert.
                            message = "";
                            NativeUtils.ErrorLog("Exception", e.getMessage());
                            if (!fileUploadPath.equals("NO"))
                                NativeUtils.successNoAlert(context);
                        }
                    } else {
                        // Any other status shows the reason phrase as the alert, and its message
                        // is "".
                        message = "";
                        resultStr = "";
                        if (!fileUploadPath.equals("NO"))
                            NativeUtils.commonHepAlert(context, response.message(), true);
                    }

                    // A 500 always gets this extra alert, even with "NO", and on top of the
                    // reason-phrase alert from the branch above. Both branches report the code as
                    // a string, for example "500".
                    if (response.code() == 500) {
                        NativeUtils.commonHepAlert(context, context.getString(R.string.error_500), true);
                        heptagonDataCallback.onFailure(errorCodeStr, message);
                    } else {
                        NativeUtils.ErrorLog("ErrorResponse", response.code() + " " + response.message());
                        NativeUtils.ErrorLog("ErrorMessage", "" + message);
                        NativeUtils.ErrorLog("ErrorResult", "" + resultStr);
                        heptagonDataCallback.onFailure(errorCodeStr, message);
                    }
                } else {
                    // Passing "" creates a File that does not exist, so nothing is overwritten for
                    // requests without an upload.
                    HeptagonPreferenceManager.setString("com_heptagon_people_deskanalytical_url_status", "SUCCESS");
                    File myfile = new File(fileUploadPath);
                    if (myfile.exists())
                        writeDummyData(myfile);
                    try {
                        // A null body, a null result or a decryption error all throw, and end in
                        // the catch below with onFailure("", "").
                        String resultStr = response.body().getResult();
                        NativeUtils.ErrorLog("Encrypt result", "" + resultStr);
                        String finalResult = decryptData(resultStr);
                        NativeUtils.ErrorLog("Result", finalResult);
                        heptagonDataCallback.onSuccess(finalResult);
                    } catch (Exception e) {
                        NativeUtils.ErrorLog("Exception", e.getMessage());
                        if (!fileUploadPath.equals("NO"))
                            NativeUtils.successNoAlert(context);
                        heptagonDataCallback.onFailure("", "");
                    }
                }
            }

            // Covers network errors and bodies that cannot be parsed. These alerts ignore the "NO"
            // flag.
            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                calendar = Calendar.getInstance();
                HeptagonPreferenceManager.setLong("com_heptagon_people_deskanalytical_duration", NativeUtils.getTimeDifference(
                        HeptagonPreferenceManager.getLong("com_heptagon_people_deskanalytical_start_time", 0),
                        calendar.getTimeInMillis()));
                // The status is stored as "FAILURE_" plus the throwable's message.
                String errorLog = "FAILURE_" + t.getMessage();
                HeptagonPreferenceManager.setString("com_heptagon_people_deskanalytical_url_status", errorLog);
                NativeUtils.ErrorLog("onFailure", t.getMessage());
                if (t instanceof SocketTimeoutException) {
                    NativeUtils.commonHepAlert(context, context.getString(R.string.error_time_out), true);
                } else if (t instanceof JsonSyntaxException) {
                    NativeUtils.commonHepAlert(context, context.getString(R.string.something_went_wrong), true);
                } else if ("Software caused connection abort".equals(t.getMessage())) {
                    NativeUtils.noInternetAlert(context);
                } else {
                    // Failures whose message is "Socket closed" or "Canceled" get no alert.
                    if (!"Socket closed".equals(t.getMessage()) && !"Canceled".equals(t.getMessage()))
                        NativeUtils.successNoAlert(context);
                }
                // Every failure reaches the caller as empty code and message, so the cause cannot
                // be told apart from the caller's side.
                heptagonDataCallback.onFailure("", "");
            }
        });
    }

    /**
     * Replaces the file's content with the transparent drawable compressed as a JPEG at quality
     * 10, written through the content resolver. The stream is closed in finally, and only
     * FileNotFoundException is caught around the write.
     */
    private void writeDummyData(File myfile) {
        Bitmap dummyBitmap = null;
        OutputStream outputStream = null;
        try {
            int dummyEmpty = R.drawable.transparent;
            dummyBitmap = BitmapFactory.decodeResource(context.getResources(), dummyEmpty);
            Uri imageUri = Uri.fromFile(myfile);
            outputStream = context.getContentResolver().openOutputStream(imageUri);
            dummyBitmap.compress(Bitmap.CompressFormat.JPEG, 10, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The default fields and analytics are written before the STOP check, so a stopped request
     * still updates the preferences. A "NO_ALERT" key turns into the "NO" flag. Both keys are
     * encrypted and sent along with the payload.
     */
    public void postEnData(String[] Url, JSONObject data, HeptagonDataCallback heptagonDataCallback) throws Exception {
        debugUrlFormation(Url, data);
        if (data.has("STOP"))
            return;
        String type = "";
        if (data.has("NO_ALERT"))
            type = "NO";
        request = getRetrofitApi().commonEnPost(getAccessToken(), Url[0], encodeDecode(encryptData(data)));
        HeptagonRetrofitApiCallBack(request, heptagonDataCallback, type);
    }

    /**
     * Url[1] and Url[2] default to "". The call is not stored in request, so setCancel does not
     * affect it.
     */
    public void getEnData(String[] Url, JSONObject data, HeptagonDataCallback heptagonDataCallback) throws Exception {
        debugUrlFormation(Url, data);
        if (data.has("STOP"))
            return;
        Call<CommonResult> call =
                getRetrofitApi().commonEnGet(getAccessToken(), Url[0], (Url.length > 1) ? Url[1] : "", (Url.length > 2) ? Url[2] : "", encodeDecode(encryptData(data)));
        HeptagonRetrofitApiCallBack(call, heptagonDataCallback, "");
    }


    /**
     * Has no effect before the first postEnData call.
     */
    public void setCancel() {
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Returns false when postEnData has never been called.
     */
    public boolean getCancelStatus() {
        if (request != null) {
            return request.isCanceled();
        }
        return false;
    }

    /**
     * Same flow as getEnData, with one optional path part, Url[1].
     */
    public void putEnData(String[] Url, JSONObject data, HeptagonDataCallback heptagonDataCallback) throws Exception {
        debugUrlFormation(Url, data);
        if (data.has("STOP"))
            return;
        Call<CommonResult> call = getRetrofitApi().commonEnPut(getAccessToken(), Url[0], (Url.length > 1) ? Url[1] : "",
                encodeDecode(encryptData(data)));
        HeptagonRetrofitApiCallBack(call, heptagonDataCallback, "");

    }

    /**
     * Same flow as putEnData, sent through commonEnDelete.
     */
    public void deleteEnData(String[] Url, JSONObject data, HeptagonDataCallback heptagonDataCallback) throws Exception {
        debugUrlFormation(Url, data);
        if (data.has("STOP"))
            return;
        Call<CommonResult> call =
                getRetrofitApi().commonEnDelete(getAccessToken(), Url[0], (Url.length > 1) ? Url[1] : "", encodeDecode(encryptData(data)));
        HeptagonRetrofitApiCallBack(call, heptagonDataCallback, "");
    }

    /**
     * Adds no default fields, no encryption, no token and no analytics. Url[0] must be the full
     * base URL and Url[1] the path. Every JSON value is copied as a string into the map given to
     * commonGet.
     */
    public void getData(String[] Url, JSONObject data, HeptagonDataCallback heptagonDataCallback) throws Exception {
        Map<String, String> data2 = new HashMap<>();
        Iterator<String> iterator = data.keys();
        if (iterator.hasNext()) {
            String Key = iterator.next();
            data2.put(Key, data.getString(Key));
        }
        while (iterator.hasNext()) {
            String Key = iterator.next();
            data2.put(Key, data.getString(Key));
        }

        // STOP is checked only after the copy, so a stopped call still builds the map but never
        // sends it.
        if (data.has("STOP"))
            return;
        Retrofit retrofit = new Retrofit.Builder()
                .client(getClient())
                .baseUrl(Url[0])
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();
        HeptagonRestApiService apiService = retrofit.create(HeptagonRestApiService.class);
        Call<ResponseBody> call = apiService.commonGet(Url[1], data2);
        // The raw body text goes to onSuccess. With no body (an error reply) or if reading it
        // fails, the text passed is "".
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String result = "";
                try {
                    if (response.body() != null)
                        result = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                NativeUtils.ErrorLog("Post result", "" + result);

                heptagonDataCallback.onSuccess(result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure reports empty code and message, with no alert and no analytics
                // update.
                NativeUtils.ErrorLog("onFailure", t.getMessage());
                heptagonDataCallback.onFailure("", "");
            }
        });
    }

    /**
     * An empty fileUploadPath sends only the encrypted form part. Otherwise the file is attached
     * under the identifier as its field name. The path is then passed to the callback, so on
     * success the uploaded file is overwritten with the dummy JPEG, and the value "NO" silences
     * the error alerts that check it.
     */
    public void postEnUpload(String[] Url, String identifier, String fileUploadPath, JSONObject data, HeptagonDataCallback heptagonDataCallback) throws Exception {
        debugUrlFormation(Url, data);
        if (data.has("STOP"))
            return;
        MultipartBody.Part multiPartFile = null;
        // The encrypted text is sent as a multipart/form-data part.
        RequestBody request = RequestBody.create(MultipartBody.FORM, encodeDecode(encryptData(data)));
        Call<CommonResult> call;
        if (fileUploadPath.equals("")) {
            call = getRetrofitApi().commonEnPart(getAccessToken(), Url[0], request);
        } else {
            File file = new File(fileUploadPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            multiPartFile = MultipartBody.Part.createFormData(identifier, file.getName(), requestFile);
            call = getRetrofitApi().commonEnUpload(getAccessToken(), Url[0], request, multiPartFile);
        }
        HeptagonRetrofitApiCallBack(call, heptagonDataCallback, fileUploadPath);
    }

    /**
     * Same as postEnUpload, except that the file part is a ProgressRequestBody that reports upload
     * progress to listener.
     */
    public void postEnUploadVideo(String[] Url, String identifier, String fileUploadPath, JSONObject data, HeptagonDataCallback heptagonDataCallback, ProgressRequestBody.UploadCallbacks listener) throws Exception {
        debugUrlFormation(Url, data);
        if (data.has("STOP"))
            return;
        MultipartBody.Part multiPartFile = null;
        RequestBody request = RequestBody.create(MultipartBody.FORM, encodeDecode(encryptData(data)));
        Call<CommonResult> call;
        if (fileUploadPath.equals("")) {
            call = getRetrofitApi().commonEnPart(getAccessToken(), Url[0], request);
        } else {
            File file = new File(fileUploadPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            ProgressRequestBody fileBody = new ProgressRequestBody(file, listener);
            multiPartFile = MultipartBody.Part.createFormData(identifier, file.getName(), fileBody);
            call = getRetrofitApi().commonEnUpload(getAccessToken(), Url[0], request, multiPartFile);
        }
        HeptagonRetrofitApiCallBack(call, heptagonDataCallback, fileUploadPath);
    }
}
