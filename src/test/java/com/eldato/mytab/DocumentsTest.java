/*
 * Drives the HR documents screen under Robolectric, reaching it through the You tab menu as a
 * different seeded user in each test. Each test waits for the category and document lists to fill,
 * then taps rows, the year picker, the download arrow or the help icon. It checks the result in
 * the screen, the latest dialog, the download manager shadow or the stub's stored profile. The
 * private helpers turn a RecyclerView into its rows' first texts joined by newlines and find the
 * first view with a click listener inside a row, so assertions compare plain strings.
 */
package com.eldato.mytab;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.HeptagonBaseActivity;
import com.eldato.R;
import com.eldato.mytab.documentactivity.DocumentsBottomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import stub.backend.BackendStub;
import stub.backend.ProfileEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My HR documents from the You tab: by category and year, downloaded, and the info sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the backend stub is up before any screen is opened.
        BackendStub.start();
    }

    /**
     * Grants the storage permission and expects exactly one download request: its URI must serve a
     * PDF, and its destination must end in the Offer Letters folder with the expected file name.
     */
    @Test
    public void documentIsDownloadedToMyDownloads() throws Exception {
        Activity documents = open("profile-lead@eldato.test");
        // Waits until the documents list holds exactly one row, Offer letter, so the arrow tapped
        // next is that row's.
        AppHost.waitFor(() -> rows(documents, R.id.rv_documents).equals("Offer letter"));
        arrow(documents, 0).performClick();
        // Tapping the arrow must have made the screen request storage permission; answerPermission
        // fails otherwise.
        answerPermission(documents, PackageManager.PERMISSION_GRANTED);

        // ShadowDownloadManager gives requests back only by id, so ids 0 to 999 are probed until
        // one answers; the count check guarantees a single request to find.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) documents.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = null;
        for (long id = 0; request == null && id < 1000; id++)
            request = downloads.getRequest(id);
        assertNotNull(request);
        String link = shadowOf(request).getUri().toString();
        // The request URI is actually fetched, and its bytes must begin with %PDF, the PDF header;
        // nothing past the header is checked.
        try (InputStream in = new URL(link).openStream()) {
            assertTrue(link, new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("%PDF"));
        }
        // Wrapping the path in File normalises its separators, and the suffix check then pins both
        // the category folder and the file name.
        String destination = new File(shadowOf(request).getDestination().getPath()).getPath();
        assertTrue(destination, destination.endsWith("/Download/EldaTo/Offer Letters/Offer_Letter_ELD802.pdf"));
    }

    /**
     * Denying the permission must raise an alert with the given string, and its negative button
     * must finish the screen with no download queued.
     */
    @Test
    public void refusingTheStoragePermissionClosesTheScreen() throws Exception {
        Activity documents = open("profile-lead@eldato.test");
        AppHost.waitFor(() -> rows(documents, R.id.rv_documents).equals("Offer letter"));
        arrow(documents, 0).performClick();
        answerPermission(documents, PackageManager.PERMISSION_DENIED);

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(documents.getString(R.string.act_company_login_phone_state_alert),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // The idle pass lets the finish that the negative button triggers run before isFinishing
        // is read.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle();
        assertTrue(documents.isFinishing());
        assertEquals(0, shadowOf((DownloadManager) documents.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    /**
     * Category and year choices drive the list: Form 16 shows its 2025 document, picking 2024 in
     * the year dialog swaps the row and the message, and a category with nothing for the year
     * hides the list behind the empty state.
     */
    @Test
    public void categoriesAndYearsPickTheDocuments() throws Exception {
        Activity documents = open("profile@eldato.test");
        AppHost.waitFor(() -> rows(documents, R.id.rv_documents).equals("Offer letter\nAppointment letter"));
        // The category list order is asserted as well as its contents.
        assertEquals("Offer Letters\nForm 16\nAppraisal Letters", rows(documents, R.id.rv_documents_list));

        tapRow(documents, R.id.rv_documents_list, "Form 16");
        AppHost.waitFor(() -> rows(documents, R.id.rv_documents).equals("Form 16 (FY 2024-25)"));
        // The year label starts at 2025, the first of the years the dialog offers.
        assertEquals("2025", ((TextView) documents.findViewById(R.id.tv_document_year)).getText().toString());
        documents.findViewById(R.id.ll_year_selection).performClick();
        Dialog years = ShadowDialog.getLatestDialog();
        // The year picker is its own window, so its rows are read from the dialog's decor view,
        // not the activity's.
        AppHost.waitFor(() -> rows(years.getWindow().getDecorView(), R.id.rv_dialog_text).equals("2025\n2024"));
        tapRow(years.getWindow().getDecorView(), R.id.rv_dialog_text, "2024");
        AppHost.waitFor(() -> rows(documents, R.id.rv_documents).equals("Form 16 (FY 2023-24)"));
        assertEquals("Form 16 of 2024", ((TextView) documents.findViewById(R.id.tv_document_message)).getText().toString());

        tapRow(documents, R.id.rv_documents_list, "Appraisal Letters");
        // The expected message names the year LocalDate.now() gives, not the 2024 picked before,
        // so switching category must reset the year to the current one.
        String empty = "No Appraisal Letters for " + LocalDate.now().getYear() + ".";
        AppHost.waitFor(() -> documents.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE
                && empty.equals(((TextView) documents.findViewById(R.id.tv_empty_state_message)).getText().toString()));
        // In the empty state the documents list itself must be GONE, not just empty.
        assertEquals(View.GONE, documents.findViewById(R.id.rv_documents).getVisibility());
    }

    /**
     * On first visit the help sheet opens by itself and the stub's profile 803 gets hrDocInfoSeen
     * set; once closed, the sheet comes back through the help icon.
     */
    @Test
    public void infoSheetOpensByItselfOnlyUntilRead() throws Exception {
        // The seed must start user 803 with the flag unset; otherwise setting it would prove
        // nothing.
        assertFalse(ProfileEndpoints.get().profileOf(803).hrDocInfoSeen);
        Activity documents = open("idcard@eldato.test");
        DocumentsBottomDialog sheet = AppHost.waitFor(() -> sheet(documents));
        // The flag turning true in the stub is the observable effect of the sheet opening
        // automatically.
        AppHost.waitFor(() -> ProfileEndpoints.get().profileOf(803).hrDocInfoSeen);
        View view = sheet.requireView();
        assertEquals("Your HR documents", ((TextView) view.findViewById(R.id.tv_bottom_sheet_title)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.tv_bottom_sheet_message)).getText().toString().startsWith("Letters that HR issues"));
        view.findViewById(R.id.iv_close_icon).performClick();
        AppHost.idle();
        // After the close icon and an idle pass, no added DocumentsBottomDialog may remain among
        // the fragments.
        assertTrue(sheet(documents) == null);

        documents.findViewById(R.id.iv_document_help).performClick();
        AppHost.idle();
        assertNotNull(sheet(documents));
    }

    /**
     * A user with no categories gets the generic empty message and no help icon.
     */
    @Test
    public void userWithoutCategoriesSeesTheEmptyState() throws Exception {
        Activity documents = open("nodocs@eldato.test");
        AppHost.waitFor(() -> documents.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("No HR documents have been shared with you yet.",
                ((TextView) documents.findViewById(R.id.tv_empty_state_message)).getText().toString());
        assertEquals(View.GONE, documents.findViewById(R.id.iv_document_help).getVisibility());
    }

    /**
     * Opens the screen through the You tab's menu entry, so it is launched by the intent that
     * entry builds; the type check fails fast if the entry opens another screen.
     */
    private static Activity open(String email) throws Exception {
        Activity documents = YouTab.openMenu(YouTab.open(email), "My Documents");
        assertTrue(documents instanceof MyDocumentActivity);
        return documents;
    }

    /**
     * Scans the support fragment manager for an added DocumentsBottomDialog and returns null when
     * none is added, which the tests use to mean no sheet.
     */
    private static DocumentsBottomDialog sheet(Activity documents) {
        for (androidx.fragment.app.Fragment fragment : ((FragmentActivity) documents).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DocumentsBottomDialog && fragment.isAdded())
                return (DocumentsBottomDialog) fragment;
        }
        return null;
    }

    /** The user's answer to the storage permission that the screen asked for. */
    private static void answerPermission(Activity documents, int result) {
        // The activity must have asked for permissions already, with write external storage first;
        // anything else fails here.
        String[] asked = shadowOf(documents).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // On grant the permission is also recorded in the application shadow, so permission checks
        // made after the callback see it granted; on deny nothing is recorded.
        if (result == PackageManager.PERMISSION_GRANTED)
            shadowOf(documents.getApplication()).grantPermissions(asked);
        // Robolectric records permission requests without answering them, so the callback is
        // delivered by hand with the base activity's INTENT_PERMISSION_UPLOAD code; the idle then
        // runs what the screen posts in response.
        documents.onRequestPermissionsResult(((HeptagonBaseActivity) documents).INTENT_PERMISSION_UPLOAD,
                asked, new int[]{result});
        AppHost.idle();
    }

    /**
     * Uses the child index, which matches the adapter position only while the list is unscrolled.
     */
    private static View arrow(Activity documents, int position) {
        RecyclerView list = documents.findViewById(R.id.rv_documents);
        return list.getChildAt(position).findViewById(R.id.iv_arrow);
    }

    private static String rows(Activity activity, int listId) {
        return rows(activity.getWindow().getDecorView(), listId);
    }

    /** The text of the list's rows, one a line. */
    private static String rows(View root, int listId) {
        // Reads only laid-out children, so rows off screen are missing. Two rows give "Offer
        // letter\nAppointment letter" with no trailing newline; a row without any TextView adds
        // the word null.
        RecyclerView list = root.findViewById(listId);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++)
            text.append(i == 0 ? "" : "\n").append(firstText(list.getChildAt(i)));
        return text.toString();
    }

    private static void tapRow(Activity activity, int listId, String name) {
        tapRow(activity.getWindow().getDecorView(), listId, name);
    }

    /**
     * Matches the first row whose first text equals name exactly, clicks the first view in it that
     * has a click listener, and throws AssertionError when no row matches.
     */
    private static void tapRow(View root, int listId, String name) {
        RecyclerView list = root.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (firstText(row).equals(name)) {
                clickable(row).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Depth-first: the view itself if it has a listener, else the first match among its
     * descendants in child order, else null.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners())
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Depth-first: returns the first TextView's text in child order, or null if the tree has none;
     * subclasses such as Button and EditText count as TextViews.
     */
    private static String firstText(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null)
                    return text;
            }
        }
        return null;
    }
}
