/*
 * Creates claims and week-offs for one member through the stub API, then decides them as the
 * leader from list rows, detail screens and a calendar date filter. Each test checks the alerts
 * and the records held in LeaveClaimsEndpoints. claim and weekOff post a request, then search the
 * stub's records for that employee and a distinguishing bill number or date to get the new id.
 * detail reads the same reply the member's own screen would read. Approval flags are 0 pending, 1
 * approved, 2 rejected. There is no per-test setup, so each test logs the member in through nila()
 * before anything else.
 */
package com.eldato.teamleader;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.mytab.MyClaimsDetailActivity;
import com.eldato.teamleader.approval.claims.ClaimsApprovalActivity;
import com.eldato.teamleader.approval.claims.ClaimsApprovalDetailsActivity;
import com.eldato.teamleader.approval.weekoff.WeekOffApprovalActivity;
import com.eldato.teamleader.approval.weekoff.WeekOffApprovalDetailActivity;
import com.eldato.utils.HeptagonSessionManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

import stub.backend.LeaveClaimsEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The leader decides a member's claims and week-offs from the
 * lists and the detail screens, and narrows the claims to a range picked on the calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimWeekOffApprovalTest {
    /**
     * Employee id of the member, used to find newly created records and shared with the pending
     * counts' 1102 to 1105 range.
     */
    private static final int NILA = 1103;

    @Test
    public void leaderApprovesOneClaimAndRejectsAnother() throws Exception {
        Member nila = nila();
        // Distinct amounts give distinct bill numbers, such as "TX-310" and "TX-455", which
        // claim() needs to tell the records apart.
        int first = claim(nila, "310", "2026-09-03");
        int second = claim(nila, "455", "2026-09-08");

        TeamLeaderActivity tasks = Leader.tasks();
        // The badge must match the stub's pending claims for the whole team, not just these two.
        assertEquals(String.valueOf(pendingClaims()), Leader.count(tasks, "Claims"));
        Activity claims = Leader.open(tasks, "Claims");
        assertTrue(claims instanceof ClaimsApprovalActivity);
        RecyclerView list = Leader.rows(claims, R.id.rv_recycle_claims, 2);
        // Rows are found by claim number, because other pending claims may come before them.
        Leader.rowOf(list, claimNo(first)).findViewById(R.id.tv_approve).performClick();
        assertEquals("The claim is approved.", Leader.alert());
        Leader.ok();
        Leader.rowOf(list, claimNo(second)).findViewById(R.id.tv_reject).performClick();
        Leader.pickReason("Insufficient details");
        assertEquals("The claim is rejected.", Leader.alert());
        Leader.ok();

        // The member-side detail must show the decision, as flag 1.
        assertEquals(1, detail(nila, "api/claim_detail", "claim_id", first).get("approval_flag").getAsInt());
        JsonObject rejected = detail(nila, "api/claim_detail", "claim_id", second);
        assertEquals(2, rejected.get("approval_flag").getAsInt());
        // The reason picked in the dialog is stored on the stub's record.
        assertEquals("Insufficient details", LeaveClaimsEndpoints.get().claims.get(second).decisionReason);

        // Nila, logged in on the device, opens the decision's notification: her claim's details.
        Leader.switchTo("tl-nila@eldato.test", "Member@1103");
        // CLAIM_ID is put as an int here, unlike the string id used by the attendance detail.
        Activity own = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MyClaimsDetailActivity.class)
                .putExtra("CLAIM_ID", second).putExtra("FROM_PUSH", true));
        AppHost.waitFor(() -> Leader.find(own, "Insufficient details"));
    }

    @Test
    public void theClaimDetailShowsItsFieldsAndRejectsIt() throws Exception {
        int id = claim(nila(), "780", "2026-09-15");

        Activity claims = Leader.open(Leader.tasks(), "Claims");
        RecyclerView list = Leader.rows(claims, R.id.rv_recycle_claims, 1);
        // The count is taken before deciding, since other pending claims can be listed. After the
        // reject, exactly one fewer is expected.
        int before = list.getAdapter().getItemCount();
        Leader.rowOf(list, claimNo(id)).findViewById(R.id.rl_detail).performClick();
        Activity detail = AppHost.next();
        assertTrue(detail instanceof ClaimsApprovalDetailsActivity);
        // The bill number appearing shows the detail's data has loaded.
        AppHost.waitFor(() -> Leader.find(detail, "TX-780"));
        String screen = AppHost.screen(detail);
        assertTrue(screen, screen.contains("Nila Sen") && screen.contains("780") && screen.contains("Taxi"));

        detail.findViewById(R.id.tv_reject).performClick();
        Leader.pickReason("Other");
        assertEquals("The claim is rejected.", Leader.alert());
        Leader.ok();
        Leader.returnResult(claims, detail);
        assertEquals(before - 1, list.getAdapter().getItemCount());
        assertEquals(2, LeaveClaimsEndpoints.get().claims.get(id).approvalFlag);
        // The task screen counts again when the leader is back on it.
        assertEquals("R", HeptagonSessionManager.tlUpdateFlag);
    }

    @Test
    public void claimsNarrowToTheRangePickedOnTheCalendar() throws Exception {
        Member nila = nila();
        int october = claim(nila, "120", "2026-10-06");
        int november = claim(nila, "130", "2026-11-09");

        Activity claims = Leader.open(Leader.tasks(), "Claims");
        RecyclerView list = Leader.rows(claims, R.id.rv_recycle_claims, 2);
        // The filter icon shows the options; the date row then starts a separate filter activity.
        claims.findViewById(R.id.iv_attendance_filter).performClick();
        claims.findViewById(R.id.rl_date_filter).performClick();
        Activity filter = AppHost.next();
        // The filter offers four options; Custom Date enables the calendar range.
        Leader.tapRow(Leader.rows(filter, R.id.rv_attendance_filterOption, 4), "Custom Date");
        // Done with no range asks for the dates.
        filter.findViewById(R.id.tv_filter_cal_done).performClick();
        assertEquals("Please select the date", Leader.alert());
        Leader.ok();
        // Claims allow no future days; the calendar goes back to October 2026.
        GridView grid = filter.findViewById(R.id.calendar_grid);
        // Pressing previous month moves the grid back until its middle cell falls in the target
        // month.
        while (!month(grid).equals("2026-10"))
            filter.findViewById(R.id.calendar_prev_button).performClick();
        // The first tap sets the start of the range and the second sets its end.
        pickDay(filter, 1);
        pickDay(filter, 31);
        filter.findViewById(R.id.tv_filter_cal_done).performClick();
        assertTrue(filter.isFinishing());
        // The chosen range is passed back to the claims screen, then applied.
        Leader.returnResult(claims, filter);
        claims.findViewById(R.id.tv_filter_apply).performClick();

        // Waiting on the later claim's disappearance confirms the filtered reply arrived. Each
        // remaining row must then show the first claim's month.
        AppHost.waitFor(() -> !Leader.texts(list).contains(claimNo(november)));
        Leader.rowOf(list, claimNo(october));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            assertTrue(Leader.texts(Leader.row(list, i)).contains("Oct"));
    }

    @Test
    public void leaderApprovesOneWeekOffAndRejectsAnother() throws Exception {
        Member nila = nila();
        // The two dates fall in different months, so rows can be told apart by their month labels.
        int first = weekOff(nila, "2031-07-06");
        int second = weekOff(nila, "2031-08-10");

        TeamLeaderActivity tasks = Leader.tasks();
        assertEquals(String.valueOf(pendingWeekOffs()), Leader.count(tasks, "Week-off requests"));
        Activity weekOffs = Leader.open(tasks, "Week-off requests");
        assertTrue(weekOffs instanceof WeekOffApprovalActivity);
        RecyclerView list = Leader.rows(weekOffs, R.id.rv_recycle_week_off, 2);
        Leader.rowOf(list, "Jul 2031").findViewById(R.id.tv_approve).performClick();
        assertEquals("The week-off request is approved.", Leader.alert());
        Leader.ok();
        Leader.rowOf(list, "Aug 2031").findViewById(R.id.tv_reject).performClick();
        Leader.pickReason("Project deadline");
        assertEquals("The week-off request is rejected.", Leader.alert());
        Leader.ok();

        // Both decisions are read back from the member's side of the API.
        assertEquals(1, detail(nila, "api/weekoff_detail", "weekoff_id", first).get("approval_flag").getAsInt());
        assertEquals(2, detail(nila, "api/weekoff_detail", "weekoff_id", second).get("approval_flag").getAsInt());
        assertEquals("Project deadline", LeaveClaimsEndpoints.get().weekOffs.get(second).decisionReason);
    }

    @Test
    public void theWeekOffDetailShowsTheRequestAndApprovesIt() throws Exception {
        int id = weekOff(nila(), "2031-09-07");

        Activity weekOffs = Leader.open(Leader.tasks(), "Week-off requests");
        RecyclerView list = Leader.rows(weekOffs, R.id.rv_recycle_week_off, 1);
        // The count is taken before approving, since other week-offs may be pending; one fewer is
        // expected afterwards.
        int before = list.getAdapter().getItemCount();
        Leader.rowOf(list, "Sep 2031").findViewById(R.id.rl_detail).performClick();
        Activity detail = AppHost.next();
        assertTrue(detail instanceof WeekOffApprovalDetailActivity);
        // weekOff() writes this reason text, so seeing it shows the detail has loaded.
        AppHost.waitFor(() -> Leader.find(detail, "Worked on 2031-09-07"));

        detail.findViewById(R.id.tv_weekoff_approve_btn).performClick();
        assertEquals("The week-off request is approved.", Leader.alert());
        Leader.ok();
        Leader.returnResult(weekOffs, detail);
        assertEquals(before - 1, list.getAdapter().getItemCount());
        assertEquals(1, LeaveClaimsEndpoints.get().weekOffs.get(id).approvalFlag);
    }

    private static Member nila() throws Exception {
        return Member.login("tl-nila@eldato.test", "Member@1103");
    }

    /** A taxi claim (sub-category 11) with this amount and travel date; returns its id. */
    private static int claim(Member member, String amount, String date) throws Exception {
        // Field ids 1101 to 1103 carry amount, bill number and travel date, each tagged with its
        // field type.
        JsonArray fields = new JsonArray();
        fields.add(field(1101, "amount", "amount", amount));
        fields.add(field(1102, "bill_no", "text", "TX-" + amount));
        fields.add(field(1103, "travel_date", "date", date));
        JsonObject json = new JsonObject();
        json.addProperty("category_id", 1);
        json.addProperty("sub_category_id", 11);
        json.add("fields", fields);
        JsonObject reply = member.post("api/apply_claim", json);
        assertTrue(reply.toString(), reply.get("status").getAsBoolean());
        // A missing match raises AssertionError naming the amount.
        for (LeaveClaimsEndpoints.Claim claim : LeaveClaimsEndpoints.get().claims.values()) {
            if (claim.employeeId == NILA && claim.billNo.equals("TX-" + amount))
                return claim.id;
        }
        throw new AssertionError("no claim of " + amount);
    }

    private static JsonObject field(int id, String name, String type, String value) {
        JsonObject field = new JsonObject();
        field.addProperty("field_id", id);
        field.addProperty("field_name", name);
        field.addProperty("field_type", type);
        field.addProperty("field_value", value);
        return field;
    }

    /** A one-day week-off; returns its id. */
    private static int weekOff(Member member, String date) throws Exception {
        JsonObject json = new JsonObject();
        json.addProperty("from_date", date);
        json.addProperty("to_date", date);
        json.addProperty("reason", "Worked on " + date);
        JsonObject reply = member.post("api/apply_weekoff", json);
        assertTrue(reply.toString(), reply.get("status").getAsBoolean());
        // Matching on the from date works because each week-off request covers a single day.
        for (LeaveClaimsEndpoints.WeekOff weekOff : LeaveClaimsEndpoints.get().weekOffs.values()) {
            if (weekOff.employeeId == NILA && weekOff.fromDate.equals(date))
                return weekOff.id;
        }
        throw new AssertionError("no week-off on " + date);
    }

    /** response[0] of a detail path, as the member's own screen reads it. */
    private static JsonObject detail(Member member, String path, String key, int id) throws Exception {
        JsonObject json = new JsonObject();
        json.addProperty(key, id);
        // Only the first element of the reply's "response" array is returned.
        return member.post(path, json).getAsJsonArray("response").get(0).getAsJsonObject();
    }

    private static String claimNo(int id) {
        // Claim numbers come from the stub record and are turned into the text that rows display.
        return String.valueOf(LeaveClaimsEndpoints.get().claims.get(id).claimNo);
    }

    /** "yyyy-MM" of the month that the calendar shows. */
    private static String month(GridView grid) {
        // The sixteenth cell is taken as lying inside the shown month, away from spill-over days
        // at either end.
        Calendar middle = Calendar.getInstance();
        middle.setTime((Date) grid.getAdapter().getItem(15));
        // Calendar.MONTH is zero-based, so October's 9 becomes "10".
        return String.format("%04d-%02d", middle.get(Calendar.YEAR), middle.get(Calendar.MONTH) + 1);
    }

    /** Taps a day of the month that the calendar shows. */
    private static void pickDay(Activity filter, int day) {
        GridView grid = filter.findViewById(R.id.calendar_grid);
        // Comparing the month skips spill-over cells with the same day number; both sides use the
        // same zero-based Date month.
        int month = ((Date) grid.getAdapter().getItem(15)).getMonth();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Date date = (Date) grid.getAdapter().getItem(i);
            if (date.getMonth() == month && date.getDate() == day) {
                // getView builds a fresh cell for that position and clicks it; idle runs the work
                // the click queued.
                grid.getAdapter().getView(i, null, grid).performClick();
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static int pendingClaims() {
        int count = 0;
        for (LeaveClaimsEndpoints.Claim claim : LeaveClaimsEndpoints.get().claims.values()) {
            // Only pending claims of team members 1102 to 1105 count toward the badge.
            if (claim.employeeId >= 1102 && claim.employeeId <= 1105 && claim.approvalFlag == 0)
                count++;
        }
        return count;
    }

    private static int pendingWeekOffs() {
        int count = 0;
        for (LeaveClaimsEndpoints.WeekOff weekOff : LeaveClaimsEndpoints.get().weekOffs.values()) {
            // Same team range and pending flag as pendingClaims, applied to week-offs.
            if (weekOff.employeeId >= 1102 && weekOff.employeeId <= 1105 && weekOff.approvalFlag == 0)
                count++;
        }
        return count;
    }
}
