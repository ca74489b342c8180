package com.eldato.app;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.eldato.utils.HeptagonConstant;
import com.eldato.utils.HeptagonPreferenceManager;

/**
 * The app's Application, named in the manifest. Android creates it before any activity or service,
 * so the preferences are set up even when HepMessagingService or the push registration job starts
 * the process on its own.
 */
public class EldaToApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Every HeptagonPreferenceManager accessor reads the SharedPreferences set here.
        HeptagonPreferenceManager.initializePreferenceManager(getSharedPreferences(HeptagonConstant.PREF_NAME, MODE_PRIVATE));
        // Firebase reads its settings (google_app_id, gcm_defaultSenderId, google_api_key,
        // project_id) from the string resources in res/values/firebase.xml.
        FirebaseApp.initializeApp(this);
    }
}
