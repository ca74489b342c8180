/*
 * Loads a survey's questions from the server, shows them in a list, collects the answers (some
 * through other screens such as a map, a barcode scanner, a signature pad, an image picker and
 * cropper, and audio and video recorders), checks them and posts them back. The static questions
 * list is shared with ApplySurveyClaimAdapter, which renders the rows and calls the public call*
 * methods here. Each of those methods records the row index in the static selectedUploadPosition
 * before it starts another screen. onActivityResult then either writes the result into that row or
 * uploads a file, and the upload reply in onSuccessResponse writes the returned attachment into
 * the row at the same index. The submit button walks all questions, stops at the first rule that
 * fails, and otherwise posts every answer to api/submit_survey.
 */
package com.eldato.tasks.surveys;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.cropper.CropImage;
import com.eldato.cropper.CropImageView;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.youtab.SurveyClaimFields;
import com.eldato.models.youtab.SurveyOptionResponce;
import com.eldato.mytab.ApplyClaimActivity;
import com.eldato.mytab.ApplySurveyClaimAdapter;
import com.eldato.mytab.MapActivity;
import com.eldato.mytab.SignatureActivity;
import com.eldato.supportclass.audiorecoder.AudioRecoderActivity;
import com.eldato.supportclass.barcodelib.BarcodeCaptureActivity;
import com.eldato.utils.DeviceUtils;
import com.eldato.utils.HeptagonSessionManager;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveysActivity extends HeptagonBaseActivity {

    /**
     * Request codes that tell the screens apart in onActivityResult; the permission, crop and
     * recorder codes come from CropImage, the base activity and ApplyClaimActivity.
     */
    public final int INTENT_GPS = 101;
    public final int INTENT_BARCODE_CAPTURE = 102;
    public final int INTENT_SIGNATURE = 103;
    /**
     * Index into questions of the row whose picker, scanner or upload is pending, with -1 meaning
     * none. Because it is static and an upload reply reads it only when the reply arrives,
     * starting a second action before the first upload answers makes that upload land in the
     * second row.
     */
    static int selectedUploadPosition = -1;
    /**
     * A fromtotime entry is parsed with the date-time pattern and sent using only its HH:mm:ss
     * part.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * The same list object is passed to the adapter in initViews, so each load clears and refills
     * it in place rather than replacing it. As a static field it outlives this activity instance.
     */
    private static List<SurveyClaimFields> questions = new ArrayList<>();
    RecyclerView rv_surveys_dynamic;
    LinearLayout rl_parent;
    LinearLayout ll_empty, ll_count;
    TextView tv_submit, tv_survey_Title;
    TextView tv_survey_nodata_found, tv_survey_notes,tv_survey_completedtask,tv_surveytotalTask,tv_survey_descrip;
    Button btn_survey_finish;
    ApplySurveyClaimAdapter surveysAdapter;
    /**
     * Taken from each load reply and passed on to the adapter through setJoinerFlag.
     */
    public String joiner_survey_flag = "";
    String fromPage = "";
    /**
     * Comes from the SURVEY_ID extra, or -1 when that extra is missing. For a DAILYSURVEY load it
     * is replaced by the id the server returns, and submit sends whichever value it holds.
     */
    int survey_id;
    /**
     * When true, pressing back and confirming a submit both open the dashboard instead of
     * returning to the previous screen.
     */
    private boolean fromPush = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_surveys);
    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    protected void initViews() {
        setHeaderActionBar();
        fromPush = getIntent().getBooleanExtra("FROM_PUSH", false);
        // A missing FROM extra becomes "", so later fromPage.equals calls never see null.
        fromPage = getIntent().getStringExtra("FROM");
        survey_id = getIntent().getIntExtra("SURVEY_ID", -1);
        if (fromPage == null)
            fromPage = "";

        tv_survey_notes = findViewById(R.id.tv_survey_notes);
        tv_survey_completedtask = findViewById(R.id.tv_survey_completedtask);
        tv_surveytotalTask = findViewById(R.id.tv_surveytotalTask);
        tv_survey_descrip = findViewById(R.id.tv_survey_descrip);
        tv_survey_Title = findViewById(R.id.tv_survey_Title);
        rl_parent = findViewById(R.id.rl_parent);
        ll_empty = findViewById(R.id.ll_empty);
        ll_count = findViewById(R.id.ll_count);
        tv_submit = findViewById(R.id.tv_submit);
        tv_survey_nodata_found = findViewById(R.id.tv_survey_nodata_found);
        btn_survey_finish = findViewById(R.id.btn_survey_finish);
        rv_surveys_dynamic = findViewById(R.id.rv_surveys_dynamic);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_surveys_dynamic.setLayoutManager(mLayoutManager);
        rv_surveys_dynamic.setItemAnimator(new DefaultItemAnimator());
        ViewCompat.setNestedScrollingEnabled(rv_surveys_dynamic, false);
        // The adapter holds this exact list reference, which is why notifyDataSetChanged after a
        // change to questions is enough to refresh the rows.
        surveysAdapter = new ApplySurveyClaimAdapter(this, questions);
        rv_surveys_dynamic.setAdapter(surveysAdapter);

        // Closes the screen without submitting anything.
        btn_survey_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Checks the rows in list order and builds one JSON object for each row that passes. The
        // first failure shows a single alert and leaves the loop, and the partly built array is
        // then dropped because validationFlag is false.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONArray jsonArray_email = new JSONArray();
                JSONObject jsonObject;

                boolean validationFlag = true;
                for (int i = 0; i < questions.size(); i++) {

                    String answer = questions.get(i).getAnswer().toString();
                    // A list holding nothing, or only the "EMPTY" add-file slot, is no answer.
                    if (answer.equals("[]") || answer.equals("[EMPTY]"))
                        answer = "";
                    String title = questions.get(i).getTitle();
                    String key = questions.get(i).getType();
                    String mincount = questions.get(i).getMin();
                    String maxcount = questions.get(i).getMax();

                    // getMandatory of 1 marks a required row. The type picks one of four alert
                    // texts, and a required type that appears in none of these lists fails without
                    // any alert.
                    if (answer.equals("") && questions.get(i).getMandatory().intValue() == 1) {
                        if (key.equals("barcode") || key.equals("rating") ||
                                key.equals("gps") || key.equals("date") ||
                                key.equals("time") || key.equals("datetime") ||
                                key.equals("date_time") || key.equals("fromtodate") ||
                                key.equals("fromtotime") || key.equals("fromtodatetime") ||
                                key.equals("radio") || key.equals("checkbox") ||
                                key.equals("drop_down_single") || key.equals("dropdown")) {
                            commonHepAlert(String.format(getString(R.string.please_select_alert), title));
                        } else if (key.equals("alpha_number") || key.equals("email")
                                || key.equals("number") || key.equals("text_area")
                                || key.equals("text") || key.equals("text_char")
                                || key.equals("decimal_number") || key.equals("amount")) {
                            commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                        } else if (key.equals("image") || key.equals("attachment")
                                || key.equals("AudioRecoder") || key.equals("VideoRecoder")) {
                            commonHepAlert(String.format(getString(R.string.is_filed_mandatory), title));
                        } else if (key.equals("signature")) {
                            commonHepAlert(getString(R.string.please_add_signature));
                        }
                        // an empty mandatory answer always stops the submission
                        validationFlag = false;
                        break;

                    } else if ((key.equals("alpha_number")
                            || key.equals("email") || key.equals("number")
                            || key.equals("text_area") || key.equals("text")
                            || key.equals("text_char")
                            || key.equals("decimal_number")) &&
                            !answer.equals("") && !mincount.equals("") && answer.length() < Integer.parseInt(mincount)) {
                        validationFlag = false;
                        commonHepAlert(String.format(getString(R.string.minimum_char_alert), title, mincount));
                        break;
                    } else if (key.equals("email") && !answer.equals("") && !DeviceUtils.isValidEmail(answer)) {
                        validationFlag = false;
                        commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                        break;
                    } else if (key.equals("amount") && !answer.equals("")) {
                        if (mincount.equals("")) {
                            mincount = "0";
                        }
                        if (!mincount.equals("") && Double.parseDouble(answer) <= 0) {
                            validationFlag = false;
                            commonHepAlert(String.format(getString(R.string.greater_than_alert), title));
                            break;
                        } else if (!mincount.equals("") && Double.parseDouble(answer) < Double.parseDouble(mincount)) {
                            validationFlag = false;
                            commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), title, mincount));
                            break;
                        } else if (!maxcount.equals("") && Double.parseDouble(answer) > Double.parseDouble(maxcount)) {
                            validationFlag = false;
                            commonHepAlert(String.format(getString(R.string.less_than_equal_to), title, maxcount));
                            break;
                        }
                    }

                    // Reached for every row that passed, including optional rows left empty, which
                    // are sent with their empty answer.
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("question_id", questions.get(i).getQuestionId());
                        jsonObject.put("question_type", questions.get(i).getType());
                        // A list answer is copied without its "EMPTY" placeholder entries, and
                        // each fromtotime entry is reduced to its time. An entry that fails to
                        // parse is printed and left out of the array.
                        if (questions.get(i).getAnswer() instanceof List) {
                            List<String> list = new ArrayList<>();
                            list = (List<String>) questions.get(i).getAnswer();
                            JSONArray qtnJsonArray = new JSONArray();
                            for (int a = 0; a < list.size(); a++) {
                                if (!list.get(a).equals("EMPTY")) {
                                    if (questions.get(i).getType().equals("fromtotime")) {
                                        try {
                                            qtnJsonArray.put(sdf_time.format(sdf_date_time.parse(list.get(a))));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        qtnJsonArray.put(list.get(a));
                                    }
                                }
                            }
                            jsonObject.put("survey_answer", qtnJsonArray);
                        } else {
                            // Non-list answers, such as a barcode string or text, are sent exactly
                            // as stored.
                            jsonObject.put("survey_answer", questions.get(i).getAnswer());
                        }

                        // The per-row comment text is sent alongside the answer as
                        // survey_comments.
                        jsonObject.put("survey_comments", questions.get(i).getJoiner_survey_answer());
                        jsonArray_email.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The body has the shape {"survey_id": id, "question_details": [one object per
                // row]}. The server's reply comes back through onSuccessResponse under
                // "api/submit_survey".
                if (validationFlag) {
                    JSONObject jsonObject_data = new JSONObject();
                    try {
                        jsonObject_data.put("survey_id", survey_id);
                        jsonObject_data.put("question_details", jsonArray_email);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NativeUtils.ErrorLog("jsonObject", jsonObject_data.toString());
                    callPostData("api/submit_survey", jsonObject_data, true, false);
                }
            }
        });
        // Starts the first question load once the views and listeners exist, because the reply
        // fills rows that need the adapter set above.
        callTakeSurvey(true);
    }

    /**
     * Either branch ends in onSuccessResponse, where the replies from both URLs are handled
     * together.
     */
    private void callTakeSurvey(boolean flash) {
        // The daily survey is requested with an empty body, since the server picks the survey and
        // its id is read back from the reply. This branch passes true where the other passes
        // flash.
        if (fromPage.equals("DAILYSURVEY")) {
            JSONObject jsonObject = new JSONObject();
            callPostData("api/daily_survey", jsonObject, true, false);
        } else {
            JSONObject jsonObject_data = new JSONObject();
            try {
                jsonObject_data.put("survey_id", survey_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/take_survey", jsonObject_data, flash, false);
        }
    }

    /**
     * The upload permission request opens the picker only if permission is granted, and the
     * picker reports back under PICK_IMAGE_CHOOSER_REQUEST_CODE.
     */
    public void callIntentPicker(int selectedUploadPosition) {
        // The parameter shadows the static field; this assignment writes the shared static value.
        this.selectedUploadPosition = selectedUploadPosition;
        // The picker opens only from onRequestPermissionsResult, and only if permission is
        // granted.
        checkPermission(INTENT_PERMISSION_UPLOAD, uploadPermission);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set only when the target row has getPdfFlag equal to 1, and only then is a PDF accepted
        // alongside images.
        boolean isDocumentAttachment = false;
        // image/file picker result
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                if ((selectedUploadPosition >= 0 && questions.size() > 0) &&
                        questions.get(selectedUploadPosition).getPdfFlag() == 1) {
                    isDocumentAttachment = true;
                }
                // For a file: URI, a null MIME type is rejected. An image goes to the cropper,
                // whose result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE. A PDF for a
                // document row is uploaded directly, and anything else is rejected.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String media_type = ImageUtils.getMimeType(this, imageUri);
                    if (media_type == null) {
                        commonHepAlert(getString(R.string.file_not_support));
                    } else if (media_type.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (isDocumentAttachment && media_type.contains("pdf")) {
                        File file = ImageUtils.convertUriToFile(imageUri);
                        if (file.exists()) {
                            // The limit is 2048 KB, so a 3000 KB PDF shows file_size_alert and is
                            // not uploaded.
                            if (ImageUtils.getFileLengthInKb(file) <= 2048)
                                uploadFile(file.getAbsolutePath());
                            else
                                commonHepAlert(getString(R.string.file_size_alert));
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    // For a content: URI, the same image and PDF rules apply. The PDF is first
                    // copied to the cropper's temp output URI so that it can be read as a File. A
                    // null type shows no alert in this branch.
                    String path = ImageUtils.getMimeType(this, imageUri);
                    if (path != null) {
                        if (path.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(this);
                        } else if (isDocumentAttachment && path.contains("pdf")) {
                            Uri uri = ImageUtils.convertContentUriToFile(this, imageUri, CropImage.getTempOutputUri(this));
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
            // crop result, or crop error
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // The cropped image file is uploaded, and its attachment name becomes the answer when
            // the upload reply arrives.
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        } else if (requestCode == INTENT_GPS) {
            if (resultCode == RESULT_OK) {
                // A GPS answer is a two-entry list: "latitude,longitude" and then the address.
                // callGpsView depends on this layout when it reopens the map.
                List<String> list = new ArrayList<>();
                list.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                list.add(data.getStringExtra("ADDRESS"));
                questions.get(selectedUploadPosition).setAnswer(list);
                if (surveysAdapter != null)
                    surveysAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == INTENT_BARCODE_CAPTURE) {
            // the barcode screen reports success as CommonStatusCodes.SUCCESS, not RESULT_OK
            if (resultCode == CommonStatusCodes.SUCCESS && data != null) {
                // The scanned value is stored as a plain String answer. A reply with no barcode
                // only calls successNoAlert.
                Barcode barcode = data.getParcelableExtra("Barcode");
                if (barcode != null) {
                    questions.get(selectedUploadPosition).setAnswer(barcode.rawValue);
                    if (surveysAdapter != null)
                        surveysAdapter.notifyDataSetChanged();
                } else {
                    NativeUtils.successNoAlert(this);
                }
            }
        } else if (requestCode == INTENT_SIGNATURE) {
            if (resultCode == RESULT_OK && data != null) {
                // The signature screen returns a file path in the URL extra. That file is
                // uploaded, and the reply stores the attachment as a single value for signature
                // rows.
                String url = data.getStringExtra("URL");
                if (url != null) {
                    NativeUtils.ErrorLog("Cropping", "" + url);
                    File file = new File(url);
                    if (file.exists()) {
                        uploadFile(file.getAbsolutePath());
                    }
                }
            }
        } else if (requestCode == ApplyClaimActivity.AUDIO_RECODER) {
            // audio recorder result: the recording is uploaded into the row that started it
            if (resultCode == RESULT_OK && data != null) {
                // Missing or nonexistent paths are ignored by uploadRecording.
                uploadRecording(data.getStringExtra(AudioRecoderActivity.AUDIOSTRING));
            }
            // The recorder has answered, so the next audio row's recorder may start.
            surveysAdapter.recordPosition = -1;
        } else if (requestCode == ApplyClaimActivity.VIDEO_RECODER) {
            // video capture result
            String statusMessage = "";
            if (resultCode == RESULT_OK) {
                // The recorder returns its output path under this extra name. The file at that
                // path is uploaded into the row the adapter recorded.
                String actionMessage = String.format("Capture successful: %s",
                        data.getStringExtra("com.jmolsmobile.extraoutputfilename"));
                statusMessage = actionMessage;
                uploadRecording(data.getStringExtra("com.jmolsmobile.extraoutputfilename"));
            } else if (resultCode == RESULT_CANCELED) {
                statusMessage = "Capture cancelled by user";
            } else if (resultCode == 753245) {
                statusMessage = "Capture failed";
            }
            // Cleared on every video result, so another row can start its recorder.
            surveysAdapter.recordPosition = -1;
            updateStatusAndThumbnail(statusMessage);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Posts the file as the "attachment" part with an empty JSON body. The reply is handled under
     * "api/survey_attachment" and is written into the row at selectedUploadPosition.
     */
    private void uploadFile(String path) {
        callPostUpload("api/survey_attachment", "attachment",
                path, new JSONObject(), true);
    }

    /**
     * Uploads a recording into the row whose recorder the adapter started last.
     */
    private void uploadRecording(String path) {
        // selectedUploadPosition is set from the adapter's recordPosition only when a file exists
        // to upload, so a missing recording leaves the pending index as it was.
        if (path != null && new File(path).exists()) {
            selectedUploadPosition = surveysAdapter.recordPosition;
            uploadFile(path);
        }
    }

    public void callGpsPicker(int selectedUploadPosition) {
        this.selectedUploadPosition = selectedUploadPosition;
        // Opens the map with no coordinates, and the chosen point returns under INTENT_GPS.
        startActivityForResult(new Intent(this, MapActivity.class), INTENT_GPS);
    }

    public void callBarcode(int selectedUploadPosition) {
        this.selectedUploadPosition = selectedUploadPosition;
        boolean autoFocus = true;
        boolean useFlash = false;
        // launch barcode activity.
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        // The scanner starts with autofocus on and the flash off.
        intent.putExtra("AutoFocus", autoFocus);
        intent.putExtra("UseFlash", useFlash);
        startActivityForResult(intent, INTENT_BARCODE_CAPTURE);
    }

    /**
     * Reopens the map at a stored location. A stored "12.9,77.6" sends LATITUDE "12.9" and
     * LONGITUDE "77.6", with ADDRESS taken from entry 1. A non-list or empty answer opens nothing.
     * A new pick returns under INTENT_GPS and replaces the answer.
     */
    public void callGpsView(int selectedUploadPosition) {
        List<String> list = new ArrayList<>();
        if (questions.get(selectedUploadPosition).getAnswer() instanceof List) {
            list = (List<String>) questions.get(selectedUploadPosition).getAnswer();
        }
        this.selectedUploadPosition = selectedUploadPosition;
        if (list.size() > 0) {
            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtra("LATITUDE", list.get(0).split(",")[0]);
            intent.putExtra("LONGITUDE", list.get(0).split(",")[1]);
            intent.putExtra("ADDRESS", list.get(1));
            startActivityForResult(intent, INTENT_GPS);
        }
    }

    public void removeAttachmentView(int selectedUploadPosition, List<String> fileNames) {
        this.selectedUploadPosition = selectedUploadPosition;
        // The adapter passes the file names that remain after a removal, and they replace the
        // whole answer.
        questions.get(selectedUploadPosition).setAnswer(fileNames);
        if (surveysAdapter != null)
            surveysAdapter.notifyDataSetChanged();
    }

    public void callSignature(int selectedUploadPosition) {
        this.selectedUploadPosition = selectedUploadPosition;
        startActivityForResult(new Intent(this, SignatureActivity.class), INTENT_SIGNATURE);
    }

    @Override
    public void onBackPressed() {
        // Coming from a notification there may be no screen to go back to, so the dashboard is
        // opened and this screen is closed.
        if (fromPush) {
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
        // Only the upload permission is handled here. If it is denied, nothing happens and no
        // picker opens.
        switch (requestCode) {
            case INTENT_PERMISSION_UPLOAD:
                if (isGranted) {
                    CropImage.startPickImageActivity(this, true);
                }
                break;
        }
    }

    @Override
    public void onSuccessResponse(String url, String response) {

        // Dispatches each server reply by the URL it was sent to. Replies for URLs not listed here
        // are ignored.
        switch (url) {

            case "api/take_survey":
            case "api/daily_survey":
                SurveyOptionResponce surveyOptionResponce = NativeUtils.jsonToPojoParser(response, SurveyOptionResponce.class);
                if (surveyOptionResponce != null && surveyOptionResponce.getStatus()) {
                    if (fromPage.equals("DAILYSURVEY")) {
                        // Keeps the id the server chose for the daily survey, so that submit can
                        // send it.
                        survey_id = surveyOptionResponce.getSurvey().getSurvey_id();
                    }
                    rl_parent.setVisibility(View.VISIBLE);
                    // The list is cleared and then refilled in place before notifyDataSetChanged,
                    // so a reload replaces the rows instead of adding to them.
                    questions.clear();
                    joiner_survey_flag = surveyOptionResponce.getSurvey().getJoiner_survey_flag();
                    // The note is only ever made visible here, so a survey without a note relies
                    // on the view's state from the layout.
                    if (!surveyOptionResponce.getSurvey().getSurvey_note().equals("")) {
                        tv_survey_notes.setVisibility(View.VISIBLE);
                        tv_survey_notes.setText("Note : " + surveyOptionResponce.getSurvey().getSurvey_note());
                    }
                    surveysAdapter.setJoinerFlag(joiner_survey_flag);
                    questions.addAll(surveyOptionResponce.getSurvey().getQuestions());
                    surveysAdapter.notifyDataSetChanged();
                    //set empty view visibility here
                    if (questions.size() > 0)
                        ll_empty.setVisibility(View.GONE);
                    else
                        ll_empty.setVisibility(View.VISIBLE);

                    // A non-empty completed value shows the progress row. Completed 3 and total 10
                    // display as "3" and "/ 10 Completed".
                    if (!(surveyOptionResponce.getSurvey().getCompleted()).equals("")) {
                        ll_count.setVisibility(View.VISIBLE);
                        tv_survey_completedtask.setText(surveyOptionResponce.getSurvey().getCompleted() + "");
                        tv_surveytotalTask.setText("/ " + surveyOptionResponce.getSurvey().getTotal() + " Completed");
                    }


                    // The description is hidden when the message is empty, but its text is still
                    // set.
                    if (surveyOptionResponce.getSurvey().getMessage().equals("")) {
                        tv_survey_descrip.setVisibility(View.GONE);
                    }
                    tv_survey_descrip.setText(surveyOptionResponce.getSurvey().getMessage());
                    tv_survey_Title.setText(surveyOptionResponce.getSurvey().getSurveyName());

                }


                break;

            // For image and signature rows, the returned attachment replaces the answer. For other
            // rows it is appended to the existing list: an answer of ["a.pdf"] becomes ["a.pdf",
            // "b.pdf"]. An answer whose text is "" starts a new list.
            case "api/claim_attachments":
            case "api/survey_attachment":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // Skips the reply when no row is pending or no questions are loaded.
                        if (selectedUploadPosition >= 0 && questions.size() > 0) {
                            if (questions.get(selectedUploadPosition).getType().equals("image")
                                    || questions.get(selectedUploadPosition).getType().equals("signature")) {
                                questions.get(selectedUploadPosition).setAnswer(successResult.getAttachments());
                            } else {
                                List<String> list = new ArrayList<>();
                                if (!questions.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                    list = (List<String>) questions.get(selectedUploadPosition).getAnswer();
                                }
                                list.add(successResult.getAttachments());
                                questions.get(selectedUploadPosition).setAnswer(list);
                            }
                            if (surveysAdapter != null)
                                surveysAdapter.notifyDataSetChanged();
                        }
                    } else
                        NativeUtils.successNoAlert(this);
                } else
                    NativeUtils.successNoAlert(this);
                break;


            // On success, a dialog shows the server message. Its confirm button returns to the
            // dashboard when the screen came from FLASH or a notification. Otherwise it sets
            // dashboardUpdateFlag and returns RESULT_OK to the caller. Dismissing the dialog does
            // nothing. A false status shows the server's message instead.
            case "api/submit_survey":
                SuccessResult successResult1 = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult1 != null) {
                    if (successResult1.getStatus()) {
                        commonHepAlertCallBack(successResult1.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                if (fromPage != null) {
                                    if (fromPage.equals("FLASH") || fromPush) {
                                        Intent intent = new Intent(SurveysActivity.this, DashboardActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        HeptagonSessionManager.dashboardUpdateFlag = true;
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                } else {
                                    HeptagonSessionManager.dashboardUpdateFlag = true;
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else
                        NativeUtils.commonHepAlert(this, successResult1.getMessage(), true);
                } else
                    NativeUtils.successNoAlert(this);
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String response) {
        // Only the "400" response changes the screen, by showing the empty view with a thank-you
        // text. Other failures do nothing here.
        if (response.equals("400")) { // when consumed survey
            ll_empty.setVisibility(View.VISIBLE);
            tv_survey_nodata_found.setText("Thank You, You have already completed the survey");
        }
    }

    private void updateStatusAndThumbnail(String status) {
    }
}
