/*
 * Walks a fresh install from the splash. The content is unpacked before the splash finishes. The
 * disclaimer page with its Agree button comes first, then the area picker, whose row 1 leads home
 * showing that area. A second launch must then go straight home.
 */
package com.teltavik.youngcarers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void firstStartShowsDisclaimerThenAreaPickThenHome() throws Exception {
        TestApp.install();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // This is checked right after setup, so unpacking is complete by the time onCreate
        // returns.
        assertTrue(new File(TestApp.DATA, "AppContent/lookups/cards.txt").exists());
        assertTrue(splash.isFinishing());

        SinglePageWebViewActivity disclaimer = TestApp.follow(splash, SinglePageWebViewActivity.class);
        assertTrue(shadowOf((WebView) disclaimer.findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("/AppContent/000-disclaimer-opening-app.html"));
        Menu menu = TestApp.menu(disclaimer, R.id.webViewToolbar);
        assertEquals("Agree", menu.findItem(R.id.done_button).getTitle().toString());

        menu.performIdentifierAction(R.id.done_button, 0);
        LocationsActivity locations = TestApp.follow(disclaimer, LocationsActivity.class);
        ListView list = locations.findViewById(R.id.list_view);
        // Here the picker finishes and starts home itself, unlike the settings path in
        // LocalAreaTest.
        shadowOf(list).performItemClick(1);
        assertTrue(locations.isFinishing());

        CardActivity home = TestApp.follow(locations, CardActivity.class);
        RecyclerView cards = home.findViewById(R.id.recycleView);
        TextView headerTitle = cards.getChildAt(0).findViewById(R.id.title);
        assertEquals("Eastfield Young Carers", headerTitle.getText().toString());

        SplashScreenActivity again = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        TestApp.follow(again, CardActivity.class);
        // After the home screen nothing further is started: with the agreement stored, the
        // relaunch skips the disclaimer.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
