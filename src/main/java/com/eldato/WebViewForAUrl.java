/*
 * Loads the address from the URL extra into a WebView and can save the same address as a PDF
 * through DownloadManager. initViews reads the URL, Title, IS_WEB_URL and DOWNLOAD_FLAG extras
 * into fields, sets up the toolbar and download button, and configures and loads the WebView only
 * when a network is connected. A tap on download asks for permission with checkPermission.
 * onRequestPermissionsResult then either offers the app settings or queues the download, with the
 * title choosing the folder and file name. onPause clears the view's cache and history, and
 * onDestroy and onDetachedFromWindow both destroy it.
 */
package com.eldato;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.utils.NativeUtils;

/**
 * Shows the URL from the "URL" extra in a WebView. The same URL can be downloaded as a PDF into a
 * EldaTo folder.
 */
public class WebViewForAUrl extends HeptagonBaseActivity {

    /**
     * navURL is the address that is loaded and may be rewritten into a viewer address. downloadUrl
     * keeps the raw URL extra. title supplies both the toolbar text and the PDF name. Each stays
     * null when its extra is absent.
     */
    private String navURL,downloadUrl,title;
    /**
     * This field belongs to each instance, so destroyWebView and the other lifecycle calls act on
     * this activity's own view.
     */
    private WebView webView_custom;
    private ProgressBar progressBar_web;
    /**
     * True only when the launch set IS_WEB_URL. It forces a direct load of navURL even when the
     * address does not end in .html.
     */
    private boolean isWebURL=false;

    /**
     * Called from onDetachedFromWindow; onDestroy destroys the same view again.
     */
    private void destroyWebView()
    {
        webView_custom.destroy();
    }

