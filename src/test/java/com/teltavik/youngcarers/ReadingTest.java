/*
 * Exercises the two article screens. The viewer loads each article's file from the unpacked
 * AppContent folder and steps through the section, stopping at the ends. A second toolbar drives
 * the WebView's own history. tel and mailto links go out as intents, while web links load in place
 * and can pop out to a browser. Links nothing can handle are skipped, and the hardware back key
 * goes back in the page. ArticlesWebViewActivity and the missing-file placeholder are checked as
 * well.
 */
package com.teltavik.youngcarers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * Shared with FavouritesTest. The toolbar shows the article's own title, not the section title
     * passed here.
     */
    static ContentPagesWebViewer viewer(ArrayList<Article> topics, int index) {
        return TestApp.open(ContentPagesWebViewer.class,
                new Intent().putExtra(Constants.PAGE_BUNDLE, new PageEngine(topics, index, "Getting Help")));
    }

    @Test
    public void viewerStepsThroughSectionAndHandsLinksOn() throws Exception {
        TestApp.started(0);
        ContentPagesWebViewer viewer = viewer(new CsvReader().topics(3), 0);
        WebView webView = viewer.findViewById(R.id.web_view);
        ShadowWebView page = shadowOf(webView);
        assertEquals("Helplines", viewer.getSupportActionBar().getTitle().toString());
        // The URL is the file scheme followed by the data folder, AppContent and the article's
        // file name.
        assertEquals("file://" + TestApp.DATA + "/AppContent/3.01-helplines.html", page.getLastLoadedUrl());

        Menu menu = TestApp.menu(viewer, R.id.top_toolbar);
        assertTrue(menu.findItem(R.id.favourites_star).isVisible());
        menu.performIdentifierAction(R.id.forward, 0);
        assertEquals("Carers Groups", viewer.getSupportActionBar().getTitle().toString());
        assertTrue(page.getLastLoadedUrl().endsWith("/3.02-carers-groups.html"));
        // A second forward stays on 3.02, so stepping stops at the section's end instead of
        // wrapping.
        menu.performIdentifierAction(R.id.forward, 0);
        assertTrue(page.getLastLoadedUrl().endsWith("/3.02-carers-groups.html"));
        menu.performIdentifierAction(R.id.back, 0);
        assertEquals("Helplines", viewer.getSupportActionBar().getTitle().toString());

        // The page's own history: an article, then a link followed from it.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.pushEntryToHistory("file://" + TestApp.DATA + "/AppContent/3.02-carers-groups.html");
        // This toolbar's back and next call goBack and goForward on the WebView, separately from
        // the top toolbar's section steps.
        Menu utility = ((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu();
        utility.performIdentifierAction(R.id.back, 0);
        assertEquals(1, page.getGoBackInvocations());
        utility.performIdentifierAction(R.id.next, 0);
        assertEquals(1, page.getGoForwardInvocations());
        // Popout on a local article starts nothing. On the web page loaded below, it starts
        // ACTION_VIEW for that URL.
        utility.performIdentifierAction(R.id.popout, 0);
        assertNull(shadowOf(viewer).getNextStartedActivity());

        WebViewClient client = page.getWebViewClient();
        // tel and mailto links become ACTION_DIAL and ACTION_SENDTO intents carrying the same URI.
        client.shouldOverrideUrlLoading(webView, "tel:01234567890");
        Intent dial = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01234567890", dial.getDataString());
        client.shouldOverrideUrlLoading(webView, "mailto:feedback@example.org");
        Intent mail = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@example.org", mail.getDataString());
        // A web link is loaded in the WebView itself, not handed to another app.
        client.shouldOverrideUrlLoading(webView, "https://www.example.org/help");
        assertEquals("https://www.example.org/help", page.getLastLoadedUrl());
        utility.performIdentifierAction(R.id.popout, 0);
        Intent browser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/help", browser.getDataString());

        // A tablet with no phone or mail app: the tap does nothing.
        shadowOf(viewer.getApplication()).checkActivities(true);
        // Robolectric now refuses intents that no activity resolves, so both links must end with
        // nothing started and no exception.
        client.shouldOverrideUrlLoading(webView, "tel:01234567890");
        client.shouldOverrideUrlLoading(webView, "mailto:feedback@example.org");
        assertNull(shadowOf(viewer).getNextStartedActivity());

        int backs = page.getGoBackInvocations();
        // The key is consumed and turned into one more goBack, so the screen stays open.
        assertTrue(viewer.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(backs + 1, page.getGoBackInvocations());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void articlesScreenOpensItsArticleAndFollowsThePageHistory() throws Exception {
        TestApp.started(0);
        // The extras use literal keys, which must match what ArticlesWebViewActivity reads.
        ArticlesWebViewActivity screen = TestApp.open(ArticlesWebViewActivity.class, new Intent()
                .putExtra("Extra - Article", new CsvReader().topics(1).get(0))
                .putExtra("DISPLAYMODE", Constants.DISPLAY_MODE.TOPICS));
        WebView webView = screen.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);
        String first = page.getLastLoadedUrl();
        assertTrue(first.endsWith("/1.01-sleep-and-rest.html"));
        Menu menu = TestApp.menu(screen, R.id.webViewToolbar);
        // Forward loads 1.02. The two loads are then pushed so the page has history to go back
        // through.
        menu.performIdentifierAction(R.id.forward, 0);
        page.pushEntryToHistory(first);
        page.pushEntryToHistory(page.getLastLoadedUrl());

        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Once the first page reports finished, the star is expected to act on 1.01, not on 1.02,
        // which forward loaded.
        page.getWebViewClient().onPageFinished(webView, first);
        menu.performIdentifierAction(R.id.faveImage, 0);
        assertTrue(FavouritesManager.sharedInstance(screen).isFavourite(1.01));
        assertFalse(FavouritesManager.sharedInstance(screen).isFavourite(1.02));
    }

    @Test
    public void missingFileShowsPlaceholderAndSingleArticleHidesSteps() throws Exception {
        TestApp.started(0);
        // The file of this single Article is not among the unpacked content. The viewer falls back
        // to the placeholder page, and with only one article it hides both steps but keeps the
        // star.
        ContentPagesWebViewer viewer = viewer(new ArrayList<>(List.of(
                new Article(3.03, 3, "Not Written Yet", "3.03-not-written.html"))), 0);
        assertEquals("file://" + TestApp.DATA + "/AppContent/99999-Placeholder.html", SectionsTest.lastUrl(viewer));
        Menu menu = TestApp.menu(viewer, R.id.top_toolbar);
        assertFalse(menu.findItem(R.id.back).isVisible());
        assertFalse(menu.findItem(R.id.forward).isVisible());
        assertTrue(menu.findItem(R.id.favourites_star).isVisible());
    }
}
