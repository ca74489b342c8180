/*
 * Runs the leave-claims screens end to end under Robolectric against LeaveClaimsEndpoints, which
 * is reset for the test employee before each test. Tests open My Claims from the You menu, pick a
 * category and sub-category to build the dynamic apply form, and fill its rows by position. Each
 * submit is checked against the first validation alert. Launched screens such as crop, map,
 * signature and the recorders are driven directly, and their results are handed back through
 * Screens. Submitted claims and uploads are then read from the backend under its lock and compared
 * field by field.
 */
package com.eldato.leaveclaims;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.cropper.CropImageActivity;
import com.eldato.mytab.ApplyClaimActivity;
import com.eldato.mytab.MapActivity;
import com.eldato.mytab.MyClaimsDetailActivity;
import com.eldato.mytab.MyClaimsListActivity;
import com.eldato.mytab.SignatureActivity;
import com.eldato.supportclass.audiorecoder.AudioRecoderActivity;
import com.eldato.supportclass.barcodelib.BarcodeCaptureActivity;
import com.eldato.supportclass.videorecoder.VideoCaptureActivity;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stub.backend.BackendStub;
import stub.backend.LeaveClaimsEndpoints;

import static com.eldato.leaveclaims.Screens.alert;
import static com.eldato.leaveclaims.Screens.confirm;
import static com.eldato.leaveclaims.Screens.dismissAlert;
import static com.eldato.leaveclaims.Screens.pick;
import static com.eldato.leaveclaims.Screens.pickDate;
import static com.eldato.leaveclaims.Screens.rows;
import static com.eldato.leaveclaims.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My claims by status, a claim through its dynamic form (every field type, with
 * the picker and crop screen, the map, the barcode, the signature pad and the recorders), a
 * claim's details and its delete; the form's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimTest {
    /**
     * Claims and uploads are matched on this employee id, so it must be the id of the account
     * myClaims logs in with.
     */
    private static final int USER = 901;

    /**
     * The shared endpoints object. Its claims and uploads are read only inside synchronized blocks
     * on it.
     */
    private LeaveClaimsEndpoints backend;

    /**
     * The reset restores the seeded claims before every test. The granted permissions keep the
     * camera, storage, audio and location prompts from appearing. The jpg and pdf types are
     * registered so lookups by file extension return them.
     */
    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        backend = LeaveClaimsEndpoints.get();
        backend.reset(USER);
        Screens.forgetFileProviderRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
    }

    /** The pending tab with the counts, then the approved and rejected tabs. */
    @Test
    public void myClaimsByStatus() throws Exception {
        Activity list = myClaims();
        // The pending tab starts with two seeded claims, and the count strip agrees with "2".
        AppHost.waitFor(() -> rows(list, R.id.rv_claims) == 2);
        Screens.waitRow(list, R.id.rv_claims, "760");
        Screens.waitRow(list, R.id.rv_claims, "4901");
        assertEquals("2", text(list, R.id.tv_count1));
        assertEquals("Pending", text(list, R.id.tv_type1));

        list.findViewById(R.id.tv_approved).performClick();
        Screens.waitRow(list, R.id.rv_claims, "4903");
        list.findViewById(R.id.tv_rejected).performClick();
        Screens.waitRow(list, R.id.rv_claims, "4904");
        // The rejected tab holds exactly one claim.
        assertEquals(1, rows(list, R.id.rv_claims));
    }

    /** The end of a long list brings page 2; the counts strip is not repeated. */
    @Test
    public void theEndOfTheListBringsTheNextPage() throws Exception {
        // Account 903 has its own seeded claims, enough to need a second page.
        backend.reset(903);
        Activity list = Screens.openYouMenu("leaves-many@eldato.test", "LeavesMany@123", "My Claims");
        // The first page gives 15 rows. Scrolling to the last one (position 14) asks for page 2,
        // which adds 2 rows for a total of 17.
        AppHost.waitFor(() -> rows(list, R.id.rv_claims) == 15);
        ((RecyclerView) list.findViewById(R.id.rv_claims)).scrollToPosition(14);
        AppHost.waitFor(() -> rows(list, R.id.rv_claims) == 17);
        // Page 2 must not add another counts strip, and the pending count shows the full total of
        // 17, not the page's 2.
        assertEquals("one row of counts", 1, ((ViewGroup) list.findViewById(R.id.ll_count)).getChildCount());
        assertEquals("17", text(list, R.id.tv_count1));
    }

    /**
     * A taxi claim from the list's apply button, with the bill's photo picked and
     * cropped; it shows in the pending tab and is stored with its fields.
     */
    @Test
    public void applyForATaxiClaim() throws Exception {
        Activity list = myClaims();
        Activity apply = applyScreen(list, "Travel", "Taxi");
        // Taxi rows by position: 0 amount, 1 bill number, 2 activity date, 3 bill photo.
        edit(field(apply, 0), "450");
        edit(field(apply, 1), "TX-2001");
        field(apply, 2).findViewById(R.id.tv_start_end_from).performClick();
        pickDate(2026, 12, 14);
        field(apply, 3).findViewById(R.id.ll_empty_profile_image).performClick();
        // The picker's result is given as a file Uri to a JPEG written into the cache, and the
        // crop screen follows.
        Screens.answer(apply, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(apply, "bill.jpg"))));
        Activity crop = AppHost.next();
        assertTrue(crop instanceof CropImageActivity);
        crop.findViewById(R.id.tv_crop_done).performClick();
        // The crop screen's result is passed back to the apply screen. The photo row then switches
        // from its empty view to the image view.
        Screens.returnResult(apply, crop);
        AppHost.waitFor(() -> field(apply, 3).findViewById(R.id.rl_profile_image).isShown());

        apply.findViewById(R.id.tv_submit).performClick();
        // The wait ends once a claim newer than the seeded ones exists for the user.
        LeaveClaimsEndpoints.Claim claim = AppHost.waitFor(this::newest);
        confirm("Your claim #" + claim.claimNo + " has been sent to Suresh Nair.");
        Screens.returnResult(list, apply);
        Screens.waitRow(list, R.id.rv_claims, String.valueOf(claim.claimNo));

        assertEquals("450", claim.amount);
        assertEquals("TX-2001", claim.billNo);
        assertEquals("2026-12-14", claim.activityDate);
        // The photo is stored as the URL of its upload, not as the local file.
        assertTrue(values(claim).get("bill_photo").getAsString().startsWith("http://"));
    }

    /**
     * The field-visit form, which has every field type: filled in order, each
     * mandatory field's message shows while it is empty (an unticked checkbox list and an emptied
     * attachment list too); each answer reaches the stand-in in its shape.
     */
    @Test
    public void everyFieldTypeOfTheFieldVisitForm() throws Exception {
        // The field-visit form has 27 rows, positions 0 to 26. Each submit below shows only the
        // first failing check, so rows are filled in the order the messages appear.
        Activity apply = applyScreen(myClaims(), "Travel", "Field visit");
        assertEquals(27, rows(apply, R.id.rv_claims));
        submit(apply, "Purpose is mandatory");
        edit(field(apply, 0), "ab");
        // "ab" has two characters, below the minimum of three.
        submit(apply, "Purpose needs at least 3 characters");
        edit(field(apply, 0), "Site survey");
        edit(field(apply, 1), "CUST42");
        edit(field(apply, 2), "Ravi");
        edit(field(apply, 3), "ravi@");
        submit(apply, "Please enter a valid email ID");
        edit(field(apply, 3), "ravi@client.test");
        edit(field(apply, 4), "42");
        edit(field(apply, 5), "3.5");
        ((EditText) field(apply, 6).findViewById(R.id.et_text_area)).setText("Met the store manager");
        submit(apply, "Please select Mode of travel");
        RadioGroup modes = field(apply, 7).findViewById(R.id.rg_survey_modetravel_radiogroup);
        ((RadioButton) modes.getChildAt(1)).performClick();
        CheckBox fuel = (CheckBox) ((ViewGroup) field(apply, 8).findViewById(R.id.ll_survey_checkbox_linear)).getChildAt(0);
        // Ticking and then unticking the first box leaves the checkbox list empty, which must
        // still fail as unselected.
        fuel.performClick();
        fuel.performClick();
        submit(apply, "Please select Expense heads");
        // The first box is ticked for good, so expenses is later sent as ["1"].
        fuel.performClick();
        field(apply, 9).findViewById(R.id.tv_survey_spinner).performClick();
        pick("Chennai");
        field(apply, 10).findViewById(R.id.tv_survey_spinner).performClick();
        pick("South");
        submit(apply, "Please select Visit date");
        field(apply, 11).findViewById(R.id.tv_start_end_from).performClick();
        pickDate(2026, 12, 10);
        field(apply, 12).findViewById(R.id.tv_start_end_from).performClick();
        pickTime(10, 30);
        field(apply, 13).findViewById(R.id.tv_from_start_end_date).performClick();
        pickDate(2026, 12, 10);
        field(apply, 13).findViewById(R.id.tv_from_start_end_time).performClick();
        pickTime(18, 5);
        field(apply, 15).findViewById(R.id.tv_start_end_from).performClick();
        pickDate(2026, 12, 9);
        field(apply, 15).findViewById(R.id.tv_start_end_to).performClick();
        pickDate(2026, 12, 11);

        // GPS: the map screen with the device's fix.
        field(apply, 18).findViewById(R.id.ll_empty_gps).performClick();
        Activity map = AppHost.next();
        assertTrue(map instanceof MapActivity);
        AppHost.fix(12.9716, 77.5946, false);
        map.findViewById(R.id.tv_submit).performClick();
        Screens.returnResult(apply, map);

        // Attachment: a PDF from the picker goes up as it is; emptied again, it is missing.
        submit(apply, "Please add the files");
        field(apply, 19).findViewById(R.id.ll_empty_upload).performClick();
        Screens.answer(apply, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf(apply))));
        // Item 0 of the strip is the add tile and item 1 the picked PDF, so a count of 2 means the
        // file arrived.
        RecyclerView strip = AppHost.waitFor(() -> {
            RecyclerView upload = field(apply, 19).findViewById(R.id.rv_upload);
            return upload.isShown() && upload.getAdapter().getItemCount() == 2 ? upload : null;
        });
        // Removing the file leaves only the add tile, and the check fails again.
        strip.getChildAt(1).findViewById(R.id.iv_close).performClick();
        AppHost.idle();
        submit(apply, "Please add the files");
        ((RecyclerView) field(apply, 19).findViewById(R.id.rv_upload)).getChildAt(0).findViewById(R.id.ll_empty_upload).performClick();
        Screens.answer(apply, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf(apply))));
        AppHost.waitFor(() -> ((RecyclerView) field(apply, 19).findViewById(R.id.rv_upload)).getAdapter().getItemCount() == 2);
        // Bound again after the uploads, the mode of travel stays chosen.
        modes = field(apply, 7).findViewById(R.id.rg_survey_modetravel_radiogroup);
        assertTrue(((RadioButton) modes.getChildAt(1)).isChecked());

        // Barcode: the scanner needs Play services; its result comes back as the device gives it.
        field(apply, 21).findViewById(R.id.ll_dummy_QRScanner).performClick();
        Barcode barcode = new Barcode();
        barcode.rawValue = "ASSET-0077";
        // The scanner's result is given with code 0 and the Barcode extra; the stored asset_tag
        // later shows the form reads the value from that extra. The started intent must target
        // BarcodeCaptureActivity with autofocus on.
        Intent scanner = Screens.answer(apply, 0, new Intent().putExtra("Barcode", barcode));
        assertEquals(BarcodeCaptureActivity.class.getName(), scanner.getComponent().getClassName());
        assertTrue(scanner.getBooleanExtra("AutoFocus", false));

        // Signature: the app's pad.
        submit(apply, "Please add your signature");
        field(apply, 22).findViewById(R.id.ll_dummy_signature).performClick();
        Activity pad = AppHost.next();
        assertTrue(pad instanceof SignatureActivity);
        // A stroke on the pad is needed before done has a signature to return.
        stroke(pad.findViewById(R.id.signature_pad));
        pad.findViewById(R.id.tv_done).performClick();
        Screens.returnResult(apply, pad);
        AppHost.waitFor(() -> field(apply, 22).findViewById(R.id.rl_signature_content).isShown());

        ((RatingBar) field(apply, 23).findViewById(R.id.rb_rating)).setRating(4);

        // Audio: the row starts the recorder once, when it is shown; the recording is uploaded.
        field(apply, 24);
        Activity recorder = AppHost.next();
        assertTrue(recorder instanceof AudioRecoderActivity);
        // The first tap starts recording and the second stops it. The result intent then carries
        // the recording's path, and recorded makes sure a file exists there.
        recorder.findViewById(R.id.tv_audio_record).performClick();
        recorder.findViewById(R.id.tv_audio_record).performClick();
        recorded(shadowOf(recorder).getResultIntent().getStringExtra(AudioRecoderActivity.AUDIOSTRING));
        Screens.returnResult(apply, recorder);
        AppHost.waitFor(() -> uploaded(".m4a"));
        // Binding rows 23 and 24 again must not start a second recorder, so no started activity is
        // pending afterwards.
        field(apply, 23);
        field(apply, 24);
        assertEquals("bound again, the recorder does not start again", null,
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Video: the button starts the capture screen (123); the camera is the device's.
        field(apply, 25).findViewById(R.id.btn_capturevideo).performClick();
        // The capture screen's result names the output file through this extra. The file is
        // created first so the upload has content.
        File video = recorded(new File(apply.getCacheDir(), "visit.mp4").getAbsolutePath());
        Intent capture = Screens.answer(apply, Activity.RESULT_OK,
                new Intent().putExtra("com.jmolsmobile.extraoutputfilename", video.getAbsolutePath()));
        assertEquals(VideoCaptureActivity.class.getName(), capture.getComponent().getClassName());
        AppHost.waitFor(() -> uploaded("visit.mp4"));

        submit(apply, "Amount is mandatory");
        edit(field(apply, 26), "12000");
        // This sub-category caps the amount at 10000. The taxi form in claimFormChecks caps it at
        // 5000.
        submit(apply, "Amount must be at most 10000");
        edit(field(apply, 26), "1500");
        apply.findViewById(R.id.tv_submit).performClick();
        LeaveClaimsEndpoints.Claim claim = AppHost.waitFor(this::newest);
        confirm("Your claim #" + claim.claimNo + " has been sent to Suresh Nair.");

        Map<String, JsonElement> values = values(claim);
        assertEquals("Site survey", values.get("purpose").getAsString());
        // The second radio button (index 1) is sent as "2", and "Chennai" as city "2".
        assertEquals("2", values.get("travel_mode").getAsString());
        assertEquals("[\"1\"]", values.get("expenses").toString());
        assertEquals("2", values.get("city").getAsString());
        assertEquals("2026-12-10", values.get("visit_date").getAsString());
        assertEquals("10:30:00", values.get("visit_time").getAsString());
        // The combined date-and-time row sends "date time", while the range row sends its two
        // dates as an array.
        assertEquals("2026-12-10 18:05:00", values.get("reported_at").getAsString());
        assertEquals("[\"2026-12-09\",\"2026-12-11\"]", values.get("trip_dates").toString());
        assertEquals("12.9716,77.5946", values.get("location").getAsJsonArray().get(0).getAsString());
        assertEquals(1, values.get("bills").getAsJsonArray().size());
        assertEquals("ASSET-0077", values.get("asset_tag").getAsString());
        assertTrue(values.get("customer_sign").getAsString().startsWith("http://"));
        assertEquals("4", values.get("rating").getAsString());
        assertTrue(values.get("voice_note").getAsJsonArray().get(0).getAsString().endsWith(".m4a"));
        assertTrue(values.get("video_note").getAsJsonArray().get(0).getAsString().endsWith("visit.mp4"));
        assertEquals("1500", claim.amount);
    }

    /** Category and sub-category first, then the amount's bounds and a mandatory text. */
    @Test
    public void claimFormChecks() throws Exception {
        Activity list = myClaims();
        AppHost.waitFor(() -> list.findViewById(R.id.tv_apply).isShown());
        list.findViewById(R.id.tv_apply).performClick();
        Activity apply = AppHost.next();
        apply.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please select the category", alert());
        dismissAlert();
        apply.findViewById(R.id.tv_category).performClick();
        pick("Food");
        Screens.settle();
        // Picking "Food" brings up a dialog that is dismissed here, which leaves the sub-category
        // unset for the next check.
        ShadowDialog.getLatestDialog().dismiss();
        submit(apply, "Please select the sub category");
        apply.findViewById(R.id.tv_category).performClick();
        pick("Travel");
        Screens.settle();
        pick("Taxi");
        Screens.settle();

        submit(apply, "Amount is mandatory");
        // Amount checks run in this order: present, above zero, at least 10, at most 5000. Only
        // then is the bill number checked.
        edit(field(apply, 0), "0");
        submit(apply, "Amount must be greater than zero");
        edit(field(apply, 0), "5");
        submit(apply, "Amount must be at least 10");
        edit(field(apply, 0), "6000");
        submit(apply, "Amount must be at most 5000");
        edit(field(apply, 0), "450");
        submit(apply, "Bill number is mandatory");
    }

    /** An optional email left blank is sent empty and does not stop the claim. */
    @Test
    public void aBlankOptionalEmailDoesNotStopTheClaim() throws Exception {
        Activity apply = applyScreen(myClaims(), "Travel", "Field visit");
        edit(field(apply, 0), "Site survey");
        // Only row 0 is filled, and the next message is about the mode of travel. The blank rows
        // before it, email included, raise no message.
        submit(apply, "Please select Mode of travel");
    }

    /** A pending claim's details, then its delete, after which it leaves the list. */
    @Test
    public void seeAndDeleteAPendingClaim() throws Exception {
        Activity list = myClaims();
        // The list shows claim number 4902, while the backend keys the same claim as 9302 (see the
        // check below).
        Screens.waitRow(list, R.id.rv_claims, "4902").performClick();
        Activity detail = AppHost.next();
        assertTrue(detail instanceof MyClaimsDetailActivity);
        AppHost.waitFor(() -> text(detail, R.id.tv_claim_amount).equals("Rs.760"));
        assertEquals("Travel", text(detail, R.id.tv_catagory));
        // The detail texts for sub-category and bill number start with a space.
        assertEquals(" Taxi", text(detail, R.id.tv_sub_category));
        assertEquals(" TX-1102", text(detail, R.id.tv_bill_no));
        assertEquals("Pending", text(detail, R.id.tv_status));
        String shown = AppHost.screen(detail);
        assertTrue(shown, shown.contains("Travel date") && shown.contains("2026-12-07"));

        detail.findViewById(R.id.tv_delete_claim).performClick();
        confirm("Your claim #4902 has been deleted.");
        Screens.returnResult(list, detail);
        // After the delete, the pending list drops from two rows to one and the stored claim is
        // flagged cancelled.
        AppHost.waitFor(() -> rows(list, R.id.rv_claims) == 1);
        assertEquals(LeaveClaimsEndpoints.CANCELLED, backend.claims.get(9302).approvalFlag);
    }

    private static Activity myClaims() throws Exception {
        Activity list = Screens.openYouMenu("leaves@eldato.test", "Leaves@123", "My Claims");
        assertTrue(list instanceof MyClaimsListActivity);
        return list;
    }

    /** The apply screen from the list, with the category and the sub-category picked. */
    private static Activity applyScreen(Activity list, String category, String subCategory) throws Exception {
        // The apply button is waited for because it appears only after the list has loaded.
        AppHost.waitFor(() -> list.findViewById(R.id.tv_apply).isShown());
        list.findViewById(R.id.tv_apply).performClick();
        Activity apply = AppHost.next();
        assertTrue(apply instanceof ApplyClaimActivity);
        apply.findViewById(R.id.tv_category).performClick();
        pick(category);
        // Picking the category opens the sub-category picker, so each pick must settle before the
        // next.
        Screens.settle();
        pick(subCategory);
        Screens.settle();
        AppHost.waitFor(() -> rows(apply, R.id.rv_claims) > 0);
        return apply;
    }

    /** The row of the form at this position, scrolled into view. */
    private static View field(Activity apply, int position) {
        RecyclerView form = apply.findViewById(R.id.rv_claims);
        form.scrollToPosition(position);
        AppHost.idle();
        RecyclerView.ViewHolder holder = form.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Whether the stand-in got an upload of the user's whose file name ends so. */
    private boolean uploaded(String end) {
        // Upload entries are matched on both the employee id and the end of the file name, for
        // example ".m4a" for the voice note.
        synchronized (backend) {
            for (LeaveClaimsEndpoints.Upload upload : backend.uploads) {
                if (upload.employeeId == USER && upload.fileName.endsWith(end))
                    return true;
            }
        }
        return false;
    }

    private static void edit(View row, String text) {
        ((EditText) row.findViewById(R.id.et_survey_edit)).setText(text);
    }

    /**
     * The alert is dismissed so that the next alert read is the new one and not this one.
     */
    private static void submit(Activity apply, String message) throws Exception {
        apply.findViewById(R.id.tv_submit).performClick();
        assertEquals(message, alert());
        dismissAlert();
    }

    private static void pickTime(int hour, int minute) {
        // Throws ClassCastException if the latest dialog is not a time picker. The idle lets the
        // chosen time reach the form.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /**
     * Seeded claims have ids up to 9304, so only higher ids for this employee count, and the
     * highest of them wins. Null is returned until the form's claim has been stored.
     */
    private LeaveClaimsEndpoints.Claim newest() {
        LeaveClaimsEndpoints.Claim newest = null;
        synchronized (backend) {
            for (LeaveClaimsEndpoints.Claim claim : backend.claims.values()) {
                if (claim.employeeId == USER && claim.id > 9304 && (newest == null || claim.id > newest.id))
                    newest = claim;
            }
        }
        return newest;
    }

    /**
     * Maps each field's field_name to its raw field_value. Arrays and strings are kept as JSON,
     * and if a name is repeated the later entry wins.
     */
    private static Map<String, JsonElement> values(LeaveClaimsEndpoints.Claim claim) {
        Map<String, JsonElement> values = new HashMap<>();
        for (JsonElement field : claim.fields) {
            JsonObject object = field.getAsJsonObject();
            values.put(object.get("field_name").getAsString(), object.get("field_value"));
        }
        return values;
    }

    /** A finger drawn across the pad. */
    private static void stroke(View view) {
        long down = SystemClock.uptimeMillis();
        int w = view.getWidth(), h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w / 4f, h / 4f, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, w / 4f + i * w / 20f, h / 4f + i * h / 20f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, w * 3 / 4f, h * 3 / 4f, 0));
    }

    /** The file the device's microphone or camera wrote (Robolectric's recorder writes none). */
    private static File recorded(String path) throws Exception {
        File file = new File(path);
        // A file already written at this path is left as it is. Only a missing one gets
        // placeholder bytes.
        if (!file.exists())
            Files.write(file.toPath(), "recording".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static File photo(Context context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        // A 120 by 90 bitmap filled with one colour, saved as JPEG at quality 90, is enough for
        // the crop screen to load.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff884422);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static File pdf(Context context) throws Exception {
        // Every call rewrites the same cache file, so both picks in the field-visit test upload
        // the same small PDF.
        File file = new File(context.getCacheDir(), "fuel-bill.pdf");
        Files.write(file.toPath(), "%PDF-1.4\n% fuel bill\n%%EOF\n".getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
