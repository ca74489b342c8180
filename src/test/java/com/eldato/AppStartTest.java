package com.eldato;

import android.app.Activity;

import com.eldato.app.EldaToApplication;
import com.eldato.authentication.CompanyLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendStub;

import static org.junit.Assert.assertTrue;

/**
 * The app's start, as the README's start command runs it: the backend stand-in, then the app from
 * its launcher activity. On a fresh install the splash moves on to the company screen, which is
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallReachesTheCompanyScreen() throws Exception {
        BackendStub.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof EldaToApplication);

        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        Activity next = AppHost.next();

        System.out.println("Screen: " + AppHost.screen(next));
        assertTrue(next instanceof CompanyLoginActivity);
    }
}
