/*
 * Stores the web domain and company name from string resources, waits two seconds on a background
 * thread, then opens the next screen and closes itself. A logged-in user goes to the dashboard,
 * with WebViewForAUrl stacked on top when the launch carried a URL extra. Otherwise the stored
 * company details choose between company login and user login.
 */
package com.eldato;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.eldato.authentication.CompanyLoginActivity;
import com.eldato.authentication.LoginActivity;
import com.eldato.dashboard.DashboardActivity;
import com.eldato.utils.HeptagonPreferenceManager;
import com.eldato.utils.NativeUtils;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Make sure it's your domain name below
        HeptagonPreferenceManager.setString("com_heptagon_people_deskapp_domain",  NativeUtils.getAppDomainProtocol() + getResources().getString(R.string.app_company_name) + NativeUtils.getAppDomain());
        // Make sure it's your company name below
        HeptagonPreferenceManager.setString("com_heptagon_people_deskcompany_url", getResources().getString(R.string.app_company_name));
        // Both preference values are written before the wait starts, so the stored domain is in
        // place before any later screen opens.
        splashTask();

    }

    private void splashTask() {
        // The two-second wait runs on a plain thread so the main thread can draw the splash
        // layout; startActivity and finish are called from this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Routing sits in finally, so it still runs if the sleep is interrupted.
                    if (NativeUtils.isLogin()) {
                        Intent intent = new Intent(SplashActivity.this, DashboardActivity.class);
                        startActivity(intent);
                        // A tapped WEB_URL push (HepPushUtils.sendNotification) hands the page to
                        // open over the dashboard in its URL and Title extras.
                        String url = getIntent().getStringExtra("URL");
                        // The web view is started after the dashboard so it opens above it.
                        // putExtras copies every launch extra, and IS_WEB_URL makes WebViewForAUrl
                        // load the address directly.
                        if (url != null && !url.equals(""))
                            startActivity(new Intent(SplashActivity.this, WebViewForAUrl.class)
                                    .putExtras(getIntent()).putExtra("IS_WEB_URL", true));
                    } else {
                        // An empty login-logo field in the stored company details sends the user
                        // to company login; any other value goes to user login.
                        if(HeptagonPreferenceManager.getJson("com_heptagon_people_deskcompany_details","com_heptagon_people_deskcompany_logo_login").equals("")) {
                            Intent intent = new Intent(getApplicationContext(), CompanyLoginActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    // Reached on every branch, so the splash screen never stays on the back stack.
                    finish();
                }
            }
        }).start();
    }
}
