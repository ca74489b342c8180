package com.eldato.leaveclaims;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the leave and claims tests do on the app's screens, as a person would: open a menu of the
 * You tab, tap a text, pick a date, read and confirm an alert, and send a finished screen's result
 * back to the screen that started it.
 */
final class Screens {

    private Screens() {
    }

    /**
     * Forgets the roots that FileProvider keeps (in a static map) from an earlier test, whose
     * files dir Robolectric has replaced; a device's dirs never change.
     */
    static void forgetFileProviderRoots() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        synchronized (androidx.core.content.FileProvider.class) {
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        }
    }

    /** Logs in and opens one entry of the You tab's menu; returns the screen it starts. */
    static Activity openYouMenu(String email, String password, String entry) throws Exception {
        Activity dashboard = AppHost.login(email, password);
        dashboard.findViewById(R.id.action_profile).performClick();
        AppHost.waitFor(() -> find(dashboard.getWindow().getDecorView(), entry));
        tap(dashboard, entry);
        return AppHost.next();
    }

    /** Waits until the app's loader (shown while a call is out) is gone. */
    static void settle() throws Exception {
        AppHost.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.getClass() == Dialog.class && dialog.isShowing())
                    return false;
            }
            return true;
        });
    }

    /** Waits until the screen shows this text. */
    static void waitText(Activity screen, String text) throws Exception {
        try {
            AppHost.waitFor(() -> find(screen.getWindow().getDecorView(), text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on " + AppHost.screen(screen), e);
        }
    }

    /** Taps the view showing this text, or its nearest parent that takes taps. */
    static void tap(Activity screen, String text) throws Exception {
        tap(screen.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) throws Exception {
        View view = AppHost.waitFor(() -> find(root, text));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View)
            view = (View) view.getParent();
        assertTrue("nothing takes a tap on " + text, view.hasOnClickListeners());
        view.performClick();
        AppHost.idle();
    }

    /** The visible view showing exactly this text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Picks an item of the list dialog on screen. */
    static void pick(String item) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no list dialog", dialog);
        tap(dialog.getWindow().getDecorView(), item);
    }

    /** Sets the date picker on screen and confirms it. */
    static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** Waits for an alert and returns its message. */
    static String alert() throws Exception {
        return AppHost.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && dialog.isShowing()
                    ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
        });
    }

    /** Waits for an alert with this message and confirms it with OK. */
    static void confirm(String message) throws Exception {
        assertEquals(message, alert());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    /** Closes the alert on screen (so the next one can be read). */
    static void dismissAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null)
            dialog.dismiss();
        AppHost.idle();
    }

    /** Sends the result of a finished screen to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle();
    }

    /** Answers the last activity that the screen started for a result (a device picker, ...). */
    static Intent answer(Activity caller, int resultCode, Intent data) throws Exception {
        Intent request = AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(caller).receiveResult(request, resultCode, data);
        AppHost.idle();
        return request;
    }

    /** The row of a list that shows this text (scrolling the list to it), or null. */
    static View row(Activity screen, int listId, String text) {
        RecyclerView list = screen.findViewById(listId);
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            AppHost.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, text) != null)
                return holder.itemView;
        }
        return null;
    }

    /** Waits until a row of the list shows this text, and returns that row. */
    static View waitRow(Activity screen, int listId, String text) throws Exception {
        try {
            return AppHost.waitFor(() -> row(screen, listId, text));
        } catch (AssertionError e) {
            throw new AssertionError("no row \"" + text + "\" on " + AppHost.screen(screen), e);
        }
    }

    /** The number of rows of a list (its adapter's items). */
    static int rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
