/*
 * Collects a leave application (leave type, optional session, from and to dates, a reason and
 * optional attachments) and posts it to api/apply_leave. Leave types come either from intent
 * extras or from an api/leave_list request made in initViews, whose reply fills leaveTypeList and
 * rebuilds the document adapter. Choosing a type resets the dates and the session, builds session
 * radio buttons and prepares upload slots, either at once or staged until the chosen date range is
 * long enough. Tapping a slot leads through a permission check, a chooser, optional cropping and
 * an upload whose returned link fills that slot. The listeners share many fields, so the user's
 * order of type, then session, then from date, then to date decides what is valid.
 */
package com.eldato.mytab;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.checkin.ListDialog;
import com.eldato.cropper.CropImage;
import com.eldato.cropper.CropImageView;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.interfaces.OnItemRecycleViewClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.youtab.FileListResponse;
import com.eldato.models.youtab.LeaveListResponse;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;
import com.eldato.utils.ProjectUtils;

import java.io.File;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server replies arrive in onSuccessResponse, keyed by the same endpoint string passed to
 * callPostData or callPostUpload. Permission outcomes arrive in onRequestPermissionsResult, keyed
 * by the request code given to checkPermission.
 */
public class ApplyLeaveActivity extends HeptagonBaseActivity {


    private RecyclerView rv_apply_leave_parents;
    private TextView tv_select_to_date;
    private TextView tv_select_from_date;
    private TextView tv_leave_count;
    private TextView tv_leave_type;
    private TextView tv_apply;
    private EditText et_reason;
    /**
     * Upload slots shown by leaveDocumentAdapter. An empty path means nothing is uploaded yet.
     * Apply sends the entries whose path and name are both set, and refuses when a path is set
     * without a name.
     */
    private final List<FileListResponse> fileListResponses = new ArrayList<>();
    /**
     * Slots held back when the chosen type has a file upload day limit; they are copied into
     * fileListResponses once the picked range covers enough days.
     */
    private final List<FileListResponse> tempFileListResponses = new ArrayList<>();
    private ApplyLeaveDocumentAdapter leaveDocumentAdapter;
    /**
     * Handed to the document adapter so a slot can be blanked; a blank slot is skipped when the
     * application is sent.
     */
    ApplyLeaveDocumentAdapter.ClearFile clearFile;
    private LinearLayout ll_leave_session;
    /**
     * Downloadable forms of the selected leave type, refilled on each type selection and shown by
     * leaveFormsAdapter.
     */
    private final List<ListDialogResponse.FormListForLeavesResponse> formList = new ArrayList<>();
    private RecyclerView rv_leave_forms;
    private LeaveFormsAdapter leaveFormsAdapter;

    /**
     * Handed to the document adapter; a tap on a slot records its position so the later upload
     * reply writes into that same slot.
     */
    ApplyLeaveDocumentAdapter.CallbackDocument callbackDocument;
    /**
     * Holds whichever picker was shown last; both the from picker and the to picker assign it.
     */
    private DatePickerDialog fromDatePickerDialog;
    /**
     * Holds the picked from date; the to picker opens on it, uses it as its minimum and compares
     * against it.
     */
    private final Calendar from_filter_calendar = Calendar.getInstance();
    private final Calendar to_filter_calendar = Calendar.getInstance();
    private final boolean halfDayFlag;
    /**
     * sdf_filter gives the day-month-year text shown on the date labels, and sdf_full gives the
     * year-month-day text kept in fromDate and toDate and sent to the server.
     */
    private final SimpleDateFormat sdf_filter;
    private final SimpleDateFormat sdf_full;
    private List<ListDialogResponse> leaveTypeList;
    private String fromFliterValue, toFliterValue;
    private TextView tv_select_type, tv_from_date, tv_todate, tv_reason_for_leave;
    private String uploadTitle, uploadNote;
    /**
     * Index into leaveTypeList of the chosen type; -1 means none, which the apply check rejects
     * first.
     */
    private int selectedPosition = -1;
    /**
     * Length of the leave in days counting the from day itself, so the to date is from plus count
     * minus one; with 3 and a from date on the 10th, the to date becomes the 12th.
     */
    private int autoFillDaysCount = 0;
    private String fromDate;
    private String toDate;
    private String cycle_start = "";
    private String cycle_end = "";
    /**
     * The allow_multiple_day tag of the checked session button, or "-1" when none is checked. With
     * "0", tapping the to label copies the from label instead of opening a picker, and toDate
     * keeps the value the from picker set.
     */
    private String selectID = "-1";
    /**
     * True when the selected type shows sessions; apply then requires session_Selected_id to be
     * non-empty.
     */
    private boolean flag_session = false;
    private String session_Selected_id = "";
    private boolean auto_fill_days;
    /**
     * Only set when the type has a positive day limit; compared with the inclusive day count of
     * the picked range.
     */
    private int fileUploadDaysLimit;
    /**
     * True in day-limit mode, where both date pickers rebuild the upload slots from
     * tempFileListResponses.
     */
    private boolean isFormAvailable;
    /**
     * Parsed as day/month/year to set the earliest selectable from date.
     */
    private String employeeDateJoin;
    /**
     * Set when a slot is tapped and read when the upload reply arrives, so it decides which slot
     * receives the returned link.
     */
    private Integer imageViewDocumentPosition;

