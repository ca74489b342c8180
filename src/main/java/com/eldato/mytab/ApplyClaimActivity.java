/*
 * Collects a claim through a chain of server calls. The user picks a category from the list passed
 * in the starting intent, the server returns that category's sub-categories, and picking one
 * fetches the claim's fields, which an ApplySurveyClaimAdapter shows in a RecyclerView. The public
 * call methods take a row position and store it in selectedUploadPosition, so the later activity
 * result and the api/claim_attachments upload reply write the answer into that same row. Submit
 * checks every field in order and posts the category, sub-category and answers to api/apply_claim.
 * Replies arrive in onSuccessResponse, switched on the endpoint name, and an accepted claim
 * finishes the activity with RESULT_OK.
 */
package com.eldato.mytab;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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
import com.eldato.checkin.ListDialog;
import com.eldato.cropper.CropImage;
import com.eldato.cropper.CropImageView;
import com.eldato.interfaces.DialogCallBackClickListener;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.dashboard.ListDialogResponse;
import com.eldato.models.youtab.SubCategoryFieldsResponse;
import com.eldato.models.youtab.SubCategoryResponse;
import com.eldato.models.youtab.SurveyClaimFields;
import com.eldato.supportclass.audiorecoder.AudioRecoderActivity;
import com.eldato.supportclass.barcodelib.BarcodeCaptureActivity;
import com.eldato.utils.DeviceUtils;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network calls, alerts and the permission check are inherited from the base activity, which this
 * class answers through onSuccessResponse, onRequestPermissionsResult and the empty failure and
 * location hooks.
 */
public class ApplyClaimActivity extends HeptagonBaseActivity {

    LinearLayout ll_category, ll_sub_category;

    RecyclerView rv_claims;

    TextView tv_category, tv_sub_category, tv_submit;

    /**
     * Request codes that send each launched screen's result to its own branch in onActivityResult.
     */
    public final int INTENT_GPS = 101;
    public final int INTENT_BARCODE_CAPTURE = 102;
    public final int INTENT_SIGNATURE = 103;

    ApplySurveyClaimAdapter applyClaimAdapter;

    /**
     * categoryList is replaced in initViews by the CATEGORY_LIST extra, and subCategoryList is
     * refilled by each api/claim_sub_category reply. fieldsList is the list the adapter shows and
     * whose answers submit reads, so it is always cleared and refilled in place, never replaced.
     */
    List<ListDialogResponse> categoryList = new ArrayList<>();
    List<ListDialogResponse> subCategoryList = new ArrayList<>();
    List<SurveyClaimFields> fieldsList = new ArrayList<>();

    /**
     * Indexes into categoryList and subCategoryList, where -1 means nothing is picked yet; submit
     * rejects either one still at -1.
     */
    int categoryIdPosition = -1;
    int subCategoryIdPosition = -1;

    /**
     * Row that the next picker result or attachment upload belongs to. It is static, so every
     * instance of this activity shares it. Each call method sets it before launching its screen.
     */
    static int selectedUploadPosition = -1;

    /**
     * Request codes for the recorders; their row comes from the adapter's recordPosition rather
     * than selectedUploadPosition.
     */
    public static final int AUDIO_RECODER = 120;
    public static final int VIDEO_RECODER = 123;

