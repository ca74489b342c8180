/*
 * Nila files regularisations for past days over HTTP through Member. The leader then decides them
 * on the Regularisations list, detail and history screens, and the test reads the approvals and
 * attendance records of CheckinEndpoints. Statuses are integers: 0 pending, 1 approved, 2
 * rejected, as the assertions use them. Each test applies for its own days back (20–26, 30–46), so
 * requests of different tests fall on different dates. date() gives the ISO form used to find rows
 * and requests, while apply sends the day as dd-MM-yyyy.
 */
package com.eldato.teamleader;

import android.app.Activity;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.teamleader.approval.regularize.RegularizeApprovalActivity;
import com.eldato.teamleader.approval.regularize.RegularizeApprovalDetailActivity;
import com.eldato.teamleader.approval.regularize.RegularizeHistoryActivity;
import com.eldato.utils.HeptagonSessionManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stub.backend.CheckinEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The leader decides a member's regularisations one by one, in bulk after paging
 * and from the detail screen, and finds them in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class RegularizationApprovalTest {
    /**
     * Nila's user id; request and attendance filter on it.
     */
    private static final int NILA = 1103;

    @Test
    public void leaderApprovesOneRegularisationAndRejectsAnother() throws Exception {
        Member nila = nila();
        // The returned dates, 20 and 21 days back, are the text used to find the rows and the keys
        // used to find the requests.
        String approved = apply(nila, 20);
        String rejected = apply(nila, 21);

        TeamLeaderActivity tasks = Leader.tasks();
        // The badge must equal the count of pending regularisations read from the backend.
        assertEquals(String.valueOf(pending()), Leader.count(tasks, "Regularisations"));
        Activity screen = Leader.open(tasks, "Regularisations");
        assertTrue(screen instanceof RegularizeApprovalActivity);
        RecyclerView list = Leader.rows(screen, R.id.rv_recycle_regularize, 2);
        Leader.rowOf(list, approved).findViewById(R.id.tv_approve).performClick();
        assertEquals("The regularisation is approved.", Leader.alert());
        Leader.ok();
        Leader.rowOf(list, rejected).findViewById(R.id.tv_reject).performClick();
        Leader.pickReason("Other");
        assertEquals("The regularisation is rejected.", Leader.alert());
        Leader.ok();

        // 1 is approved and 2 is rejected in the approval's status field.
        assertEquals(1, request(approved).status);
        assertEquals(2, request(rejected).status);
        // The approved day is present in the member's attendance, with the regularised times.
        CheckinEndpoints.Attendance day = attendance(approved);
        assertTrue(day.regularised);
        // The check-in stored for the approved day is the date plus the regularised 09:30:00 sent
        // by apply.
        assertEquals(approved + " 09:30:00", day.checkedInTime);
    }

    @Test
    public void laterPagesAddToTheListAndBulkApprovalSendsTheCheckedOnes() throws Exception {
        Member nila = nila();
        // Days 30 to 46 make 17 requests, more than the first page of 15.
        for (int days = 30; days < 47; days++)
            apply(nila, days);

        Activity screen = Leader.open(Leader.tasks(), "Regularisations");
        RecyclerView list = Leader.rows(screen, R.id.rv_recycle_regularize, 15);
        // Scrolling to the last row of page 1 brings page 2 below it.
        Leader.row(list, 14);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == pending());
        // Both the first and the last date applied for must be listed once page 2 is in.
        Leader.rowOf(list, date(30));
        Leader.rowOf(list, date(46));

        screen.findViewById(R.id.tv_approval_multipleselect).performClick();
        Leader.rowOf(list, date(31)).findViewById(R.id.cb_approvel_multiple_select).performClick();
        Leader.rowOf(list, date(45)).findViewById(R.id.cb_approvel_multiple_select).performClick();
        // Setting the flag to "N" first lets the last check prove that the bulk approval changed
        // it to "R".
        HeptagonSessionManager.tlUpdateFlag = "N";
        screen.findViewById(R.id.tv_approval_approvel).performClick();
        // A bulk approval finishes the screen and reports its count by toast.
        AppHost.waitFor(screen::isFinishing);
        assertEquals("2 regularisations are approved.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, request(date(31)).status);
        assertEquals(1, request(date(45)).status);
        // Day 32 was not ticked, so it stays pending at 0.
        assertEquals(0, request(date(32)).status);
        assertEquals("R", HeptagonSessionManager.tlUpdateFlag);
    }

    @Test
    public void aRowTickedBeforeBackShowsTickedInTheNextSelection() throws Exception {
        Member nila = nila();
        String ticked = apply(nila, 25);
        String other = apply(nila, 26);

        Activity screen = Leader.open(Leader.tasks(), "Regularisations");
        RecyclerView list = Leader.rows(screen, R.id.rv_recycle_regularize, 2);
        screen.findViewById(R.id.tv_approval_multipleselect).performClick();
        Leader.rowOf(list, ticked).findViewById(R.id.cb_approvel_multiple_select).performClick();
        // Back leaves selection mode; selecting again shows the row that is still chosen as ticked.
        screen.onBackPressed();
        // Idles so that leaving selection mode has taken effect before selection is entered again.
        AppHost.idle();
        screen.findViewById(R.id.tv_approval_multipleselect).performClick();
        AppHost.idle();
        // The tick must come back from the kept selection when selection mode opens again.
        assertTrue("the chosen row shows unticked", ((CheckBox) Leader.rowOf(list, ticked).findViewById(R.id.cb_approvel_multiple_select)).isChecked());
        assertFalse(((CheckBox) Leader.rowOf(list, other).findViewById(R.id.cb_approvel_multiple_select)).isChecked());

        // Only the ticked row is approved, while the other stays pending.
        screen.findViewById(R.id.tv_approval_approvel).performClick();
        AppHost.waitFor(screen::isFinishing);
        assertEquals(1, request(ticked).status);
        assertEquals(0, request(other).status);
    }

    @Test
    public void theDetailShowsTheTimesAndRejectsWithAReason() throws Exception {
        String date = apply(nila(), 22);

        Activity screen = Leader.open(Leader.tasks(), "Regularisations");
        RecyclerView list = Leader.rows(screen, R.id.rv_recycle_regularize, 1);
        // Other pending rows may already be listed, so the reject is checked as exactly one row
        // fewer than this.
        int before = list.getAdapter().getItemCount();
        // cv_parent is the card itself; clicking it opens the detail screen, not approve or
        // reject.
        Leader.rowOf(list, date).findViewById(R.id.cv_parent).performClick();
        Activity detail = AppHost.next();
        assertTrue(detail instanceof RegularizeApprovalDetailActivity);
        // Waits for the detail's loaded text before the whole screen is read.
        AppHost.waitFor(() -> Leader.find(detail, "Forgot to check in"));
        String shown = AppHost.screen(detail);
        assertTrue(shown, shown.contains("Nila Sen") && shown.contains("Missed punch") && shown.contains("Badge left at home"));

        detail.findViewById(R.id.tv_reject).performClick();
        Leader.pickReason("Insufficient details");
        assertEquals("The regularisation is rejected.", Leader.alert());
        Leader.ok();
        Leader.returnResult(screen, detail);
        // Returning the detail's result refreshes the list without the rejected row.
        assertEquals(before - 1, list.getAdapter().getItemCount());
        assertEquals(2, request(date).status);
        // The reason picked in the dialog is stored as decisionReason.
        assertEquals("Insufficient details", request(date).decisionReason);
    }

    @Test
    public void theHistoryListsDecidedOnesByStatus() throws Exception {
        Member nila = nila();
        String approved = apply(nila, 23);
        String rejected = apply(nila, 24);
        // Deciding through CheckinEndpoints directly puts one approved and one rejected request
        // into the history without using the screens; 1101 is passed as the deciding user.
        CheckinEndpoints.get().decide(request(approved).id, true, "", 1101);
        CheckinEndpoints.get().decide(request(rejected).id, false, "Other", 1101);

        Activity screen = Leader.open(Leader.tasks(), "Regularisations");
        screen.findViewById(R.id.iv_regularize_history).performClick();
        Activity history = AppHost.next();
        assertTrue(history instanceof RegularizeHistoryActivity);
        // The history heading counts every decided request of the members, approved plus rejected.
        AppHost.waitFor(() -> Leader.find(history, decided(-1) + " Requests"));

        history.findViewById(R.id.iv_filter_icon).performClick();
        history.findViewById(R.id.ll_status).performClick();
        // The status filter offers two rows; picking "Approved" narrows the list and its heading
        // count.
        Leader.tapRow(Leader.rows(history, R.id.rv_attendance_filterOption, 2), "Approved");
        history.findViewById(R.id.tv_filter_apply).performClick();
        AppHost.waitFor(() -> Leader.find(history, decided(1) + " Requests"));
        RecyclerView rows = history.findViewById(R.id.rv_recycle_approvals);
        // Every row left under the Approved filter must carry an "Approved on" line.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++)
            assertTrue(Leader.texts(Leader.row(rows, i)).contains("Approved on"));
    }

    private static Member nila() throws Exception {
        return Member.login("tl-nila@eldato.test", "Member@1103");
    }

    /** "yyyy-MM-dd" of the day this many days ago. */
    private static String date(int daysAgo) {
        // ISO yyyy-MM-dd from LocalDate.toString, the form in which request and attendance compare
        // dates.
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    /** Nila asks to regularise the day this many days ago to 09:30-18:30; returns its date. */
    private static String apply(Member member, int daysAgo) throws Exception {
        JsonObject json = new JsonObject();
        // The request carries the day as dd-MM-yyyy, unlike the ISO form that date() returns for
        // lookups.
        json.addProperty("attendance_date", LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        json.addProperty("shift_id", "112");
        // The original times are left empty; only the regularised times are sent.
        json.addProperty("check_in_time", "");
        json.addProperty("check_out_time", "");
        json.addProperty("regularise_check_in_time", "09:30:00");
        json.addProperty("regularise_check_out_time", "18:30:00");
        json.addProperty("regularisation_reason_id", "1");
        json.addProperty("regularisation_sub_reason_id", "11");
        json.addProperty("reson_for_regularization", "Badge left at home");
        JsonObject reply = member.post("api/apply_regularization_request", json);
        assertTrue(reply.toString(), reply.get("status").getAsBoolean());
        return date(daysAgo);
    }

    /** Nila's latest regularisation of the day. */
    private static CheckinEndpoints.Approval request(String date) {
        // Keeps the last match in the map's iteration order and returns null when none matches, so
        // callers then fail with a NullPointerException on status.
        CheckinEndpoints.Approval found = null;
        for (CheckinEndpoints.Approval approval : CheckinEndpoints.get().approvals.values()) {
            if (approval.userId == NILA && approval.kind.equals(CheckinEndpoints.Approval.REGULARISATION) && approval.date.equals(date))
                found = approval;
        }
        return found;
    }

    private static CheckinEndpoints.Attendance attendance(String date) {
        for (CheckinEndpoints.Attendance record : CheckinEndpoints.get().records) {
            if (record.userId == NILA && record.date.equals(date))
                return record;
        }
        // Unlike request, a missing record fails the test with a message.
        throw new AssertionError("no attendance on " + date);
    }

    private static int pending() {
        // Status 0 is pending.
        return count(0);
    }

    /** Decided regularisations of the leader's members, with this status (-1: any decided). */
    private static int decided(int status) {
        // -1 sums approved (1) and rejected (2); for example, one of each gives 2.
        return status == -1 ? count(1) + count(2) : count(status);
    }

    private static int count(int status) {
        int count = 0;
        for (CheckinEndpoints.Approval approval : CheckinEndpoints.get().approvals.values()) {
            // Counts only regularisations of users 1102 to 1105 with the given status.
            if (approval.userId >= 1102 && approval.userId <= 1105 && approval.status == status
                    && approval.kind.equals(CheckinEndpoints.Approval.REGULARISATION))
                count++;
        }
        return count;
    }
}
