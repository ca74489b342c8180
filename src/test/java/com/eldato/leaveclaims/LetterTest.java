/*
 * A Robolectric test that opens Letters from the You tab as the seeded employee, checks the
 * question and notes shown, and then submits first without a letter type and then with one. At the
 * end it reads the backend's letter requests under its lock to check that exactly one request was
 * stored for the employee, with the picked name.
 */
package com.eldato.leaveclaims;

import android.app.Activity;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.mytab.ESSFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;
import stub.backend.LeaveClaimsEndpoints;

import static com.eldato.leaveclaims.Screens.confirm;
import static com.eldato.leaveclaims.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Requesting a letter from the You tab: nothing is sent until a type is picked; the
 * request is stored and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LetterTest {
    private static final int USER = 901;

    @Test
    public void requestALetter() throws Exception {
        BackendStub.start();
        LeaveClaimsEndpoints backend = LeaveClaimsEndpoints.get();
        // Clears this employee's earlier letter requests, so the count below starts from zero.
        backend.reset(USER);
        Activity form = Screens.openYouMenu("leaves@eldato.test", "Leaves@123", "Letters");
        assertTrue(form instanceof ESSFormActivity);
        // The letter types come from a call, so the test waits for one to show before reading the
        // form.
        Screens.waitText(form, "Salary certificate");
        assertEquals("Which letter do you need?", text(form, R.id.tv_ess_list_question));
        assertTrue(AppHost.screen(form).contains("Letters are mailed to your official email id."));
        assertFalse("an empty note is hidden", form.findViewById(R.id.tv_ess_header_note3).isShown());

        form.findViewById(R.id.tv_ess_submit).performClick();
        Screens.settle();
        // Any latest dialog other than an AlertDialog is mapped to null, so only a confirmation
        // alert would fail this check.
        assertNull("nothing is sent without a type", ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                ? ShadowDialog.getLatestDialog() : null);

        Screens.tap(form, "Address proof letter");
        form.findViewById(R.id.tv_ess_submit).performClick();
        confirm("Your request for the Address proof letter has been sent to HR.");
        // Confirming the alert finishes the form.
        assertTrue(form.isFinishing());
        synchronized (backend) {
            assertEquals(1, backend.letterRequests.stream().filter(letter -> letter.employeeId == USER).count());
            // The last stored request is the newest, so it holds the letter that was just picked.
            assertEquals("Address proof letter", backend.letterRequests.get(backend.letterRequests.size() - 1).letterName);
        }
    }
}
