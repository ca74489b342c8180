/*
 * Exercises the birthday and work-anniversary screens. Before login, one seed user's birthday and
 * another's joining day are moved into the current month, so the home screen shows both cards.
 * Each test opens the events screen from a card or an avatar and checks what the backend stores
 * for wishes and comments. The events screen's intent is caught with Dash.started and launched
 * with AppHost.start.
 */
package com.eldato.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.dashboard.events.EventsCommentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.backend.DashboardEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * This month's birthdays and work anniversaries, wishes and comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h6000dp")
public class EventsTest {

    @Test
    public void birthdayIsListedAndTheWishStored() throws Exception {
        Activity events = openEvents(R.id.ll_birthday);
        Dash.waitText(events, "Kiran Iyer");
        Dash.waitText(events, "Birthday on");
        RecyclerView rows = events.findViewById(R.id.rv_birthday_list);
        // The first row is Kiran Iyer's birthday; its iv_birthday control sends the wish, which is
        // recorded under event (1, 602) with the leader's id 601.
        rows.getChildAt(0).findViewById(R.id.iv_birthday).performClick();
        AppHost.waitFor(() -> DashboardEndpoints.get().eventState(1, 602).get("wishes").toString().contains("601"));
    }

    @Test
    public void anniversaryAvatarOpensTheAnniversaryTab() throws Exception {
        DashboardActivity home = homeWithEvents();
        RecyclerView avatars = home.findViewById(R.id.rv_birthday_anniversaries_list);
        AppHost.waitFor(() -> avatars.getChildCount() > 0);
        avatars.getChildAt(0).performClick();
        Intent intent = Dash.started(EventsDetailsActivity.class);
        // The anniversary avatar opens the events screen on page 1; because the default is 0, a
        // missing extra fails.
        assertEquals(1, intent.getIntExtra("viewpager_position", 0));
        Activity events = AppHost.start(intent);
        // celebrateThisMonth set the joining date to three years before today, hence "Completes 3
        // years".
        Dash.waitText(events, "Completes 3 years");
    }

    @Test
    public void commentIsStoredFromTheCommentsScreen() throws Exception {
        Activity events = openEvents(R.id.ll_birthday);
        Dash.waitText(events, "Kiran Iyer");
        RecyclerView rows = events.findViewById(R.id.rv_birthday_list);
        rows.getChildAt(0).findViewById(R.id.iv_comment).performClick();
        Activity comments = AppHost.start(Dash.started(EventsCommentsActivity.class));
        // An empty comment is refused with a toast before anything is sent.
        comments.findViewById(R.id.tv_message_send).performClick();
        Dash.toast("Please enter a comment");
        ((TextView) comments.findViewById(R.id.et_badges_comment)).setText("Happy birthday Kiran");
        comments.findViewById(R.id.tv_message_send).performClick();
        AppHost.waitFor(() -> DashboardEndpoints.get().eventState(1, 602).get("comments").toString().contains("Happy birthday Kiran"));
        // The Wishes tab shows the clap control and the user list only after ll_clap has its
        // listener, so the check waits for that.
        Dash.tap(comments, "Wishes");
        AppHost.waitFor(() -> comments.findViewById(R.id.ll_clap).hasOnClickListeners());
        assertTrue(comments.findViewById(R.id.iv_clap).isShown() && comments.findViewById(R.id.rv_user_list).isShown());
        Dash.tap(comments, "Comments");
        Dash.waitText(comments, "Happy birthday Kiran");
    }

    /**
     * Both dates are changed before login so the data loaded after login already has them; waiting
     * for "Work Anniversaries" confirms the card appeared.
     */
    private static DashboardActivity homeWithEvents() throws Exception {
        Dash.celebrateThisMonth(602, true);
        Dash.celebrateThisMonth(603, false);
        DashboardActivity home = Dash.login(Dash.LEADER, Dash.LEADER_PASSWORD);
        Dash.waitText(home, "Work Anniversaries");
        return home;
    }

    /**
     * card is the view id of the home card to click.
     */
    private static Activity openEvents(int card) throws Exception {
        DashboardActivity home = homeWithEvents();
        home.findViewById(card).performClick();
        return AppHost.start(Dash.started(EventsDetailsActivity.class));
    }
}
