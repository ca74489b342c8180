/*
 * Robolectric tests of the badges feed, my badges, claps, comments and badge sending, against the
 * stub backend. The tests read the stub's BadgesEndpoints list directly to compute expected counts
 * and to check what the app stored. Most tests call openBadges (log in as user 1001 and tap the
 * dashboard's badges card), find a tab's view with tab, and drive it through Ui helpers that wait
 * for a row containing given text. The counts on screen are compared with mine and badgesTo, which
 * count over the same list. The late-page test replaces the feed handler with one that holds page
 * 2 on a latch, and puts back both the handler and the list in finally, because later tests read
 * that same list.
 */
package com.eldato.badgestasks;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.dashboard.badges.AllBadgesFragment;
import com.eldato.dashboard.badges.BadgesActivity;
import com.eldato.dashboard.badges.BadgesCardActivity;
import com.eldato.dashboard.badges.BadgesCommentsActivity;
import com.eldato.dashboard.badges.EmployeeListActivity;
import com.eldato.dashboard.badges.MyBadgesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.backend.BackendStub;
import stub.backend.BadgesEndpoints;
import stub.backend.Endpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The badges feed, my badges, claps, comments and sending a badge, from the dashboard's
 * badges card. Users: Meera Iyer (1001, EldaTo Retail), Zubin Qadri (1002, EldaTo Retail), Tara
 * Quill (1003, EldaTo Foods).
 */
