/*
 * Walks the Explore tab's menu entries into their screens after logging in as the leader.
 * openExplore switches the home screen to the Explore tab, and open taps a menu entry by its text,
 * catches the started intent and launches it, so each test starts on the screen under test. Search
 * boxes are driven by setting text and then polling until the list changes. Screens that leave the
 * app are checked through the intent they start. One test runs on a phone-sized screen to check
 * that rows from before a search do not survive a scroll.
 */
package com.eldato.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.WebViewForAUrl;
import com.eldato.dashboard.employeeprofileactivity.EmployeeDirectoryDetailsActivity;
import com.eldato.dashboard.quicklinks.QuickLinksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Explore tab and the company screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h6000dp")
public class ExploreTest {

    @Test
    public void exploreTabListsTheMenuAndOpensTheHolidays() throws Exception {
        DashboardActivity home = openExplore();
        // Every listed entry must be shown before the Holidays screen is opened.
        for (String entry : new String[]{"Directory", "Policies", "Quick Links", "Our Values", "Benefits"})
            Dash.waitText(home, entry);
        Activity holidays = open(home, "Holidays", HolidaysActivity.class);
        Dash.waitText(holidays, "Christmas");
        // Holiday dates are shown as day, short month and weekday.
        Dash.waitText(holidays, "01 Jan, Thursday");
        Dash.waitText(holidays, "25 Dec, Friday");
    }

    @Test
    public void policiesOpenFoldersDocumentsAndSearch() throws Exception {
        Activity policies = open(openExplore(), "Policies", PoliciesActivity.class);
        Dash.waitText(policies, "Code of Conduct");
        // Tapping a folder adds a new fragment that lists its documents.
        Dash.tap(policies, "HR Policies");
        Dash.waitText(policies, "Leave Policy");
        // The search box is looked up in the newest fragment's view, the one for the open folder.
        TextView search = lastFragment(policies).getView().findViewById(R.id.et_search_policies_text);
        search.setText("Travel");
        // Filtering is not immediate, so the test waits until a document that does not match
        // disappears.
        AppHost.waitFor(() -> Dash.find(lastFragment(policies).getView(), "Leave Policy") == null);
        Dash.tap(lastFragment(policies).getView(), "Travel Policy");
        // A policy document opens in the web view screen with its PDF URL.
        Intent pdf = Dash.started(WebViewForAUrl.class);
        assertTrue(pdf.getStringExtra("URL").endsWith("travel-policy.pdf"));
    }

    @Test
    public void valuesAreListed() throws Exception {
        Activity values = open(openExplore(), "Our Values", ValuesActivity.class);
        Dash.waitText(values, "Integrity");
        Dash.waitText(values, "We win together.");
    }

    @Test
    public void quickLinkOpensTheOtherAppsStorePage() throws Exception {
        Activity links = open(openExplore(), "Quick Links", QuickLinksActivity.class);
        Dash.tap(links, "Disperz");
        // Polls the started activities for a VIEW intent; each poll removes the intent it reads,
        // so any other start is skipped.
        Intent market = AppHost.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        // The quick link opens the store page of the other app's package.
        assertEquals("market://details?id=com.eldato.disperz", market.getDataString());
    }

    @Test
    public void directorySearchesAndShowsAColleague() throws Exception {
        Activity directory = open(openExplore(), "Directory", EmployeeDirectoryDetailsActivity.class);
        Dash.waitText(directory, "Kiran Iyer");
        TextView search = directory.findViewById(R.id.et_search);
        search.setText("Meera");
        // Waits until the search has removed a colleague who does not match.
        AppHost.waitFor(() -> Dash.find(directory.getWindow().getDecorView(), "Kiran Iyer") == null);
        Dash.tap(directory, "Meera Pillai");
        // Tapping a colleague shows a dialog with their email.
        Dash.dialogShowing("dash-meera@eldato.test");

        // A search with no match shows the empty message and leaves no earlier result behind.
        search.setText("Nobody here");
        Dash.waitText(directory, "No employee matches");
        assertNull(Dash.find(directory.getWindow().getDecorView(), "Meera Pillai"));
    }

    /**
     * On a phone screen the first page of all colleagues fills more than the screen. A letter is
     * typed, and the list is scrolled to its end before the search's reply is handled (the main
     * looper has not run): only the colleagues that match are listed then.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aScrollBeforeTheSearchReplyLeavesNoOldRows() throws Exception {
        Activity directory = open(openExplore(), "Directory", EmployeeDirectoryDetailsActivity.class);
        Dash.waitText(directory, "Kiran Iyer");
        // ll_all_brand lists all colleagues, a page longer than this screen.
        directory.findViewById(R.id.ll_all_brand).performClick();
        Dash.waitText(directory, "Arjun Bhat");

        RecyclerView list = directory.findViewById(R.id.rv_employee_list);
        // The letter's reply is handled only when the main looper runs, after the scroll.
        ((TextView) directory.findViewById(R.id.et_search)).setText("z");
        // Scrolls far past the end of the loaded rows while the search reply is still queued.
        list.scrollBy(0, 100000);
        // The loader hides once the reply has been handled.
        AppHost.waitFor(() -> directory.findViewById(R.id.pb_loader).getVisibility() == View.GONE);
        // Scrolling back to the top and idling lays out the first rows again, because Dash.find
        // only sees views that are laid out and visible.
        list.scrollToPosition(0);
        AppHost.idle();
        assertNull("rows from before the search stay:" + Dash.text(list), Dash.find(list, "Arjun Bhat"));
        Dash.waitView(list, "Zoya Khan");
    }

    /**
     * action_task is the bottom-bar item for the Explore tab; "Holidays" appears once its menu has
     * loaded.
     */
    private static DashboardActivity openExplore() throws Exception {
        DashboardActivity home = Dash.login(Dash.LEADER, Dash.LEADER_PASSWORD);
        home.findViewById(R.id.action_task).performClick();
        Dash.waitText(home, "Holidays");
        return home;
    }

    private static Activity open(DashboardActivity home, String entry, Class<? extends Activity> screen) throws Exception {
        Dash.tap(home, entry);
        return AppHost.start(Dash.started(screen));
    }

    /**
     * Returns the fragment added last; if the activity has no fragments, the index is -1 and the
     * call throws.
     */
    private static Fragment lastFragment(Activity activity) {
        List<Fragment> fragments = ((AppCompatActivity) activity).getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }
}
