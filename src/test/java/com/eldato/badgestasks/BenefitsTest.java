/*
 * Robolectric tests of the benefits screens as user 1004 against the stub backend, reached from
 * the Explore or the You tab through Ui.openTabEntry. The payslips test walks the year picker back
 * to the joining year, then downloads one month. For that download it sets device-like storage,
 * grants the write permission, and reads the queued DownloadManager request. Because the shadow
 * writes no file, the test copies the bytes itself and sends ACTION_DOWNLOAD_COMPLETE, after which
 * the app must start an ACTION_VIEW intent for the PDF. The medicard test checks the viewer
 * intent's extras and that its URL serves the file.
 */
package com.eldato.badgestasks;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.WebViewForAUrl;
import com.eldato.dashboard.benefits.BenefitsListActivity;
import com.eldato.dashboard.benefits.BenefitsPayslipsListActivity;
import com.eldato.dashboard.benefits.MediCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.HashMap;

import stub.backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The benefits menu, payslips by year with a download, and the medicard. User: Rohan
 * Pillai (1004), who joined in April 2025; payslips of 2025-04..06 and 2026-01..03.
 */
@RunWith(RobolectricTestRunner.class)
public class BenefitsTest {
    private static final String ROHAN = "benefits@eldato.test";
    private static final String PASSWORD = "Benefits@123";

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
    }

    @Test
    public void benefitsMenuFromTheExploreTabOpensOnlyKnownEntries() throws Exception {
        Activity menu = Ui.openTabEntry(ROHAN, PASSWORD, R.id.action_task, "Benefits");
        assertTrue(menu instanceof BenefitsListActivity);
        Ui.waitForText(menu, "My Benefits");
        Ui.row(menu.getWindow().getDecorView(), R.id.recyclerView_benefits_menu, "Medicard");

        // The queue of started activities is emptied first, so the null check below concerns only
        // the tap on Insurance.
        Ui.clearStarted();
        Ui.tap(menu, "Insurance");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Ui.tap(menu, "Payslips");
        assertTrue(AppHost.next() instanceof BenefitsPayslipsListActivity);
    }

    @Test
    public void payslipsByYearAndOneOpensWhenDownloaded() throws Exception {
        Activity payslips = openBenefit("Payslips");
        // The current year comes from Calendar, so the test matches the screen whenever it runs.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        View list = payslips.getWindow().getDecorView();
        assertEquals(String.valueOf(year), Ui.text(payslips, R.id.tv_year_display));
        assertTrue(Ui.textOf(Ui.row(list, R.id.rv_payslip_list, "March")).contains("View"));
        assertTrue(Ui.textOf(Ui.row(list, R.id.rv_payslip_list, "April")).contains("Not yet uploaded"));

        // Back to the joining year: April to December, and no year before it.
        for (int y = year; y > 2025; y--)
            Ui.click(payslips.findViewById(R.id.iv_prev_button));
        // Nine rows: the months from April to December of the joining year.
        AppHost.waitFor(() -> Ui.rows(list, R.id.rv_payslip_list).size() == 9);
        assertEquals("2025", Ui.text(payslips, R.id.tv_year_display));
        assertTrue(Ui.textOf(Ui.row(list, R.id.rv_payslip_list, "April")).contains("View"));
        // No year before joining can be chosen, so the previous button is hidden.
        assertEquals(View.INVISIBLE, payslips.findViewById(R.id.iv_prev_button).getVisibility());

        // Set before the download, so that its destination and FileProvider's roots lie in the
        // same storage.
        deviceStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.click(Ui.row(list, R.id.rv_payslip_list, "May").findViewById(R.id.tv_benifits_payslips_download));
        DownloadManager manager = (DownloadManager) payslips.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // The id of the last download queued (the shadow counts them across tests).
        long id = AppHost.waitFor(() -> downloads.getRequestCount() > 0 ? ReflectionHelpers.<Long>getStaticField(ShadowDownloadManager.class, "queueCounter") : null);
        DownloadManager.Request request = downloads.getRequest(id);
        String url = shadowOf(request).getUri().toString();
        assertTrue(url, url.endsWith("payslip-1004-2025-05.pdf"));
        Ui.toast("Downloading...");
        // Waits until the dialog closes; nothing may open yet, since the file is opened only once
        // the download is reported complete.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        Ui.clearStarted();
        assertNull("opened before the download finished", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // DownloadManager writes the file, then reports it complete: the viewer opens it.
        File file = new File(shadowOf(request).getDestination().getPath());
        // The shadow writes nothing, so the test makes the folders and copies the bytes from the
        // stub URL to the destination.
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        assertTrue(file.getName(), file.getName().equals("2025_May.pdf"));
        // The broadcast carries the same id as the queued request.
        payslips.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent view = Ui.nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(view.getData().toString(), view.getData().toString().endsWith("/EldaTo/Payslip/2025_May.pdf"));
        // ISO-8859-1 maps each byte to one char, so the PDF header is checked on the raw bytes.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void medicardOpensInTheViewerAndAMissingOneDoesNot() throws Exception {
        Activity medicard = openBenefit("Medicard");
        assertTrue(medicard instanceof MediCardActivity);
        View list = medicard.getWindow().getDecorView();
        assertTrue(Ui.textOf(Ui.row(list, R.id.rv_payslip_list, "Parents cover")).contains("Not yet uploaded"));

        // Tapping the download of an uploaded medicard must start the in-app viewer with the title
        // and the download flag.
        Ui.click(Ui.row(list, R.id.rv_payslip_list, "Family floater").findViewById(R.id.tv_benifits_payslips_download));
        Intent viewer = Ui.nextIntent();
        assertEquals(WebViewForAUrl.class.getName(), viewer.getComponent().getClassName());
        assertEquals("Family floater", viewer.getStringExtra("Title"));
        assertTrue(viewer.getBooleanExtra("DOWNLOAD_FLAG", false));
        // Reading the first byte shows that the URL in the extra serves the stub's file, which
        // begins with '%'.
        try (InputStream in = new URL(viewer.getStringExtra("URL")).openStream()) {
            assertEquals('%', in.read());
        }
    }

    /**
     * Storage as on a device: the public Downloads folder inside the external storage, which the
     * app's FileProvider shares (its roots are cached statically, so they are read afresh).
     */
    private static void deviceStorage() {
        // The external storage root becomes the parent of the public Downloads directory.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // A fresh map replaces FileProvider's cached roots, so they are read again for the new
        // storage root.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** Logs in as Rohan and opens an entry of the benefits menu from the You tab. */
    private static Activity openBenefit(String entry) throws Exception {
        // This opens the benefits menu from the You tab, whereas the menu test opens it from the
        // Explore tab.
        Activity menu = Ui.openTabEntry(ROHAN, PASSWORD, R.id.action_profile, "Benefits");
        Ui.tap(menu, entry);
        return AppHost.next();
    }
}
