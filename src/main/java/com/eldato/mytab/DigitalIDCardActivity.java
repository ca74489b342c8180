/*
 * Shows the employee's digital ID card, lets the user generate one, and saves the visible card as
 * a PNG. initViews requests "api/show_id_card". The reply either shows the empty panel with the
 * generate button or fills in the card and sets isID_available. A successful
 * "api/generate_id_card" post shows its message, and the positive button fetches the card again so
 * the new card appears. The download menu item checks isID_available; only when it is true does it
 * render ll_id_card to a bitmap and write it under the app's external Pictures folder.
 */
package com.eldato.mytab;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.interfaces.NativeDialogClickListener;
import com.eldato.models.SuccessResult;
import com.eldato.models.youtab.IDCardResponse;
import com.eldato.utils.ImageUtils;
import com.eldato.utils.NativeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DigitalIDCardActivity extends HeptagonBaseActivity {
    TextView tv_emp_name, tv_emp_role, tv_emp_id, tv_valid_date, tv_genetate;
    ImageView iv_profile_image, iv_company_logo;
    LinearLayout ll_id_card, ll_no_id_card;
    /**
     * Only the show reply sets this flag, and only the download menu item reads it. It is false
     * until a reply containing a card arrives, so downloading before then only shows an alert.
     */
    boolean isID_available=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_digital_id_card);
    }


    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.act_digital_id_card));
        iv_company_logo = findViewById(R.id.iv_company_logo);
        iv_profile_image = findViewById(R.id.iv_profile_image);
        tv_emp_name = findViewById(R.id.tv_emp_name);
        tv_emp_role = findViewById(R.id.tv_emp_role);
        tv_emp_id = findViewById(R.id.tv_emp_id);
        tv_valid_date = findViewById(R.id.tv_valid_date);
        tv_genetate = findViewById(R.id.tv_genetate);
        ll_id_card = findViewById(R.id.ll_id_card);
        ll_no_id_card = findViewById(R.id.ll_no_id_card);
        checkPermission(INTENT_PERMISSION_UPLOAD, downloadPermission);
        // Generating does not update the screen directly. The card appears only after the user
        // confirms the success message and the show request runs again.
        tv_genetate.setOnClickListener(view -> {
            callPostData("api/generate_id_card", new JSONObject(), true, false);
        });
        callGetData("api/show_id_card", "", "", new JSONObject(), true, false);
    }

    /**
     * callBack method to get the success response for the posted API.
     */
    @Override
    public void onSuccessResponse(String handlerName, String responseStr) {
        switch (handlerName) {
            case "api/show_id_card":
                IDCardResponse response = new Gson().fromJson(NativeUtils.getJsonReader(responseStr), IDCardResponse.class);
                if (response != null) {
                    if (response.getStatus()) {
                        // A generate flag of exactly 1 means no card exists yet. Any other value
                        // is treated as a card, and every field is then read from getIdCard().
                        if (response.getGenerateFlag() == 1) {
                            isID_available=false;
                            ll_id_card.setVisibility(View.GONE);
                            ll_no_id_card.setVisibility(View.VISIBLE);
                        } else {
                            isID_available=true;
                            ll_id_card.setVisibility(View.VISIBLE);
                            ll_no_id_card.setVisibility(View.GONE);
                            tv_emp_name.setText(response.getIdCard().getEmployeeName());
                            tv_emp_role.setText(" - " + response.getIdCard().getDesignation());
                            tv_emp_id.setText(" - " + response.getIdCard().getEmployeeId());
                            tv_valid_date.setText(getString(R.string.act_id_card_valid) + " " + response.getIdCard().getValidUpto());
                            ImageUtils.loadImage(this, iv_company_logo, response.getCompanyLogo(), false, false);
                            ImageUtils.loadImage(this, iv_profile_image, response.getIdCard().getProfilePicture(), false, false);
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }

                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            // Uses the same nested success-and-status checks as the show case. Here the positive
            // button repeats the show request instead of closing the screen.
            case "api/generate_id_card":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(responseStr), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onNegative(DialogInterface dialogInterface) {

                            }

                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                callGetData("api/show_id_card", "", "", new JSONObject(), true, false);
                            }
                        });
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
    public void onFailureResponse(String handlerName, String responseStr) {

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

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download_id_card, menu);
        return true;
    }

    /**
     * Captures ll_id_card's drawing cache, so the saved image is the card as it is currently laid
     * out, including the loaded logo and photo. It is reached only from the menu, after
     * isID_available has been checked.
     */
    public void createbitmapImage() {
        ll_id_card.setDrawingCacheEnabled(true);
        ll_id_card.buildDrawingCache();

        Bitmap bitmap = ll_id_card.getDrawingCache();
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            NativeUtils.ErrorLog("Image download error", "Error creating media file, check storage permissions: ");
            return;
        }
        try {
            FileOutputStream output = new FileOutputStream(pictureFile);
            // PNG is lossless, so the quality argument 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, output);
            output.close();
            commonHepAlert(getString(R.string.act_download_success));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Create a File for saving the ID card image
     */
    private File getOutputMediaFile() {

        // The folder is named "ID card" and sits in app-specific external storage under the
        // Pictures directory. If it cannot be created, this returns null.
        File mediaStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ID card");

        // Returns null when the app's pictures folder cannot be created. The caller then logs and
        // stops.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // File names have minute precision, such as IMG_<day-month-year>_<hour-minute>.png, so a
        // second save within the same minute writes over the first file.
        String timeStamp = new SimpleDateFormat("dd-MM-yyyy_HH-mm").format(new Date());
        String mImageName = "IMG_" + timeStamp + ".png";
        return new File(mediaStorageDir.getPath() + File.separator
                + mImageName);
    }

    /**
     * Returns true for every item, including ones not handled here. The up/home button goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.menu_download) {
            if (isID_available) {
                createbitmapImage();
            } else {
                commonHepAlert("Please generate ID card");
            }

        }
        if (i == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