    /**
     * The callbacks are built here, before any view exists. They read leaveDocumentAdapter and
     * fileListResponses only when invoked, so they see the adapter that is current at that moment.
     */
    public ApplyLeaveActivity() {
        halfDayFlag = false;
        sdf_filter = new SimpleDateFormat("dd-MM-yyyy");
        sdf_full = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        leaveTypeList = new ArrayList<>();
        fromFliterValue = toFliterValue = uploadTitle = uploadNote = "";
        fromDate = "";
        toDate = "";
        auto_fill_days = false;
        isFormAvailable = false;
        clearFile = new ApplyLeaveDocumentAdapter.ClearFile() {
            @Override
            public void clearImagePath(Integer position) {
                // The slot is replaced by a new blank entry, not modified in place, and the list
                // is then redrawn.
                FileListResponse fileListResponse = new FileListResponse();
                fileListResponse.setFilePath("");
                fileListResponse.setFileName("");
                fileListResponses.set(position, fileListResponse);
                leaveDocumentAdapter.notifyDataSetChanged();
            }
        };
        callbackDocument = new ApplyLeaveDocumentAdapter.CallbackDocument() {
            @Override
            public void documentListener(Integer position) {
                // Stored before the dialog opens because the chooser, cropper and upload finish
                // asynchronously and only this field tells the upload reply which slot to fill.
                imageViewDocumentPosition = position;
                new DocumentUploadDialog(ApplyLeaveActivity.this, "", new DocumentUploadDialog.CardClickCallBack() {
                    @Override
                    public void imageClickListener(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        checkPermission(INTENT_PERMISSION_UPLOAD_IMAGE, uploadPermission);
                    }

                    @Override
                    public void documentClickListener(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                        checkPermission(INTENT_PERMISSION_UPLOAD_PDF, uploadPermission);
                    }
                }).show();
            }
        };
    }

