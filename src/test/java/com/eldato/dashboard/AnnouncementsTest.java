/*
 * Drives the announcement screens through the UI after a real login, and checks results in the
 * backend stub's stored state as well as on screen. Each test logs in, reaches the list or the
 * detail from the home screen's announcement card, and polls with AppHost.waitFor until the
 * expected view or state appears. The tall screen qualifier lets lists lay out every row, so
 * getChildAt(0) is the newest announcement without scrolling.
 */
package com.eldato.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.backend.DashboardEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The announcements, an announcement's detail, its comments and claps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h6000dp")
public class AnnouncementsTest {
    /** The newest announcement of the seed. */
    private static final int NEWEST = 11;

    @Test
    public void listPagesNewestFirstAndStoresAClap() throws Exception {
        Activity list = openList(Dash.login(Dash.LEADER, Dash.LEADER_PASSWORD));
        RecyclerView rows = list.findViewById(R.id.rv_announcement_list);
        // Waits until all 12 seeded announcements reach the adapter, then idles so the rows are
        // laid out before the first child is read.
        AppHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 12);
        AppHost.idle();
        assertTrue(Dash.text(rows.getChildAt(0)).contains("Sports day registrations"));
        // In an announcement row the clap control has the id iv_birthday; clicking it on the
        // newest row must add the leader's id 601 to the claps of announcement 11.
        rows.getChildAt(0).findViewById(R.id.iv_birthday).performClick();
        AppHost.waitFor(() -> DashboardEndpoints.get().announcementState(NEWEST).get("claps").toString().contains("601"));
    }

    @Test
    public void detailShowsTheAnnouncement() throws Exception {
        DashboardActivity home = Dash.login(Dash.LEADER, Dash.LEADER_PASSWORD);
        Dash.waitText(home, "Sports day registrations");
        // The home card carries the newest announcement's id into the detail screen's intent.
        home.findViewById(R.id.ll_announce_details).performClick();
        Intent intent = Dash.started(AnnouncementDetailsActivity.class);
        // getIntExtra defaults to 0, so a missing extra fails here instead of passing.
        assertEquals(NEWEST, intent.getIntExtra("ANNOUNCEMENT_ID", 0));
        Activity detail = AppHost.start(intent);
        Dash.waitText(detail, "Sports day registrations");
    }

    @Test
    public void commentsNeedTextAndAreStoredThenTheClap() throws Exception {
        Activity list = openList(Dash.login("dash-kiran@eldato.test", "Kiran@1234"));
        RecyclerView rows = list.findViewById(R.id.rv_announcement_list);
        AppHost.waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.iv_comment).performClick();
        Activity comments = AppHost.start(Dash.started(AnnoncementCommentsActivity.class));
        // Sending with an empty field must be refused with a toast before any text is entered.
        comments.findViewById(R.id.tv_message_send).performClick();
        Dash.toast("Please enter a comment");
        ((TextView) comments.findViewById(R.id.et_badges_comment)).setText("  Count me in  ");
        comments.findViewById(R.id.tv_message_send).performClick();
        // The quoted match shows the surrounding spaces were trimmed before the comment was
        // stored.
        AppHost.waitFor(() -> DashboardEndpoints.get().announcementState(NEWEST).get("comments").toString().contains("\"Count me in\""));

        Dash.tap(comments, "Claps");
        // The Claps tab's content is ready once ll_clap has a click listener; a click before that
        // would do nothing.
        AppHost.waitFor(() -> comments.findViewById(R.id.ll_clap).hasOnClickListeners());
        assertTrue(comments.findViewById(R.id.iv_clap).isShown() && comments.findViewById(R.id.rv_user_list).isShown());
        comments.findViewById(R.id.ll_clap).performClick();
        // This user's clap adds 602 to the claps of the newest announcement.
        AppHost.waitFor(() -> DashboardEndpoints.get().announcementState(NEWEST).get("claps").toString().contains("602"));
        Dash.tap(comments, "Comments");
        Dash.waitText(comments, "Count me in");
    }

    /**
     * Waits for the newest title on the home card before tapping View all, so the card has loaded;
     * Dash.started then returns the list screen's intent, which AppHost.start launches.
     */
    private static Activity openList(DashboardActivity home) throws Exception {
        Dash.waitText(home, "Sports day registrations");
        home.findViewById(R.id.tv_details_view_all).performClick();
        return AppHost.start(Dash.started(AnnouncementActivity.class));
    }
}
