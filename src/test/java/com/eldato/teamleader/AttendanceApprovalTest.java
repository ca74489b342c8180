/*
 * Posts a check-in as a member through the stub backend's API, then acts as the leader on the
 * attendance-exceptions screens using the Leader helpers. Each test checks the alerts shown, the
 * visible fields and the stub's stored approval records. Setup resets that member's check-in state
 * and posts one check-in with both late and distance remarks, which yields pending LATE and
 * LOCATION approvals. approval and pending read CheckinEndpoints' approvals map directly, so UI
 * actions are compared with stored status: 0 pending, 1 approved, 2 rejected. Detail screens open
 * by tapping a row, and their result is passed back with Leader.returnResult.
 */
package com.eldato.teamleader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.teamleader.approval.attendance.AttendanceApprovalActivity;
import com.eldato.teamleader.approval.attendance.AttendanceApprovalsDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stub.backend.BackendStub;
import stub.backend.CheckinEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The leader decides the exceptions of a member's check-in (late, and far from
 * the place), from the list and from the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceApprovalTest {
    /**
     * User id of the member whose check-in is seeded; pending() counts ids 1102 to 1105.
     */
    private static final int ARUN = 1104;
    private Member arun;

    /** Arun checks in today, late and far from the office: two exceptions. */
    @Before
    public void checkIn() throws Exception {
        BackendStub.start();
        // Resetting first keeps check-ins from earlier tests from adding approvals for this user.
        CheckinEndpoints.get().reset(ARUN);
        arun = Member.login("tl-arun@eldato.test", "Member@1104");
        JsonObject json = new JsonObject();
        json.addProperty("check_in_lat", "13.082700");
        json.addProperty("check_in_long", "80.270700");
        json.addProperty("check_in_distance_remarks", "At the client office");
        json.addProperty("check_in_late", "Train was late");
        json.addProperty("attendance_type_id", 1);
        json.addProperty("reason_id", 1);
        // Posted as the member, not the leader; a false status fails with the whole reply shown.
        JsonObject reply = arun.post("api/attendance", json);
        assertTrue(reply.toString(), reply.get("status").getAsBoolean());
    }

    @Test
    public void leaderApprovesTheLateCheckInAndRejectsTheOneFromAfar() throws Exception {
        TeamLeaderActivity tasks = Leader.tasks();
        // The badge is compared with the stub's pending count rather than a fixed number, since
        // other members' records can also be pending.
        assertEquals(String.valueOf(pending()), Leader.count(tasks, "Attendance exceptions"));
        Activity screen = Leader.open(tasks, "Attendance exceptions");
        assertTrue(screen instanceof AttendanceApprovalActivity);
        RecyclerView list = Leader.rows(screen, R.id.rv_attendance_daily, 2);

        Leader.rowOf(list, "Late check-in").findViewById(R.id.tv_approve).performClick();
        assertEquals("The attendance is approved.", Leader.alert());
        Leader.ok();
        Leader.rowOf(list, "Check-in outside the location").findViewById(R.id.tv_reject).performClick();
        // A rejection needs a reason picked before its confirmation alert appears.
        Leader.pickReason("Other");
        assertEquals("The attendance is rejected.", Leader.alert());
        Leader.ok();

        assertEquals(1, approval(CheckinEndpoints.Approval.LATE).status);
        assertEquals(2, approval(CheckinEndpoints.Approval.LOCATION).status);
        assertEquals("Other", approval(CheckinEndpoints.Approval.LOCATION).decisionReason);
        // Both exceptions decided leave nothing pending for the team.
        assertEquals(0, pending());
    }

    @Test
    public void theDetailShowsTheTimesAgainstTheShiftAndTheDecisionAfterwards() throws Exception {
        JsonObject checkOut = new JsonObject();
        checkOut.addProperty("check_out_lat", "12.971600");
        checkOut.addProperty("check_out_long", "77.594600");
        checkOut.addProperty("check_out_early", "Doctor's appointment");
        JsonObject reply = arun.post("api/checkout", checkOut);
        assertTrue(reply.toString(), reply.get("status").getAsBoolean());
        // This reference is kept because the test later reads late.status and expects it to
        // change, relying on the stub updating this record in place.
        CheckinEndpoints.Approval late = approval(CheckinEndpoints.Approval.LATE);

        Activity screen = Leader.open(Leader.tasks(), "Attendance exceptions");
        RecyclerView list = Leader.rows(screen, R.id.rv_attendance_daily, 2);
        Leader.rowOf(list, "Late check-in").findViewById(R.id.ll_detail).performClick();
        Activity detail = AppHost.next();
        assertTrue(detail instanceof AttendanceApprovalsDetailsActivity);
        AppHost.waitFor(() -> Leader.find(detail, "Arun Pillai"));
        // Shift 00:00:00 to 23:59:00 with no grace: late by the time of the check-in, and the
        // check-out before 23:59 is early by the time left, not by the time since "now".
        assertTrue(text(detail, R.id.tv_late_mark).startsWith("Late by"));
        assertTrue(text(detail, R.id.tv_early_mark).startsWith("Early by"));
        assertTrue(text(detail, R.id.tv_late_check_in).contains("Train was late"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_action).getVisibility());

        detail.findViewById(R.id.tv_approvals).performClick();
        assertEquals("The attendance is approved.", Leader.alert());
        Leader.ok();
        Leader.returnResult(screen, detail);
        // The approved late check-in leaves the list. The location and early check-out rows
        // remain, and the early one is tapped further down.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, late.status);

        // Opened again from a push: no buttons, the status message shows.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), AttendanceApprovalsDetailsActivity.class)
                .putExtra("ATTENDANCE_APPROVAL_ID", String.valueOf(late.id)).putExtra("FROM_PUSH", true);
        Activity again = AppHost.start(push);
        AppHost.waitFor(() -> Leader.find(again, "Arun Pillai"));
        assertEquals(View.GONE, again.findViewById(R.id.ll_action).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_status_reason).getVisibility());
        assertEquals("Approved", text(again, R.id.tv_status_reason));

        // The early check-out is an exception of its own, with its reason, decided as a check-out.
        Leader.rowOf(list, "Early check-out").findViewById(R.id.ll_detail).performClick();
        Activity early = AppHost.next();
        AppHost.waitFor(() -> Leader.find(early, "Doctor's appointment"));
        assertEquals(View.VISIBLE, early.findViewById(R.id.ll_early_check_out).getVisibility());
        early.findViewById(R.id.tv_approvals).performClick();
        assertEquals("The attendance is approved.", Leader.alert());
        assertEquals(1, approval(CheckinEndpoints.Approval.EARLY).status);
    }

    @Test
    public void theDailyTabListsTodayAndTheMonthlyTabTheWholeMonth() throws Exception {
        LocalDate today = LocalDate.now();
        // On the first of the month, moving the record to day 1 would keep it on the daily tab, so
        // the test stops.
        if (today.getDayOfMonth() == 1)
            return;
        // The far check-in is moved to the first of the month.
        approval(CheckinEndpoints.Approval.LOCATION).date = today.withDayOfMonth(1).toString();

        Activity screen = Leader.open(Leader.tasks(), "Attendance exceptions");
        // Only the late check-in is still dated today.
        RecyclerView list = Leader.rows(screen, R.id.rv_attendance_daily, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        screen.findViewById(R.id.tv_monthly).performClick();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Leader.rowOf(list, "Check-in outside the location");
        screen.findViewById(R.id.tv_daily).performClick();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1);
        Leader.rowOf(list, "Late check-in");
        // Daily is drawn as the chosen tab again.
        assertEquals(screen.getColor(R.color.white), ((TextView) screen.findViewById(R.id.tv_daily)).getCurrentTextColor());
        // The unchosen monthly tab goes back to this grey.
        assertEquals(screen.getColor(R.color.ca4a4a4), ((TextView) screen.findViewById(R.id.tv_monthly)).getCurrentTextColor());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Arun's latest exception of this kind. */
    private static CheckinEndpoints.Approval approval(String kind) {
        CheckinEndpoints.Approval found = null;
        // The last match in the map's iteration order wins; the result is null when the member has
        // no record of that kind.
        for (CheckinEndpoints.Approval approval : CheckinEndpoints.get().approvals.values()) {
            if (approval.userId == ARUN && approval.kind.equals(kind))
                found = approval;
        }
        return found;
    }

    /** The pending check-in exceptions of the leader's members. */
    private static int pending() {
        int count = 0;
        for (CheckinEndpoints.Approval approval : CheckinEndpoints.get().approvals.values()) {
            // Regularisation records are left out of this count.
            if (approval.userId >= 1102 && approval.userId <= 1105 && approval.status == 0
                    && !approval.kind.equals(CheckinEndpoints.Approval.REGULARISATION))
                count++;
        }
        return count;
    }
}
