/*
 * Checks the dashboard cards from the leader's side. The team-leader card's badge must equal
 * TeamLeaderEndpoints' pending count for the leader, found by email among the backend's users.
 * Each of the seven task tiles must open its activity class, paired by position in two parallel
 * arrays. Zoya files a week-off request first, so at least one request is pending when the badge
 * is read. The team card test lists the four members and filters them by name.
 */
package com.eldato.teamleader;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.dashboard.HomeAdapter;
import com.eldato.dashboard.TeamStatsActivity;
import com.eldato.teamleader.approval.attendance.AttendanceApprovalActivity;
import com.eldato.teamleader.approval.claims.ClaimsApprovalActivity;
import com.eldato.teamleader.approval.leave.LeavesActivity;
import com.eldato.teamleader.approval.profilepicture.ProfilePictureActivity;
import com.eldato.teamleader.approval.regularize.RegularizeApprovalActivity;
import com.eldato.teamleader.approval.weekoff.WeekOffApprovalActivity;
import com.eldato.teamleader.behalf.BehalfAttendanceActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendStub;
import stub.backend.TeamLeaderEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The dashboard's team-leader card counts the team's pending requests and opens
 * the task screen, whose tiles open the approval screens; the team card opens the team's
 * attendance.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCardTest {

    @Test
    public void theCardCountsThePendingRequestsAndEachTileOpensItsScreen() throws Exception {
        JsonObject weekOff = new JsonObject();
        weekOff.addProperty("from_date", "2031-10-12");
        weekOff.addProperty("to_date", "2031-10-12");
        weekOff.addProperty("reason", "Worked on the release weekend");
        // The week-off request makes the pending count non-zero, so the badge is expected to be
        // visible.
        assertTrue(Member.login("tl-zoya@eldato.test", "Member@1105").post("api/apply_weekoff", weekOff).get("status").getAsBoolean());
        View card = Leader.card(HomeAdapter.TLActivityViewHolder.class);
        TextView count = card.findViewById(R.id.tv_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals(String.valueOf(TeamLeaderEndpoints.get().pendingTaskCount(leader())), count.getText().toString());

        card.performClick();
        TeamLeaderActivity tasks = (TeamLeaderActivity) AppHost.next();
        AppHost.waitFor(() -> Leader.find(tasks, "Leave requests"));
        // The on-behalf tile shows no count, since it is not a request queue.
        assertEquals("", Leader.count(tasks, "Mark attendance on behalf"));
        String[] tiles = {"Leave requests", "Attendance exceptions", "Regularisations", "Claims", "Week-off requests",
                "Profile pictures", "Mark attendance on behalf"};
        // Entries pair with the tiles by index, so a new tile needs an entry at the same place in
        // both arrays.
        Class<?>[] screens = {LeavesActivity.class, AttendanceApprovalActivity.class, RegularizeApprovalActivity.class,
                ClaimsApprovalActivity.class, WeekOffApprovalActivity.class, ProfilePictureActivity.class,
                BehalfAttendanceActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Activity screen = Leader.open(tasks, tiles[i]);
            assertTrue(tiles[i], screens[i].isInstance(screen));
            // Each screen is finished before the next tile is opened from the same task screen.
            screen.finish();
        }
    }

    @Test
    public void theTeamCardListsTheMembersAndSearchesThem() throws Exception {
        Leader.card(HomeAdapter.YourTeamStatsViewHolder.class).findViewById(R.id.ll_teamstats_task).performClick();
        Activity team = AppHost.next();
        assertTrue(team instanceof TeamStatsActivity);
        RecyclerView members = Leader.rows(team, R.id.rv_recycle_member_list, 4);
        Leader.rowOf(members, "Mohan Das");
        Leader.rowOf(members, "Zoya Khan");

        ((EditText) team.findViewById(R.id.et_search)).setText("Nila");
        // Typing "Nila" must filter the four members down to one.
        AppHost.waitFor(() -> members.getAdapter().getItemCount() == 1);
        Leader.rowOf(members, "Nila Sen");
    }

    private static stub.backend.User leader() throws Exception {
        // Looks up the leader by Leader.EMAIL among the backend's users and fails the test when
        // absent.
        for (stub.backend.User user : BackendStub.start().getData().users()) {
            if (user.email.equals(Leader.EMAIL))
                return user;
        }
        throw new AssertionError("no leader");
    }
}
