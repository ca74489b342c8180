/*
 * Shows a horizontal strip of HR document categories and, under it, the files of the selected
 * category, which can be filtered by year. initViews requests the category list. Its response
 * selects the first category and requests that category's files, and the files response fills
 * datumList. Tapping a file stores its link and name and asks for a permission; when it is
 * granted, the file is handed to DownloadManager, and on pre-Q devices a receiver opens the
 * finished file. The selection fields (seletedDocumentId, selectedDocumentName, selectedYear,
 * lastSeletedPos) and updateFlag are shared state that carries data between these asynchronous
 * callbacks.
 */
package com.eldato.mytab;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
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
import com.eldato.checkin.ListDialog;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.youtab.DocumentListResponse;
import com.eldato.models.youtab.HRDocsResponse;
import com.eldato.mytab.documentactivity.DocumentsBottomDialog;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDocumentActivity extends HeptagonBaseActivity {
    /**
     * Year choices for the year dialog, rebuilt from each files response that has years. Each
     * entry's name holds the year text, which is later parsed as an int.
     */
    private final List<ListDialogResponse> yearList = new ArrayList<>();
    /**
     * Files of the current category. The same instance is given to mDocumentAdapter, so it is
     * cleared and refilled in place and never reassigned.
     */
    private final List<DocumentListResponse.Datum> datumList = new ArrayList<>();
    RecyclerView rv_documents_list, rv_documents;
    LinearLayout ll_empty, ll_year_selection, ll_year;
    TextView tv_document_message, tv_document_year, tv_document_year_, tv_empty_state_message;
    ImageView iv_empty_state, iv_document_help;
    /**
     * Id returned by enqueue on the pre-Q path. The completion receiver ignores broadcasts for any
     * other id.
     */
    long downloadId = 0;
    /**
     * Set when the category response asks for the info sheet. While it is true, every files
     * response posts hr_document_info_update, and only a successful update response clears it.
     */
    boolean updateFlag = false;
    /**
     * Shared with MyDocumentListAdapter and changed in place; each entry's selected value ("Y" or
     * "") drives the tab highlight.
     */
    List<HRDocsResponse.HrDoc> mHrDocs = new ArrayList<>();
    MyDocumentListAdapter myDocumentListAdapter;
    /**
     * lastSeletedPos is the index that holds the "Y" mark, so the next tap can clear it. A
     * selectedYear of 0 means the request carries no year field.
     */
    int lastSeletedPos = 0, selectedYear = 0, seletedDocumentId = 0;
    /**
     * An empty downloadUrl means no file has been tapped yet, and a permission grant then
     * downloads nothing. The bottomSheet strings are what showBottomDialog displays.
     */
    String selectedDocumentName = "", downloadUrl = "", fileName = "",
            bottomSheetTitle = "", bottomSheetMessage = "", bottomSheetCloseIcon = "";
    MyDocumentAdapter mDocumentAdapter;
    /**
     * Receives every download-complete broadcast but acts only on downloadId. It queries the
     * status row: a failure shows a toast, and a success turns the local URI into a File and opens
     * it.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            String action = intent.getAction();
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)
                    && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                if (downloadManager != null) {
                    Cursor c = downloadManager.query(query);
                    // With no row for the id, the receiver only closes the cursor and stays
                    // registered.
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL != c.getInt(columnIndex)) {
                            Toast.makeText(context, "File Download failed", Toast.LENGTH_LONG).show();
                        } else {
                            String filePath1 = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            Uri uri1 = Uri.parse(filePath1);
                            if (uri1 != null) {
                                File file = new File(uri1.getPath());
                                NativeUtils.openFile(MyDocumentActivity.this, file);
                            }
                        }
                        // Unregisters after handling its row, so each later download must register
                        // again in downloadDocuments.
                        context.unregisterReceiver(this);
                    }
                    c.close();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_documents);
    }

    @Override
    protected void onDestroy() {
        // The receiver may already be unregistered by onReceive or may never have been registered
        // (Q+ path). Either case throws IllegalArgumentException, which is ignored here.
        try {
            unregisterReceiver(onComplete);
        } catch (IllegalArgumentException ignored) {
        }
        super.onDestroy();
    }

    @Override
    public void onSuccessResponse(String url, String responseStr) {

        switch (url) {
            case "api/employee_document_list":
                DocumentListResponse documentListResponse = new Gson().fromJson(NativeUtils.getJsonReader(responseStr), DocumentListResponse.class);
                if (documentListResponse != null) {
                    if (documentListResponse.getStatus()) {
                        // Reset after every successful list, so later requests omit the year
                        // unless the user picks one again. The shown year comes from the server's
                        // selected year.
                        selectedYear = 0;
                        tv_document_message.setText(documentListResponse.getResponse().getDocumentMessage());
                        // With years, the tappable selector shows and the plain label hides;
                        // without years, only the plain label shows the server's year.
                        if (documentListResponse.getResponse().getYearList().size() > 0) {
                            ll_year_selection.setVisibility(View.VISIBLE);
                            tv_document_year_.setVisibility(View.GONE);
                            tv_document_year.setText(documentListResponse.getResponse().getSelectedYear());
                            yearList.clear();
                            // Each year string is wrapped in ListDialogResponse because ListDialog
                            // takes that type.
                            for (int i = 0; i < documentListResponse.getResponse().getYearList().size(); i++) {
                                ListDialogResponse listDialogResponse = new ListDialogResponse();
                                listDialogResponse.setName(documentListResponse.getResponse().getYearList().get(i));
                                yearList.add(listDialogResponse);
                            }
                        } else {
                            ll_year_selection.setVisibility(View.GONE);
                            tv_document_year_.setVisibility(View.VISIBLE);
                            tv_document_year_.setText(documentListResponse.getResponse().getSelectedYear());
                        }
                        datumList.clear();
                        datumList.addAll(documentListResponse.getResponse().getData());

                        // An empty file list swaps the list for the empty state, using the
                        // server's message and image.
                        if (datumList.size() <= 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                            tv_empty_state_message.setText(documentListResponse.getResponse().getEmpty_state_message());
                            ImageUtils.loadImage(MyDocumentActivity.this, iv_empty_state,
                                    documentListResponse.getResponse().getEmpty_state_image(), false, false);
                            rv_documents.setVisibility(View.GONE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                            rv_documents.setVisibility(View.VISIBLE);
                        }

                        // Needed because the adapter holds datumList itself and only redraws on
                        // notify.
                        mDocumentAdapter.notifyDataSetChanged();
                    }

                    // Checked even when the status is false, so every files response posts the
                    // update while the flag stays set.
                    if (updateFlag) {
                        updateDocumentFlag();
                    }
                }
                break;

            case "api/assigned_hr_options":
                HRDocsResponse hrDocsResponse = new Gson().fromJson(NativeUtils.getJsonReader(responseStr), HRDocsResponse.class);
                if (hrDocsResponse != null) {
                    if (hrDocsResponse.getStatus()) {
                        mHrDocs.clear();
                        mHrDocs.addAll(hrDocsResponse.getResponse().getHrDocs());

                        // The close icon is kept for the bottom sheet, and the help icon image
                        // comes from the server.
                        bottomSheetCloseIcon = hrDocsResponse.getResponse().getDoc_info_close_image();
                        ImageUtils.loadImage(MyDocumentActivity.this, iv_document_help, hrDocsResponse.getResponse().getDoc_info_image(),
                                false, false);

                        if (myDocumentListAdapter != null) {
                            myDocumentListAdapter.notifyDataSetChanged();
                        }

                        // With no categories, the empty state replaces the tab strip and the help
                        // icon is hidden.
                        if (mHrDocs.size() <= 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_document_help.setVisibility(View.GONE);
                            tv_empty_state_message.setText(hrDocsResponse.getResponse().getEmpty_state_message());
                            ImageUtils.loadImage(MyDocumentActivity.this, iv_empty_state,
                                    hrDocsResponse.getResponse().getEmpty_state_image(), false, false);
                            rv_documents_list.setVisibility(View.GONE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                            rv_documents_list.setVisibility(View.VISIBLE);
                            iv_document_help.setVisibility(View.VISIBLE);

                            //Auto Load Document area
                            mHrDocs.get(0).setSelected("Y");
                            // Mirrors the tap handler for index 0. lastSeletedPos starts at 0,
                            // which matches this first selection.
                            seletedDocumentId = mHrDocs.get(0).getId();
                            selectedDocumentName = mHrDocs.get(0).getName();

                            //Bottom sheet data
                            if (!mHrDocs.get(0).getDoc_info_title().equals("")) {
                                // The help icon shows only when the first category has an info
                                // title; otherwise the sheet text is left unchanged.
                                bottomSheetTitle = mHrDocs.get(0).getDoc_info_title();
                                bottomSheetMessage = mHrDocs.get(0).getDoc_info_content();

                                iv_document_help.setVisibility(View.VISIBLE);
                            } else {
                                iv_document_help.setVisibility(View.GONE);
                            }

                            //Show the info sheet once when the server asks for it
                            if (hrDocsResponse.getResponse().getHr_doc_info_flag().equals("1")) {
                                // With flag "1", the sheet opens at once, and the files response
                                // that follows posts the "seen" update through updateDocumentFlag.
                                updateFlag = true;
                                showBottomDialog();
                            }

                            //Auto loading of 0th index element
                            callDocumentList(mHrDocs.get(0).getId(), mHrDocs.get(0).getName());
                        }
                    } else {
                        // A false status and an unparsable body both lead to successNoAlert.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }


                break;

            case "api/hr_document_info_update":
                // Only the status of this body is read.
                DocumentListResponse documentListResponse1 = new Gson().fromJson(NativeUtils.getJsonReader(responseStr), DocumentListResponse.class);
                if (documentListResponse1 != null) {
                    if (documentListResponse1.getStatus()) {
                        // If the status is not true, the flag stays set and the next files
                        // response posts again.
                        updateFlag = false;
                    }
                }

                break;
        }
    }

    private void updateDocumentFlag() {
        // Sends an empty body; its response lands in the hr_document_info_update case.
        JSONObject params = new JSONObject();
        callPostData("api/hr_document_info_update", params, false, false);
    }

    @Override
    public void onFailureResponse(String url, String responseStr) {
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
        // On denial, an alert offers the app settings, and both answers finish this screen. On a
        // grant, the download starts only if a file was tapped. requestCode is not checked.
        if (!isGranted) {
            NativeUtils.callNativeAlert(this, null, "", getString(R.string.act_company_login_phone_state_alert), false, "Yes", "No", new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                    finish();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A package URI of this app opens its own details page in system settings.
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

            if (!downloadUrl.equals("")) {
                downloadDocuments();
                Toast.makeText(MyDocumentActivity.this, "Downloading...", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void initViews() {
        // The title comes from the TITLE extra if present, else the default string. The category
        // request is sent last, after the adapters and listeners exist.
        if (getIntent().hasExtra("TITLE")) {
            setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        } else {
            setHeaderCustomActionBar(getString(R.string.act_document));
        }

        rv_documents_list = findViewById(R.id.rv_documents_list);
        rv_documents = findViewById(R.id.rv_documents);
        ll_empty = findViewById(R.id.ll_empty);
        ll_year_selection = findViewById(R.id.ll_year_selection);
        tv_document_message = findViewById(R.id.tv_document_message);
        tv_document_year = findViewById(R.id.tv_document_year);
        tv_document_year_ = findViewById(R.id.tv_document_year_);
        tv_empty_state_message = findViewById(R.id.tv_empty_state_message);
        iv_empty_state = findViewById(R.id.iv_empty_state);
        ll_year = findViewById(R.id.ll_year);
        iv_document_help = findViewById(R.id.iv_document_help);

        // Categories scroll horizontally and files vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rv_documents_list.setLayoutManager(linearLayoutManager);
        myDocumentListAdapter = new MyDocumentListAdapter(this, mHrDocs);
        rv_documents_list.setAdapter(myDocumentListAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_documents.setLayoutManager(linearLayoutManager1);
        myDocumentListAdapter = new MyDocumentListAdapter(this, mHrDocs);
        rv_documents_list.setAdapter(myDocumentListAdapter);
        // Gets datumList itself, so refilling the list and calling notify updates the rows.
        mDocumentAdapter = new MyDocumentAdapter(this, datumList);
        rv_documents.setAdapter(mDocumentAdapter);

        // Opens the sheet with whatever title and message were stored last.
        iv_document_help.setOnClickListener(v -> {
            ProjectUtils.firebaseEventTracking(MyDocumentActivity.this, "ButtonClick", "Document help", "MyDocumentActivity");

            showBottomDialog();
        });

        // Moves the "Y" mark from lastSeletedPos to the tapped tab, saves its id and name, and
        // reloads files. For example, tapping 2 while 0 is selected makes tab 0 "", tab 2 "Y" and
        // lastSeletedPos 2. Because each files response resets selectedYear, a tap normally sends
        // no year.
        myDocumentListAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProjectUtils.firebaseEventTracking(MyDocumentActivity.this, "ButtonClick", "Document selection", "MyDocumentActivity");

                mHrDocs.get(lastSeletedPos).setSelected("");
                mHrDocs.get(position).setSelected("Y");
                lastSeletedPos = position;
                myDocumentListAdapter.notifyDataSetChanged();

                seletedDocumentId = mHrDocs.get(position).getId();
                selectedDocumentName = mHrDocs.get(position).getName();

                // An empty title hides the help icon but keeps the previous sheet text.
                if (mHrDocs.get(position).getDoc_info_title().equals("")) {
                    iv_document_help.setVisibility(View.GONE);
                } else {
                    bottomSheetTitle = mHrDocs.get(position).getDoc_info_title();
                    bottomSheetMessage = mHrDocs.get(position).getDoc_info_content();
                    iv_document_help.setVisibility(View.VISIBLE);
                }

                callDocumentList(mHrDocs.get(position).getId(), mHrDocs.get(position).getName());
            }
        });

        // Fired only from a row's arrow. The link and name are stored first because the download
        // runs later, in onRequestPermissionsResult.
        mDocumentAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProjectUtils.firebaseEventTracking(MyDocumentActivity.this, "ButtonClick", "Document download", "MyDocumentActivity");

                downloadUrl = datumList.get(position).getLink();
                fileName = datumList.get(position).getFilename();

                checkPermission(INTENT_PERMISSION_UPLOAD, downloadPermission);
            }
        });

        ll_year_selection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListDialog listDialog = new ListDialog(MyDocumentActivity.this, getString(R.string.select_year), yearList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int position) {
                        // The year text must be all digits, or parseInt throws
                        // NumberFormatException. The current category is then requested again with
                        // this year.
                        selectedYear = Integer.parseInt(yearList.get(position).getName());
                        tv_document_year.setText("" + selectedYear);

                        dialog.dismiss();

                        callDocumentList(seletedDocumentId, selectedDocumentName);
                    }
                });
                listDialog.show();
            }
        });

        JSONObject params = new JSONObject();
        // Its response, the assigned_hr_options case, fills the tab strip and starts the first
        // files request.
        callPostData("api/assigned_hr_options", params, true, false);
    }

    private void showBottomDialog() {
        // newInstance on this throwaway instance builds the dialog that is shown, using the
        // current bottomSheet fields.
        DocumentsBottomDialog documentsBottomDialog = new DocumentsBottomDialog();
        documentsBottomDialog.newInstance(bottomSheetTitle, bottomSheetMessage, bottomSheetCloseIcon)
                .show(getSupportFragmentManager(), documentsBottomDialog.getTag());
    }

    private void downloadDocuments() {
        // Saves into Downloads under a fixed folder, then the category name, then the file name,
        // and shows a notification when done.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

        // On Q and above, the path is relative inside Downloads and the id is not kept, so the
        // file is not opened automatically; only the system notification reports completion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    "/EldaTo/" + selectedDocumentName + "/" + fileName);

            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        } else {
            // Before Q, the folder string is passed as the public directory type, and the id is
            // recorded for onComplete.
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            request.setDestinationInExternalPublicDir("/EldaTo/" + selectedDocumentName + "/", fileName);

            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                downloadId = downloadManager.enqueue(request);
                // Registered once per enqueue, to pair with the unregister in onReceive.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Builds the files request. For example, id 5, name "Offer" and selectedYear 0 give
     * {"document_id":5,"document_name":"Offer"}, with year added only when it is non-zero. A
     * JSONException is only logged, and the request is still sent.
     */
    void callDocumentList(int hrDocument, String documentName) {
        JSONObject params = new JSONObject();
        try {
            params.put("document_id", hrDocument);
            params.put("document_name", documentName);
            if (selectedYear != 0) {
                params.put("year", selectedYear);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/employee_document_list", params, true, false);
    }
}