@RunWith(RobolectricTestRunner.class)
public class BadgesTest {
    /**
     * Login of user 1001; the brand filters and counts below assume this user.
     */
    private static final String MEERA = "badges@eldato.test";
    private static final String PASSWORD = "Badges@123";

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
    }

    @Test
    public void feedShowsTheBrandsBadgesThenAll() throws Exception {
        Activity badges = openBadges();
        View feed = tab(badges, AllBadgesFragment.class);

        // Ui.row waits for a row with the text. By default the feed shows only the user's brand,
        // so a badge to a receiver of another brand must be absent.
        Ui.row(feed, R.id.rv_all_badges_list, "Great launch week!");
        for (View row : Ui.rows(feed, R.id.rv_all_badges_list))
            assertFalse(Ui.textOf(row).contains("Thanks for the help with stock."));
        assertEquals("EldaTo Retail", ((TextView) feed.findViewById(R.id.tv_user_brand_text)).getText().toString());
        // The brand's count label must equal the stub's number of badges whose receiver is in the
        // user's brand.
        assertEquals(String.valueOf(badgesTo("EldaTo Retail")), ((TextView) feed.findViewById(R.id.tv_user_brand_count)).getText().toString());

        // ll_all_brand switches the feed to all brands; the other brand's badge must then show
        // with its sender, type and receiver.
        Ui.click(feed.findViewById(R.id.ll_all_brand));
        String row = Ui.textOf(Ui.row(feed, R.id.rv_all_badges_list, "Thanks for the help with stock."));
        assertTrue(row, row.contains("Meera Iyer") && row.contains("Team Player") && row.contains("Tara Quill"));
    }

    @Test
    public void feedIsShownAgainAfterTheScreenIsRecreated() throws Exception {
        AppHost.login(MEERA, PASSWORD);
        // Built directly, after the login so a session exists; recreate destroys and rebuilds the
        // activity, and the new fragment must load the feed again.
        ActivityController<BadgesActivity> screen = Robolectric.buildActivity(BadgesActivity.class).setup();
        AppHost.idle();
        screen.recreate();
        AppHost.idle();
        Ui.row(tab(screen.get(), AllBadgesFragment.class), R.id.rv_all_badges_list, "Great launch week!");
    }

    @Test
    public void myBadgesShowReceivedAndSentAndReceivedAgainOnReturn() throws Exception {
        Activity badges = openBadges();
        View mine = tab(badges, MyBadgesFragment.class);

        String received = Ui.textOf(Ui.row(mine, R.id.rv_my_badges_list, "Great launch week!"));
        assertTrue(received, received.contains("sent you a Star Performer Badge."));
        // The received count must equal the stub's badges with receiver 1001.
        assertEquals(String.valueOf(mine(1001, false)), ((TextView) mine.findViewById(R.id.received_count)).getText().toString());

        // ll_sent_parent switches the list to the badges the user sent.
        Ui.click(mine.findViewById(R.id.ll_sent_parent));
        String sent = Ui.textOf(Ui.row(mine, R.id.rv_my_badges_list, "Thanks for the help with stock."));
        assertTrue(sent, sent.contains("You sent a Team Player") && sent.contains("Tara Quill"));
        assertEquals(String.valueOf(mine(1001, true)), ((TextView) mine.findViewById(R.id.tv_sent_count)).getText().toString());

        // Back from another screen: received badges in the received style again.
        Ui.pauseAndResume(badges);
        // Polls until the row shows the received wording again; the filter icon then has to be
        // hidden, since it belongs to the sent list only.
        AppHost.waitFor(() -> Ui.textOf(Ui.row(mine, R.id.rv_my_badges_list, "Great launch week!")).contains("sent you a"));
        assertEquals(View.GONE, mine.findViewById(R.id.iv_filter_icon).getVisibility());
    }

    @Test
    public void receivedTabDropsTheSentTabsFilter() throws Exception {
        View mine = tab(openBadges(), MyBadgesFragment.class);
        // Waits until the sent count has loaded before switching, so the tab is ready when it is
        // clicked.
        AppHost.waitFor(() -> ((TextView) mine.findViewById(R.id.tv_sent_count)).getText().toString().equals(String.valueOf(mine(1001, true))));
        Ui.click(mine.findViewById(R.id.ll_sent_parent));
        Ui.row(mine, R.id.rv_my_badges_list, "Thanks for the help with stock.");
        // The filter is narrowed to the user's brand, which must remove the sent badge whose
        // receiver is of another brand.
        Ui.click(mine.findViewById(R.id.iv_filter_icon));
        Ui.click(mine.findViewById(R.id.ll_user_brand));
        AppHost.waitFor(() -> Ui.rows(mine, R.id.rv_my_badges_list).stream().noneMatch(row -> Ui.textOf(row).contains("help with stock")));

        // The received tab has no filter icon: all received badges, whatever the sender's brand.
        Ui.click(mine.findViewById(R.id.ll_received));
        Ui.row(mine, R.id.rv_my_badges_list, "Great launch week!");
    }

    @Test
    public void clapFromTheFeedIsStoredAndCounted() throws Exception {
        Activity badges = openBadges();
        View feed = tab(badges, AllBadgesFragment.class);
        BadgesEndpoints.Badge idea = badge("Loved the new display idea.");
        // The count is taken before tapping from the stub's own badge object, which the app's
        // request changes.
        int claps = idea.clappedBy.size();

        View row = Ui.row(feed, R.id.rv_all_badges_list, "Loved the new display idea.");
        Ui.click(row.findViewById(R.id.iv_clap));
        // The stub records the clap under 1001, the logged-in user.
        AppHost.waitFor(() -> idea.clappedBy.contains(1001));
        // The label uses the singular only for one: 0 claps before gives "1 clap", 2 before gives
        // "3 claps".
        assertTrue(Ui.textOf(row).contains((claps + 1) + (claps + 1 == 1 ? " clap" : " claps")));

        // A second tap takes the clap back, and the stub's count returns to where it started.
        Ui.click(row.findViewById(R.id.iv_clap));
        AppHost.waitFor(() -> !idea.clappedBy.contains(1001));
        assertEquals(claps, idea.clappedBy.size());
    }

    @Test
    public void commentAndClapOnABadge() throws Exception {
        Activity badges = openBadges();
        View feed = tab(badges, AllBadgesFragment.class);
        BadgesEndpoints.Badge launch = badge("Great launch week!");

        // Tapping the comments count opens the comments screen for that badge.
        Ui.click(Ui.row(feed, R.id.rv_all_badges_list, "Great launch week!").findViewById(R.id.tv_comments_count));
        Activity detail = AppHost.next();
        assertTrue(detail instanceof BadgesCommentsActivity);
        Ui.row(detail.getWindow().getDecorView(), R.id.rv_comments_list, "Well deserved!");
        assertEquals("Meera's badge", Ui.text(detail, R.id.tv_header_toolbar));

        // A comment of spaces only is rejected with the please_enter_comments toast.
        Ui.type(detail, R.id.et_badges_comment, "   ");
        Ui.click(detail.findViewById(R.id.tv_message_send));
        Ui.toast(detail.getString(R.string.please_enter_comments));

        // Counted after the rejected attempt, so the expected growth of one belongs to the real
        // comment.
        int comments = launch.comments.size();
        Ui.type(detail, R.id.et_badges_comment, "Proud of you, team!");
        Ui.click(detail.findViewById(R.id.tv_message_send));
        Ui.row(detail.getWindow().getDecorView(), R.id.rv_comments_list, "Proud of you, team!");
        assertEquals(comments + 1, launch.comments.size());
        // After a successful send the input is cleared.
        assertEquals("", Ui.text(detail, R.id.et_badges_comment));

        // tv_clap shows the users who clapped; after the tap on iv_clap the logged-in user must
        // join that list and the stub's clap set.
        Ui.click(detail.findViewById(R.id.tv_clap));
        Ui.row(detail.getWindow().getDecorView(), R.id.rv_user_list, "Zubin Qadri");
        Ui.click(detail.findViewById(R.id.iv_clap));
        Ui.row(detail.getWindow().getDecorView(), R.id.rv_user_list, "Meera Iyer");
        assertTrue(launch.clappedBy.contains(1001));
    }

    @Test
    public void sendABadgeToAColleague() throws Exception {
        Activity badges = openBadges();
        // Taken before sending; the send must raise it by exactly one.
        int sent = mine(1001, true);
        Ui.click(tab(badges, AllBadgesFragment.class).findViewById(R.id.iv_badges_send));
        Activity employees = AppHost.next();
        assertTrue(employees instanceof EmployeeListActivity);

        // Typing a surname narrows the employee list to the matching colleague.
        Ui.type(employees, R.id.et_badges_employee_text, "Qadri");
        Ui.click(Ui.row(employees.getWindow().getDecorView(), R.id.rv_badges_emp_list, "Zubin Qadri"));
        Activity card = AppHost.next();
        assertTrue(card instanceof BadgesCardActivity);
        Ui.waitForText(card, "Star Performer");

        // new char[121] filled with 'a' gives 121 characters, one over the limit, so the send must
        // be refused with an alert.
        Ui.type(card, R.id.ev_badge_theme_message, new String(new char[121]).replace('\0', 'a'));
        Ui.click(card.findViewById(R.id.tv_badge_theme_process));
        assertEquals("Message upto 120 characters", Ui.alert());
        ShadowDialog.getLatestDialog().dismiss();

        Ui.type(card, R.id.ev_badge_theme_message, "Thanks for covering my shift");
        Ui.click(card.findViewById(R.id.tv_badge_theme_process));
        // Waits until the stub has stored the new badge.
        AppHost.waitFor(() -> mine(1001, true) == sent + 1);
        BadgesEndpoints.Badge badge = badge("Thanks for covering my shift");
        // The stored badge goes to the colleague picked, 1002, with type 1.
        assertEquals(1002, badge.receiverId);
        assertEquals(1, badge.typeId);

        // The success animation ends, the card and the employee list close.
        AppHost.waitFor(() -> {
            // Each poll moves the card's looper clock on by 500 ms, so the success animation can
            // run out and the card can finish itself.
            shadowOf(card.getMainLooper()).idleFor(Duration.ofMillis(500));
            return card.isFinishing();
        });
        // Once the card's result is delivered, the employee list must be finishing too.
        Ui.returnResult(employees, card);
        assertTrue(employees.isFinishing());

        // Pausing and resuming the screen reloads the feed, which must now list the new badge.
        Ui.pauseAndResume(badges);
        Ui.row(tab(badges, AllBadgesFragment.class), R.id.rv_all_badges_list, "Thanks for covering my shift");
    }

    @Test
    public void aFailedSendClosesTheSendingDialog() throws Exception {
        Activity badges = openBadges();
        Ui.click(tab(badges, AllBadgesFragment.class).findViewById(R.id.iv_badges_send));
        Activity employees = AppHost.next();
        Ui.type(employees, R.id.et_badges_employee_text, "Quill");
        Ui.click(Ui.row(employees.getWindow().getDecorView(), R.id.rv_badges_emp_list, "Tara Quill"));
        Activity card = AppHost.next();
        Ui.waitForText(card, "Star Performer");

        // Offline: the no-network alert, and no sending dialog left open.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Ui.click(card.findViewById(R.id.tv_badge_theme_process));
        Ui.alert();
        // Only AlertDialogs may still be showing; any other showing dialog would be the sending
        // dialog left open.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && !(d instanceof androidx.appcompat.app.AlertDialog)));
        ShadowDialog.getLatestDialog().dismiss();

        // The colleague has left meanwhile: the backend refuses, its reason shows, the dialog closes.
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // An employee id the stub does not know is put into the card's intent, and the card is
        // started again with it, so the backend refuses the send.
        card.getIntent().putExtra(EmployeeListActivity.EMP_ID_TEXT, "99999");
        Activity stale = AppHost.start(card.getIntent());
        Ui.waitForText(stale, "Star Performer");
        Ui.click(stale.findViewById(R.id.tv_badge_theme_process));
        assertEquals("Choose a colleague to send the badge to.", Ui.alert());
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertTrue(dialog instanceof androidx.appcompat.app.AlertDialog || !dialog.isShowing());
        // A refused send keeps the card open.
        assertFalse(stale.isFinishing());
    }

    /**
     * The next page of all brands' badges is asked, and Meera taps her brand before it arrives:
     * the stand-in holds that page back until her brand's badges are shown. The late page of the
     * old filter is not shown in their place.
     */
    @Test
    public void aLatePageOfTheOldFilterIsNotShown() throws Exception {
        List<BadgesEndpoints.Badge> badges = BadgesEndpoints.get().badges;
        // The stub's list is changed in place; seeded keeps its original size, so finally removes
        // only the badges added here.
        int seeded = badges.size();
        // Zubin thanks Tara (EldaTo Foods) eleven times: the feed of all brands has two pages.
        for (int i = 1; i <= 11; i++) {
            BadgesEndpoints.Badge badge = new BadgesEndpoints.Badge();
            // Each id is the list size plus one at the time it is added, so the new ids follow the
            // seeded ones without gaps.
            badge.id = badges.size() + 1;
            badge.typeId = 2;
            badge.senderId = 1002;
            badge.receiverId = 1003;
            badge.message = "Covered shift " + i;
            badge.sentAt = "2026-12-01 10:00:00";
            badges.add(badge);
        }
        BackendStub stub = BackendStub.start();
        // The original handler is kept so the wrapper can delegate to it and finally can restore
        // it.
        Endpoints.Handler feed = stub.handler("POST", "api/all_badges_list");
        AtomicBoolean asked = new AtomicBoolean();
        CountDownLatch release = new CountDownLatch(1);
        // Only the first request for page 2 waits on the latch: getAndSet marks it, so later
        // page-2 requests pass straight through, and asked tells the test that the request has
        // arrived.
        stub.add("POST", "api/all_badges_list", request -> {
            if ("2".equals(request.getString("page")) && !asked.getAndSet(true))
                release.await();
            return feed.handle(request);
        });
        try {
            View tab = tab(openBadges(), AllBadgesFragment.class);
            Ui.row(tab, R.id.rv_all_badges_list, "Great launch week!");
            Ui.click(tab.findViewById(R.id.ll_all_brand));
            // The whole first page is shown, so its end is reached and page 2 is asked.
            Ui.row(tab, R.id.rv_all_badges_list, "Covered shift 2");
            AppHost.waitFor(asked::get);
            // The user's brand is chosen while page 2 is still held, and its list must show first.
            Ui.click(tab.findViewById(R.id.ll_user_brand));
            Ui.row(tab, R.id.rv_all_badges_list, "Loved the new display idea.");

            // The held page is answered now; the app gets a second to handle it.
            release.countDown();
            long until = System.currentTimeMillis() + 1000;
            // The condition turns true only after the deadline, so waitFor serves as a one-second
            // wait.
            AppHost.waitFor(() -> System.currentTimeMillis() > until);
            for (View row : Ui.rows(tab, R.id.rv_all_badges_list))
                assertFalse("a badge of all brands under her brand:\n" + Ui.textOf(row), Ui.textOf(row).contains("Covered shift"));
        } finally {
            // Counting down again releases the held request if an assertion failed before the
            // release.
            release.countDown();
            stub.add("POST", "api/all_badges_list", feed);
            // Removing only the added badges leaves the seeded list as the other tests expect it.
            badges.subList(seeded, badges.size()).clear();
        }
    }

    /** Logs in as Meera and opens the badges screen from the dashboard's badges card. */
    private static Activity openBadges() throws Exception {
        Activity dashboard = AppHost.login(MEERA, PASSWORD);
        // scrollTo brings the badges card into view inside the dashboard's list before it is
        // clicked.
        View card = Ui.scrollTo(dashboard, R.id.recyclerView, R.id.cv_batches);
        Ui.click(card);
        Activity badges = AppHost.next();
        assertTrue(badges instanceof BadgesActivity);
        return badges;
    }

    /**
     * Returns the root view of the first fragment of the given type held by the screen's support
     * fragment manager, and fails the test if there is none.
     */
    private static View tab(Activity badges, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) badges).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment))
                return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Returns the first badge with exactly this message; it is the stub's own object, so the
     * changes the app causes show in its fields.
     */
    private static BadgesEndpoints.Badge badge(String message) {
        for (BadgesEndpoints.Badge badge : BadgesEndpoints.get().badges) {
            if (badge.message.equals(message))
                return badge;
        }
        throw new AssertionError("no badge " + message);
    }

    /** The stand-in's count of badges that the user sent or received. */
    private static int mine(int userId, boolean sent) {
        int count = 0;
        for (BadgesEndpoints.Badge badge : BadgesEndpoints.get().badges) {
            // Counts over the whole list: with sent true, a badge counts when its sender is the
            // user, otherwise when its receiver is.
            if ((sent ? badge.senderId : badge.receiverId) == userId)
                count++;
        }
        return count;
    }

    /** The stand-in's count of badges whose receiver is of this brand (Retail: 1001 and 1002). */
    private static int badgesTo(String brand) {
        int count = 0;
        for (BadgesEndpoints.Badge badge : BadgesEndpoints.get().badges) {
            boolean retail = badge.receiverId == 1001 || badge.receiverId == 1002;
            // Any other brand name counts the receivers outside that pair, for example a badge to
            // 1003.
            if (retail == brand.equals("EldaTo Retail"))
                count++;
        }
        return count;
    }
}
