package com.eldato;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldato.views.CameraPreview;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as Android would: Robolectric creates the Application that the
 * manifest names, the launcher activity is started from the manifest's launcher intent, and each
 * activity that a screen starts is started in turn, with the intent that the screen built.
 */
public final class AppHost {
    private static final long WAIT_MS = 15000;

    static {
        // Retrofit hands replies to the main looper only on Android, which it tells by the VM's
        // name; under Robolectric it would run the app's callbacks (alerts, screens) on OkHttp's
        // thread. Its platform is chosen once, on first use, so it is chosen here as Android's.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new retrofit2.Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    private AppHost() {
    }

    /** Starts the launcher activity that the manifest declares. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launcher);
        return start(launcher);
    }

    /** Starts the activity that the intent names, through create, start, resume and first draw. */
    public static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * Waits, in real time, until the app has started another activity (from any screen, any
     * thread), then starts it and returns it.
     */
    public static Activity next() throws Exception {
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return start(intent);
    }

    /**
     * Starts the app and logs in through its screens: the company screen (company "eldato",
     * Next), then the login screen (email, password, login). Returns the screen that the app
     * opens next (following next()): the dashboard for a user with no pending step. Not for users
     * who need an OTP: for them the OTP dialog opens and the login screen stays.
     */
    public static Activity login(String email, String password) throws Exception {
        installContentProviders();
        launch();
        Activity screen = next();
        if (screen instanceof com.eldato.authentication.CompanyLoginActivity) {
            ((TextView) screen.findViewById(com.eldato.R.id.tiel_company_url)).setText("eldato");
            screen.findViewById(com.eldato.R.id.tv_next).performClick();
            screen = next();
        }
        ((TextView) screen.findViewById(com.eldato.R.id.tiet_user_name)).setText(email);
        ((TextView) screen.findViewById(com.eldato.R.id.tiet_password)).setText(password);
        screen.findViewById(com.eldato.R.id.tv_login).performClick();
        return next();
    }

    /**
     * Creates the content providers of the manifest that app code relies on, as Android does
     * before the first activity (Robolectric does not): Picasso.get() takes its Context from
     * PicassoProvider. Call it before launch() when a screen loads images.
     */
    public static void installContentProviders() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper until the condition gives a value (a reply of the backend stand-in
     * arrives on the main looper through OkHttp's thread), or fails after a time limit.
     */
    public static <T> T waitFor(Condition<T> condition) throws Exception {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("nothing happened in " + WAIT_MS + " ms");
            Thread.sleep(20);
        }
    }

    /** A fix at this point, as the device's location provider reports it. */
    public static void fix(double latitude, double longitude, boolean mock) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setMock(mock);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    /** Fires the camera preview's surface (the device's part) and takes the picture. */
    public static void takePicture(Activity camera) {
        CameraPreview preview = null;
        ViewGroup main = camera.findViewById(R.id.rl_main);
        for (int i = 0; i < main.getChildCount(); i++) {
            if (main.getChildAt(i) instanceof CameraPreview)
                preview = (CameraPreview) main.getChildAt(i);
        }
        assertNotNull("no camera preview", preview);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 480);
        }
        camera.findViewById(R.id.ll_capture).performClick();
        idle();
    }

    /** The screen as a person sees it: the activity's name and its visible text. */
    public static String screen(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getName());
        collectText(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            CharSequence shown = ((TextView) view).getText();
            if (shown.length() == 0)
                shown = ((TextView) view).getHint();
            if (shown != null && shown.length() > 0)
                text.append('\n').append(shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collectText(group.getChildAt(i), text);
        }
    }

    public interface Condition<T> {
        T get() throws Exception;
    }
}
