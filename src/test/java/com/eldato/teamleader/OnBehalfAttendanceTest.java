/*
 * Drives the leader's mark-on-behalf flow under Robolectric and then checks the attendance records
 * that CheckinEndpoints holds, to see what reached the backend. Each test opens the tile from the
 * task screen, works the member list and the mark screen, and returns the mark screen's result to
 * the list. The first test steps through the mark screen's checks in a fixed order before a valid
 * submit. The second test mixes a single-row mark with a multi-selection that must survive it.
 * pickTime and today factor out the time dialog and the lookup of a member's record for the
 * current date.
 */
package com.eldato.teamleader;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.teamleader.approval.MarkAttendanceActivity;
import com.eldato.teamleader.behalf.BehalfAttendanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stub.backend.CheckinEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The leader marks today's attendance for members, one with picked times after the
 * screen's checks, and several together.
 */
@RunWith(RobolectricTestRunner.class)
public class OnBehalfAttendanceTest {

    @Test
    public void leaderMarksOneMemberWithPickedTimesAfterTheChecks() throws Exception {
        Activity members = Leader.open(Leader.tasks(), "Mark attendance on behalf");
        assertTrue(members instanceof BehalfAttendanceActivity);
        RecyclerView list = Leader.rows(members, R.id.rv_behalf_attendance, 4);
        Leader.rowOf(list, "Mohan").performClick();
        Activity mark = AppHost.next();
        assertTrue(mark instanceof MarkAttendanceActivity);

        // Applying with nothing set raises the type alert first. Each later apply raises the next
        // missing check (reason, then minimum length), so these steps only pass in this order.
        mark.findViewById(R.id.tv_apply).performClick();
        assertEquals(mark.getString(R.string.act_mark_atten_type), Leader.alert());
        Leader.ok();
        mark.findViewById(R.id.tv_type).performClick();
        Leader.pickReason("On Duty");
        mark.findViewById(R.id.tv_apply).performClick();
        assertEquals(mark.getString(R.string.act_mark_atten_reason_alert), Leader.alert());
        Leader.ok();
        ((EditText) mark.findViewById(R.id.et_reason)).setText("ab");
        // "ab" is two characters. That is enough to pass the empty-reason check but short enough
        // to raise the minimum-length alert.
        mark.findViewById(R.id.tv_apply).performClick();
        assertEquals(mark.getString(R.string.act_mark_atten_reason_minimum), Leader.alert());
        Leader.ok();

        ((EditText) mark.findViewById(R.id.et_reason)).setText("At the client site all day");
        // The picked hour and minute become the check-in and check-out times with zero seconds, so
        // 9:15 is expected as "09:15:00" and 18:45 as "18:45:00".
        pickTime(mark, R.id.tv_select_from_time, 9, 15);
        pickTime(mark, R.id.tv_select_to_time, 18, 45);
        mark.findViewById(R.id.tv_apply).performClick();
        assertEquals("The attendance is marked for 1 member.", Leader.alert());
        Leader.ok();
        // A successful mark finishes the mark screen after its alert is dismissed.
        assertTrue(mark.isFinishing());

        // 1102 is Mohan's user id, the row clicked above; 1101 is the id expected as the marking
        // leader.
        CheckinEndpoints.Attendance today = today(1102);
        assertEquals(LocalDate.now() + " 09:15:00", today.checkedInTime);
        assertEquals(LocalDate.now() + " 18:45:00", today.checkedOutTime);
        assertEquals(1101, today.markedBy);
        // Once the result is handed back, the list shows 3 of its 4 rows, without the member just
        // marked.
        Leader.returnResult(members, mark);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void selectedMembersStaySelectedAfterAnotherIsMarkedAndAreSentTogether() throws Exception {
        Activity members = Leader.open(Leader.tasks(), "Mark attendance on behalf");
        RecyclerView list = Leader.rows(members, R.id.rv_behalf_attendance, 4);
        // Ticking a single row's select icon is enough to show the update button.
        Leader.rowOf(list, "Mohan").findViewById(R.id.iv_select).performClick();
        assertEquals(View.VISIBLE, members.findViewById(R.id.tv_update).getVisibility());
        // Select all picks the others and keeps Mohan.
        members.findViewById(R.id.tv_select_all).performClick();

        // Arun is marked alone from his row; his row leaves the list.
        Leader.rowOf(list, "Arun").performClick();
        Activity single = AppHost.next();
        single.findViewById(R.id.tv_type).performClick();
        Leader.pickReason("Present");
        ((EditText) single.findViewById(R.id.et_reason)).setText("Forgot his phone");
        single.findViewById(R.id.tv_apply).performClick();
        Leader.ok();
        // After Arun's single mark comes back, the update button must still be shown, so the other
        // selected members kept their selection through the list refresh.
        Leader.returnResult(members, single);
        assertEquals(View.VISIBLE, members.findViewById(R.id.tv_update).getVisibility());

        members.findViewById(R.id.tv_update).performClick();
        Activity mark = AppHost.next();
        // Arun has left the list, so the three still selected are the ids 1102, 1103 and 1105; the
        // header counts them.
        assertTrue(AppHost.screen(mark).contains("3 Employees selected"));
        mark.findViewById(R.id.tv_type).performClick();
        Leader.pickReason("Work From Home");
        ((EditText) mark.findViewById(R.id.et_reason)).setText("Team offsite");
        mark.findViewById(R.id.tv_apply).performClick();
        assertEquals("The attendance is marked for 3 members.", Leader.alert());
        Leader.ok();

        // Untouched times go as the shift's own, that of the selection's first member (Zoya's General).
        assertEquals(LocalDate.now() + " 00:00:00", today(1102).checkedInTime);
        assertEquals(LocalDate.now() + " 23:59:59", today(1103).checkedOutTime);
        // 1104 is Arun, whose record comes from his single mark; 1105 comes from the bulk mark.
        assertEquals(1101, today(1104).markedBy);
        assertEquals(1101, today(1105).markedBy);
    }

    /** Opens the time picker of the field and sets the time. */
    private static void pickTime(Activity mark, int field, int hour, int minute) {
        // Clicking the field opens a TimePickerDialog. Idling lets it show before getLatestDialog
        // reads it; otherwise the cast could see an older dialog or null.
        mark.findViewById(field).performClick();
        AppHost.idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so the chosen time is written to the field before the test goes on.
        AppHost.idle();
    }

    /**
     * Returns the first record of the user dated today, compared in the ISO form that
     * LocalDate.toString gives. If there is none, the test fails.
     */
    private static CheckinEndpoints.Attendance today(int userId) {
        for (CheckinEndpoints.Attendance record : CheckinEndpoints.get().records) {
            if (record.userId == userId && record.date.equals(LocalDate.now().toString()))
                return record;
        }
        throw new AssertionError("no attendance of " + userId + " today");
    }
}