    /**
     * Replaces both kinds of slash so a title cannot add folders to the download path; for example
     * "Pay/Slip 3" becomes "Pay_Slip 3".
     */
    private static String toFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is passed to the base class's two-argument onCreate instead of calling
        // setContentView here.
        super.onCreate(savedInstanceState,R.layout.notification_webview);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history; only when no earlier page exists
        // does the key reach the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView_custom.canGoBack()) {
            if( webView_custom != null && webView_custom.canGoBack()) {
                webView_custom.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Download button, shown only when the launch set DOWNLOAD_FLAG.
     */
    TextView tv_download;
    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
        // When isGranted is false, the user is offered app settings. Both answers finish this
        // activity.
        if (!isGranted) {
            // With Yes the activity finishes and opens this app's details page in system settings;
            // with No it only finishes.
            NativeUtils.callNativeAlert(WebViewForAUrl.this, null, "", getString(R.string.act_company_login_phone_state_alert), false, "Yes", "No", new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    finish();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }

                @Override
                public void onNegative(DialogInterface dialog) {
                    finish();
                }
            });
        } else {
            // Permission was granted. An empty downloadUrl queues nothing and shows no message.
            if (!downloadUrl.equals("")) {
                // Only the exact title "Employee Pass" uses the Employee_Pass folder; every other
                // title goes to Payslip.
                if(title.equals("Employee Pass")) {
                    Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                    // On Android 10 and later, the file goes under Downloads. For example,
                    // "Employee Pass" is saved as Downloads/EldaTo/Employee_Pass/Employee
                    // Pass.pdf.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10+
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/EldaTo/Employee_Pass/" + toFileName(title) + ".pdf");
                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                    } else { // below Android 10
                        // Before Android 10 the folder is given as a top-level directory on shared
                        // external storage, and the file is marked for the media scanner.
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        request.setDestinationInExternalPublicDir("/EldaTo/Employee_Pass", toFileName(title) + ".pdf");
                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                    }
                }else{
                    Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Android 10+
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // For example, the title "Slip 3" is saved as
                        // Downloads/EldaTo/Payslip/Slip 3.pdf and a notification appears once the
                        // download completes.
                        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/EldaTo/Payslip/" + toFileName(title) + ".pdf");
                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                    } else { // below Android 10
                        request.allowScanningByMediaScanner();
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        // Below Android 10 the same title is saved as EldaTo/Payslip/Slip 3.pdf at
                        // the root of shared storage.
                        request.setDestinationInExternalPublicDir("/EldaTo/Payslip", toFileName(title) + ".pdf");
                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        manager.enqueue(request);
                    }
                }
            }
        }

    }

    @Override
    protected void initViews() {
        tv_download = findViewById(R.id.tv_download);
        webView_custom = findViewById(R.id.generalwebview);
        progressBar_web = findViewById(R.id.pB1);
        Toolbar toolbar = findViewById( R.id.toolbar);
        // Both fields come from the same extra; navURL may later be rewritten, while downloadUrl
        // keeps the raw link.
        if(getIntent()!=null && getIntent().getStringExtra("URL")!=null) {
            navURL = getIntent().getStringExtra("URL");
            downloadUrl = getIntent().getStringExtra("URL");
        }
        if(getIntent() != null && getIntent().getStringExtra("Title") != null){
            title = getIntent().getStringExtra("Title");
        }
        // The toolbar appears only with a Title extra. Its built-in title is hidden and
        // tv_toolbar_title shows the extra's text instead.
        if (title != null) {
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setDisplayShowCustomEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setTitle("");
                TextView tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
                tv_toolbar_title.setText(title);

            }
        }else {
            toolbar.setVisibility(View.GONE);
        }

        isWebURL=getIntent()!=null & getIntent().getBooleanExtra("IS_WEB_URL",false);
        if(getIntent()!=null & getIntent().getBooleanExtra("DOWNLOAD_FLAG",false)){
            tv_download.setVisibility(View.VISIBLE);
        }else{
            tv_download.setVisibility(View.GONE);
        }

        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks for the download permission; the DownloadManager request is built in
                // onRequestPermissionsResult.
                checkPermission(INTENT_PERMISSION_UPLOAD,downloadPermission);
            }
        });


        // Without an active connection no clients or settings are applied and nothing is loaded,
        // so the view stays empty.
        if (isDataConnected()) {
            setProgressBarVisibility(true);
            webView_custom.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int progress) {

                    try {
                        // The window progress scale runs from 0 to 10000, so a page percentage of
                        // 45 becomes 4500.
                        setProgress(progress * 100);
                        // Shows the bar again when a new load starts after an earlier one reached
                        // 100.
                        if (progress < 100 && progressBar_web.getVisibility() == ProgressBar.GONE) {
                            progressBar_web.setVisibility(ProgressBar.VISIBLE);

                        }
                        progressBar_web.setProgress(progress);
                        // Hide the bar once the page has loaded
                        if (progress == 100) {
                            progressBar_web.setVisibility(ProgressBar.GONE);

                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Sets the activity title from the page. With the toolbar shown, its built-in
                    // title is hidden, so the Title extra stays on screen.
                    setTitle(title);
                }

            });



            webView_custom.setWebViewClient(new WebViewClient() {

                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link is handled here because the method returns true. http and https
                    // links load in this same view, and other schemes such as mailto: open
                    // nothing.
                    if (url.startsWith("https:") || url.startsWith("http:")) {
                        view.loadUrl(url);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

            });


            webView_custom.getSettings().setJavaScriptEnabled(true);
            webView_custom.getSettings().setLoadWithOverviewMode(true);
            webView_custom.getSettings().setUseWideViewPort(true);
            // Together with overview mode and the wide viewport, scale 1 starts fully zoomed out
            // so the page fits the screen width.
            webView_custom.setInitialScale(1);
            webView_custom.getSettings().setAllowFileAccess(true);
            webView_custom.getSettings().setBuiltInZoomControls(true);
            if (navURL != null) {
                if (getIntent().getStringExtra("URL").endsWith(".html") || isWebURL) {
                    if(navURL.contains("http://") || navURL.contains("https://"))
                    {
                        webView_custom.loadUrl(navURL);
                    }
                    else
                    {
                        webView_custom.loadUrl("http://"+navURL);
                    }
                } else {
                    // Any other file, such as a .pdf link, is passed encoded as the url parameter
                    // of the Google Docs viewer, which renders it as a page.
                    navURL = "https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(navURL);
                    NativeUtils.ErrorLog("navURL","navURL "+navURL);
                    webView_custom.loadUrl(navURL);
                }
            }
        }

    }



    /**
     * These base-class callbacks are left empty because this screen makes no requests and uses no
     * location.
     */
    @Override
    public void onFailureResponse(String key, String failureMessage) {

    }

    @Override
    public void onSuccessResponse(String key, String response) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }


    @Override
    public void onPause() {
        super.onPause();
        if( webView_custom != null) {
            // Passing true also removes cached disk files. Clearing history on every pause means
            // back navigation inside the page starts over after the activity is paused.
            webView_custom.clearCache(true);
            webView_custom.clearHistory();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView_custom != null) {
            try {
                // Exceptions from destroy are ignored, since the view may already have been
                // destroyed by destroyWebView.
                webView_custom.destroy();
            } catch (Exception exception) {
            }
        }
    }


    /**
     * Reports false when there is no active network or it is not connected.
     */
    private boolean isDataConnected() {
        ConnectivityManager connectivityMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityMgr.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected());
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroyWebView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow calls onBackPressed directly, so it closes the screen without
            // stepping back through the WebView history as the back key does.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
