/*
 * Checks the home screen when started with 2. The header shows the area's name, subtitle, contact
 * button and hero image. Each card row has its title, subtitle, icon, tint and rounded background.
 * The toolbar has search and local area items, and each bottom tab starts its own screen. text is
 * shared with the other tests for reading a TextView inside a row.
 */
package com.teltavik.youngcarers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Throws if id finds no view in the row or finds one that is not a TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The tint must equal a SRC_ATOP PorterDuffColorFilter of exactly that colour. A background of
     * 0 skips the background check, as for the middle card below.
     */
    private static void assertRow(View row, String title, String subtitle, int icon, int tint, int background) {
        assertEquals(title, text(row, R.id.mainTitle));
        assertEquals(subtitle, text(row, R.id.subtitle));
        ImageView image = row.findViewById(R.id.cell_icon);
        // getCreatedFromResId gives the drawable resource the shadow was loaded from, so icons are
        // compared by id, not by pixels.
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(new PorterDuffColorFilter(row.getResources().getColor(tint), PorterDuff.Mode.SRC_ATOP),
                image.getColorFilter());
        if (background != 0) {
            assertEquals(background, shadowOf(row.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void homeShowsAreaHeaderCardRowsAndTabs() throws Exception {
        TestApp.started(2);
        CardActivity home = Robolectric.buildActivity(CardActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycleView);

        View header = list.getChildAt(0);
        assertEquals("Westmoor Family Support", text(header, R.id.title));
        assertEquals("Support in Westmoor", text(header, R.id.subtitle));
        assertEquals("Contact Us", ((Button) header.findViewById(R.id.actionButton)).getText().toString());
        Bitmap hero = ((BitmapDrawable) ((ImageView) header.findViewById(R.id.heroIcon)).getDrawable()).getBitmap();
        // Only the top-left pixel is sampled. LocalAreaTest tells the placeholder hero apart the
        // same way.
        assertEquals(Color.rgb(230, 81, 0), hero.getPixel(0, 0));

        // Five items: the header followed by four cards. Child 3 is not checked here.
        assertEquals(5, list.getAdapter().getItemCount());
        // The first card carries rounded_top_cell, and the last card, child 4, carries
        // rounded_bottom_cell.
        assertRow(list.getChildAt(1), "LOOKING AFTER YOURSELF", "Rest, food and time for you",
                R.drawable.ic_baseline_spa_24, android.R.color.holo_green_dark, R.drawable.rounded_top_cell);
        assertRow(list.getChildAt(2), "SCHOOL AND COLLEGE", "Learning alongside caring",
                R.drawable.ic_baseline_school_24, android.R.color.holo_blue_bright, 0);
        assertRow(list.getChildAt(4), "USEFUL LINKS", "More places to look",
                R.drawable.ic_baseline_info_24, android.R.color.holo_green_light, R.drawable.rounded_bottom_cell);

        Menu toolbarMenu = TestApp.menu(home, R.id.toolbar);
        assertEquals("Search", toolbarMenu.findItem(R.id.search).getTitle().toString());
        assertEquals("Local Area", toolbarMenu.findItem(R.id.settings).getTitle().toString());

        BottomNavigationView tabs = home.findViewById(R.id.tab_bar);
        String[] titles = {"Home", "Favourites", "About", "Feedback"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getMenu().getItem(i).getTitle().toString());
        }
        // Home is the checked tab on arrival. Selecting each other tab must start its screen, and
        // Feedback reuses SinglePageWebViewActivity.
        assertTrue(tabs.getMenu().getItem(0).isChecked());
        tabs.setSelectedItemId(R.id.navigation_favourites);
        TestApp.follow(home, FavouriteListActivity.class);
        tabs.setSelectedItemId(R.id.navigation_aboutus);
        TestApp.follow(home, AboutUsActivity.class);
        tabs.setSelectedItemId(R.id.navigation_feedback);
        TestApp.follow(home, SinglePageWebViewActivity.class);
    }
}
