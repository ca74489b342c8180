/*
 * Robolectric tests that start WebViewForAUrl directly with the extras the listing screens pass:
 * "URL", "Title" and optionally "DOWNLOAD_FLAG". The URL comes from a file written into the stub
 * backend, and the WebView shadow reports what was loaded. Without the flag the page URL loads
 * unchanged and the download button is hidden. With it, the URL is wrapped in the document viewer
 * URL, and the download button queues one DownloadManager request saved under the title as the
 * file name.
 */
package com.eldato.authentication;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.WebViewForAUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import stub.backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page or a document shown in the app (WebViewForAUrl, as the screens that list them
 * open it) and the download of a document.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
    }

    @Test
    public void pageIsShownAsIs() throws Exception {
        // The login gives the app a session, and the dashboard serves as the intent's context.
        Activity dashboard = AppHost.login("employee@eldato.test", "Employee@123");
        String url = BackendStub.start().writeFile("leave-policy.html",
                "<html><body>Leave policy</body></html>".getBytes(StandardCharsets.UTF_8));
        Activity page = AppHost.start(new Intent(dashboard, WebViewForAUrl.class)
                .putExtra("URL", url).putExtra("Title", "Leave Policy"));

        WebView view = page.findViewById(R.id.generalwebview);
        // The shadow records the last URL passed to the WebView, so this proves the page URL was
        // loaded unchanged.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertTrue(AppHost.screen(page).contains("Leave Policy"));
        assertEquals(View.GONE, page.findViewById(R.id.tv_download).getVisibility());
    }

    @Test
    public void documentIsShownThroughTheViewerAndDownloaded() throws Exception {
        Activity dashboard = AppHost.login("employee@eldato.test", "Employee@123");
        // The download click is tested with the write permission already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = BackendStub.start().writeFile("payslip-2024-05.pdf", "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        Activity page = AppHost.start(new Intent(dashboard, WebViewForAUrl.class)
                .putExtra("URL", url).putExtra("Title", "Payslip May 2024").putExtra("DOWNLOAD_FLAG", true));

        WebView view = page.findViewById(R.id.generalwebview);
        // Uri.encode escapes the file URL's ':' and '/' so that it travels as a single query value
        // of the viewer URL.
        assertEquals("https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(url), shadowOf(view).getLastLoadedUrl());
        page.findViewById(R.id.tv_download).performClick();
        // Idling runs the work the click posted, so the toast and the download request exist
        // before they are checked.
        AppHost.idle();

        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        // The saved path ends in the Payslip folder and the "Title" extra plus ".pdf", so the
        // title becomes the file name.
        assertTrue(shadowOf(request).getDestination().toString(),
                shadowOf(request).getDestination().toString().endsWith("EldaTo/Payslip/Payslip May 2024.pdf"));
    }
}
