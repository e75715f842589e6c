/*
 * Covers reaching articles by section and by search. A tapped home card opens its section list,
 * and a tapped row opens that article, with back stepping to the one before. Search lists every
 * article in title order and filters by case-insensitive substring once the query has three
 * characters. It opens a result within its section. lastUrl is shared with ReadingTest.
 */
package com.teltavik.youngcarers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    static String lastUrl(ContentPagesWebViewer viewer) {
        return shadowOf((WebView) viewer.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void tappedCardListsItsSectionAndOpensTheTappedArticle() throws Exception {
        TestApp.started(0);
        CardActivity home = Robolectric.buildActivity(CardActivity.class).setup().get();
        ((RecyclerView) home.findViewById(R.id.recycleView)).getChildAt(2).performClick();

        TopicListActivity section = TestApp.follow(home, TopicListActivity.class);
        assertEquals("School and College", section.getSupportActionBar().getTitle().toString());
        RecyclerView topics = section.findViewById(R.id.recycleView);
        // Two articles: row 1 is 2.02, and back from it reaches 2.01.
        assertEquals(2, topics.getAdapter().getItemCount());
        assertEquals("Homework and Deadlines", HomeTest.text(topics.getChildAt(1), R.id.topic_label));

        topics.getChildAt(1).performClick();
        ContentPagesWebViewer viewer = TestApp.follow(section, ContentPagesWebViewer.class);
        assertEquals("Homework and Deadlines", viewer.getSupportActionBar().getTitle().toString());
        assertTrue(lastUrl(viewer).endsWith("/AppContent/2.02-homework.html"));
        TestApp.menu(viewer, R.id.top_toolbar).performIdentifierAction(R.id.back, 0);
        assertTrue(lastUrl(viewer).endsWith("/AppContent/2.01-talking-to-teachers.html"));
    }

    /**
     * Each row view is cast straight to TextView, so the search list's row must itself be a
     * TextView.
     */
    private static List<String> titles(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((TextView) adapter.getView(i, null, list)).getText().toString());
        }
        return titles;
    }

    @Test
    public void searchListsAllByTitleFiltersFromThreeCharactersAndOpensResultInSection() throws Exception {
        TestApp.started(0);
        CardActivity home = Robolectric.buildActivity(CardActivity.class).setup().get();
        TestApp.menu(home, R.id.toolbar).performIdentifierAction(R.id.search, 0);
        SearchActivity search = TestApp.follow(home, SearchActivity.class);
        ListView list = search.findViewById(R.id.article_list);
        List<String> all = List.of("Carers Groups", "Carers Information Online", "Eating Well",
                "Finding Local Services", "Helplines", "Homework and Deadlines", "Sleep and Rest",
                "Talking to Your Teachers", "Time for Hobbies");
        assertEquals(all, titles(list));

        SearchView searchView = search.findViewById(R.id.search_view);
        // ING matches Eating, Finding and Talking despite the case. Carers Groups has no "in", so
        // getting all nine back for "in" shows that a two-character query does not filter.
        searchView.setQuery("ING", false);
        assertEquals(List.of("Eating Well", "Finding Local Services", "Talking to Your Teachers"), titles(list));
        searchView.setQuery("in", false);
        assertEquals(all, titles(list));
        searchView.setQuery("local", false);
        assertEquals(List.of("Finding Local Services"), titles(list));

        // After filtering, position 0 is Finding Local Services. performItemClick runs the list's
        // item click listener for that row.
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        ContentPagesWebViewer viewer = TestApp.follow(search, ContentPagesWebViewer.class);
        assertEquals("Finding Local Services", viewer.getSupportActionBar().getTitle().toString());
        TestApp.menu(viewer, R.id.top_toolbar).performIdentifierAction(R.id.back, 0);
        // The article before it in its section is a web link, which the viewer loads as is instead
        // of as an AppContent file.
        assertEquals("https://www.example.org/carers", lastUrl(viewer));
    }
}
