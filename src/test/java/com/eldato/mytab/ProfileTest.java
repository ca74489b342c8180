/*
 * Opens the profile screen by tapping the You tab's profile card as a seeded user and checks the
 * text it shows. The first test also taps the photo for a zoom dialog and follows the
 * change-password and change-photo links. Each screen those links open must carry FROM set to
 * PROFILE in its intent. The second test checks that the reporting manager row is hidden while the
 * branch row stays visible.
 */
package com.eldato.mytab;

import android.app.Activity;
import android.view.View;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.authentication.FirstTimeProfileActivity;
import com.eldato.authentication.ResetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * My profile, opened from the You tab's profile card, and the password and photo changes
 * that it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        BackendStub.start();
    }

    @Test
    public void profileShowsMeAndOpensPasswordAndPhotoChange() throws Exception {
        Activity profile = openProfile("profile@eldato.test");
        String screen = AppHost.screen(profile);
        // Each value is searched for in the whole screen text, so neither its order nor the view
        // that holds it matters.
        for (String shown : new String[]{"Divya Nair", "Emp ID : ELD801", "Software Engineer", "Head Office", "Suresh Kumar"})
            assertTrue(screen, screen.contains(shown));
        profile.findViewById(R.id.iv_profile_ic).performClick();
        // The zoom dialog is recognised by containing the iv_profile_pic_zoom view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_profile_pic_zoom));
        ShadowDialog.getLatestDialog().dismiss();

        profile.findViewById(R.id.tv_change_password).performClick();
        Activity password = AppHost.next();
        assertTrue(password instanceof ResetPasswordActivity);
        assertEquals("PROFILE", password.getIntent().getStringExtra("FROM"));

        profile.findViewById(R.id.tv_change_photo).performClick();
        Activity photo = AppHost.next();
        assertTrue(photo instanceof FirstTimeProfileActivity);
        assertEquals("PROFILE", photo.getIntent().getStringExtra("FROM"));
    }

    /**
     * For a seeded user without a manager, the branch row stays visible while the manager row is
     * GONE.
     */
    @Test
    public void managerRowStaysHiddenForAUserWithoutAManager() throws Exception {
        Activity profile = openProfile("profile-lead@eldato.test");
        assertTrue(AppHost.screen(profile).contains("Engineering Manager"));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_branch).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.ll_report_manager).getVisibility());
    }

    private static Activity openProfile(String email) throws Exception {
        Activity dashboard = YouTab.open(email);
        // rl_detail is the profile card on the You tab; tapping it must open ProfileActivity.
        dashboard.findViewById(R.id.rl_detail).performClick();
        Activity profile = AppHost.next();
        assertTrue(profile instanceof ProfileActivity);
        return profile;
    }
}
