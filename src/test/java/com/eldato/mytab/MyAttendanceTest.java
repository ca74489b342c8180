/*
 * Runs one journey for seeded user 704: log in, open attendance from the You tab, step back a
 * month, filter by the Leave tile, open an absent day's details and file a regularisation, which
 * the stub then holds as an approval. setUp starts the stub and calls reset(704) on the check-in
 * endpoints before the test. The helpers settle the main looper in 50 ms steps, find count tiles
 * by title, and build calendar cells straight from the grid adapter by computing each day's
 * position. They also tap rows of the list dialogs after laying them out by hand.
 */
package com.eldato.mytab;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;

import stub.backend.BackendStub;
import stub.backend.CheckinEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My attendance month from the You tab, its filter, a day's details and a
 * regularisation request for an absent day.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAttendanceTest {
    /** The seed's days of user 704 in the previous month: the 10th on leave, the 12th a holiday. */
    private static final LocalDate PREVIOUS = LocalDate.now().withDayOfMonth(1).minusMonths(1);

    /**
     * The stub's check-in endpoints, kept so the final checks can read the approvals they stored.
     */
    private CheckinEndpoints checkin;

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
        checkin = CheckinEndpoints.get();
        checkin.reset(704);
    }

    /** The previous month, filtered by leave; an absent day regularised. */
    @Test
    public void filterTheMonthAndRegulariseAnAbsentDay() throws Exception {
        Activity attendance = openMyAttendance();
        // Moves the calendar to the month PREVIOUS names, and the count tiles then cover that
        // month.
        attendance.findViewById(R.id.calendar_prev_button).performClick();
        RecyclerView counts = attendance.findViewById(R.id.rv_count);
        // tile gives null until the Leave tile is laid out, so the wait tests for null before
        // reading its count.
        AppHost.waitFor(() -> tile(counts, "Leave") != null && count(tile(counts, "Leave")).equals("1"));
        assertEquals("1", count(tile(counts, "Holiday")));

        tile(counts, "Leave").performClick();
        AppHost.idle();
        // With the Leave filter on, the leave day shows L and the holiday cell is blank, so days
        // of other types are hidden.
        assertEquals("L", cellText(attendance, PREVIOUS.withDayOfMonth(10)));
        assertEquals("", cellText(attendance, PREVIOUS.withDayOfMonth(12)));

        LocalDate absent = absentDay();
        // The day's details must show the shift timing label, the 09:00 AM-06:00 PM shift and
        // Absent.
        cell(attendance, absent).performClick();
        settle();
        assertEquals(View.VISIBLE, attendance.findViewById(R.id.ll_detail).getVisibility());
        String details = AppHost.screen(attendance);
        assertTrue(details, details.contains("Shift Timing: ") && details.contains("09:00 AM-06:00 PM") && details.contains("Absent"));

        attendance.findViewById(R.id.tv_regularize).performClick();
        // The regularise button starts a screen for a result; the test starts that intent itself
        // and later hands the result back with receiveResult.
        Intent intent = shadowOf(attendance).getNextStartedActivityForResult().intent;
        Activity regularize = AppHost.start(intent);
        assertTrue(AppHost.screen(regularize), AppHost.screen(regularize).contains("General"));

        regularize.findViewById(R.id.tv_submit).performClick();
        // Submitting with no type chosen must first show the act_my_att_type message.
        assertEquals(regularize.getString(R.string.act_my_att_type), alert());
        dismissAlert();
        regularize.findViewById(R.id.tv_select_type).performClick();
        pickRow(0);
        // The second type list fills only after the first pick, so the test waits on the
        // activity's attendanceSubTypeList before opening it.
        AppHost.waitFor(() -> ((MyAttendanceRegularizeActivity) regularize).attendanceSubTypeList.size() > 0);
        regularize.findViewById(R.id.tv_select_type2).performClick();
        pickRow(0);
        regularize.findViewById(R.id.tv_select_from_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets 09:30, which the stub must store as 09:30:00 in regulariseCheckInTime.
        picker.updateTime(9, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        ((EditText) regularize.findViewById(R.id.et_reason)).setText("Forgot to check in at the gate");
        regularize.findViewById(R.id.tv_submit).performClick();
        // Success is recognised by the alert mentioning the team leader; confirming it must finish
        // the regularise screen.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && alert().contains("sent to your team leader"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertTrue(regularize.isFinishing());
        // Feeds the regularise screen's result code and intent back to the attendance screen, as
        // the system would after it finishes.
        shadowOf(attendance).receiveResult(intent, shadowOf(regularize).getResultCode(), shadowOf(regularize).getResultIntent());
        // The lambda taps the day again on every poll, so the details are re-read until they show
        // the pending label.
        AppHost.waitFor(() -> {
            cell(attendance, absent).performClick();
            settle();
            return AppHost.screen(attendance).contains("Absent (regularisation pending)");
        });
        // Once a request is pending, the regularise action is hidden for that day.
        assertEquals(View.GONE, attendance.findViewById(R.id.tv_regularize).getVisibility());

        // Takes the first stored approval of kind REGULARISATION for user 704.
        CheckinEndpoints.Approval request = checkin.approvals.values().stream()
                .filter(a -> a.userId == 704 && a.kind.equals(CheckinEndpoints.Approval.REGULARISATION))
                .findFirst().orElseThrow(AssertionError::new);
        assertEquals(absent.toString(), request.date);
        assertEquals("09:30:00", request.regulariseCheckInTime);
        // Only check-in was regularised: check-out comes back as 18:00:00 and the plain check-in
        // as 09:00:00, the ends of the 09:00 AM-06:00 PM shift, and status must be 0.
        assertEquals("18:00:00", request.regulariseCheckOutTime);
        assertEquals("09:00:00", request.checkInTime);
        assertEquals("Forgot to check in", request.subReasonName);
        assertEquals(0, request.status);
    }

    // ---- helpers ----

    private static Activity openMyAttendance() throws Exception {
        // Selects the You tab by item id, then polls until the menu RecyclerView exists and has a
        // laid-out row whose title contains attendance in any case.
        Activity dashboard = AppHost.login("myattendance@eldato.test", "Checkin@123");
        ((BottomNavigationView) dashboard.findViewById(R.id.bnv_dashboard_menu)).setSelectedItemId(R.id.action_profile);
        RecyclerView menu = AppHost.waitFor(() -> {
            settle();
            return (RecyclerView) dashboard.findViewById(R.id.recyclerView_menus);
        });
        View row = AppHost.waitFor(() -> {
            settle();
            for (int i = 0; i < menu.getChildCount(); i++) {
                TextView title = menu.getChildAt(i).findViewById(R.id.tv_title);
                if (title != null && title.getText().toString().toLowerCase().contains("attendance"))
                    return menu.getChildAt(i);
            }
            return null;
        });
        row.performClick();
        Activity attendance = AppHost.next();
        assertTrue(AppHost.screen(attendance), attendance instanceof MyAttendanceActivity);
        return attendance;
    }

    /** A weekday of the previous month that the seed leaves absent. */
    private static LocalDate absentDay() {
        // Starts at the 14th and skips a Sunday: a Sunday 14th gives the 15th, any other weekday
        // is kept.
        LocalDate day = PREVIOUS.withDayOfMonth(14);
        while (day.getDayOfWeek() == DayOfWeek.SUNDAY)
            day = day.plusDays(1);
        return day;
    }

    private static View tile(RecyclerView counts, String title) {
        // Settles first so the tiles show the latest counts; a title not among the laid-out tiles
        // gives null.
        settle();
        for (int i = 0; i < counts.getChildCount(); i++) {
            TextView type = counts.getChildAt(i).findViewById(R.id.tv_type);
            if (type.getText().toString().equals(title))
                return counts.getChildAt(i);
        }
        return null;
    }

    private static String count(View tile) {
        return ((TextView) tile.findViewById(R.id.tv_count)).getText().toString();
    }

    /** The calendar's cell of a day of the shown month, as its adapter makes it. */
    private static View cell(Activity attendance, LocalDate date) {
        GridView grid = attendance.findViewById(R.id.calendar_grid);
        // Assumes a Monday-first grid, where lead is the number of blank cells before the 1st: a
        // month starting on Wednesday gives 3 - 1 = 2, so its 10th is position 2 + 9 = 11. The
        // cell is made anew by getView with no convertView, so clicking it runs whatever listener
        // the adapter attaches.
        int lead = date.withDayOfMonth(1).getDayOfWeek().getValue() - 1;
        return grid.getAdapter().getView(lead + date.getDayOfMonth() - 1, null, grid);
    }

    private static String cellText(Activity attendance, LocalDate date) {
        return ((TextView) cell(attendance, date).findViewById(R.id.tv_leave_desc)).getText().toString();
    }

    /** Taps a row of the list dialog showing now. */
    private static void pickRow(int position) {
        AppHost.idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_text);
        // Measuring and laying the list out by hand in a 1000 by 2000 box creates its view
        // holders, which findViewHolderForAdapterPosition needs.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_dialog_row).performClick();
        AppHost.idle();
    }

    private static void settle() {
        // Runs main-looper tasks due within the next 50 ms of the paused clock; the polls call it
        // on every attempt so delayed UI work advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static String alert() {
        AppHost.idle();
        // Casts the latest dialog to AlertDialog, so callers must know an alert is showing; the
        // submit wait checks the type before calling it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void dismissAlert() {
        ShadowDialog.getLatestDialog().dismiss();
        AppHost.idle();
    }
}
