package com.eldato.badgestasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the badges, benefits, surveys and bookings tests do on the app's screens, as a person
 * would: open the You or Explore tab's entry, tap a text, type, read an alert or a toast, and send
 * a finished screen's result back.
 */
final class Ui {

    private Ui() {
    }

    /** Logs in and opens an entry of the You tab (R.id.action_profile) or Explore tab. */
    static Activity openTabEntry(String email, String password, int tab, String entry) throws Exception {
        Activity dashboard = AppHost.login(email, password);
        dashboard.findViewById(tab).performClick();
        tap(dashboard, entry);
        return AppHost.next();
    }

    /** Taps the visible view showing exactly this text, or its nearest parent that takes taps. */
    static void tap(Activity screen, String text) throws Exception {
        tap(screen.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) throws Exception {
        View view = AppHost.waitFor(() -> find(root, text));
        click(view);
    }

    /** Clicks the view, or its nearest parent that takes taps. */
    static void click(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View)
            view = (View) view.getParent();
        assertTrue("nothing takes a tap on " + view, view.hasOnClickListeners());
        view.performClick();
        AppHost.idle();
    }

    /** The visible view showing exactly this text, or null. */
    static View find(View view, String text) {
        List<View> found = new ArrayList<>();
        collect(view, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    static void collect(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            found.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), text, found);
        }
    }

    /** Waits until the screen shows this text somewhere, and returns the screen's text. */
    static String waitForText(Activity screen, String text) throws Exception {
        return AppHost.waitFor(() -> {
            String shown = AppHost.screen(screen);
            return shown.contains(text) ? shown : null;
        });
    }

    /** The row views of a list, laid out. */
    static List<View> rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildAt(i));
        return rows;
    }

    /** The row view of a list at an adapter position, laid out. */
    static View rowAt(View root, int listId, int position) throws Exception {
        return AppHost.waitFor(() -> {
            rows(root, listId);
            RecyclerView.ViewHolder holder = ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    /** Waits for the row of a list whose text contains this, and returns it. */
    static View row(View root, int listId, String text) throws Exception {
        return AppHost.waitFor(() -> {
            for (View row : rows(root, listId)) {
                if (textOf(row).contains(text))
                    return row;
            }
            return null;
        });
    }

    /** The visible text of a view and its children, one line each. */
    static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        collectText(view, text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * Scrolls the list until a row holding a view with this id is shown (the dashboard's cards),
     * and returns that view.
     */
    static View scrollTo(Activity screen, int listId, int viewId) throws Exception {
        RecyclerView list = AppHost.waitFor(() -> screen.findViewById(listId));
        return AppHost.waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                AppHost.idle();
                View view = list.findViewById(viewId);
                if (view != null && view.getVisibility() == View.VISIBLE)
                    return view;
            }
            return null;
        });
    }

    /** Types into a text field (its watchers run as for typing). */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        AppHost.idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for an alert on screen and returns its message. */
    static String alert() throws Exception {
        return AppHost.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && dialog.isShowing()
                    ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
        });
    }

    /** Confirms the alert on screen with its positive button. */
    static void confirmAlert() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** Waits for a toast with this text. */
    static void toast(String text) throws Exception {
        AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Forgets the activities started so far (permission requests and the like). */
    static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** The next activity the app started, without starting it. */
    static Intent nextIntent() throws Exception {
        return AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Pauses and resumes the screen, as when another screen opened over it closes. */
    static void pauseAndResume(Activity screen) {
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false),
                ReflectionHelpers.ClassParameter.from(String.class, "back"));
        AppHost.idle();
    }

    /** Sends the result of a finished screen to the screen that started it. */
    static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle();
    }
}
