/*
 * Robolectric tests of the week-off screens, reached from the You tab's My Week Off entry as the
 * seeded employee. They read the status tabs, apply with the form's checks, cancel a pending
 * week-off from its details screen, and check what LeaveClaimsEndpoints records, including the
 * week-offs still available. setUp resets the employee's week-offs before each test, so the
 * starting count of 5 and the two pending rows hold in every test.
 */
package com.eldato.leaveclaims;

import android.app.Activity;
import android.widget.EditText;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.mytab.ApplyWeekOffActivity;
import com.eldato.mytab.MyWeekOffListActivity;
import com.eldato.mytab.WeekOffDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stub.backend.BackendStub;
import stub.backend.LeaveClaimsEndpoints;

import static com.eldato.leaveclaims.Screens.alert;
import static com.eldato.leaveclaims.Screens.confirm;
import static com.eldato.leaveclaims.Screens.dismissAlert;
import static com.eldato.leaveclaims.Screens.pickDate;
import static com.eldato.leaveclaims.Screens.rows;
import static com.eldato.leaveclaims.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My week-offs with their counts, applying for one (with the form's checks), one
 * week-off's details and its cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekOffTest {
    private static final int USER = 901;

    private LeaveClaimsEndpoints backend;

    @Before
    public void setUp() throws Exception {
        // Starts the stub server before the data store is fetched.
        BackendStub.start();
        backend = LeaveClaimsEndpoints.get();
        // Restores the seeded week-offs, so counts from one test do not carry into the next.
        backend.reset(USER);
    }

    /** The pending tab with the counts strip, then the approved and rejected tabs. */
    @Test
    public void myWeekOffsByStatus() throws Exception {
        Activity list = myWeekOffs();
        // Pending shows exactly 2 rows before their texts are checked.
        AppHost.waitFor(() -> rows(list, R.id.rv_week_off) == 2);
        Screens.waitRow(list, R.id.rv_week_off, "Swapped Sunday shift");
        Screens.waitRow(list, R.id.rv_week_off, "Worked on Sunday");
        String shown = AppHost.screen(list);
        // 8 allowed, 2 pending and 1 approved day taken.
        assertTrue(shown, shown.contains("Available") && shown.contains("5"));

        // Each tab reloads the list, so waitRow waits for a row that only that tab shows.
        list.findViewById(R.id.tv_approved).performClick();
        Screens.waitRow(list, R.id.rv_week_off, "Festival");
        list.findViewById(R.id.tv_rejected).performClick();
        Screens.waitRow(list, R.id.rv_week_off, "Audit week");
    }

    /** The checks, then a two-day week-off that shows in the pending tab. */
    @Test
    public void applyForAWeekOff() throws Exception {
        Activity list = myWeekOffs();
        list.findViewById(R.id.tv_apply).performClick();
        Activity apply = AppHost.next();
        assertTrue(apply instanceof ApplyWeekOffActivity);
        // The available count is shown with a leading space, and waiting for it makes sure the
        // screen has loaded.
        AppHost.waitFor(() -> text(apply, R.id.tv_available_week_off).equals(" 5"));

        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals("Please select the dates", alert());
        dismissAlert();
        // The date is taken relative to today, so it stays ten days in the future whenever the
        // test runs.
        LocalDate from = LocalDate.now().plusDays(10);
        apply.findViewById(R.id.tv_select_from_date).performClick();
        pickDate(from.getYear(), from.getMonthValue(), from.getDayOfMonth());
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals("Please enter the reason", alert());
        dismissAlert();
        ((EditText) apply.findViewById(R.id.et_reason)).setText("ok");
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals("The reason is too short", alert());
        dismissAlert();

        // The day after the from date makes a two-day request.
        LocalDate to = from.plusDays(1);
        apply.findViewById(R.id.tv_select_to_date).performClick();
        pickDate(to.getYear(), to.getMonthValue(), to.getDayOfMonth());
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Covered the weekend release");
        apply.findViewById(R.id.tv_apply).performClick();
        confirm("Your week-off request has been sent to Suresh Nair.");
        // The apply screen's result makes the list reload, so the new week-off is added to the
        // pending tab.
        Screens.returnResult(list, apply);

        AppHost.waitFor(() -> rows(list, R.id.rv_week_off) == 3);
        Screens.waitRow(list, R.id.rv_week_off, "Covered the weekend release");
        // 5 available minus the 2 days just requested leaves 3.
        assertEquals(3, backend.availableWeekOffs(USER));
    }

    /** The from date tapped again and its picker cancelled leaves no dates to send. */
    @Test
    public void aCancelledFromDateSendsNoDates() throws Exception {
        Activity list = myWeekOffs();
        list.findViewById(R.id.tv_apply).performClick();
        Activity apply = AppHost.next();
        AppHost.waitFor(() -> text(apply, R.id.tv_available_week_off).equals(" 5"));
        LocalDate from = LocalDate.now().plusDays(10);
        apply.findViewById(R.id.tv_select_from_date).performClick();
        pickDate(from.getYear(), from.getMonthValue(), from.getDayOfMonth());
        // Tapping the from date again and cancelling its picker clears the date picked before, as
        // the apply below shows.
        apply.findViewById(R.id.tv_select_from_date).performClick();
        ShadowDialog.getLatestDialog().cancel();
        ((EditText) apply.findViewById(R.id.et_reason)).setText("Covered the weekend release");
        apply.findViewById(R.id.tv_apply).performClick();
        assertEquals("Please select the dates", alert());
    }

    /** A pending week-off's details and its cancel. */
    @Test
    public void seeAndCancelAWeekOff() throws Exception {
        Activity list = myWeekOffs();
        Screens.waitRow(list, R.id.rv_week_off, "Worked on Sunday").performClick();
        Activity detail = AppHost.next();
        assertTrue(detail instanceof WeekOffDetailsActivity);
        // The details load after the screen opens, so the test waits for the reason before reading
        // the other fields.
        AppHost.waitFor(() -> text(detail, R.id.tv_reason).equals("Worked on Sunday"));
        assertEquals("Pending", text(detail, R.id.tv_status));
        assertEquals("Suresh Nair", text(detail, R.id.tv_approval_to));

        detail.findViewById(R.id.tv_cancel).performClick();
        confirm("Your week-off request has been cancelled.");
        Screens.returnResult(list, detail);
        // Pending drops from 2 rows to 1 after the cancel.
        AppHost.waitFor(() -> rows(list, R.id.rv_week_off) == 1);
        // The backend marks week-off 9202 as CANCELLED.
        assertEquals(LeaveClaimsEndpoints.CANCELLED, backend.weekOffs.get(9202).approvalFlag);
    }

    /**
     * Opens My Week Off as the seeded employee and fails unless the list screen opens.
     */
    private static Activity myWeekOffs() throws Exception {
        Activity list = Screens.openYouMenu("leaves@eldato.test", "Leaves@123", "My Week Off");
        assertTrue(list instanceof MyWeekOffListActivity);
        return list;
    }
}
