package com.eldato;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every layout of the app inflates under the app's theme, with the views, styles, drawables and
 * fonts that it names.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflates() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        File[] layouts = new File("src/main/res/layout").listFiles();
        assertTrue(layouts != null && layouts.length > 0);
        List<String> failed = new ArrayList<>();
        for (File layout : layouts) {
            String name = layout.getName().replace(".xml", "");
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                // A <fragment> may stand in one activity only once: each such layout gets its own.
                LayoutInflater host = new String(Files.readAllBytes(layout.toPath())).contains("<fragment")
                        ? LayoutInflater.from(Robolectric.buildActivity(AppCompatActivity.class).setup().get()) : inflater;
                host.inflate(id, new FrameLayout(activity), false);
            } catch (RuntimeException | IOException e) {
                failed.add(name + ": " + e);
            }
        }
        assertEquals(new ArrayList<String>(), failed);
    }
}
