/*
 * Each step takes the activity the previous screen started and prints what it shows through show.
 * It then taps the first choice, so the walk reaches the first article of the first card's section
 * and then the article after it. Nothing is asserted.
 */
package com.teltavik.youngcarers;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's start here (see the README): Robolectric plays the phone and launches
 * SplashScreenActivity on a fresh install, as the launcher does; this walks the first screens and
 * prints what each shows. Not one of the tests: run it by name, with -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    private static void show(String screen, Object text) {
        System.out.println("screen: " + screen + ": " + text);
    }

    private static String page(WebView webView) {
        // The greedy .* removes everything up to the last /AppContent/, so
        // …/AppContent/3.01-helplines.html prints as 3.01-helplines.html.
        return shadowOf(webView).getLastLoadedUrl().replaceFirst(".*/AppContent/", "");
    }

    @Test
    public void launch() throws Exception {
        // The splash goes to the disclaimer here, and its code does that only while
        // DISCLAIMER_AGREED is unset.
        TestApp.install();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        SinglePageWebViewActivity disclaimer = TestApp.follow(splash, SinglePageWebViewActivity.class);
        Menu disclaimerMenu = TestApp.menu(disclaimer, R.id.webViewToolbar);
        show(disclaimer.getSupportActionBar().getTitle() + ", page", page(disclaimer.findViewById(R.id.webView)));
        show("Disclaimer, toolbar", disclaimerMenu.findItem(R.id.done_button).getTitle());
        disclaimerMenu.performIdentifierAction(R.id.done_button, 0);

        LocationsActivity locations = TestApp.follow(disclaimer, LocationsActivity.class);
        ListView areas = locations.findViewById(R.id.list_view);
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter rather than read from the ListView's
            // children, so every area prints whether or not it is laid out.
            show("Local Area, row " + i, HomeTest.text(areas.getAdapter().getView(i, null, areas), R.id.row_title));
        }
        shadowOf(areas).performItemClick(0);

        CardActivity home = TestApp.follow(locations, CardActivity.class);
        RecyclerView cards = home.findViewById(R.id.recycleView);
        View header = cards.getChildAt(0);
        show("Home, header", HomeTest.text(header, R.id.title) + " / " + HomeTest.text(header, R.id.subtitle)
                + " / [" + HomeTest.text(header, R.id.actionButton) + "]");
        // Child 0 is the header, so cards start at 1. getChildCount counts only the rows that are
        // laid out.
        for (int i = 1; i < cards.getChildCount(); i++) {
            show("Home, card " + i, HomeTest.text(cards.getChildAt(i), R.id.mainTitle) + " / "
                    + HomeTest.text(cards.getChildAt(i), R.id.subtitle));
        }
        cards.getChildAt(1).performClick();

        TopicListActivity section = TestApp.follow(home, TopicListActivity.class);
        RecyclerView topics = section.findViewById(R.id.recycleView);
        for (int i = 0; i < topics.getChildCount(); i++) {
            show(section.getSupportActionBar().getTitle() + ", row " + i, HomeTest.text(topics.getChildAt(i), R.id.topic_label));
        }
        topics.getChildAt(0).performClick();

        ContentPagesWebViewer viewer = TestApp.follow(section, ContentPagesWebViewer.class);
        WebView webView = viewer.findViewById(R.id.web_view);
        show(viewer.getSupportActionBar().getTitle() + ", page", page(webView));
        // From here pages finish loading, and each finished page is reported.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        TestApp.menu(viewer, R.id.top_toolbar).performIdentifierAction(R.id.forward, 0);
        // Idling the main looper lets anything the forward step queued run before the new title
        // and URL are read.
        shadowOf(Looper.getMainLooper()).idle();
        show(viewer.getSupportActionBar().getTitle() + ", page", page(webView));

        // Reports are sent one after another: this runs once they have gone.
        CountDownLatch sent = new CountDownLatch(1);
        // If the reports take longer than 30 seconds, await returns false and the run ends anyway.
        AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown);
        sent.await(30, TimeUnit.SECONDS);
    }
}
