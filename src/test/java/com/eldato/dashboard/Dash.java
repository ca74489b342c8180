package com.eldato.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldato.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stub.backend.BackendStub;
import stub.backend.DashboardEndpoints;
import stub.backend.User;

import com.google.gson.JsonObject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the dashboard tests do on the app's screens, as a person would: log in to the dashboard,
 * wait for a text, tap it, read dialogs and toasts, and read the stand-in's dashboard state.
 */
final class Dash {
    static final String LEADER = "dashboard@eldato.test";
    static final String LEADER_PASSWORD = "Dashboard@123";

    private Dash() {
    }

    /** Starts the stand-in, logs in through the app's screens and waits for the home cards. */
    static DashboardActivity login(String email, String password) throws Exception {
        BackendStub.start();
        Activity screen = AppHost.login(email, password);
        assertTrue(AppHost.screen(screen), screen instanceof DashboardActivity);
        return (DashboardActivity) screen;
    }

    /** Waits until the screen shows the text somewhere. */
    static void waitText(Activity screen, String text) throws Exception {
        waitView(screen.getWindow().getDecorView(), text);
    }

    static View waitView(View root, String text) throws Exception {
        try {
            return AppHost.waitFor(() -> find(root, text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" is not shown in:" + text(root));
        }
    }

    /** Taps the view showing this text, or its nearest parent that takes taps. */
    static void tap(Activity screen, String text) throws Exception {
        tap(screen.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) throws Exception {
        View view = waitView(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View)
            view = (View) view.getParent();
        assertTrue("nothing takes a tap on " + text, view.hasOnClickListeners());
        view.performClick();
        AppHost.idle();
    }

    /** The visible view whose text contains this text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && shown((TextView) view).contains(text))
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

    /** The text of a view, or its hint while it has no text. */
    private static String shown(TextView view) {
        CharSequence text = view.getText();
        if (text.length() == 0 && view.getHint() != null)
            text = view.getHint();
        return text.toString();
    }

    static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            text.append('\n').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Waits for a shown dialog whose views show this text. */
    static Dialog dialogShowing(String text) throws Exception {
        return AppHost.waitFor(() -> {
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog dialog = shown.get(i);
                if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null)
                    return dialog;
            }
            return null;
        });
    }

    /** Waits for a toast with this text. */
    static void toast(String text) throws Exception {
        try {
            AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" not shown; latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until the app has started an activity of this class, and returns its intent. */
    static Intent started(Class<?> type) throws Exception {
        return AppHost.waitFor(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()) ? intent : null;
        });
    }

    /** The stand-in's dashboard state of a user. */
    static JsonObject state(int userId) {
        return DashboardEndpoints.get().stateOf(userId);
    }

    /** Moves a seed user's birthday or joining day to today's month (the stand-in's state). */
    static void celebrateThisMonth(int userId, boolean birthday) throws Exception {
        for (User user : BackendStub.start().getData().users()) {
            if (user.id != userId)
                continue;
            LocalDate today = LocalDate.now();
            if (birthday)
                user.dateOfBirth = today.withYear(1992).toString();
            else
                user.dateOfJoining = today.withYear(today.getYear() - 3).toString();
        }
    }
}
