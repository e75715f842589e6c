/*
 * Runs once per launch. It calls ContentManager.sharedInstance, then picks the first real screen
 * from the default shared preferences. It finishes itself so Back never returns to the splash.
 */
package com.teltavik.youngcarers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher. Unpacks the bundled content, then shows the disclaimer until it has been agreed, and
 * the home screen after that.
 */
public class SplashScreenActivity extends AppCompatActivity {

    // Set from the build, so it holds even when the phone restores another screen first.
    public static final String PACKAGE_NAME = BuildConfig.APPLICATION_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This has to run before the next screen starts, since that screen reads the content.
        // StartUpTest expects the lookups files on disk as soon as this activity is set up.
        ContentManager.sharedInstance(this);

        // LocationsActivity records the agreement once an area has been picked.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Intent intent;
        // A missing key reads as false, so a fresh install always goes to the web page. There,
        // DISPLAY_TYPE tells SinglePageWebViewActivity to run in disclaimer mode.
        if (preferences.getBoolean(Constants.DISCLAIMER_AGREED, false)) {
            intent = new Intent(this, CardActivity.class);
        } else {
            intent = new Intent(this, SinglePageWebViewActivity.class);
            intent.putExtra(Constants.DISPLAY_TYPE, Constants.VIEW_MODE.DISCLAIMER);
        }
        startActivity(intent);
        finish();
    }
}
