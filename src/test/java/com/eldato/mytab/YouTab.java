package com.eldato.mytab;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldato.AppHost;
import com.eldato.R;
import com.eldato.dashboard.DashboardActivity;

import static org.junit.Assert.assertTrue;

/**
 * The way to the "my" screens of this package: logging in as a seed user of the profile area
 * (password "Profile@123"), opening the dashboard's You tab and tapping its menu.
 */
final class YouTab {
    static final String PASSWORD = "Profile@123";

    private YouTab() {
    }

    /** Logs in and opens the You tab; returns the dashboard once the menu has loaded. */
    static Activity open(String email) throws Exception {
        Activity dashboard = AppHost.login(email, PASSWORD);
        assertTrue(AppHost.screen(dashboard), dashboard instanceof DashboardActivity);
        dashboard.findViewById(R.id.action_profile).performClick();
        RecyclerView menu = AppHost.waitFor(() -> dashboard.findViewById(R.id.recyclerView_menus));
        AppHost.waitFor(() -> menu.getAdapter().getItemCount() > 0 && menu.getChildCount() > 0);
        return dashboard;
    }

    /** Taps the You tab's menu row with this name and returns the screen that it opens. */
    static Activity openMenu(Activity dashboard, String name) throws Exception {
        RecyclerView menu = dashboard.findViewById(R.id.recyclerView_menus);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.tv_title);
            if (title.getText().toString().equals(name)) {
                menu.getChildAt(i).performClick();
                return AppHost.next();
            }
        }
        throw new AssertionError("no menu row " + name + " in " + AppHost.screen(dashboard));
    }
}
