/*
 * Checks how a team leader decides leaves that the member with id 1102 applied for. Each test
 * first has that member apply through the API with apply, then logs in as the leader through
 * Leader, opens the leave request list from the task screen and drives its rows, alerts, reason
 * list, filters and calendar. The assertions read the shared LeaveClaimsEndpoints stub directly
 * (approval flag, decision reason, balance) and also ask for the member's own leave_detail reply.
 * Expected counts come from the stub's state through decided and pendingLeaves, so leaves already
 * in the seed do not break them.
 */
package com.eldato.teamleader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.mytab.LeaveDetailsActivity;
import com.eldato.teamleader.approval.leave.LeaveApprovalActivity;
import com.eldato.teamleader.approval.leave.LeavesActivity;
import com.eldato.teamleader.approval.leave.LeavesFilterActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Date;

import stub.backend.LeaveClaimsEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The leader decides the leaves that a member applied for, one by one, in
 * bulk and from the detail screen, and finds them in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveApprovalTest {
    /**
     * Employee id of the member who applies. apply uses it to find the new leave, and the balance
     * reads use it too; it is also the low end of the 1102 to 1105 range that decided and
     * pendingLeaves count.
     */
    private static final int MOHAN = 1102;

    @Test
    public void leaderApprovesOneLeaveAndRejectsAnotherFromTheTaskCard() throws Exception {
        Member mohan = Member.login("tl-mohan@eldato.test", "Member@1102");
        int first = apply(mohan, "2031-03-10", "2031-03-10");
        int second = apply(mohan, "2031-03-12", "2031-03-13");
        // The balance is read after both applications, so it already has all three days deducted.
        // Type 3 is the leave_type that apply sends.
        double balance = LeaveClaimsEndpoints.get().available(MOHAN, 3);

        TeamLeaderActivity tasks = Leader.tasks();
        // The tile must match pendingLeaves, which counts the two new leaves plus any pending
        // leaves of members 1102 to 1105 already in the stub.
        assertEquals(String.valueOf(pendingLeaves()), Leader.count(tasks, "Leave requests"));
        Activity leaves = Leader.open(tasks, "Leave requests");
        assertTrue(leaves instanceof LeavesActivity);
        // Waits for at least two rows. Rows are then found by their date text, not their position,
        // so extra seed rows do not matter.
        RecyclerView list = Leader.rows(leaves, R.id.rv_recycle_approvals, 2);

        // The list shows from_date 2031-03-10 as "10 Mar 2031", and that text is how rowOf picks
        // the row.
        Leader.rowOf(list, "10 Mar 2031").findViewById(R.id.tv_approve).performClick();
        assertEquals("The leave request is approved.", Leader.alert());
        Leader.ok();
        Leader.rowOf(list, "12 Mar 2031").findViewById(R.id.tv_reject).performClick();
        Leader.pickReason("Insufficient details");
        assertEquals("The leave request is rejected.", Leader.alert());
        Leader.ok();

        // Approval flag 1 means approved and 2 means rejected, in both the stub and the
        // leave_detail reply.
        assertEquals(1, LeaveClaimsEndpoints.get().leaves.get(first).approvalFlag);
        assertEquals(2, LeaveClaimsEndpoints.get().leaves.get(second).approvalFlag);
        // The approved day still counts against the balance; the two rejected days come back.
        assertEquals(balance + 2, LeaveClaimsEndpoints.get().available(MOHAN, 3), 0.001);
        // Reading the detail as the member checks that the decision reaches the member's side as
        // well as the stub.
        JsonObject detail = detail(mohan, second);
        assertEquals(2, detail.get("approval_flag").getAsInt());

        // Back on the task screen, the count follows.
        leaves.finish();
        // The task screen is resumed by hand so that it loads its count again. waitFor then polls
        // until the tile equals pendingLeaves, which no longer counts the two decided leaves
        // unless a cancel flag keeps them.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(tasks);
        AppHost.waitFor(() -> String.valueOf(pendingLeaves()).equals(Leader.count(tasks, "Leave requests")));

        // Mohan, logged in on the device, opens the decision's notification: his leave's details.
        Leader.switchTo("tl-mohan@eldato.test", "Member@1102");
        // Starts the member's detail screen with the extras a notification would carry. LEAVE_ID
        // is passed as a string.
        Activity own = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LeaveDetailsActivity.class)
                .putExtra("LEAVE_ID", String.valueOf(second)).putExtra("FROM_PUSH", true));
        AppHost.waitFor(() -> Leader.find(own, "Insufficient details"));
        // The reject reason block is shown only because this leave was rejected with a reason.
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_reject_reason).getVisibility());
    }

    @Test
    public void bulkDecisionsSendTheCheckedLeavesOnly() throws Exception {
        Member mohan = Member.login("tl-mohan@eldato.test", "Member@1102");
        int first = apply(mohan, "2031-04-07", "2031-04-07");
        int second = apply(mohan, "2031-04-09", "2031-04-09");
        int third = apply(mohan, "2031-04-14", "2031-04-14");

        TeamLeaderActivity tasks = Leader.tasks();
        Activity leaves = Leader.open(tasks, "Leave requests");
        RecyclerView list = Leader.rows(leaves, R.id.rv_recycle_approvals, 3);
        // Enters selection mode, which shows the row checkboxes.
        leaves.findViewById(R.id.tv_approval_multipleselect).performClick();
        // Nothing checked: nothing is sent and the screen stays.
        leaves.findViewById(R.id.tv_approval_reject).performClick();
        AppHost.idle();
        // With nothing ticked, reject neither opens the reason list nor finishes the screen.
        assertFalse(leaves.isFinishing());

        // The first and third leaves are ticked and the second is left alone, so it must stay
        // pending, as the assertion on flag 0 below checks.
        Leader.rowOf(list, "07 Apr 2031").findViewById(R.id.cb_approvel_multiple_select).performClick();
        Leader.rowOf(list, "14 Apr 2031").findViewById(R.id.cb_approvel_multiple_select).performClick();
        leaves.findViewById(R.id.tv_approval_reject).performClick();
        Leader.pickReason("Project deadline");
        // After a bulk decision the list screen finishes itself, and its toast reports how many
        // leaves were sent.
        AppHost.waitFor(leaves::isFinishing);
        assertEquals("2 leave requests are rejected.", ShadowToast.getTextOfLatestToast());

        assertEquals(2, LeaveClaimsEndpoints.get().leaves.get(first).approvalFlag);
        // The reason picked once is stored on every rejected leave.
        assertEquals("Project deadline", LeaveClaimsEndpoints.get().leaves.get(first).decisionReason);
        assertEquals(0, LeaveClaimsEndpoints.get().leaves.get(second).approvalFlag);
        assertEquals(2, LeaveClaimsEndpoints.get().leaves.get(third).approvalFlag);
        assertEquals(2, detail(mohan, third).get("approval_flag").getAsInt());
        // The task screen counts again when it shows.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(tasks);
        AppHost.waitFor(() -> String.valueOf(pendingLeaves()).equals(Leader.count(tasks, "Leave requests")));
    }

    @Test
    public void aLeaveTickedBeforeBackShowsTickedInTheNextSelection() throws Exception {
        Member mohan = Member.login("tl-mohan@eldato.test", "Member@1102");
        apply(mohan, "2031-08-04", "2031-08-04");
        apply(mohan, "2031-08-06", "2031-08-06");

        Activity leaves = Leader.open(Leader.tasks(), "Leave requests");
        RecyclerView list = Leader.rows(leaves, R.id.rv_recycle_approvals, 2);
        leaves.findViewById(R.id.tv_approval_multipleselect).performClick();
        Leader.rowOf(list, "04 Aug 2031").findViewById(R.id.cb_approvel_multiple_select).performClick();
        // Back leaves selection mode; selecting again shows the leave that is still chosen as ticked.
        leaves.onBackPressed();
        assertEquals(View.GONE, Leader.rowOf(list, "04 Aug 2031").findViewById(R.id.cb_approvel_multiple_select).getVisibility());
        leaves.findViewById(R.id.tv_approval_multipleselect).performClick();
        AppHost.idle();
        // rowOf lays the row out again, so the checkbox state comes from the kept selection, not
        // from a stale view.
        assertTrue("the chosen leave shows unticked", ((CheckBox) Leader.rowOf(list, "04 Aug 2031").findViewById(R.id.cb_approvel_multiple_select)).isChecked());
        assertFalse(((CheckBox) Leader.rowOf(list, "06 Aug 2031").findViewById(R.id.cb_approvel_multiple_select)).isChecked());
    }

    @Test
    public void theDetailScreenShowsTheRequestAndApprovesIt() throws Exception {
        Member mohan = Member.login("tl-mohan@eldato.test", "Member@1102");
        int id = apply(mohan, "2031-05-05", "2031-05-06");

        Activity leaves = Leader.open(Leader.tasks(), "Leave requests");
        RecyclerView list = Leader.rows(leaves, R.id.rv_recycle_approvals, 1);
        // The row count is taken before the decision, so that the one removed row can be checked
        // once the result comes back.
        int before = list.getAdapter().getItemCount();
        Leader.rowOf(list, "05 May 2031").findViewById(R.id.cv_parent).performClick();
        Activity detail = AppHost.next();
        assertTrue(detail instanceof LeaveApprovalActivity);
        // apply sets the reason to "Family function " plus from_date, and that text shows once the
        // detail has loaded.
        AppHost.waitFor(() -> Leader.find(detail, "Family function 2031-05-05"));
        String screen = AppHost.screen(detail);
        assertTrue(screen, screen.contains("Mohan Das") && screen.contains("Earned Leave"));

        detail.findViewById(R.id.tv_leaves_approve_btn).performClick();
        assertEquals("The leave request is approved.", Leader.alert());
        Leader.ok();
        assertTrue(detail.isFinishing());
        // The list drops the decided row only after it receives the detail screen's result, which
        // returnResult hands over.
        Leader.returnResult(leaves, detail);
        assertEquals(before - 1, list.getAdapter().getItemCount());
        assertEquals(1, LeaveClaimsEndpoints.get().leaves.get(id).approvalFlag);
        assertEquals(1, detail(mohan, id).get("approval_flag").getAsInt());
    }

    @Test
    public void theHistoryFiltersByStatusAndEmployeeUntilTheChipIsRemoved() throws Exception {
        Member mohan = Member.login("tl-mohan@eldato.test", "Member@1102");
        int approved = apply(mohan, "2031-06-02", "2031-06-02");
        int rejected = apply(mohan, "2031-06-04", "2031-06-04");
        // These two leaves are decided directly on the stub, without the screens, so that the
        // history has one approved and one rejected leave.
        LeaveClaimsEndpoints.get().decideLeave(approved, true, "", 1101);
        LeaveClaimsEndpoints.get().decideLeave(rejected, false, "Other", 1101);

        Activity leaves = Leader.open(Leader.tasks(), "Leave requests");
        leaves.findViewById(R.id.img_leaves_filter).performClick();
        Activity history = AppHost.next();
        assertTrue(history instanceof LeavesFilterActivity);
        // The history header shows the number of decided leaves, here all approved and rejected
        // leaves of members 1102 to 1105 (decided with -1).
        AppHost.waitFor(() -> Leader.find(history, decided(-1) + " Requests"));

        history.findViewById(R.id.iv_filter_icon).performClick();
        history.findViewById(R.id.ll_status).performClick();
        // The status list needs at least two options and the employee list at least four before a
        // row is tapped by its text.
        Leader.tapRow(Leader.rows(history, R.id.rv_attendance_filterOption, 2), "Rejected");
        history.findViewById(R.id.ll_employee).performClick();
        Leader.tapRow(Leader.rows(history, R.id.rv_attendance_filterOption, 4), "Mohan Das");
        history.findViewById(R.id.tv_filter_apply).performClick();
        // After the filter is applied the header must equal decided(2), the number of rejected
        // leaves.
        AppHost.waitFor(() -> Leader.find(history, decided(2) + " Requests"));
        RecyclerView rows = history.findViewById(R.id.rv_recycle_approvals);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++)
            assertTrue(Leader.texts(Leader.row(rows, i)).contains("Rejected on"));
        // rowOf throws when no row shows the text, so this line asserts that the rejected leave is
        // listed.
        Leader.rowOf(rows, "04 Jun 2031");

        // Removing the status chip keeps the employee's filter.
        ViewGroup chips = history.findViewById(R.id.add_filter_set);
        // One chip is shown for each filter that is set: status and employee.
        assertEquals(2, chips.getChildCount());
        ((ViewGroup) chips.getChildAt(1)).getChildAt(1).performClick();
        // Once the chip is gone the header counts all decided leaves again, and the approved June
        // leave shows.
        AppHost.waitFor(() -> Leader.find(history, decided(-1) + " Requests"));
        Leader.rowOf(rows, "02 Jun 2031");
    }

    @Test
    public void pendingLeavesFilterByAFutureRangeAndByStatus() throws Exception {
        Member mohan = Member.login("tl-mohan@eldato.test", "Member@1102");
        // Next month's 10th falls inside the 1st to 28th range picked below. The second leave, one
        // month later again, falls outside it.
        LocalDate next = LocalDate.now().plusMonths(1).withDayOfMonth(10);
        apply(mohan, next.toString(), next.toString());
        apply(mohan, next.plusMonths(1).toString(), next.plusMonths(1).toString());
        // A leave in November 2031 that is already approved is not pending, so only the status
        // filter further down can show it.
        int approved = apply(mohan, "2031-11-03", "2031-11-03");
        LeaveClaimsEndpoints.get().decideLeave(approved, true, "", 1101);

        Activity leaves = Leader.open(Leader.tasks(), "Leave requests");
        RecyclerView list = Leader.rows(leaves, R.id.rv_recycle_approvals, 2);
        leaves.findViewById(R.id.iv_attendance_filter).performClick();
        // Custom Date is one of at least four filter options. Tapping it opens the calendar
        // screen, which AppHost.next returns.
        Leader.tapRow(Leader.rows(leaves, R.id.rv_attendance_filterOption, 4), "Custom Date");
        Activity calendar = AppHost.next();
        // Leave approvals may pick days after today: next month is open and its 1st to 28th picked.
        GridView grid = calendar.findViewById(R.id.calendar_grid);
        calendar.findViewById(R.id.calendar_next_button).performClick();
        // Date.getMonth counts from zero, hence the +1 before comparing with LocalDate's month.
        // Cell 15 is taken as a day of the month shown.
        assertEquals(next.getMonthValue(), ((Date) grid.getAdapter().getItem(15)).getMonth() + 1);
        day(grid, 1).performClick();
        day(grid, 28).performClick();
        calendar.findViewById(R.id.tv_filter_cal_done).performClick();
        // The chosen range reaches the list screen only through the calendar's result, which is
        // handed back here.
        Leader.returnResult(leaves, calendar);
        leaves.findViewById(R.id.tv_filter_apply).performClick();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The row is matched by the two-digit day, for example "10", because the list prints days
        // with a leading zero.
        Leader.rowOf(list, String.format("%02d", next.getDayOfMonth()));

        // The status filter (picked on the filter screen) lists the approved ones, without buttons.
        leaves.findViewById(R.id.iv_attendance_filter).performClick();
        // Reset clears the date range before the status is chosen, so only the status filter
        // applies.
        leaves.findViewById(R.id.tv_filter_reset).performClick();
        leaves.findViewById(R.id.rl_shift_filter).performClick();
        Activity status = AppHost.next();
        Leader.tapRow(Leader.rows(status, R.id.rv_attendance_filterOption, 3), "Approved");
        Leader.returnResult(leaves, status);
        leaves.findViewById(R.id.tv_filter_apply).performClick();
        AppHost.waitFor(() -> Leader.texts(list).contains("03 Nov 2031"));
        View row = Leader.rowOf(list, "03 Nov 2031");
        // Decided leaves are listed with their approve and reject actions hidden.
        assertEquals(View.GONE, row.findViewById(R.id.ll_action).getVisibility());
    }

    /** The cell of a day of the month that the calendar grid shows. */
    private static View day(GridView grid, int day) {
        // The grid also holds days of the months on either side. Taking the month from cell 15
        // keeps a day number that appears twice, such as 28, from matching the wrong month.
        int month = ((Date) grid.getAdapter().getItem(15)).getMonth();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Date date = (Date) grid.getAdapter().getItem(i);
            if (date.getMonth() == month && date.getDate() == day)
                return grid.getAdapter().getView(i, null, grid);
        }
        throw new AssertionError("no day " + day);
    }

    /**
     * Applies for a full day (flag 0) of leave type 3 as the member and returns the stub's id of
     * the new leave. The id is found by employee and from_date, so two leaves with the same start
     * date would return whichever the map gives first.
     */
    private static int apply(Member member, String from, String to) throws Exception {
        JsonObject json = new JsonObject();
        json.addProperty("leave_type", "3");
        json.addProperty("from_date", from);
        json.addProperty("to_date", to);
        json.addProperty("is_half_day_flag", "0");
        json.addProperty("reason", "Family function " + from);
        json.addProperty("session_id", "");
        JsonObject reply = member.post("api/apply_leave", json);
        // The reply's status must be true; the reply itself is the failure message.
        assertTrue(reply.toString(), reply.get("status").getAsBoolean());
        for (LeaveClaimsEndpoints.Leave leave : LeaveClaimsEndpoints.get().leaves.values()) {
            if (leave.employeeId == MOHAN && leave.fromDate.equals(from))
                return leave.id;
        }
        throw new AssertionError("no leave from " + from);
    }

    /**
     * Asks leave_detail as the member and returns the first object in the reply's "response"
     * array.
     */
    private static JsonObject detail(Member member, int id) throws Exception {
        JsonObject json = new JsonObject();
        json.addProperty("leave_id", String.valueOf(id));
        return member.post("api/leave_detail", json).getAsJsonArray("response").get(0).getAsJsonObject();
    }

    /** Decided leaves of the leader's members, with this flag (-1: approved or rejected). */
    private static int decided(int flag) {
        int count = 0;
        for (LeaveClaimsEndpoints.Leave leave : LeaveClaimsEndpoints.get().leaves.values()) {
            // Only members 1102 to 1105 with flag 1 or 2 are counted. For one approved and one
            // rejected leave, decided(-1) gives 2 and decided(2) gives 1, plus any decided leaves
            // in the seed.
            if (leave.employeeId >= 1102 && leave.employeeId <= 1105 && (leave.approvalFlag == 1 || leave.approvalFlag == 2)
                    && (flag == -1 || leave.approvalFlag == flag))
                count++;
        }
        return count;
    }

    /** The leaves of the leader's members that wait for a decision. */
    private static int pendingLeaves() {
        int count = 0;
        for (LeaveClaimsEndpoints.Leave leave : LeaveClaimsEndpoints.get().leaves.values()) {
            // A leave counts as waiting when its flag is 0 or its cancel flag is "1", so a decided
            // leave with that cancel flag still adds one.
            if (leave.employeeId >= 1102 && leave.employeeId <= 1105 && (leave.approvalFlag == 0 || "1".equals(leave.cancelFlag)))
                count++;
        }
        return count;
    }
}
