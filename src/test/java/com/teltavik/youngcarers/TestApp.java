/*
 * Test helpers that reset the app to a fresh-install state and drive its screens. install clears
 * two static singleton fields by reflection and empties the app's data folder. started calls
 * install, creates the ContentManager instance and stores the area under LOCATION, so it must run
 * before any screen opens. open and follow build activities through create, start and resume;
 * follow takes the intent a screen started, and menu idles the main looper before reading a
 * toolbar menu.
 */
package com.teltavik.youngcarers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/** The phone's side of the tests: a fresh install, and the screens that the app starts. */
final class TestApp {

    /**
     * The data/<application id> folder under the data directory Robolectric provides; install
     * empties it between tests.
     */
    static final File DATA = new File(Environment.getDataDirectory(), "data/" + BuildConfig.APPLICATION_ID);

    /** As after install: an empty data folder and no singletons left from an earlier test. */
    static void install() throws Exception {
        // Both fields are static, so set(null, null) clears them and the next sharedInstance call
        // builds a new instance. getDeclaredField throws NoSuchFieldException if either field is
        // renamed.
        for (Field field : new Field[] {ContentManager.class.getDeclaredField("mInstance"),
                FavouritesManager.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        delete(DATA);
        DATA.mkdirs();
    }

    /** Installed, content unpacked as the launcher does it, and the given area stored. */
    static void started(int area) throws Exception {
        install();
        ContentManager.sharedInstance(RuntimeEnvironment.getApplication());
        // Mode 0 is MODE_PRIVATE; commit writes synchronously, so LOCATION is stored before any
        // screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("APP_SETTINGS", 0)
                .edit().putInt("LOCATION", area).commit();
    }

    /**
     * Depth first, because File.delete fails on a non-empty folder. listFiles gives null for a
     * plain file or a missing path, which ends the recursion; failed deletes are ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Opens the screen that `from` started last, after checking that it is of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Each call consumes one recorded intent, so a second follow from the same screen sees the
        // next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The options menu of the toolbar that serves as the screen's action bar. */
    static Menu menu(Activity activity, int toolbarId) {
        // Runs pending main-thread work such as the menu build that AppCompat posts, so the
        // toolbar items exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(toolbarId)).getMenu();
    }
}
