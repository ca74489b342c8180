/*
 * Drives check-in and check-out end to end under Robolectric. Each test logs in through AppHost,
 * waits for the dashboard's attendance card, taps it, and works the camera or CheckInActivity
 * screen it opens. It then reads the attendance records and approvals that CheckinEndpoints holds.
 * setUp runs before every test: it starts the backend, resets users 701 to 703, grants location
 * and camera permissions, enables GPS and registers two cameras. Tests set flags on a plan's
 * session before logging in. afterSuccess waits out the success dialog and returns the reopened
 * dashboard, and record finds today's row for a user.
 */
package com.eldato.checkin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.camera.CameraActivity;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.views.CameraPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import stub.backend.BackendStub;
import stub.backend.CheckinEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checking in and out from the dashboard's attendance card, with the location fix, the
 * address, the selfie from the in-app camera and the checks the screen makes.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {
    /**
     * Shared by the three seed accounts whose records are read as users 701, 702 and 703; the
     * general-plan test logs in with its own password.
     */
    private static final String PASSWORD = "Checkin@123";
    /** EldaTo HQ, the place of the seed sessions. */
    private static final double HQ_LAT = 12.9716, HQ_LNG = 77.5946;

    /**
     * Tests edit this object's plans directly before logging in, and record() holds its monitor
     * while scanning its records.
     */
    private CheckinEndpoints checkin;

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        checkin = CheckinEndpoints.get();
        // Puts the three seed users back to their seed state so that a check-in stored by an
        // earlier test does not change what the card shows; user 1 is reset only by the test that
        // uses it.
        for (int user = 701; user <= 703; user++)
            checkin.reset(user);
        // Granted before any screen opens, so the flows below reach the location fix and the
        // camera without a permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // No fix is supplied here; AppHost.fix gives one later, and fenceAndFixChecks relies on
        // there being none at first.
        ShadowLocationManager location = shadowOf(locationManager());
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The phone's cameras: a back one and a front one.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            // Registered under its facing value, so there is one back and one front camera; each
            // reports a sensor orientation of 90 degrees.
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    /** A plain session: "Present" is preselected, the check-in shows on the next dashboard. */
    @Test
    public void checkInFromTheDashboardCard() throws Exception {
        Activity dashboard = AppHost.login("checkin@eldato.test", PASSWORD);
        Activity screen = tapCard(dashboard, "CHECK IN");
        assertTrue(AppHost.screen(screen), screen instanceof CheckInActivity);
        // With no flags set, the attendance type comes preselected as Present, so a bare submit is
        // enough.
        assertEquals("Present", text(screen, R.id.tv_attendance_type));

        screen.findViewById(R.id.tv_submit).performClick();
        Activity next = afterSuccess();

        // reasonId and attendanceTypeId of 1 are what the preselected Present is stored as.
        CheckinEndpoints.Attendance record = record(701);
        assertEquals(1, record.reasonId);
        assertEquals(1, record.attendanceTypeId);
        assertFalse(record.late);
        assertTrue(next instanceof DashboardActivity);
        // Polls because the reopened dashboard fills its card only after it loads; the label
        // turning to CHECK OUT shows the check-in was taken.
        AppHost.waitFor(() -> text(next, R.id.tv_home_inout).equals("CHECK OUT"));
        assertTrue(AppHost.screen(next), AppHost.screen(next).contains("Checked in at"));
        // The check-in's reply asks the work-from-office question that the card has.
        assertEquals("Are you working from office tomorrow?", dialogText(R.id.tv_ocm_message));
    }

    /**
     * A session asking for a selfie and the location, checked in 1 km from
     * its place: the camera's picture, the fix, its address and the location remark reach the
     * stand-in, which keeps an exception for the team leader.
     */
    @Test
    public void checkInWithSelfieAwayFromThePlace() throws Exception {
        CheckinEndpoints.Session session = checkin.plan(701).sessions.get(0);
        // The selfie flag is why the card opens CameraActivity rather than CheckInActivity; the
        // distance flags make the location remark row appear.
        session.checkInSelfieFlag = 1;
        session.gpsTagFlag = 1;
        session.distanceVariationFlag = 1;
        session.distanceVariationCheckInRemarkFlag = 1;
        Activity dashboard = AppHost.login("checkin@eldato.test", PASSWORD);
        Activity camera = tapCard(dashboard, "CHECK IN");
        assertTrue(AppHost.screen(camera), camera instanceof CameraActivity);
        AppHost.takePicture(camera);
        // ll_submit hands the taken picture on, and the check-in screen opens next.
        camera.findViewById(R.id.ll_submit).performClick();
        Activity screen = AppHost.next();
        assertTrue(AppHost.screen(screen), screen instanceof CheckInActivity);

        // A fix 0.009 degrees of latitude north of the place, which CheckInRulesTest shows is
        // about 1000 m, so the record's distance is checked as 1000 ± 20.
        AppHost.fix(HQ_LAT + 0.009, HQ_LNG, false);
        EditText remark = screen.findViewById(R.id.et_reason_location);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_reason_location).getVisibility());
        // Polls until the address lookup for the fix has filled the map text; submitting earlier
        // could send no address.
        AppHost.waitFor(() -> text(screen, R.id.tv_check_in_map_text).equals("14,Mahatma Gandhi Road,Shanthala Nagar,Bengaluru Urban"));
        remark.setText("At the client's office");
        screen.findViewById(R.id.tv_submit).performClick();
        afterSuccess();

        CheckinEndpoints.Attendance record = record(701);
        assertEquals("At the client's office", record.checkInDistanceRemarks);
        assertEquals(1000, record.checkInDistance, 20);
        assertTrue(record.outside);
        assertEquals("Mahatma Gandhi Road", record.checkInAddress.get("route").getAsString());
        assertEquals("560001", record.checkInAddress.get("postal_code").getAsString());
        // The stored selfie URL must answer 200, which shows the camera's file was uploaded.
        assertEquals(200, httpStatus(record.checkInSelfieUrl));
        assertTrue(checkin.approvals.values().stream().anyMatch(a -> a.userId == 701
                && a.kind.equals(CheckinEndpoints.Approval.LOCATION) && a.status == 0));
    }

    /** Checking out before the session's end asks for the early reason and a confirmation. */
    @Test
    public void checkOutWithTheEarlyReason() throws Exception {
        Activity dashboard = AppHost.login("checkout@eldato.test", PASSWORD);
        Activity screen = tapCard(dashboard, "CHECK OUT");
        assertTrue(AppHost.screen(screen), screen instanceof CheckInActivity);
        assertTrue(AppHost.screen(screen).contains("Total clocked working hours"));

        // The first submit has no early reason, so it gives the early check-out alert; dismissing
        // it leaves the screen open for the reason.
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals(screen.getString(R.string.act_check_in_early_check_out_alert), alert());
        dismissAlert();
        ((EditText) screen.findViewById(R.id.et_reason_early_check_out)).setText("Doctor's appointment");
        screen.findViewById(R.id.tv_submit).performClick();
        // With a reason typed, the submit asks for confirmation, and only the positive button
        // sends the check-out.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity next = afterSuccess();

        CheckinEndpoints.Attendance record = record(703);
        assertFalse(record.checkedOutTime.isEmpty());
        assertEquals("Doctor's appointment", record.earlyReason);
        assertTrue(record.early);
        AppHost.waitFor(() -> next.findViewById(R.id.tv_tv_checkout_message).getVisibility() == View.VISIBLE);
    }

    /** A user without a plan of their own checks in and out on the general plan. */
    @Test
    public void userWithoutAPlanChecksInAndOutFromTheCard() throws Exception {
        // User 1 is outside setUp's reset range, so this test resets it itself.
        checkin.reset(1);
        Activity screen = tapCard(AppHost.login("employee@eldato.test", "Employee@123"), "CHECK IN");
        screen.findViewById(R.id.tv_submit).performClick();
        Activity checkedIn = afterSuccess();
        assertTrue(AppHost.screen(checkedIn), AppHost.screen(checkedIn).contains("Checked in at"));

        // The card reopened after check-in now reads CHECK OUT and opens the same screen.
        tapCard(checkedIn, "CHECK OUT").findViewById(R.id.tv_submit).performClick();
        Activity next = afterSuccess();
        AppHost.waitFor(() -> next.findViewById(R.id.tv_tv_checkout_message).getVisibility() == View.VISIBLE);
        assertFalse(record(1).checkedOutTime.isEmpty());
    }

    /**
     * The checks of a geo-fenced session: no fix yet gives the location alert (not the fence's),
     * a fix outside the fence the fence alert, a mocked fix the mocking alert whose OK closes.
     */
    @Test
    public void fenceAndFixChecks() throws Exception {
        CheckinEndpoints.Session session = checkin.plan(702).sessions.get(0);
        session.geoFenceFlag = 1;
        session.gpsTagFlag = 1;
        Activity screen = tapCard(AppHost.login("checkin-gps@eldato.test", PASSWORD), "CHECK IN");
        // Picking the first attendance type gets past the type check, so the submit reaches the
        // location checks.
        pickReason(screen, 0);

        screen.findViewById(R.id.tv_submit).performClick();
        // No fix has been given yet, so the location alert comes before any fence check.
        assertEquals(screen.getString(R.string.act_check_in_location_alert), alert());
        dismissAlert();

        // About 1 km from the place, outside the 200 m fence that the alert names.
        AppHost.fix(HQ_LAT + 0.009, HQ_LNG, false);
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals(screen.getString(R.string.act_check_in_geo_fence_alert1) + " 200 m "
                + screen.getString(R.string.act_check_in_geo_fence_alert2), alert());
        dismissAlert();

        // A mocked fix brings up its alert without a submit; its OK finishes the screen, and no
        // record for 702 is stored.
        AppHost.fix(HQ_LAT, HQ_LNG, true);
        assertEquals("Please disable location mocking option to use this App", alert());
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(screen.isFinishing());
        assertTrue(checkin.records.stream().noneMatch(r -> r.userId == 702));
    }

    /**
     * The check-in's checks in their order: no selfie, no attendance type, then a short late reason and a
     * short location remark; a late check-in from outside the distance is stored with both.
     */
    @Test
    public void selfieTypeAndRemarkChecks() throws Exception {
        CheckinEndpoints.Session session = checkin.plan(702).sessions.get(0);
        session.checkInSelfieFlag = 1;
        session.distanceVariationFlag = 1;
        session.distanceVariationCheckInRemarkFlag = 1;
        // With no late grace and the late reason flag on, the late reason field is checked, and
        // the record comes out late.
        session.lateGraceTime = 0;
        session.lateCheckinReasonFlag = 1;
        Activity camera = tapCard(AppHost.login("checkin-gps@eldato.test", PASSWORD), "CHECK IN");
        assertTrue(camera instanceof CameraActivity);
        // The camera is closed without a picture, and CheckInActivity is started directly with
        // FROM set to check_in, so selfiImageUrl stays empty for the first check.
        camera.finish();
        // The check-in screen without a picture, as after a retake that gave no file.
        Activity screen = AppHost.start(new Intent(camera, CheckInActivity.class).putExtra("FROM", "check_in"));
        AppHost.fix(HQ_LAT + 0.009, HQ_LNG, false);

        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals(screen.getString(R.string.act_check_in_image_alert), alert());
        dismissAlert();
        ((CheckInActivity) screen).selfiImageUrl = selfie(screen).getPath();
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals(screen.getString(R.string.act_check_in_attendance_type_alert), alert());
        dismissAlert();
        // The second row of the type list, which the record later stores as reasonId 5.
        pickReason(screen, 1);
        ((EditText) screen.findViewById(R.id.et_reason_late_check_in)).setText("ok");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals(screen.getString(R.string.act_check_in_late_check_in_length_alert), alert());
        dismissAlert();
        ((EditText) screen.findViewById(R.id.et_reason_late_check_in)).setText("Train was late");
        ((EditText) screen.findViewById(R.id.et_reason_location)).setText("no");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals(screen.getString(R.string.act_check_in_distance_variation_length_alert), alert());
        dismissAlert();
        ((EditText) screen.findViewById(R.id.et_reason_location)).setText("Client site");
        screen.findViewById(R.id.tv_submit).performClick();
        afterSuccess();
        // The daily survey that is still open today is put to the user.
        assertEquals("Daily health check", dialogText(R.id.tv_survey_title));

        CheckinEndpoints.Attendance record = record(702);
        assertEquals(5, record.reasonId);
        assertTrue(record.late);
        assertEquals("Train was late", record.lateReason);
        assertTrue(checkin.approvals.values().stream().anyMatch(a -> a.userId == 702
                && a.kind.equals(CheckinEndpoints.Approval.LATE) && a.remark.equals("Train was late")));
    }

    /** A retake from the check-in screen returns the new picture; a resume adds no second preview. */
    @Test
    public void retakeTheSelfieWithTheInAppCamera() throws Exception {
        checkin.plan(701).sessions.get(0).checkInSelfieFlag = 1;
        Activity first = tapCard(AppHost.login("checkin@eldato.test", PASSWORD), "CHECK IN");
        AppHost.takePicture(first);
        first.findViewById(R.id.ll_submit).performClick();
        CheckInActivity screen = (CheckInActivity) AppHost.next();
        String firstPicture = screen.selfiImageUrl;

        screen.findViewById(R.id.iv_selfi_image).performClick();
        // The retake intent is read, not started, and the camera is built by hand from it so that
        // its pause and resume can be driven.
        Intent retake = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("check_in_selfi", retake.getStringExtra("FROM"));
        org.robolectric.android.controller.ActivityController<CameraActivity> controller =
                org.robolectric.Robolectric.buildActivity(CameraActivity.class, retake).setup();
        CameraActivity camera = controller.get();
        // Pausing and resuming must not stack a second preview; previews() expects exactly one
        // CameraPreview under rl_main.
        controller.pause().resume();
        AppHost.idle();
        assertEquals(1, previews(camera.findViewById(R.id.rl_main)));
        AppHost.takePicture(camera);
        camera.findViewById(R.id.ll_submit).performClick();
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        // The result extra is read under the key "FILE_UEL" as the camera writes it; the file's
        // name carries the check_in_selfi_ prefix from the FROM extra.
        File picture = new File(result.getStringExtra("FILE_UEL"));
        assertTrue(picture.getName(), picture.getName().startsWith("check_in_selfi_") && picture.length() > 0);

        // The result is delivered by hand, since the screen that asked for it was never started
        // through the framework.
        shadowOf(screen).receiveResult(retake, Activity.RESULT_OK, result);
        assertEquals(picture.getPath(), screen.selfiImageUrl);
        assertFalse(firstPicture.equals(screen.selfiImageUrl));
    }

    // ---- helpers ----

    /** Waits for the attendance card with this label, taps it and returns the screen it opens. */
    private static Activity tapCard(Activity dashboard, String label) throws Exception {
        // Returns null until the card's label matches, so waitFor keeps polling; the click goes to
        // the card view cv_check_in rather than to the label.
        View card = AppHost.waitFor(() -> text(dashboard, R.id.tv_home_inout).equals(label)
                ? dashboard.findViewById(R.id.cv_check_in) : null);
        card.performClick();
        return AppHost.next();
    }

    /** The success dialog's animation runs out; the app then opens the dashboard again. */
    private static Activity afterSuccess() throws Exception {
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckInOutSuccessDialog);
        // Runs the main looper 5 seconds ahead, so the success dialog's animation ends and the app
        // starts the dashboard that next() returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return AppHost.next();
    }

    /** Waits for a shown dialog with a view of this id, and returns the view's text. */
    private static String dialogText(int id) throws Exception {
        return AppHost.waitFor(() -> {
            // Shown dialogs are scanned in order, skipping closed ones, because the wanted dialog
            // need not be the latest.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView view = dialog.isShowing() ? dialog.findViewById(id) : null;
                if (view != null)
                    return view.getText().toString();
            }
            return null;
        });
    }

    private static void pickReason(Activity screen, int position) {
        // Opens the attendance type list as a dialog holding a RecyclerView.
        screen.findViewById(R.id.tv_attendance_type).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.rv_dialog_text);
        // Measuring with 0 (an unspecified spec) and laying it out at 1000 by 2000 makes the list
        // bind its rows; before that, findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_dialog_row).performClick();
        AppHost.idle();
    }

    /**
     * Counts only direct children of the given group; a nested preview would not be found.
     */
    private static int previews(ViewGroup main) {
        int count = 0;
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof CameraPreview)
                count++;
        }
        return count;
    }

    private static File selfie(Activity screen) throws Exception {
        // An 8 by 8 image saved as JPEG at quality 80, enough for the selfie check to find a file.
        File file = new File(screen.getCacheDir(), "selfie_test.jpeg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private CheckinEndpoints.Attendance record(int userId) {
        // The first record for the user dated today in ISO yyyy-MM-dd form, found while holding
        // checkin's monitor; no match throws AssertionError so the test fails there.
        synchronized (checkin) {
            return checkin.records.stream().filter(r -> r.userId == userId
                    && r.date.equals(java.time.LocalDate.now().toString())).findFirst().orElseThrow(AssertionError::new);
        }
    }

    private static String text(Activity activity, int id) {
        // Empty when the view is missing, so waiting predicates can run before the dashboard's
        // layout exists.
        TextView view = activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static AlertDialog latestAlert() {
        // Idles first so that an alert posted by the last click is already showing.
        AppHost.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String alert() {
        AlertDialog dialog = latestAlert();
        // Fails with a message if the latest dialog is absent or already closed, instead of
        // reading a stale alert.
        assertTrue("no alert showing", dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void dismissAlert() {
        latestAlert().dismiss();
        AppHost.idle();
    }

    private static int httpStatus(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The status code comes from an HTTP request to the URL, and the connection is closed even
        // when the request throws.
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
