/*
 * Drives the signature activity under Robolectric with native graphics, so drawing produces real
 * pixels. One test feeds synthetic touch events into the pad view, presses done, and reads back
 * the PNG named in the result. The other checks that done is refused when nothing is drawn, and
 * again after a stroke has been cleared. stroke needs the pad already laid out. hasDarkPixel
 * inspects the file that the first test reads with ImageIO.
 */
package com.eldato.mytab;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eldato.AppHost;
import com.eldato.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signature pad, started for a result as the claims and surveys forms start it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureTest {

    @Test
    public void drawnSignatureReturnsThePathOfItsPng() throws Exception {
        Activity pad = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class));
        stroke(pad.findViewById(R.id.signature_pad));
        pad.findViewById(R.id.tv_done).performClick();

        assertTrue(pad.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pad).getResultCode());
        // The "URL" extra carries a plain file path, and its parent must be the activity's cache
        // directory.
        File file = new File(shadowOf(pad).getResultIntent().getStringExtra("URL"));
        assertEquals(pad.getCacheDir(), file.getParentFile());
        BufferedImage image = ImageIO.read(file);
        assertTrue("the stroke is in the picture", hasDarkPixel(image));
    }

    @Test
    public void emptyOrClearedPadIsRefused() throws Exception {
        Activity pad = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class));
        pad.findViewById(R.id.tv_done).performClick();
        assertEquals("Please add your signature", ShadowToast.getTextOfLatestToast());

        stroke(pad.findViewById(R.id.signature_pad));
        pad.findViewById(R.id.tv_clear).performClick();
        // Clearing the first toast means the next assertion passes only if the second click raises
        // a toast of its own.
        ShadowToast.reset();
        pad.findViewById(R.id.tv_done).performClick();
        assertEquals("Please add your signature", ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isFinishing());
    }

    /** A finger drawn diagonally across the middle of the pad. */
    private static void stroke(View view) {
        // Every event shares this downTime, with moves 10 ms apart and the up at 120 ms, so the
        // pad sees one continuous gesture.
        long down = SystemClock.uptimeMillis();
        int w = view.getWidth(), h = view.getHeight();
        assertTrue("the pad is laid out", w > 0 && h > 0);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w / 4f, h / 4f, 0));
        // Each move steps a twentieth of the width and height from the quarter point. On a
        // 400-pixel-wide pad x goes 100, 120 … 300, so the last move reaches three quarters, where
        // the up lands.
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, w / 4f + i * w / 20f, h / 4f + i * h / 20f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, w * 3 / 4f, h * 3 / 4f, 0));
    }

    private static boolean hasDarkPixel(BufferedImage image) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int argb = image.getRGB(x, y);
                // An alpha above 0x80 rules out transparent pixels whatever their colour. The
                // packed RGB must also be below 0x404040, which holds whenever the red byte is
                // under 0x40.
                if ((argb >>> 24) > 0x80 && (argb & 0xffffff) < 0x404040)
                    return true;
            }
        }
        return false;
    }
}
