/*
 * First check: the area is changed from the home toolbar. The picker marks the stored area, saves
 * the tapped row in APP_SETTINGS and finishes without starting anything. Home's header then names
 * the new area, and its button opens that area's page in the viewer with the star and steps
 * hidden. Second check: a negative area gives a placeholder hero and makes the whole header open
 * the picker.
 */
package com.teltavik.youngcarers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LocalAreaTest {

    /**
     * Child 0 of the home list is the header. It is looked up again on each call, because the list
     * may rebind after resume.
     */
    private static View header(CardActivity home) {
        return ((RecyclerView) home.findViewById(R.id.recycleView)).getChildAt(0);
    }

    @Test
    public void settingsPickStoresAreaAndHeaderOpensItsPage() throws Exception {
        TestApp.started(0);
        ActivityController<CardActivity> controller = Robolectric.buildActivity(CardActivity.class).setup();
        CardActivity home = controller.get();
        TestApp.menu(home, R.id.toolbar).performIdentifierAction(R.id.settings, 0);

        LocationsActivity locations = TestApp.follow(home, LocationsActivity.class);
        ListView list = locations.findViewById(R.id.list_view);
        // The picker's rows are CheckedTextViews, and row 0 being checked matches started(0).
        assertTrue(((CheckedTextView) list.getAdapter().getView(0, null, list)).isChecked());
        assertFalse(((CheckedTextView) list.getAdapter().getView(1, null, list)).isChecked());
        shadowOf(list).performItemClick(1);
        assertTrue(locations.isFinishing());
        // Reached from settings, the picker returns by finishing instead of starting home, unlike
        // the first-run path in StartUpTest.
        assertNull(shadowOf(locations).getNextStartedActivity());
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("APP_SETTINGS", 0).getInt("LOCATION", -1));

        // Pausing and resuming the same home imitates coming back to it. Idling the looper lets
        // any refresh it posts finish before the header is read.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Eastfield Young Carers", HomeTest.text(header(home), R.id.title));

        header(home).findViewById(R.id.actionButton).performClick();
        ContentPagesWebViewer viewer = TestApp.follow(home, ContentPagesWebViewer.class);
        assertTrue(shadowOf((WebView) viewer.findViewById(R.id.web_view)).getLastLoadedUrl()
                .endsWith("/AppContent/area-eastfield.html"));
        Menu menu = TestApp.menu(viewer, R.id.top_toolbar);
        // For an area page the viewer hides the favourite star and both section steps.
        assertFalse(menu.findItem(R.id.favourites_star).isVisible());
        assertFalse(menu.findItem(R.id.back).isVisible());
        assertFalse(menu.findItem(R.id.forward).isVisible());
    }

    @Test
    public void negativeAreaHeaderShowsPlaceholderAndOpensPicker() throws Exception {
        TestApp.started(-1);
        CardActivity home = Robolectric.buildActivity(CardActivity.class).setup().get();
        Bitmap hero = ((BitmapDrawable) ((ImageView) header(home).findViewById(R.id.heroIcon)).getDrawable()).getBitmap();
        // The placeholder hero is told apart from a real area's only by its top-left pixel.
        assertEquals(Color.rgb(158, 158, 158), hero.getPixel(0, 0));

        header(home).performClick();
        TestApp.follow(home, LocationsActivity.class);
    }
}
