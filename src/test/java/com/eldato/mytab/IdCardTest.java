/*
 * Tests the digital ID card screen under Robolectric, with the backend stub started before each
 * test. openCard reaches the screen through the You tab menu and answers the storage permission
 * the screen asks for on opening. Each test then waits for either the card layout or the no-card
 * layout. Saving goes through the download menu item and is checked by the alert text and by the
 * PNG files in the app's Pictures/ID card folder. The second test also reads the stub's stored
 * profile to confirm the validity date written when the card is generated.
 */
package com.eldato.mytab;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldato.AppHost;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

import stub.backend.BackendStub;
import stub.backend.ProfileEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My digital ID card, opened from the You tab: shown, generated when there is none yet,
 * and saved as an image.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardTest {

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
    }

    /**
     * With the permission granted, the card shows the seeded name, id, designation and validity,
     * and one download writes exactly one readable PNG.
     */
    @Test
    public void cardIsShownAndSavedAsAnImage() throws Exception {
        Activity card = openCard("profile@eldato.test", PackageManager.PERMISSION_GRANTED);
        AppHost.waitFor(() -> card.findViewById(R.id.ll_id_card).getVisibility() == View.VISIBLE);
        String screen = AppHost.screen(card);
        for (String shown : new String[]{"Divya Nair", " - ELD801", " - Software Engineer", "31-03-2027"})
            assertTrue(screen, screen.contains(shown));

        shadowOf(card).clickMenuItem(R.id.menu_download);
        assertEquals(card.getString(R.string.act_download_success), alertMessage());
        File[] saved = new File(card.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ID card").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        // The pattern fixes the name's shape, IMG_ then two, two and four digits, then two and two
        // digits and .png, without pinning the actual values.
        assertTrue(saved[0].getName(), saved[0].getName().matches("IMG_\\d\\d-\\d\\d-\\d{4}_\\d\\d-\\d\\d\\.png"));
        // ImageIO.read returns null for bytes it cannot decode, so a non-null result means the
        // file holds a real image.
        assertNotNull("a PNG image", ImageIO.read(saved[0]));
    }

    /**
     * With the permission denied, download before generating only prompts; generating and
     * confirming the alert brings up a card valid for one year from today, and download then still
     * saves one file.
     */
    @Test
    public void cardIsGeneratedWhenThereIsNoneYetAndSavedWithoutTheStoragePermission() throws Exception {
        Activity card = openCard("idcard@eldato.test", PackageManager.PERMISSION_DENIED);
        AppHost.waitFor(() -> card.findViewById(R.id.ll_no_id_card).getVisibility() == View.VISIBLE);
        shadowOf(card).clickMenuItem(R.id.menu_download);
        // Without a card the download item only shows this prompt and saves nothing.
        assertEquals("Please generate ID card", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();

        card.findViewById(R.id.tv_genetate).performClick();
        AppHost.waitFor(() -> "Your digital ID card has been generated.".equals(alertMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the success alert is confirmed, the card layout must replace the no-card one.
        AppHost.waitFor(() -> card.findViewById(R.id.ll_id_card).getVisibility() == View.VISIBLE);

        // The expected validity is recomputed as dd-MM-yyyy one year from today, so the check
        // holds on any run day; it is asserted both in the stub and on screen.
        String validUpto = LocalDate.now().plusYears(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals(validUpto, ProfileEndpoints.get().profileOf(803).idCardValidUpto);
        String screen = AppHost.screen(card);
        assertTrue(screen, screen.contains("Farah Khan") && screen.contains(validUpto));
        shadowOf(card).clickMenuItem(R.id.menu_download);
        assertEquals(card.getString(R.string.act_download_success), alertMessage());
        // The folder comes from getExternalFilesDir, the app's own storage, and holds exactly one
        // file even though the storage permission was denied.
        assertEquals(1, new File(card.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ID card").listFiles().length);
    }

    /** Opens the card from the You tab; the user answers the storage permission that it asks. */
    private static Activity openCard(String email, int answer) throws Exception {
        // The permission request must already be pending when the menu returns the activity; the
        // answer is then fed back through onRequestPermissionsResult with the base activity's
        // INTENT_PERMISSION_UPLOAD code.
        Activity card = YouTab.openMenu(YouTab.open(email), "My ID Card");
        assertTrue(card instanceof DigitalIDCardActivity);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(card).getLastRequestedPermission().requestedPermissions[0]);
        if (answer == PackageManager.PERMISSION_GRANTED)
            shadowOf(card.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.onRequestPermissionsResult(((HeptagonBaseActivity) card).INTENT_PERMISSION_UPLOAD,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{answer});
        AppHost.idle();
        return card;
    }

    /**
     * Returns null unless the latest dialog is a showing AlertDialog, so polling it never casts
     * any other dialog; an alert without a message view also gives null.
     */
    private static String alertMessage() {
        if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) || !ShadowDialog.getLatestDialog().isShowing())
            return null;
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
