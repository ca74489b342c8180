package com.eldato.teamleader;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.dashboard.HomeAdapter;
import com.eldato.teamleader.TeamLeaderActivity;
import com.eldato.utils.HeptagonPreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.backend.BackendStub;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the team-leader tests do on the screens: log in as the seed's leader, open the task
 * screen from the dashboard's card, find and tap rows and texts, answer the alerts and the reason
 * list.
 */
final class Leader {
    static final String EMAIL = "tl@eldato.test";
    static final String PASSWORD = "Leader@1101";

    private Leader() {
    }

    /** Logs in as the leader and opens the task screen from the dashboard's team-leader card. */
    static TeamLeaderActivity tasks() throws Exception {
        card(HomeAdapter.TLActivityViewHolder.class).performClick();
        TeamLeaderActivity tasks = (TeamLeaderActivity) AppHost.next();
        AppHost.waitFor(() -> find(tasks, "Leave requests"));
        return tasks;
    }

    /** Logs in as the leader and returns the dashboard's card of this holder type. */
    static View card(Class<? extends RecyclerView.ViewHolder> type) throws Exception {
        BackendStub.start();
        Activity dashboard = AppHost.login(EMAIL, PASSWORD);
        RecyclerView home = AppHost.waitFor(() -> homeList(dashboard.getWindow().getDecorView()));
        return AppHost.waitFor(() -> {
            for (int i = 0; i < home.getAdapter().getItemCount(); i++) {
                home.scrollToPosition(i);
                AppHost.idle();
                for (int c = 0; c < home.getChildCount(); c++) {
                    if (type.isInstance(home.getChildViewHolder(home.getChildAt(c))))
                        return home.getChildAt(c);
                }
            }
            return null;
        });
    }

    /**
     * Logs out on the device as the You tab's log-out does (the preferences go, the company stays
     * chosen on the company screen), then logs in as another user; returns the dashboard.
     */
    static Activity switchTo(String email, String password) throws Exception {
        HeptagonPreferenceManager.clearShdPref();
        // Screens that earlier screens asked for and the test did not follow are dropped.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return AppHost.login(email, password);
    }

    /** The pending count that the task screen shows on the tile with this title. */
    static String count(Activity tasks, String title) {
        View tile = clickable(find(tasks, title));
        TextView count = tile.findViewById(R.id.tv_tl_activity_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** Taps the tile or row that shows this text and returns the screen it opens. */
    static Activity open(Activity screen, String text) throws Exception {
        tap(screen, text);
        return AppHost.next();
    }

    /** Taps the clickable view around the text. */
    static void tap(Activity screen, String text) {
        TextView view = find(screen, text);
        assertNotNull("no \"" + text + "\" on " + AppHost.screen(screen), view);
        clickable(view).performClick();
        AppHost.idle();
    }

    /** Taps the text in the row of the list that shows it. */
    static void tapRow(RecyclerView list, String text) {
        tapIn(rowOf(list, text), text);
    }

    /** Taps the clickable view around the text that shows inside this view. */
    static void tapIn(View within, String text) {
        List<TextView> found = new ArrayList<>();
        collect(within, text, found);
        assertTrue("no \"" + text + "\" in " + texts(within), !found.isEmpty());
        clickable(found.get(0)).performClick();
        AppHost.idle();
    }

    /** The first visible TextView of the screen whose text contains this text, or null. */
    static TextView find(Activity screen, String text) {
        List<TextView> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Waits until the list with this id holds at least n rows, laid out. */
    static RecyclerView rows(Activity screen, int id, int n) throws Exception {
        RecyclerView list = screen.findViewById(id);
        return AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n ? list : null);
    }

    /** The row view at a position of the list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is not laid out", holder);
        return holder.itemView;
    }

    /** The row of the list that shows this text. */
    static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            List<TextView> found = new ArrayList<>();
            collect(row, text, found);
            if (!found.isEmpty())
                return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of a view and its children, one a line. */
    static String texts(View view) {
        List<TextView> found = new ArrayList<>();
        collect(view, "", found);
        StringBuilder text = new StringBuilder();
        for (TextView each : found)
            text.append(each.getText()).append('\n');
        return text.toString();
    }

    /** Hands the result that the finished screen set to the screen that started it for one. */
    static void returnResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle();
    }

    /** The text of the alert that shows, waiting for it. */
    static String alert() throws Exception {
        AlertDialog dialog = AppHost.waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
        });
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses OK on the alert that shows. */
    static void ok() throws Exception {
        alert();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** Picks the entry of the reason list (checkin.ListDialog) that shows this text. */
    static void pickReason(String reason) throws Exception {
        Dialog dialog = AppHost.waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && latest.findViewById(R.id.rv_dialog_text) != null ? latest : null;
        });
        List<TextView> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), reason, found);
        assertTrue("no reason \"" + reason + "\"", !found.isEmpty());
        found.get(0).performClick();
        AppHost.idle();
    }

    private static View clickable(View view) {
        View at = view;
        while (!at.hasOnClickListeners()) {
            ViewParent parent = at.getParent();
            assertTrue("nothing clickable around " + view, parent instanceof View);
            at = (View) parent;
        }
        return at;
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    private static RecyclerView homeList(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomeAdapter)
            return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = homeList(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
