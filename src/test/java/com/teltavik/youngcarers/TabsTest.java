/*
 * Robolectric tests of the screens behind the bottom tabs. Each test starts from a fresh install
 * with area 0 stored (TestApp.started), builds a screen with TestApp.open, and checks which tab is
 * marked and which list or page it shows. Where a tap should lead elsewhere, TestApp.follow takes
 * the next started activity. URL checks use endsWith, so only the trailing AppContent path is
 * fixed.
 */
package com.teltavik.youngcarers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void aboutTabListsAboutPagesAndOpensThemWithoutStar() throws Exception {
        TestApp.started(0);
        AboutUsActivity about = TestApp.open(AboutUsActivity.class, new Intent());
        // Menu items are indexed from 0, so the About tab is the third item; it being checked
        // shows the screen marks its own tab.
        assertTrue(((BottomNavigationView) about.findViewById(R.id.navigation)).getMenu().getItem(2).isChecked());
        ListView list = about.findViewById(R.id.list_view);
        // Rows are built straight from the adapter with a null convertView, so each row view is
        // inflated fresh and its label can be read.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("About This Guide", HomeTest.text(list.getAdapter().getView(0, null, list), R.id.topic_label));
        View privacy = list.getAdapter().getView(1, null, list);
        assertEquals("Privacy", HomeTest.text(privacy, R.id.topic_label));

        // Clicking position 1 (id 1) should start the page viewer; follow asserts that class and
        // builds the viewer from the same intent.
        list.performItemClick(privacy, 1, 1);
        ContentPagesWebViewer viewer = TestApp.follow(about, ContentPagesWebViewer.class);
        assertTrue(SectionsTest.lastUrl(viewer).endsWith("/AppContent/about-privacy.html"));
        Menu menu = TestApp.menu(viewer, R.id.top_toolbar);
        // About pages must not offer the favourites star.
        assertFalse(menu.findItem(R.id.favourites_star).isVisible());
        // Back from Privacy at position 1 steps to position 0, so both the title and the loaded
        // URL switch to About This Guide.
        menu.performIdentifierAction(R.id.back, 0);
        assertEquals("About This Guide", viewer.getSupportActionBar().getTitle().toString());
        assertTrue(SectionsTest.lastUrl(viewer).endsWith("/AppContent/about-this-guide.html"));
    }

    @Test
    public void feedbackTabShowsFeedbackPageWithTabs() throws Exception {
        TestApp.started(0);
        // An empty Intent carries no displayType extra, and this screen then shows the feedback
        // page.
        SinglePageWebViewActivity feedback = TestApp.open(SinglePageWebViewActivity.class, new Intent());
        assertEquals("Feedback", feedback.getSupportActionBar().getTitle().toString());
        assertTrue(shadowOf((WebView) feedback.findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("/AppContent/000-feedback.html"));
        BottomNavigationView tabs = feedback.findViewById(R.id.navigation);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertTrue(tabs.getMenu().getItem(3).isChecked());
        // Selecting the home tab must start CardActivity, which follow asserts.
        tabs.setSelectedItemId(R.id.navigation_home);
        TestApp.follow(feedback, CardActivity.class);

        // On a tablet with no mail app, the page's mail link does nothing.
        shadowOf(feedback.getApplication()).checkActivities(true);
        WebView webView = feedback.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:feedback@example.org");
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }

    @Test
    public void aboutUsModeShowsTheAboutUsPage() throws Exception {
        TestApp.started(0);
        // The same activity switches to the about-us page when displayType is ABOUTUS.
        SinglePageWebViewActivity about = TestApp.open(SinglePageWebViewActivity.class,
                new Intent().putExtra("displayType", Constants.VIEW_MODE.ABOUTUS));
        assertTrue(shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl()
                .endsWith("/AppContent/000-about-us.html"));
    }
}