    /**
     * Hands the layout to the base class; the views are set up in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_apply_claim);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_apply_for_claim));

        // The category list comes only from this extra, and the category row is made visible below
        // only when it has entries.
        categoryList = (List<ListDialogResponse>) getIntent().getSerializableExtra("CATEGORY_LIST");

        ll_category = (LinearLayout) findViewById(R.id.ll_category);
        ll_sub_category = (LinearLayout) findViewById(R.id.ll_sub_category);

        tv_category = (TextView) findViewById(R.id.tv_category);
        tv_sub_category = (TextView) findViewById(R.id.tv_sub_category);
        rv_claims = (RecyclerView) findViewById(R.id.rv_claims);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_claims.setLayoutManager(mLayoutManager);
        rv_claims.setItemAnimator(new DefaultItemAnimator());
        ViewCompat.setNestedScrollingEnabled(rv_claims, false);

        if (categoryList.size() > 0) {
            ll_category.setVisibility(View.VISIBLE);
        }

        tv_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListDialog listDialog = new ListDialog(ApplyClaimActivity.this,
                        "Select Category",
                        categoryList,
                        new DialogCallBackClickListener() {
                            @Override
                            public void onSelect(DialogInterface dialog, int selectedPosition) {
                                dialog.dismiss();
                                tv_category.setText(categoryList.get(selectedPosition).getName());
                                // Changing the category invalidates the earlier sub-category and
                                // its fields, so both are reset before the new sub-categories are
                                // requested. Without this, submit could send answers for a
                                // sub-category of another category.
                                categoryIdPosition = selectedPosition;
                                subCategoryIdPosition = -1;
                                tv_sub_category.setText("");
                                fieldsList.clear();
                                if (applyClaimAdapter != null)
                                    applyClaimAdapter.notifyDataSetChanged();
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("category_id", categoryList.get(selectedPosition).getId());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The reply is handled in the api/claim_sub_category case of
                                // onSuccessResponse, which opens the sub-category dialog by
                                // itself.
                                callPostData("api/claim_sub_category", jsonObject, true, false);
                            }
                        });
                listDialog.show();
            }
        });

        tv_sub_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first sub-category reply the list is empty, so a tap does nothing.
                if (subCategoryList.size() > 0) {
                    showSubCategoryDialog();
                }
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays false unless both selections exist and every field passes. The first
                // failing field shows one alert and breaks the loop, and the partly built array is
                // then dropped.
                boolean iSubmitFlag = false;
                JSONArray jsonArray = new JSONArray();
                if (categoryIdPosition < 0) {
                    commonHepAlert(getString(R.string.act_apply_claim_sel_cat));
                } else if (subCategoryIdPosition < 0) {
                    commonHepAlert(getString(R.string.act_app_claim_sel_sub_cat));
                } else {

                    iSubmitFlag = true;
                    // With both selections made but no fields, the claim is sent with an empty
                    // fields array.
                    if (fieldsList.size() > 0) {

                        for (int i = 0; i < fieldsList.size(); i++) {
                            // An unanswered field holds an empty string. List-valued answers, such
                            // as attachments and GPS, are turned into text here; a list holding
                            // nothing but "EMPTY" add-slots (or nothing) counts as empty too.
                            String ans = fieldsList.get(i).getAnswer().toString().trim();
                            if (fieldsList.get(i).getAnswer() instanceof List && Collections.frequency((List<?>) fieldsList.get(i).getAnswer(), "EMPTY") == ((List<?>) fieldsList.get(i).getAnswer()).size())
                                ans = "";
                            String title = fieldsList.get(i).getTitle();
                            String type = fieldsList.get(i).getType();
                            String min = fieldsList.get(i).getMin();
                            String max = fieldsList.get(i).getMax();
                            // Only an empty mandatory field is rejected here. An empty optional
                            // field falls to the else branch, skips every check there because each
                            // needs a non-empty answer, and is sent with an empty value.
                            if ((ans.equals("")) && fieldsList.get(i).getMandatory() == 1) {
                                // The alert depends on the type: pick-type fields get
                                // please_select_alert, text-like ones get is_mandatory, and files
                                // and signatures get their own messages.
                                if (type.equals("barcode") || type.equals("rating") || type.equals("gps")) {
                                    commonHepAlert(String.format(getString(R.string.please_select_alert), title));
                                    iSubmitFlag = false;
                                    break;
                                } else if (type.equals("date") || type.equals("time") || type.equals("datetime")
                                        || type.equals("date_time")
                                        || type.equals("fromtodate") || type.equals("fromtotime") || type.equals("fromtodatetime")) {
                                    commonHepAlert(String.format(getString(R.string.please_select_alert), title));
                                    iSubmitFlag = false;
                                    break;
                                } else if (type.equals("radio") || type.equals("checkbox") || type.equals("drop_down_single") || type.equals("dropdown")) {
                                    iSubmitFlag = false;
                                    commonHepAlert(String.format(getString(R.string.please_select_alert), title));
                                    break;
                                } else if (type.equals("alpha_number") || type.equals("email") || type.equals("number") ||
                                        type.equals("text_area") || type.equals("text") || type.equals("text_char")
                                        || type.equals("decimal_number") || type.equals("amount")) {
                                    commonHepAlert(String.format(getString(R.string.is_mandatory), title));
                                    iSubmitFlag = false;
                                    break;
                                } else if (type.equals("image") || type.equals("attachment")) {
                                    iSubmitFlag = false;
                                    commonHepAlert(getString(R.string.please_add_files));
                                    break;
                                } else if (type.equals("signature")) {
                                    iSubmitFlag = false;
                                    commonHepAlert(getString(R.string.please_add_signature));
                                    break;
                                } else {
                                    // Any other empty mandatory field also blocks submission
                                    iSubmitFlag = false;
                                    break;
                                }
                            } else {

                                // For text-like types min is parsed as an integer character count;
                                // for example, answer "ab" with min "3" has length 2, which is
                                // below 3, so it fails. Amount is not in this list, so its min is
                                // checked as a number below.
                                if ((type.equals("alpha_number") || type.equals("email") || type.equals("number") ||
                                        type.equals("text_area") || type.equals("text") || type.equals("text_char") || type.equals("decimal_number")) &&
                                        !min.equals("") && !ans.equals("") && ans.length() < Integer.parseInt(min)) {
                                    iSubmitFlag = false;
                                    commonHepAlert(String.format(getString(R.string.minimum_char_alert), title, min));
                                    break;
                                } else if (type.equals("email") && !ans.equals("") && !DeviceUtils.isValidEmail(ans)) {
                                    iSubmitFlag = false;
                                    commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                                    break;
                                } else if (type.equals("amount") && !ans.equals("")) {
                                    // An empty min becomes "0", so the min checks below always run
                                    // for amounts, and an amount of 0 or less always fails first.
                                    // With min "10" and max "100", "0" gets greater_than_alert,
                                    // "5" gets greater_than_equal_alert and "150" gets
                                    // less_than_equal_to.
                                    if (min.equals("")) {
                                        min = "0";
                                    }
                                    if (!min.equals("") && Double.parseDouble(ans) <= 0) {
                                        iSubmitFlag = false;
                                        commonHepAlert(String.format(getString(R.string.greater_than_alert), title));
                                        break;
                                    } else if (!min.equals("") && Double.parseDouble(ans) < Double.parseDouble(min)) {
                                        iSubmitFlag = false;
                                        commonHepAlert(String.format(getString(R.string.greater_than_equal_alert), title, min));
                                        break;
                                    } else if (!max.equals("") && Double.parseDouble(ans) > Double.parseDouble(max)) {
                                        iSubmitFlag = false;
                                        commonHepAlert(String.format(getString(R.string.less_than_equal_to), title, max));
                                        break;
                                    }
                                }

                                // Reached only for a field that passed; each one adds an object
                                // with its id, name, type and value.
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("field_id", fieldsList.get(i).getQuestionId());
                                    object.put("field_name", fieldsList.get(i).getFieldName());
                                    object.put("field_type", fieldsList.get(i).getType());
                                    // EMPTY add-slots are dropped from list answers, so ["a.jpg",
                                    // "EMPTY"] is sent as ["a.jpg"] and an all-EMPTY list is sent
                                    // as [].
                                    if (fieldsList.get(i).getAnswer() instanceof List) {
                                        List<String> newList = new ArrayList<>();
                                        List<String> oldList = (List<String>) fieldsList.get(i).getAnswer();
                                        JSONArray jsonArray1 = new JSONArray();
                                        for (int m = 0; m < oldList.size(); m++) {
                                            String oldAns = oldList.get(m).toString();
                                            if (!oldAns.equals("EMPTY")) {
                                                jsonArray1.put(oldList.get(m));
                                            }
                                        }
                                        object.put("field_value", jsonArray1);
                                    } else {
                                        object.put("field_value", fieldsList.get(i).getAnswer());
                                    }
                                    jsonArray.put(object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Both positions are valid here because the flag is set only after the two
                // selection checks pass.
                if (iSubmitFlag) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("category_id", categoryList.get(categoryIdPosition).getId());
                        jsonObject.put("sub_category_id", subCategoryList.get(subCategoryIdPosition).getId());
                        jsonObject.put("fields", jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    NativeUtils.ErrorLog("jsonObject", jsonObject.toString());
                    // The reply is handled in the api/apply_claim case of onSuccessResponse.
                    callPostData("api/apply_claim", jsonObject, true, false);
                }
            }
        });
    }

    @Override
    public void onSuccessResponse(String endPoint, String response) {
        // Every case parses with Gson. A null parse or a false status goes to
        // NativeUtils.successNoAlert and leaves the lists and views as they were.
        Gson gson = new Gson();
        switch (endPoint) {
            case "api/claim_sub_category":
                SubCategoryResponse subCategoryResponse = gson.fromJson(NativeUtils.getJsonReader(
                        response), SubCategoryResponse.class);
                if (subCategoryResponse != null) {
                    if (subCategoryResponse.getStatus()) {
                        // The old fields are cleared and the adapter told before the sub-category
                        // list is swapped, so no row of the previous sub-category stays on screen.
                        fieldsList.clear();
                        if (applyClaimAdapter != null)
                            applyClaimAdapter.notifyDataSetChanged();

                        subCategoryList.clear();
                        subCategoryList.addAll(subCategoryResponse.getSubCategory());
                        if (subCategoryList.size() > 0) {
                            ll_sub_category.setVisibility(View.VISIBLE);
                            // The dialog opens at once. An empty result hides the sub-category row
                            // instead.
                            showSubCategoryDialog();
                        } else {
                            ll_sub_category.setVisibility(View.GONE);
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/apply_claim":

                SuccessResult applyClaimResult = gson.fromJson(NativeUtils.getJsonReader(
                        response), SuccessResult.class);
                if (applyClaimResult != null) {
                    if (applyClaimResult.getStatus()) {
                        // The activity finishes only when the user confirms the alert; the
                        // negative button does nothing.
                        commonHepAlertCallBack(applyClaimResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                Intent intent = new Intent();
                                ApplyClaimActivity.this.setResult(RESULT_OK, intent);
                                ApplyClaimActivity.this.finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/sub_category_fields":
                SubCategoryFieldsResponse subCategoryFieldsResponse = gson.fromJson(NativeUtils.getJsonReader(
                        response), SubCategoryFieldsResponse.class);
                if (subCategoryFieldsResponse != null) {
                    if (subCategoryFieldsResponse.getStatus()) {
                        // fieldsList is refilled in place and a new adapter is built around that
                        // same list, so later answer changes reach the screen through
                        // notifyDataSetChanged.
                        fieldsList.clear();
                        if (applyClaimAdapter != null) applyClaimAdapter.notifyDataSetChanged();
                        fieldsList.addAll(subCategoryFieldsResponse.getFields());
                        ApplySurveyClaimAdapter applySurveyClaimAdapter = new ApplySurveyClaimAdapter(this, fieldsList);
                        rv_claims.setAdapter(applySurveyClaimAdapter);
                        this.applyClaimAdapter = applySurveyClaimAdapter;
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/claim_attachments":
                SuccessResult successResult = gson.fromJson(NativeUtils.getJsonReader(response),
                        SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // The reply names no row, so the file goes to whichever row
                        // selectedUploadPosition names when the reply arrives.
                        if (selectedUploadPosition >= 0 && fieldsList.size() > 0) {
                            String type = fieldsList.get(selectedUploadPosition).getType();
                            // Image and signature hold a single file, other types collect a list
                            if (type.equals("image") || type.equals("signature")) {
                                fieldsList.get(selectedUploadPosition).setAnswer(successResult.getAttachments());
                            } else {
                                List<String> attachements = new ArrayList<>();
                                // An empty-string answer means nothing has been uploaded yet, so a
                                // new list is started; otherwise the existing list is appended to
                                // in place. For example, "" followed by two uploads gives [a, b].
                                if (!fieldsList.get(selectedUploadPosition).getAnswer().toString().equals("")) {
                                    attachements = (List<String>) fieldsList.get(selectedUploadPosition).getAnswer();
                                }
                                attachements.add(successResult.getAttachments());
                                fieldsList.get(selectedUploadPosition).setAnswer(attachements);
                            }
                            if (applyClaimAdapter != null) applyClaimAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    /**
     * Failure replies are ignored, so a failed request shows no alert and changes no state.
     */
    @Override
    public void onFailureResponse(String endPoint, String response) {

    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    /**
     * Picking a sub-category requests its fields. fieldsList is cleared only when that reply
     * arrives, in the api/sub_category_fields case.
     */
    private void showSubCategoryDialog() {
        ListDialog subCategoryDialog = new ListDialog(this,
                "Select Sub Category",
                subCategoryList,
                new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int selectedPosition) {
                        dialog.dismiss();
                        subCategoryIdPosition = selectedPosition;
                        tv_sub_category.setText(subCategoryList.get(selectedPosition).getName());

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("sub_category_id", subCategoryList.get(selectedPosition).getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callPostData("api/sub_category_fields", jsonObject, true, false);
                    }
                });
        subCategoryDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
        // This is callIntentPicker's request. The picker opens only when the permission was granted.
        if (requestCode == INTENT_PERMISSION_UPLOAD) {
            if (isGranted) {
                CropImage.startPickImageActivity(this,true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This is the result of the image picker opened after the permission is granted. Images
        // always go to the cropper. PDFs are accepted only when the chosen field's pdf flag is 1;
        // any other type gets the unsupported-file alert.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                // pdfFlag comes from the row that opened the picker; with no valid row it stays
                // false and PDFs are refused.
                boolean pdfFlag = false;
                if (selectedUploadPosition >= 0 && fieldsList.size() > 0 && fieldsList.get(selectedUploadPosition).getPdfFlag() == 1) {
                    pdfFlag = true;
                }
                // File and content URIs are handled separately because a content PDF is first
                // copied to a file before upload.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(this, imageUri);
                    // A missing mime type becomes "", which leads to the unsupported-file alert.
                    if (mimeType == null) mimeType = "";
                    if (mimeType.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (pdfFlag && mimeType.contains("pdf")) {
                        File fileFinal = ImageUtils.convertUriToFile(imageUri);
                        if (fileFinal.exists()) {
                            long length = ImageUtils.getFileLengthInKb(fileFinal);
                            // The size is compared in KB, so the limit is 2048 KB; a 3000 KB PDF
                            // gets file_size_alert and is not uploaded.
                            if (length <= 2048) {
                                uploadFile(fileFinal.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(this, imageUri);
                    // If no mime type is found for a content URI, nothing happens and no alert is
                    // shown.
                    if (mimeType != null) {
                        if (mimeType.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(this);
                        } else if (pdfFlag && mimeType.contains("pdf")) {
                            // The PDF is copied to the cropper's temp output URI and uploaded from
                            // that file.
                            Uri tempUri = CropImage.getTempOutputUri(this);
                            Uri uri = ImageUtils.convertContentUriToFile(this, imageUri, tempUri);
                            File fileFinal = new File(URI.create(uri.toString()));
                            if (fileFinal.exists()) {
                                uploadFile(fileFinal.getAbsolutePath());
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // This is the cropper's result. On success the cropped file is uploaded. The error
            // result carries the crop error, which is shown to the user.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // The cropped image's URI is turned into a File, which is uploaded only if it exists.
            // A result that is neither success nor the error code does nothing.
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", result.getUri().toString() + "");
                File fileFinal = new File(URI.create(result.getUri().toString()));
                if (fileFinal.exists()) {
                    uploadFile(fileFinal.getAbsolutePath());
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        } else if (requestCode == INTENT_GPS) {
            if (resultCode == RESULT_OK) {
                // The GPS answer is a two-item list, "lat,lng" then the address, for example
                // ["12.9,77.6", "Main St"]; callGpsView reads this same layout.
                List<String> newList = new ArrayList<>();
                newList.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                newList.add(data.getStringExtra("ADDRESS"));
                fieldsList.get(selectedUploadPosition).setAnswer(newList);
                if (applyClaimAdapter != null)
                    applyClaimAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == INTENT_BARCODE_CAPTURE) {
            // This branch tests for CommonStatusCodes.SUCCESS rather than RESULT_OK.
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    Barcode barcode = data.getParcelableExtra("Barcode");
                    if (barcode != null) {
                        // The scanned raw value becomes the answer itself, and nothing is
                        // uploaded.
                        fieldsList.get(selectedUploadPosition).setAnswer(barcode.rawValue);
                        if (applyClaimAdapter != null)
                            applyClaimAdapter.notifyDataSetChanged();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                }
            }
        } else if (requestCode == INTENT_SIGNATURE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The signature screen returns a file path in the URL extra. The file is
                    // uploaded, and the attachments reply stores it in the row as a single value.
                    String signPath = data.getStringExtra("URL");
                    if (signPath != null) {
                        NativeUtils.ErrorLog("Cropping", signPath + "");
                        File fileFinal = new File(signPath);
                        if (fileFinal.exists()) {
                            uploadFile(fileFinal.getAbsolutePath());
                        }
                    }
                }
            }
        } else if ((requestCode == AUDIO_RECODER || requestCode == VIDEO_RECODER) && resultCode == RESULT_OK && data != null) {
            // A recording is uploaded like an attachment into the row whose recorder was started.
            String path = data.getStringExtra(requestCode == AUDIO_RECODER ? AudioRecoderActivity.AUDIOSTRING : "com.jmolsmobile.extraoutputfilename");
            if (path != null && applyClaimAdapter != null && new File(path).exists()) {
                // The row comes from the adapter's recordPosition and is copied into
                // selectedUploadPosition so that the attachments reply stores the file there.
                selectedUploadPosition = applyClaimAdapter.recordPosition;
                uploadFile(path);
            }
        }
        // Whatever a recorder answers, the next audio row's recorder may start.
        if ((requestCode == AUDIO_RECODER || requestCode == VIDEO_RECODER) && applyClaimAdapter != null) {
            applyClaimAdapter.recordPosition = -1;
        }
    }

    private void uploadFile(String filePath) {
        // Every upload goes to api/claim_attachments under the name attachment with an empty JSON
        // object. Because the reply names no row, selectedUploadPosition must still point at the
        // target row when the reply arrives.
        callPostUpload("api/claim_attachments", "attachment", filePath, new JSONObject(), true);
    }

    public void removeAttachmentView(int position, List<String> newItemList) {
        // Replaces the row's answer with the given list and refreshes the list. The position is
        // also recorded, so a later upload reply targets this row.
        selectedUploadPosition = position;
        fieldsList.get(position).setAnswer(newItemList);
        if (applyClaimAdapter != null)
            applyClaimAdapter.notifyDataSetChanged();
    }

    /**
     * The permission request answers in onRequestPermissionsResult with INTENT_PERMISSION_UPLOAD,
     * which opens the picker.
     */
    public void callIntentPicker(int position) {
        // Set before the permission check so that the picker result and the upload reply both land
        // in this row.
        selectedUploadPosition = position;
        checkPermission(INTENT_PERMISSION_UPLOAD, uploadPermission);
    }

    public void callGpsPicker(int position) {
        selectedUploadPosition = position;
        // The map opens with no extras; the chosen location comes back under INTENT_GPS.
        Intent intent = new Intent(this, MapActivity.class);
        startActivityForResult(intent, INTENT_GPS);
    }

    public void callGpsView(int position) {
        List<String> newList = new ArrayList<>();
        // A non-list answer, such as the unset empty string, leaves newList empty, and then
        // nothing opens.
        if (fieldsList.get(position).getAnswer() instanceof List) {
            newList = (List<String>) fieldsList.get(position).getAnswer();
        }
        selectedUploadPosition = position;
        if (newList.size() > 0) {
            Intent intent = new Intent(this, MapActivity.class);
            // Item 0 is split on the comma, so "12.9,77.6" gives latitude "12.9" and longitude
            // "77.6", and item 1 is the address. Returning with RESULT_OK overwrites the row's
            // answer.
            intent.putExtra("LATITUDE", newList.get(0).toString().split(",")[0]);
            intent.putExtra("LONGITUDE", newList.get(0).toString().split(",")[1]);
            intent.putExtra("ADDRESS", newList.get(1));
            startActivityForResult(intent, INTENT_GPS);
        }
    }

    public void callBarcode(int position) {
        selectedUploadPosition = position;
        Intent intent = new Intent(this, BarcodeCaptureActivity.class);
        // The scanner opens with autofocus on and the flash off.
        intent.putExtra("AutoFocus", true);
        intent.putExtra("UseFlash", false);
        startActivityForResult(intent, INTENT_BARCODE_CAPTURE);
    }

    public void callSignature(int position) {
        selectedUploadPosition = position;
        // The signature comes back under INTENT_SIGNATURE as a file path that is then uploaded.
        Intent intent = new Intent(this, SignatureActivity.class);
        startActivityForResult(intent, INTENT_SIGNATURE);
    }

}
