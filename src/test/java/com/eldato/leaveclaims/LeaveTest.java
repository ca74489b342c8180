/*
 * Robolectric tests that drive the leave screens as a user would, through the Screens helpers and
 * AppHost, against the HTTP backend that BackendStub starts. Each test reaches a screen from the
 * dashboard, acts on it, waits for the app to update with AppHost.waitFor, and then checks what
 * the screen shows and what LeaveClaimsEndpoints has recorded, such as leaves, approval flags and
 * balances. setUp must run first. It resets the employee data, drops the FileProvider roots cached
 * by an earlier test, grants the storage and camera permissions, and registers the jpg and pdf
 * MIME types so that picked files can be named.
 */
package com.eldato.leaveclaims;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.cropper.CropImageActivity;
import com.eldato.mytab.ApplyLeaveActivity;
import com.eldato.mytab.LeaveDetailsActivity;
import com.eldato.mytab.MyLeaveListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.backend.BackendStub;
import stub.backend.LeaveClaimsEndpoints;

import static com.eldato.leaveclaims.Screens.alert;
import static com.eldato.leaveclaims.Screens.confirm;
import static com.eldato.leaveclaims.Screens.dismissAlert;
import static com.eldato.leaveclaims.Screens.pick;
import static com.eldato.leaveclaims.Screens.pickDate;
import static com.eldato.leaveclaims.Screens.rows;
import static com.eldato.leaveclaims.Screens.tap;
import static com.eldato.leaveclaims.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My leaves by status with the balances, applying for a leave with a document and a
 * form to download, a leave's details and its cancel; the leave form's checks, sessions and dates.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    /**
     * Login of the employee whose leaves and balances backend.reset(USER) restores before each
     * test.
     */
    private static final String EMAIL = "leaves@eldato.test", PASSWORD = "Leaves@123";
    private static final int USER = 901;

    /**
     * The in-memory store behind the stub's endpoints, shared with the app's calls; assertions
     * read it after the screens finish.
     */
    private LeaveClaimsEndpoints backend;

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        backend = LeaveClaimsEndpoints.get();
        // Puts this employee's leaves and balances back to their seeded values, so counts such as
        // 8.5 days do not carry over from an earlier test.
        backend.reset(USER);
        // Must run before any upload, because the cached roots would point at a files dir that
        // Robolectric has replaced for this test.
        Screens.forgetFileProviderRoots();
        // Resets the seeded data of employee 903 as well.
        backend.reset(903);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only these two extensions get a type, so any other extension, such as the one in
        // aFileOfUnknownTypeIsRefused, resolves to no type.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
    }

    /** The pending tab with the balances strip, then the approved and rejected tabs. */
    @Test
    public void myLeavesByStatusWithTheBalances() throws Exception {
        Activity list = myLeaves();
        Screens.waitRow(list, R.id.rv_leave, "House warming");
        // The pending row of the half-day leave shows 0.5 in its tv_status view; the 1.5 pending
        // days are this 0.5 plus the 1.0 of House warming, which seeAndCancelAPendingLeave relies
        // on.
        assertEquals("0.5", ((TextView) Screens.waitRow(list, R.id.rv_leave, "Parent-teacher meeting").findViewById(R.id.tv_status)).getText().toString());
        String shown = AppHost.screen(list);
        // Casual Leave: 12 allocated, 2 approved, 1.5 pending.
        assertTrue(shown, shown.contains("Casual Leave") && shown.contains("8.5"));

        // Switching tabs reloads the list, so waitRow waits for a row only that tab has before
        // rows are counted.
        list.findViewById(R.id.tv_approved).performClick();
        Screens.waitRow(list, R.id.rv_leave, "Sister's wedding");
        assertEquals(3, rows(list, R.id.rv_leave));

        list.findViewById(R.id.tv_rejected).performClick();
        Screens.waitRow(list, R.id.rv_leave, "Trip home");
        assertEquals(2, rows(list, R.id.rv_leave));
    }

    /** The end of a long pending list brings page 2; the strip is not repeated. */
    @Test
    public void theEndOfTheListBringsTheNextPage() throws Exception {
        Activity list = Screens.openYouMenu("leaves-many@eldato.test", "LeavesMany@123", "My Leaves");
        // The first page brings 15 rows.
        AppHost.waitFor(() -> rows(list, R.id.rv_leave) == 15);
        RecyclerView leaves = list.findViewById(R.id.rv_leave);
        // Index 14 is the last of the 15 rows, counted from zero, which triggers loading of the
        // next page; the second page adds 2 rows, giving 17.
        leaves.scrollToPosition(14);
        AppHost.waitFor(() -> rows(list, R.id.rv_leave) == 17);
        // The balance list keeps its 4 entries after page 2 arrives.
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.rv_count)).getAdapter().getItemCount());
    }

    /**
     * A sick leave from the list's apply button, with a photo picked, cropped on
     * the app's crop screen and uploaded into a slot, and the type's form downloaded.
     */
    @Test
    public void applyForALeaveWithADocument() throws Exception {
        Activity list = myLeaves();
        // The apply button is only tapped once it is shown, because the list may still be loading.
        AppHost.waitFor(() -> list.findViewById(R.id.tv_apply).isShown());
        list.findViewById(R.id.tv_apply).performClick();
        Activity apply = AppHost.next();
        assertTrue(apply instanceof ApplyLeaveActivity);

        apply.findViewById(R.id.tv_leave_type).performClick();
        pick("Sick Leave");
        // Sick Leave starts with 7 days; the two-day request below leaves 5, as the last assertion
        // checks.
        assertEquals("7 Days Available", text(apply, R.id.tv_leave_count));
        apply.findViewById(R.id.tv_select_from_date).performClick();
        // pickDate takes a one-based month and subtracts 1 for the dialog; the stored from date
        // checked below confirms this.
        pickDate(2027, 3, 8);
        apply.findViewById(R.id.tv_select_to_date).performClick();
        pickDate(2027, 3, 9);
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Viral fever");

        // The form of the type, downloaded by the device's download manager.
        tap(apply, "Medical certificate");
        DownloadManager downloads = (DownloadManager) apply.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the first download queued on the device's download manager, the form that
        // the tap on the type's form text started.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        String form = request.getUri().toString();
        // The form's URI is fetched from the running stub server, and its bytes must begin with
        // the PDF header.
        try (InputStream in = new URL(form).openStream()) {
            assertTrue(new String(readAll(in), StandardCharsets.UTF_8).startsWith("%PDF"));
        }

        // The first slot -> image -> the device's picker -> the crop screen -> upload.
        RecyclerView slots = apply.findViewById(R.id.rv_apply_leave_parents);
        // Two upload slots are shown for the two-day range.
        assertEquals(2, slots.getAdapter().getItemCount());
        slots.getChildAt(0).findViewById(R.id.rl_apply_leave_documents).performClick();
        // The latest dialog is the document-kind chooser that the slot opened; its image entry
        // starts the device's picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_documents_image).performClick();
        // Lets the click finish starting the picker, so that answer() finds the started intent.
        AppHost.idle();
        // Hands the picker a file URI of a JPEG written to the cache, as a gallery would.
        Screens.answer(apply, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(apply))));
        Activity crop = AppHost.next();
        assertTrue(crop instanceof CropImageActivity);
        crop.findViewById(R.id.tv_crop_done).performClick();
        // The crop screen finished on its done button; its result goes back to the apply screen,
        // which then uploads the cropped image.
        Screens.returnResult(apply, crop);
        // waitFor returns the first non-null value, so this yields the slot's file-name field once
        // the upload has shown it.
        EditText name = AppHost.waitFor(() -> {
            EditText field = slots.getChildAt(0).findViewById(R.id.et_file_name);
            return field.isShown() ? field : null;
        });
        apply.findViewById(R.id.tv_apply).performClick();
        // A missing file name is reported as a toast, not as an alert like the other form checks.
        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());
        name.setText("Prescription");

        apply.findViewById(R.id.tv_apply).performClick();
        confirm("Your Sick Leave request for 2 day(s) has been sent to Suresh Nair.");
        // The apply screen finishes with RESULT_OK; passing that result to the list makes it
        // reload, so the new leave appears.
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        Screens.returnResult(list, apply);

        Screens.waitRow(list, R.id.rv_leave, "Viral fever");
        // The newest leave of this employee is the one just created, since newest() picks the
        // highest id.
        LeaveClaimsEndpoints.Leave leave = newest();
        assertEquals("2027-03-08", leave.fromDate);
        assertEquals("2027-03-09", leave.toDate);
        assertEquals(LeaveClaimsEndpoints.PENDING, leave.approvalFlag);
        // The uploaded document is stored with the file name typed into the slot and an http link
        // from the upload call.
        assertEquals("Prescription", leave.files.get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(leave.files.get(0).getAsJsonObject().get("link").getAsString().startsWith("http://"));
        // Leave type 2 now has 5.0 available: 7 days minus the 2 days of the pending request.
        assertEquals(5.0, backend.available(USER, 2), 0);
    }

    /** A pending leave's details, then its cancel, after which it leaves the list. */
    @Test
    public void seeAndCancelAPendingLeave() throws Exception {
        Activity list = myLeaves();
        Screens.waitRow(list, R.id.rv_leave, "House warming").performClick();
        Activity detail = AppHost.next();
        assertTrue(detail instanceof LeaveDetailsActivity);
        // The details load after the screen opens, so the test waits for the type text before
        // reading other fields.
        AppHost.waitFor(() -> text(detail, R.id.tv_leave_type).equals("Casual Leave"));
        assertEquals("House warming", text(detail, R.id.tv_reason));
        assertTrue(AppHost.screen(detail), AppHost.screen(detail).contains("Suresh Nair"));

        detail.findViewById(R.id.tv_cancel).performClick();
        confirm("Your leave request has been cancelled.");
        // The details screen must have finished; its result makes the list reload without the
        // cancelled leave.
        Screens.returnResult(list, detail);
        // Pending drops from 2 rows to 1.
        AppHost.waitFor(() -> rows(list, R.id.rv_leave) == 1);
        assertEquals(LeaveClaimsEndpoints.CANCELLED, backend.leaves.get(9105).approvalFlag);
        // Type 1 goes from 8.5 back to 9.5 available, because the cancelled 1.0 pending day is
        // released.
        assertEquals(9.5, backend.available(USER, 1), 0);
    }

    /**
     * The checks in their order (type, session, dates, reason, its length), a to date
     * before the from date, and the stand-in refusing more days than are left.
     */
    @Test
    public void leaveFormChecks() throws Exception {
        // Each tap on apply reports only the first failing check, so fields are filled one at a
        // time and each message is read in turn.
        Activity apply = applyScreen();
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals("Please select the leave type", alert());
        // The alert must be dismissed, or alert() would return this message again instead of the
        // next one.
        dismissAlert();

        apply.findViewById(R.id.tv_leave_type).performClick();
        pick("Casual Leave");
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals("Please select the session", alert());
        dismissAlert();

        session(apply, "Full Day");
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals("Please select the dates", alert());
        dismissAlert();

        apply.findViewById(R.id.tv_select_from_date).performClick();
        pickDate(2027, 4, 12);
        apply.findViewById(R.id.tv_select_to_date).performClick();
        // A to date before the from date is refused by the picker at once, without tapping apply.
        pickDate(2027, 4, 10);
        assertEquals("The to date cannot be before the from date", alert());
        dismissAlert();
        apply.findViewById(R.id.tv_select_to_date).performClick();
        // From the 12th to the 30th, counted inclusively, is 19 days, more than the 8.5 Casual
        // Leave days left; the refusal appears only once the reason passes.
        pickDate(2027, 4, 30);
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals("Please enter the reason", alert());
        dismissAlert();

        ((EditText) apply.findViewById(R.id.et_reason)).setText("ab");
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals("The reason is too short", alert());
        dismissAlert();

        ((EditText) apply.findViewById(R.id.et_reason)).setText("Long trip");
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals("You have only 8.5 day(s) of Casual Leave left.", alert());
    }

    /**
     * A half-day session keeps the to date on the from date, a new type drops that lock,
     * picking a session clears the dates, autofill days fix the to date, and the upload slots of a
     * type with a day limit follow the number of days, from either date picker.
     */
    @Test
    public void sessionsAndAutofillSetTheToDate() throws Exception {
        Activity apply = applyScreen();
        apply.findViewById(R.id.tv_leave_type).performClick();
        pick("Casual Leave");
        apply.findViewById(R.id.tv_select_from_date).performClick();
        pickDate(2027, 5, 3);
        // Choosing a session after the from date clears both dates, as the next apply shows.
        session(apply, "First Half");
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals("a session clears the dates", "Please select the dates", alert());
        dismissAlert();
        apply.findViewById(R.id.tv_select_from_date).performClick();
        pickDate(2027, 5, 3);
        // With a half-day session, tapping the to date copies the from date into it instead of
        // opening a picker.
        apply.findViewById(R.id.tv_select_to_date).performClick();
        // Dates are shown as day-month-year.
        assertEquals("03-05-2027", text(apply, R.id.tv_select_to_date));

        apply.findViewById(R.id.tv_leave_type).performClick();
        pick("Paternity Leave");
        apply.findViewById(R.id.tv_select_from_date).performClick();
        // Paternity Leave fills the to date 4 days after the from date, making 5 days, and makes
        // the to date no longer clickable.
        pickDate(2027, 5, 3);
        assertEquals("07-05-2027", text(apply, R.id.tv_select_to_date));
        assertTrue(!apply.findViewById(R.id.tv_select_to_date).isClickable());
        assertEquals("5 autofilled days reach the day limit: the slot shows", 1, rows(apply, R.id.rv_apply_leave_parents));

        apply.findViewById(R.id.tv_leave_type).performClick();
        pick("Earned Leave");
        apply.findViewById(R.id.tv_select_from_date).performClick();
        pickDate(2027, 5, 3);
        apply.findViewById(R.id.tv_select_to_date).performClick();
        // A picker opening for the to date shows that changing the type removed the half-day copy.
        assertTrue("no lock from the earlier half-day session", ShadowDialog.getLatestDialog()
                instanceof DatePickerDialog);
        pickDate(2027, 5, 6);
        // Days 3 to 6, counted inclusively, are 4 days, which reaches the day limit and adds one
        // slot.
        assertEquals("4 days reach the day limit: the slot shows", 1, rows(apply, R.id.rv_apply_leave_parents));
        apply.findViewById(R.id.tv_select_from_date).performClick();
        // Moving only the from date also recomputes the days and the slots.
        pickDate(2027, 5, 10);
        assertEquals("one day again: no slot", 0, rows(apply, R.id.rv_apply_leave_parents));
    }

    /**
     * The picker opens once the user grants the permission in the system dialog, and
     * the dashboard's quick action screen titles its slots with the reply's upload title.
     */
    @Test
    public void pickerOpensAfterTheGrant() throws Exception {
        // With CAMERA denied, tapping the image entry must ask for permissions instead of starting
        // the picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Activity apply = applyScreen();
        apply.findViewById(R.id.tv_leave_type).performClick();
        pick("Sick Leave");
        RecyclerView slots = apply.findViewById(R.id.rv_apply_leave_parents);
        // Before any dates are picked, Sick Leave already shows one slot, titled from the reply's
        // upload title.
        assertEquals("Document 1 :", text(apply, R.id.tv_apply_leave_title));
        slots.getChildAt(0).findViewById(R.id.rl_apply_leave_documents).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_documents_image).performClick();
        AppHost.idle();
        // The requested code must equal the activity's INTENT_PERMISSION_UPLOAD_IMAGE, the code
        // its result handler checks.
        assertEquals(((HeptagonBaseActivity) apply).INTENT_PERMISSION_UPLOAD_IMAGE,
                shadowOf(apply).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission result is delivered directly to the activity, together with the matching
        // granted results, as the system would do after the user grants.
        apply.onRequestPermissionsResult(((HeptagonBaseActivity) apply).INTENT_PERMISSION_UPLOAD_IMAGE,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The first activity started after the grant is the chooser that wraps the picker.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the picker opened", picker);
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
    }

    /** A picked file of a type the device cannot name gets the unsupported-file alert. */
    @Test
    public void aFileOfUnknownTypeIsRefused() throws Exception {
        Activity apply = applyScreen();
        apply.findViewById(R.id.tv_leave_type).performClick();
        pick("Sick Leave");
        RecyclerView slots = apply.findViewById(R.id.rv_apply_leave_parents);
        slots.getChildAt(0).findViewById(R.id.rl_apply_leave_documents).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_documents_image).performClick();
        AppHost.idle();
        // The .abcd extension has no MIME mapping, so the picked file has no type and the screen
        // shows the file_not_support alert.
        Screens.answer(apply, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(apply.getCacheDir(), "notes.abcd"))));
        assertEquals(apply.getString(R.string.file_not_support), alert());
    }

    /**
     * Opens My Leaves from the You tab as the seeded employee, and fails unless the list screen
     * opens.
     */
    private Activity myLeaves() throws Exception {
        Activity list = Screens.openYouMenu(EMAIL, PASSWORD, "My Leaves");
        assertTrue(list instanceof MyLeaveListActivity);
        return list;
    }

    /** The apply screen from the dashboard's quick action (no extras: it asks for the types). */
    private Activity applyScreen() throws Exception {
        Activity dashboard = AppHost.login(EMAIL, PASSWORD);
        View fab = dashboard.findViewById(R.id.fab_quick_settings);
        AppHost.waitFor(fab::isShown);
        fab.performClick();
        tap(dashboard, "Apply Leave");
        Activity apply = AppHost.next();
        assertTrue(apply instanceof ApplyLeaveActivity);
        // Waits for the loader to close while the types are fetched, so that the type list can be
        // opened.
        Screens.settle();
        return apply;
    }

    private static void session(Activity apply, String name) throws Exception {
        // The session radio group is the first child of the ll_leave_session container; every
        // button whose text matches the name exactly is clicked, and a name that matches none
        // clicks nothing.
        RadioGroup group = (RadioGroup) ((ViewGroup) apply.findViewById(R.id.ll_leave_session)).getChildAt(0);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(name))
                button.performClick();
        }
        // Runs the click's queued work, so that the session's effect on the dates has happened
        // before the next step.
        AppHost.idle();
    }

    private LeaveClaimsEndpoints.Leave newest() {
        LeaveClaimsEndpoints.Leave newest = null;
        // Reads the backend's leaves while holding its monitor, the same lock the other tests take
        // around its collections; returns null if this employee has no leaves.
        synchronized (backend) {
            for (LeaveClaimsEndpoints.Leave leave : backend.leaves.values()) {
                if (leave.employeeId == USER && (newest == null || leave.id > newest.id))
                    newest = leave;
            }
        }
        return newest;
    }

    /** A photo in the device's storage, as the gallery hands it over. */
    private static File photo(Context context) throws Exception {
        // Written to the external cache dir when there is one, else to the internal cache; the
        // same name is overwritten on each call.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "prescription.jpg");
        // A 120 by 90 bitmap filled with one color, compressed to JPEG at quality 90, is enough
        // for the crop screen to open and upload.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366aa);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Reads 4096-byte chunks until read returns -1 at end of stream, and collects only the
        // bytes actually read.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
