/*
 * Shows payslips one year at a time and downloads a chosen one as a PDF. initViews starts at the
 * current year and requests "api/employee_payslip_list" for it. Each reply refills the shared
 * list, records the joining year that bounds the previous-year button, and switches between the
 * list and an empty message. A tap on a linked payslip stores its URL and a file title in static
 * fields and asks for permission, and the permission result then starts DownloadFileFromURL. That
 * task queues the file with DownloadManager and registers a receiver that opens the file when that
 * download completes; receivers still pending are unregistered in onDestroy.
 */
package com.eldato.dashboard.benefits;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.dashboard.BadgesPayslipsResponce;
import com.eldato.utils.NativeUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BenefitsPayslipsListActivity extends HeptagonBaseActivity {
    ImageView iv_prev_button, iv_next_button;
    TextView tv_year_display;
    RecyclerView rv_payslip_list;
    LinearLayout ll_empty;

    BenefitsPayslipsAdapter benefitsPayslipsAdapter;
    /**
     * Parses the joining date as yyyy-MM-dd; sdf_year then formats the parsed date back out as its
     * year alone.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");

    Calendar calendar;
    /**
     * year is the year on screen, currentYear the year when the screen opened, and join_year the
     * lower bound from the latest reply. join_year stays 0 until a reply parses, so the previous
     * button is usable before then.
     */
    int year, join_year,currentYear;
    /**
     * The URL and title are static so the values set by a tap are still there when the permission
     * result arrives and the download task reads them.
     */
    static String downloadUrl="";
    static String pdfTitle = "";
    /**
     * Shown while a download is being queued and dismissed once it is handed to DownloadManager.
     */
    DownloadingDialog downloadingDialog;

    List<BadgesPayslipsResponce.Datum> datumListPaySlips = new ArrayList<>();
    /**
     * One receiver per queued download that has not fired yet, kept so onDestroy can unregister
     * each of them.
     */
    private final List<BroadcastReceiver> downloadReceivers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_payslips_list);
    }

    @Override
    protected void onDestroy() {
        // A receiver that already fired removed itself from this list in onReceive, so it is not
        // unregistered a second time here.
        for (BroadcastReceiver receiver : downloadReceivers) {
            unregisterReceiver(receiver);
        }
        downloadReceivers.clear();
        super.onDestroy();
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onSuccessResponse(String service, String json_response) {
        switch (service) {
            case "api/employee_payslip_list":
                BadgesPayslipsResponce badgesPayslipsResponce = new Gson().fromJson(NativeUtils.getJsonReader(json_response), BadgesPayslipsResponce.class);
                if (badgesPayslipsResponce != null && badgesPayslipsResponce.getStatus()) {
                    BadgesPayslipsResponce.Response responce = badgesPayslipsResponce.getResponse();
                    /*Getting joining year*/
                    try {
                        // Example: "2019-06-15" parses to a Date and formats as "2019", so
                        // join_year becomes 2019. If parsing throws, control jumps to the catch
                        // before the list is cleared, so the entries already shown stay.
                        join_year = Integer.parseInt(sdf_year.format(simpleDateFormat.parse(responce.getDateOfJoin())));
                        /*Getting payslip data*/
                        datumListPaySlips.clear();
                        datumListPaySlips.addAll(responce.getData());
                        benefitsPayslipsAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs even after a failed parse, so visibility matches whatever the list
                    // holds at that point.
                    if (datumListPaySlips.size() <= 0) {
                        rv_payslip_list.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        rv_payslip_list.setVisibility(View.VISIBLE);
                        ll_empty.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String service, String error) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isPermissionsGranted, int requestCode) {
        // On denial a dialog is shown; both answers close this screen, and "Yes" also opens this
        // app's page in system settings.
        if (!isPermissionsGranted) {
            NativeUtils.callNativeAlert(this, null, "", getString(R.string.act_company_login_phone_state_alert), false
                    , "Yes", "No", new NativeDialogClickListener() {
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
            // On grant, the URL saved by the last tap is used; while it is still empty, nothing is
            // downloaded.
            if (!downloadUrl.equals("")) {
                new DownloadFileFromURL().execute(downloadUrl);
                Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /*Payslips download callback clicks*/
    BenefitsPayslipsAdapter.PayslipsCallBack payslipsCallBack = new BenefitsPayslipsAdapter.PayslipsCallBack() {
        @Override
        public void downloadListener(String downloadUrl, String payslipNmae) {
            if (!downloadUrl.equals("")) {
                BenefitsPayslipsListActivity.downloadUrl = downloadUrl;
                // Example: viewing 2023 and tapping an entry shown as "January" gives pdfTitle
                // "2023_January", so the file is saved as 2023_January.pdf. The year comes from
                // the year on screen, not from the entry.
                BenefitsPayslipsListActivity.pdfTitle = year+"_"+payslipNmae;
                // The download itself starts in onRequestPermissionsResult.
                checkPermission(INTENT_PERMISSION_UPLOAD, downloadPermission);
            } else {
                Toast.makeText(BenefitsPayslipsListActivity.this, "There is no payslip found for the selected month.", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /*Binding the Views and calling the intial service*/
    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Payslips");

        ll_empty = findViewById(R.id.ll_empty); // Showing empty message
        iv_prev_button = findViewById(R.id.iv_prev_button); // Previous year button
        iv_next_button = findViewById(R.id.iv_next_button); // Next year button
        tv_year_display = findViewById(R.id.tv_year_display); // Current year display
        rv_payslip_list = findViewById(R.id.rv_payslip_list); // Payslip list recyclerview
        rv_payslip_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        benefitsPayslipsAdapter = new BenefitsPayslipsAdapter(this,datumListPaySlips,payslipsCallBack);
        rv_payslip_list.setAdapter(benefitsPayslipsAdapter);

        downloadingDialog = new DownloadingDialog(this); // Download Dialog Loading for downlad the pdf file

        calendar = Calendar.getInstance(); // Getting calender instance for current year
        // Both start at this calendar year; currentYear stays fixed and decides when the next
        // button is hidden.
        year = currentYear = calendar.get(Calendar.YEAR); // Getting current year
        callYearPayslip(year);

        /*Clicks on next year button*/
        iv_next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next moves forward only while the shown year is earlier than the calendar's
                // year, which is the year when the screen opened because the calendar is never
                // refreshed.
                if (calendar.get(Calendar.YEAR) > year) {
                    year = year + 1;
                    callYearPayslip(year);
                }
            }
        });

        /*Clicks on previous year button*/
        iv_prev_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with join_year 2019 and 2020 shown, one tap moves to 2019 and further
                // taps do nothing.
                if (join_year < year) {
                    year = year - 1;
                    callYearPayslip(year);
                }
            }
        });
    }

    /*Calling payslip mehtod*/
    public void callYearPayslip(int year_number) {
        // The previous button is hidden only when the year equals join_year exactly. INVISIBLE
        // keeps the buttons' space in the layout, unlike GONE.
        if (year_number == join_year)
            iv_prev_button.setVisibility(View.INVISIBLE);
        else
            iv_prev_button.setVisibility(View.VISIBLE);

        if (year_number == currentYear)
            iv_next_button.setVisibility(View.INVISIBLE);
        else
            iv_next_button.setVisibility(View.VISIBLE);

        tv_year_display.setText(String.valueOf(year_number));

        JSONObject jsonObject = new JSONObject();
        try {
            // The year goes out as a string, for example {"year":"2023"}.
            jsonObject.put("year", String.valueOf(year_number));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each year change sends a fresh request, and the reply replaces the whole list.
        callPostData("api/employee_payslip_list", jsonObject, true, false);
    }

    /*Downloading the payslip from the server*/
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * The queued download and the file it writes, which is opened once it is complete.
         */
        long downloadId = -1;
        File file;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadingDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            // Reads the static downloadUrl rather than the f_url argument; when started from
            // onRequestPermissionsResult both hold the same value.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            // On Android 10 and later the file goes under the public Downloads folder in
            // EldaTo/Payslip. Older versions use that folder at the root of external storage and
            // also allow media scanning. In both branches file is built to the same path the
            // request writes, so the receiver opens the right file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/EldaTo/Payslip/" + pdfTitle + ".pdf");
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/EldaTo/Payslip/" + pdfTitle + ".pdf");
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                downloadId = manager.enqueue(request);
            } else {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir("/EldaTo/Payslip/", pdfTitle + ".pdf");
                file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/EldaTo/Payslip/" + pdfTitle + ".pdf");
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                // If the download service is unavailable on this branch, nothing is queued and
                // downloadId stays -1.
                if (manager != null) {
                    downloadId = manager.enqueue(request);
                }
            }
            // Returns right away, because enqueue only queues the request; onPostExecute therefore
            // runs before the file exists.
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            downloadingDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            // The dialog closes once the request is queued; after that, progress shows only in the
            // system notification set on the request.
            downloadingDialog.dismiss();
            // The file is opened when DownloadManager reports this download complete.
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // DOWNLOAD_COMPLETE is broadcast for every download, so matching on downloadId
                    // ignores the others and lets several queued payslips each open their own
                    // file.
                    if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                        // Unregisters itself and leaves downloadReceivers, so onDestroy does not
                        // unregister it again.
                        unregisterReceiver(this);
                        downloadReceivers.remove(this);
                        NativeUtils.openFile(BenefitsPayslipsListActivity.this, file);
                    }
                }
            };
            // Tracked before registering so onDestroy can remove it even if the download never
            // finishes.
            downloadReceivers.add(receiver);
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }


}