    // Shows the label and, for mandatory fields ("1"), appends a red superscript asterisk.
    private static void setSuperscriptTextForValidation(TextView view, String completeString, String optionalString) {
        // An empty label hides the view entirely instead of showing blank text.
        if (completeString.equals("")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            SpannableString normalText = new SpannableString(completeString);
            ssb.append(normalText);

            if (optionalString.equals("1")) {
                SpannableString mandatorySup = new SpannableString("*");
                // Both spans cover only the asterisk, and the exclusive flags keep them from
                // growing onto text inserted at either edge.
                mandatorySup.setSpan(new SuperscriptSpan(), 0, mandatorySup.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mandatorySup.setSpan(new ForegroundColorSpan(Color.RED), 0, mandatorySup.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(mandatorySup);
            }

            view.setText(ssb, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is handed to the base class here; views are found and listeners attached
        // in initViews.
        super.onCreate(savedInstanceState, R.layout.activity_apply_leave);

    }

    /**
     * Attaches every form listener. It reads the view fields, so it must run after they are bound;
     * initViews calls it last for that reason.
     */
    private void onClick() {
        tv_select_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.firebaseEventTracking(ApplyLeaveActivity.this, "ButtonClick", "Select to date", "ApplyLeaveActivity");
                // A to date can only be chosen after a from date, because the to picker opens on
                // and is limited by the from date.
                if (fromDate.equals("")) {
                    commonHepAlert(getString(R.string.act_apply_leave_select_fdate));
                } else if (selectID.equals("0")) {
                    tv_select_to_date.setText(tv_select_from_date.getText());
                } else {
                    showToDatePicker();
                }
            }
        });

        tv_select_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.firebaseEventTracking(ApplyLeaveActivity.this, "ButtonClick", "Select from date", "ApplyLeaveActivity");
                // Both dates and labels are reset first, so a to date chosen for an earlier from
                // date can't survive a new from pick.
                fromDate = "";
                toDate = "";
                tv_select_from_date.setText(getString(R.string.from));
                tv_select_to_date.setText(getString(R.string.to));
                showFromDatePicker();
            }
        });

        tv_leave_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectUtils.firebaseEventTracking(ApplyLeaveActivity.this, "ButtonClick", "Select leave type", "ApplyLeaveActivity");
                // Changing the type clears the dates, because autofill, session and upload rules
                // all depend on the type and are applied when dates are picked.
                tv_select_from_date.setText(getString(R.string.from));
                tv_select_to_date.setText(getString(R.string.to));
                fromDate = "";
                toDate = "";
                new ListDialog(ApplyLeaveActivity.this, "", leaveTypeList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialogInterface, int position) {
                        dialogInterface.dismiss();
                        // INTENT_PERMISSION_UPLOAD has no branch in onRequestPermissionsResult, so
                        // its grant result is not acted on here.
                        checkPermission(INTENT_PERMISSION_UPLOAD, downloadPermission);
                        // obj and leaveTypeList.get(position) refer to the same entry; both are
                        // used below.
                        ListDialogResponse obj = leaveTypeList.get(position);
                        // The previous session choice is cleared so that apply demands a new pick
                        // when the new type has sessions, and a single-day lock does not carry over.
                        session_Selected_id = "";
                        selectID = "-1";
                        selectedPosition = position;
                        tv_leave_type.setTypeface(ResourcesCompat.getFont(ApplyLeaveActivity.this, R.font.ibm_plex_sans_regular));
                        tv_leave_type.setText(leaveTypeList.get(position).getName());
                        tv_leave_count.setVisibility(View.VISIBLE);
                        // Example: "1.5" parses above 1 and shows "1.5 Days Available", while "1"
                        // shows "1 Day Available". An empty value leaves the earlier text in the
                        // now visible label.
                        if (!leaveTypeList.get(position).getAvailable_leaves().equals("")) {
                            tv_leave_count.setText((Float.parseFloat(leaveTypeList.get(position).getAvailable_leaves())) > 1 ? leaveTypeList.get(position).getAvailable_leaves() + " Days Available" : leaveTypeList.get(position).getAvailable_leaves() + " Day Available");
                        }
                        // A positive autofill count makes the from picker compute the to date and
                        // lock the to label.
                        auto_fill_days = leaveTypeList.get(position).getAutofillDays() > 0;
                        autoFillDaysCount = leaveTypeList.get(position).getAutofillDays();
                        // The flag is compared with equals, so it must be an Integer 1. Each
                        // session becomes a button in one horizontal RadioGroup that replaces any
                        // earlier group.
                        if (leaveTypeList.get(position).getShow_session_flag().equals(1)) {
                            flag_session = true;
                            List<ListDialogResponse.SessionsList> sessionsLists = leaveTypeList.get(position).getSessionsList();
                            ll_leave_session.removeAllViews();
                            RadioGroup radioGroup = new RadioGroup(ApplyLeaveActivity.this);
                            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                            radioGroup.setPadding(5, 10, 10, 5);
                            for (int i = 0; i < sessionsLists.size(); i++) {
                                flag_session = true;
                                RadioButton radioButton = new RadioButton(ApplyLeaveActivity.this);
                                radioButton.setText(sessionsLists.get(i).getSessionName());
                                // The listener reads this tag back with a String cast, so the day
                                // rule must be stored as a String. The id is turned into a string
                                // by concatenation.
                                radioButton.setTag(R.string.leave_applys, sessionsLists.get(i).getAllow_multiple_day());
                                radioButton.setTag(R.string.leave_applys_id, "" + sessionsLists.get(i).getSessionId());
                                radioGroup.addView(radioButton);
                            }
                            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                    // findViewById can return null for the id given to the
                                    // listener, for example when the check is cleared, so both
                                    // session fields are then left as they were.
                                    final RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                                    if (radioButton != null) {
                                        selectID = (String) radioButton.getTag(R.string.leave_applys);
                                        session_Selected_id = radioButton.getTag(R.string.leave_applys_id) + "";
                                    }
                                    // The dates are cleared with their labels, so they are
                                    // picked again under the session's day rule.
                                    tv_select_from_date.setText(getString(R.string.from));
                                    tv_select_to_date.setText(getString(R.string.to));
                                    fromDate = "";
                                    toDate = "";
                                }
                            });
                            ll_leave_session.addView(radioGroup);
                            flag_session = true;
                        } else {
                            flag_session = false;
                            ll_leave_session.removeAllViews();
                        }

                        // The form list is replaced for the new type; leaveFormsAdapter is told to
                        // redraw below.
                        formList.clear();
                        formList.addAll(obj.getForm_list());

                        if (obj.getUpload_file_count() > 0) {
                            rv_apply_leave_parents.setVisibility(View.VISIBLE);
                        } else {
                            rv_apply_leave_parents.setVisibility(View.GONE);
                        }
                        // Both slot lists are emptied on every type change, so uploads made under
                        // the previous type are dropped.
                        fileListResponses.clear();
                        tempFileListResponses.clear();
                        FileListResponse fileListResponse = new FileListResponse();
                        // No day limit: the upload_file_count slots are shown at once, and the
                        // forms list is visible only when the type has forms.
                        if (obj.getFileUploadFlag() == 1
                                && obj.getFileUploadDaysLimit() == 0) {
                            isFormAvailable = false;
                            for (int i = 0; i < obj.getUpload_file_count(); i++) {
                                fileListResponse.setFileName("");
                                fileListResponse.setFilePath("");
                                fileListResponses.add(fileListResponse);
                            }
                            if (formList.size() > 0) {
                                rv_leave_forms.setVisibility(View.VISIBLE);
                            } else {
                                rv_leave_forms.setVisibility(View.GONE);
                            }
                        } else if (obj.getFileUploadFlag() == 1
                                && obj.getFileUploadDaysLimit() > 0) {
                            isFormAvailable = true;
                            rv_leave_forms.setVisibility(View.GONE);
                            fileUploadDaysLimit = obj.getFileUploadDaysLimit();
                            FileListResponse tempFileListResponse = new FileListResponse();
                            for (int i = 0; i < obj.getUpload_file_count(); i++) {
                                tempFileListResponse.setFileName("");
                                tempFileListResponse.setFilePath("");
                                tempFileListResponses.add(fileListResponse);
                            }
                        }
                        leaveFormsAdapter.notifyDataSetChanged();
                        leaveDocumentAdapter.notifyDataSetChanged();
                    }
                }).show();
            }
        });

        // Only the typeface changes: light while the reason is empty or whitespace, regular once
        // it has text.
        et_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    et_reason.setTypeface(ResourcesCompat.getFont(ApplyLeaveActivity.this, R.font.ibm_plex_sans_regular));
                } else {
                    et_reason.setTypeface(ResourcesCompat.getFont(ApplyLeaveActivity.this, R.font.ibm_plex_sans_light));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, and the first one that fails shows its alert and stops:
                // type, then session when required, then both dates, then a reason of at least
                // three characters.
                if (selectedPosition < 0) {
                    commonHepAlert(getString(R.string.act_apply_leave_select_type));
                } else if (flag_session && session_Selected_id.equals("")) {
                    commonHepAlert(getString(R.string.act_apply_leave_select_session));
                } else if (fromDate.equals("")
                        || toDate.equals("")) {
                    commonHepAlert(getString(R.string.act_apply_leave_select_date));
                } else if (NativeUtils.isEmptyText(et_reason)) {
                    commonHepAlert(getString(R.string.act_apply_leave_enter_reason));
                } else if (NativeUtils.getText(et_reason).length() < 3) {
                    commonHepAlert(getString(R.string.act_apply_leave_enter_reason_minimum));
                } else {

                    // Every value is sent as a string, including the type id, and the dates use
                    // the year-month-day form.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("leave_type", String.valueOf(leaveTypeList.get(selectedPosition).getId()));
                        params.put("from_date", fromDate);
                        params.put("to_date", toDate);
                        params.put("is_half_day_flag", "0");
                        params.put("reason", NativeUtils.getText(et_reason));
                        params.put("session_id", session_Selected_id);
                        JSONArray upload_details = new JSONArray();
                        boolean upload_file_flag = false;
                        // Example: with slots [link and name, empty, link but no name], the first
                        // is queued, the second skipped, and the third shows a toast and returns
                        // before any request is sent.
                        for (int i = 0; i < fileListResponses.size(); i++) {
                            if (!fileListResponses.get(i).getFilePath().equals("") &&
                                    fileListResponses.get(i).getFileName().equals("")) {
                                Toast.makeText(ApplyLeaveActivity.this, getString(R.string.enter_file_name), Toast.LENGTH_SHORT).show();
                                return;
                            } else if (!fileListResponses.get(i).getFileName().equals("")
                                    && !fileListResponses.get(i).getFilePath().equals("")) {
                                upload_file_flag = true;
                                JSONObject nestedObj = new JSONObject();
                                nestedObj.put("link", "" + fileListResponses.get(i).getFilePath());
                                nestedObj.put("name", fileListResponses.get(i).getFileName());
                                upload_details.put(nestedObj);
                            }
                        }
                        // file_upload is added only when at least one slot had both a link and a
                        // name.
                        if (upload_file_flag) {
                            params.put("file_upload", upload_details);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callPostData("api/apply_leave", params, true, false);
                }
            }
        });
    }

    @Override
    public void onSuccessResponse(String tagValue, String response) {
        SuccessResult successResult;
        switch (tagValue) {
            case "api/leave_list":
                LeaveListResponse leaveListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), LeaveListResponse.class);
                // A null parse or a false status both end in NativeUtils.successNoAlert, and the
                // current lists stay as they are.
                if (leaveListResponse != null) {
                    if (leaveListResponse.getStatus()) {
                        leaveTypeList.clear();
                        // The list is refilled in place; ListDialog receives leaveTypeList when
                        // each type dialog is built, so later dialogs show the new entries.
                        leaveTypeList.addAll(leaveListResponse.getLeaveType());
                        cycle_start = leaveListResponse.getAttendanceStartCycle();
                        cycle_end = leaveListResponse.getAttendanceEndCycle();
                        employeeDateJoin = leaveListResponse.getEmployeeDetails().getDoj();
                        // The slot adapter is rebuilt with the reply's upload title and note.
                        rv_apply_leave_parents.setAdapter(leaveDocumentAdapter = new ApplyLeaveDocumentAdapter(this, fileListResponses, callbackDocument, clearFile, leaveListResponse.getUpload_title(), leaveListResponse.getUpload_note()));
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/apply_leave":
                successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // On success the activity waits for the alert's positive button, then
                        // returns RESULT_OK to its caller and closes; the negative button does
                        // nothing.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                Intent returnIntent = new Intent();
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {
                            }
                        });
                    } else {
                        // A false status keeps the form open and shows the server's message.
                        NativeUtils.commonHepAlert(ApplyLeaveActivity.this, successResult.getMessage(), false);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/upload_file_attachment":
                successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The new entry gets only the returned link and no name here; apply
                        // refuses a slot whose link is set while its name is empty.
                        FileListResponse fileListResponse = new FileListResponse();
                        fileListResponse.setFilePath(successResult.getAttachments());
                        fileListResponses.set(imageViewDocumentPosition, fileListResponse);
                        leaveDocumentAdapter.notifyDataSetChanged();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean allowed, int requestCode) {
        // A denied permission does nothing, and request codes without a case are ignored.
        switch (requestCode) {
            case INTENT_PERMISSION_UPLOAD_IMAGE:
                if (allowed) {
                    CropImage.startPickImageActivity(this, false);
                }
                break;

            case INTENT_PERMISSION_UPLOAD_PDF:
                if (allowed) {
                    CropImage.startPickFileActivity(this, false);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String tagValue, String response) {

    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.apply_leave));
        // With extras, all data comes from the caller and no list request is made. Without extras,
        // page 1 of api/leave_list (limit 10) is fetched, and its reply brings the upload title and note.
        if (getIntent().getExtras() != null) {
            // The DATA extra is cast without checking to the list type and replaces the list
            // object built in the constructor.
            leaveTypeList = (List<ListDialogResponse>) getIntent().getSerializableExtra("DATA");
            cycle_start = getIntent().getStringExtra("ATTEN_START");
            cycle_end = getIntent().getStringExtra("ATTEN_END");
            employeeDateJoin = getIntent().getStringExtra("employeeDateJoin");
            uploadTitle = getIntent().getStringExtra("uploadTitle");
            uploadNote = getIntent().getStringExtra("uploadNote");
        } else {
            JSONObject params = new JSONObject();
            try {
                params.put("page", "1");
                params.put("limit", "10");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/leave_list", params, true, false);
        }
        rv_apply_leave_parents = findViewById(R.id.rv_apply_leave_parents);
        tv_select_to_date = findViewById(R.id.tv_select_to_date);
        tv_select_from_date = findViewById(R.id.tv_select_from_date);
        tv_leave_count = findViewById(R.id.tv_leave_count);
        tv_leave_type = findViewById(R.id.tv_leave_type);
        tv_apply = findViewById(R.id.tv_apply);
        et_reason = findViewById(R.id.et_reason);
        ll_leave_session = findViewById(R.id.ll_leave_session);

        tv_select_type = findViewById(R.id.tv_select_type);
        tv_from_date = findViewById(R.id.tv_from_date);
        tv_todate = findViewById(R.id.tv_todate);
        tv_reason_for_leave = findViewById(R.id.tv_reason_for_leave);
        rv_leave_forms = findViewById(R.id.rv_leave_forms);
        // All four labels are marked as required with the red asterisk.
        setSuperscriptTextForValidation(tv_select_type, getResources().getString(R.string.select_type), "1");
        setSuperscriptTextForValidation(tv_from_date, getResources().getString(R.string.please_from_date), "1");
        setSuperscriptTextForValidation(tv_todate, getResources().getString(R.string.please_to_date), "1");
        setSuperscriptTextForValidation(tv_reason_for_leave, getResources().getString(R.string.reason_for_leave), "1");


        LinearLayoutManager verticalLayout = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_apply_leave_parents.setLayoutManager(verticalLayout);
        LinearLayoutManager verticalLayoutDocument = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_leave_forms.setLayoutManager(verticalLayoutDocument);
        // Built with the title and note from the extras; when the list is fetched instead, the
        // reply replaces this adapter.
        leaveDocumentAdapter = new ApplyLeaveDocumentAdapter(this, fileListResponses, callbackDocument, clearFile, uploadTitle, uploadNote);
        rv_apply_leave_parents.setAdapter(leaveDocumentAdapter);
        leaveFormsAdapter = new LeaveFormsAdapter(this, formList);
        rv_leave_forms.setAdapter(leaveFormsAdapter);

        leaveFormsAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ProjectUtils.firebaseEventTracking(ApplyLeaveActivity.this, "ButtonClick", "Download leave form", "ApplyLeaveActivity");
                Toast.makeText(ApplyLeaveActivity.this, "Downloading...", Toast.LENGTH_SHORT).show();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(formList.get(position).getForm_link()));
                // From Android Q the file goes under the public Downloads folder in EldaTo/Forms.
                // Below Q the request is marked for media scanning and "/EldaTo/Forms" is passed
                // as the public directory type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/EldaTo/Forms/" + formList.get(position).getForm_name() + "." + formList.get(position).getForm_extension());
                    DownloadManager manager = (DownloadManager) ApplyLeaveActivity.this.getSystemService(Context.DOWNLOAD_SERVICE);
                    manager.enqueue(request);
                } else {
                    request.allowScanningByMediaScanner();
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDestinationInExternalPublicDir("/EldaTo/Forms", formList.get(position).getForm_name() + "." + formList.get(position).getForm_extension());
                    DownloadManager manager = (DownloadManager) ApplyLeaveActivity.this.getSystemService(Context.DOWNLOAD_SERVICE);
                    manager.enqueue(request);
                }
            }
        });


        // Runs last so that every view field the listeners use is already bound.
        onClick();
    }

    /**
     * Opens a picker on today's date whose earliest date is the join date. A null join date
     * becomes "", and when parsing fails fromCalendar stays at the current time, so the minimum
     * becomes today.
     */
    private void showFromDatePicker() {
        if (employeeDateJoin == null) {
            employeeDateJoin = "";
        }
        final SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
        final Calendar calendar = Calendar.getInstance();
        final Calendar fromCalendar = Calendar.getInstance();
        try {
            fromCalendar.setTime(dateFormat1.parse(employeeDateJoin));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        fromDatePickerDialog = new DatePickerDialog(ApplyLeaveActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth,
                                  int selectedDay) {
                // Only year, month and day change; the calendar keeps its earlier time of day, and
                // the to picker later copies that time.
                from_filter_calendar.set(selectedYear, selectedMonth, selectedDay);
                fromFliterValue = sdf_filter.format(from_filter_calendar.getTime());
                tv_select_from_date.setText(fromFliterValue);
                fromDate = sdf_full.format(from_filter_calendar.getTime());
                // Autofill: the to date is computed from the from label and the to label stops
                // taking taps. Otherwise the to date defaults to the same day, so a one-day leave
                // needs no visit to the to picker.
                if (auto_fill_days) {
                    tv_select_to_date.setClickable(false);
                    try {
                        to_filter_calendar.setTime(sdf_filter.parse(fromFliterValue));
                        to_filter_calendar.add(Calendar.DATE, autoFillDaysCount - 1);
                        Date dt = new Date(to_filter_calendar.getTimeInMillis());
                        toFliterValue = sdf_filter.format(dt.getTime());
                        toDate = sdf_full.format(dt.getTime());
                        tv_select_to_date.setText(toFliterValue);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    tv_select_to_date.setClickable(true);
                    tv_select_to_date.setText(fromFliterValue);
                    toDate = sdf_full.format(from_filter_calendar.getTime());
                }
                // In day-limit mode the slots also follow the to date set here (the same day, or
                // the autofilled one, which the to picker can't change).
                if (isFormAvailable) {
                    fileListResponses.clear();
                    // The same inclusive count as in the to picker: the day difference plus one
                    // must reach fileUploadDaysLimit.
                    if (ProjectUtils.getCountOfDays(fromDate, toDate) + 1 >= fileUploadDaysLimit)
                        fileListResponses.addAll(tempFileListResponses);
                    rv_leave_forms.setVisibility(fileListResponses.isEmpty() ? View.GONE : View.VISIBLE);
                    leaveDocumentAdapter.notifyDataSetChanged();
                }
                tv_select_from_date.setTypeface(ResourcesCompat.getFont(ApplyLeaveActivity.this, R.font.ibm_plex_sans_regular));
                tv_select_to_date.setTypeface(ResourcesCompat.getFont(ApplyLeaveActivity.this, R.font.ibm_plex_sans_regular));
            }
        }, year, month, day);
        // Dates before the join date can't be selected.
        fromDatePickerDialog.getDatePicker().setMinDate(fromCalendar.getTimeInMillis());
        NativeUtils.ErrorLog("fromCalendar.get(Calendar.MONTH) ", "" + fromCalendar.get(Calendar.MONTH));
        fromDatePickerDialog.show();
    }

    private void showToDatePicker() {
        try {
            // The to picker opens on the from date and won't offer earlier dates.
            fromDatePickerDialog = new DatePickerDialog(ApplyLeaveActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth,
                                      int selectedDay) {
                    // The time of day is copied from the from calendar before the date is set, so
                    // compareTo compares only dates and a to date on the same day counts as equal
                    // and is accepted.
                    to_filter_calendar.setTimeInMillis(from_filter_calendar.getTimeInMillis());
                    to_filter_calendar.set(selectedYear, selectedMonth, selectedDay);
                    toFliterValue = sdf_filter.format(to_filter_calendar.getTime());
                    // An earlier date shows the past-day alert and leaves toDate and its label
                    // unchanged.
                    if (from_filter_calendar.compareTo(to_filter_calendar) <= 0) {
                        toDate = sdf_full.format(to_filter_calendar.getTime());
                        tv_select_to_date.setText(toFliterValue);
                        tv_select_to_date.setTypeface(ResourcesCompat.getFont(ApplyLeaveActivity.this, R.font.ibm_plex_sans_regular));
                        // In day-limit mode the upload slots are rebuilt on every to-date pick;
                        // the slots shown at type selection (no day limit) are kept.
                        // dayCount is increased by one before it is compared with
                        // fileUploadDaysLimit. With a limit of 3, a getCountOfDays result of 2 is
                        // enough to show the upload slots.
                        int dayCount = ProjectUtils.getCountOfDays(fromDate, toDate);
                        if (isFormAvailable) {
                            fileListResponses.clear();
                            dayCount = dayCount + 1;
                            if (dayCount >= fileUploadDaysLimit) {
                                fileListResponses.addAll(tempFileListResponses);
                                rv_leave_forms.setVisibility(View.VISIBLE);
                            } else {
                                fileListResponses.clear();
                                rv_leave_forms.setVisibility(View.GONE);
                            }
                        }
                        // Runs after every accepted to date, in either upload mode.
                        leaveDocumentAdapter.notifyDataSetChanged();
                    } else {
                        commonHepAlert(getString(R.string.act_apply_leave_past_day_alert));
                    }
                }
            }, from_filter_calendar.get(Calendar.YEAR), from_filter_calendar.get(Calendar.MONTH),
                    from_filter_calendar.get(Calendar.DATE));
            fromDatePickerDialog.getDatePicker().setMinDate(from_filter_calendar.getTime().getTime());
            fromDatePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image and file choosers' results, then the crop result or the crop error
        if ((requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE
                || requestCode == CropImage.PICK_FILE_CHOOSER_REQUEST_CODE)
                && resultCode == RESULT_OK) {
            // Both chooser results go through the same URI lookup; null means no usable URI and
            // nothing more happens.
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                // File URIs: images go to the cropper, whose result comes back below and is then
                // uploaded. PDFs are uploaded directly only if they are at most 2048 KB.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    // The value is a MIME type string, so image and pdf are matched as substrings
                    // of it.
                    String extension = ImageUtils.getMimeType(this, imageUri);
                    if (extension == null) extension = "";
                    if (extension.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (extension.contains("pdf")) {
                        File file = ImageUtils.convertUriToFile(imageUri);
                        if (file.exists()) {
                            long sizeInKB = ImageUtils.getFileLengthInKb(file);
                            if (sizeInKB <= 2048) {
                                uploadFile(file.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else
                        commonHepAlert(getString(R.string.file_not_support));
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    // For content URIs a null MIME type ends the flow without any alert.
                    String extension = ImageUtils.getMimeType(this, imageUri);
                    if (extension != null) {
                        if (extension.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(this);
                        } else if (extension.contains("pdf")) {
                            // The content is copied to a file at the cropper's temp output URI
                            // first, because the upload takes a file path.
                            Uri outUri = CropImage.getTempOutputUri(this);
                            Uri uri = ImageUtils.convertContentUriToFile(this, imageUri, outUri);
                            File file = new File(URI.create(uri.toString()));
                            if (file.exists()) {
                                uploadFile(file.getAbsolutePath());
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropper returns a URI that is turned into a File through java.net.URI, which
            // only accepts file-scheme URIs.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File f = new File(URI.create(result.getUri().toString()));
                if (f.exists()) {
                    uploadFile(f.getAbsolutePath());
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The cropper's error is shown in the alert.
                commonHepAlert("Cropping failed: " + result.getError());
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the file as the multipart field "attachment" with no other parameters; the reply is
     * handled under the same endpoint tag in onSuccessResponse.
     */
    private void uploadFile(String fileUrl) {
        callPostUpload("api/upload_file_attachment", "attachment", fileUrl, new JSONObject(), true);
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }
}
