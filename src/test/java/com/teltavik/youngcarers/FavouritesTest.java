/*
 * Checks the favourites round trip. The tab starts out empty. Starring an article in the viewer
 * swaps the star icon and writes favourites.txt. A new FavouritesManager reloads that file. The
 * listed favourite opens a viewer whose star follows back and forward, and unstarring clears both
 * the file and the tab.
 */
package com.teltavik.youngcarers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * A new FavouriteListActivity is built on each call, so every call lists the favourites as
     * they stand at that moment.
     */
    private static RecyclerView favouritesList() {
        FavouriteListActivity favourites = TestApp.open(FavouriteListActivity.class, new Intent());
        return favourites.findViewById(R.id.recycleView);
    }

    @Test
    public void starAddsAndRemovesArticleListedInFavouritesTab() throws Exception {
        TestApp.started(0);
        RecyclerView empty = favouritesList();
        // With nothing starred the list still has one row, the No Favourites placeholder.
        assertEquals(1, empty.getAdapter().getItemCount());
        assertEquals("No Favourites", HomeTest.text(empty.getChildAt(0), R.id.topic_label));

        // Index 1 of topics(2) is the article with id 2.02, as the file contents below show.
        ContentPagesWebViewer viewer = ReadingTest.viewer(new CsvReader().topics(2), 1);
        Menu menu = TestApp.menu(viewer, R.id.top_toolbar);
        MenuItem star = menu.findItem(R.id.favourites_star);
        assertEquals(R.drawable.ic_baseline_star_outline_24, shadowOf(star.getIcon()).getCreatedFromResId());
        menu.performIdentifierAction(R.id.favourites_star, 0);
        assertEquals(R.drawable.ic_baseline_star_24, shadowOf(star.getIcon()).getCreatedFromResId());
        File favourites = new File(TestApp.DATA, "favourites.txt");
        assertEquals(List.of("2.02"), Files.readAllLines(favourites.toPath()));

        // A restart reads the favourites back from the file.
        Field instance = FavouritesManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertTrue(FavouritesManager.sharedInstance(RuntimeEnvironment.getApplication()).isFavourite(2.02));

        RecyclerView list = favouritesList();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Homework and Deadlines", HomeTest.text(list.getChildAt(0), R.id.topic_label));
        list.getChildAt(0).performClick();
        ContentPagesWebViewer opened = TestApp.follow((FavouriteListActivity) list.getContext(), ContentPagesWebViewer.class);
        assertEquals("Homework and Deadlines", opened.getSupportActionBar().getTitle().toString());
        Menu openedMenu = TestApp.menu(opened, R.id.top_toolbar);
        MenuItem openedStar = openedMenu.findItem(R.id.favourites_star);
        assertEquals(R.drawable.ic_baseline_star_24, shadowOf(openedStar.getIcon()).getCreatedFromResId());
        // Back moves to the unstarred 2.01, so the same star item turns to the outline icon.
        // Forward then returns to 2.02 before it is unstarred.
        openedMenu.performIdentifierAction(R.id.back, 0);
        assertEquals("Talking to Your Teachers", opened.getSupportActionBar().getTitle().toString());
        assertEquals(R.drawable.ic_baseline_star_outline_24, shadowOf(openedStar.getIcon()).getCreatedFromResId());
        openedMenu.performIdentifierAction(R.id.forward, 0);

        openedMenu.performIdentifierAction(R.id.favourites_star, 0);
        // Unstarring leaves an empty file rather than removing it, since readAllLines still
        // succeeds.
        assertEquals(List.of(), Files.readAllLines(favourites.toPath()));
        assertFalse(FavouritesManager.sharedInstance(RuntimeEnvironment.getApplication()).isFavourite(2.02));
        assertEquals("No Favourites", HomeTest.text(favouritesList().getChildAt(0), R.id.topic_label));
    }
}
