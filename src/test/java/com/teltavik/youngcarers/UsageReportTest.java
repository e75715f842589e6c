/*
 * End-to-end checks that usage reports leave the app as HTTP requests. serveStats starts
 * StatsServer on a free local port with a temporary log. It points the JVM's HTTP proxy properties
 * at that port, so the server receives each full request path and query. Tests drive screens and
 * then read the log, where each line holds a method, a path and a decoded parameter map.
 * stopServer clears the proxy properties and stops the server after every test, so later tests
 * send nothing through a closed port.
 */
package com.teltavik.youngcarers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import stats.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class UsageReportTest {

    /**
     * Set by serveStats; stopServer assumes every test called it first.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private Path serveStats() throws Exception {
        Path log = Files.createTempFile("stats", ".log");
        // Port 0 lets the OS choose a free port, which is read back from getAddress for the proxy
        // setting.
        server = StatsServer.start(0, log);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return log;
    }

    /** Opens the viewer, then steps to another article whose page finishes loading. */
    private static void stepAndFinishLoading(ArrayList<Article> topics, int index, int step) {
        // PageEngine takes the topic list, the starting index and a section title, and that title
        // comes back as the report's section parameter.
        Intent intent = new Intent().putExtra(Constants.PAGE_BUNDLE, new PageEngine(topics, index, "Looking After Yourself"));
        ContentPagesWebViewer viewer = TestApp.open(ContentPagesWebViewer.class, intent);
        // Fires the WebView client callbacks as after a successful load of the opening page.
        shadowOf((WebView) viewer.findViewById(R.id.web_view)).performSuccessfulPageLoadClientCallbacks();
        TestApp.menu(viewer, R.id.top_toolbar).performIdentifierAction(step, 0);
        // Runs the work posted by the step before the test reads the log.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishedPageAndAreaPickEachReachTheStatsServer() throws Exception {
        TestApp.started(0);
        Path log = serveStats();

        stepAndFinishLoading(new CsvReader().topics(1), 0, R.id.forward);

        LocationsActivity locations = TestApp.open(LocationsActivity.class, new Intent());
        // Picking position 2 should send a Local Area Pick report naming that area's institution.
        shadowOf((ListView) locations.findViewById(R.id.list_view)).performItemClick(2);

        List<String> records = List.of();
        // Reports arrive asynchronously, so this polls up to 100 times at 100 ms, about 10
        // seconds, and stops once two lines are logged.
        for (int tries = 0; tries < 100 && records.size() < 2; tries++) {
            Thread.sleep(100);
            records = Files.readAllLines(log);
        }
        assertEquals(2, records.size());
        // Passing records.toString() as the message shows every logged line on failure. The
        // expected strings also fix the parameter order, because the server keeps the order in
        // which the query sends them.
        assertTrue(records.toString(), records.contains("GET /scripts/app/contentAppInteraction.php {config=release, "
                + "app_name=YC Support, institution=Northbridge Carers Service, platform=Android, app_version=1.0.2, "
                + "os_version=35, section=Looking After Yourself, html_page=1.02-eating-well.html, "
                + "page_description=Eating Well}"));
        assertTrue(records.toString(), records.contains("GET /scripts/expert-self-care/recordAppInteraction.php "
                + "{config=release, app_name=YC Support, institution=Westmoor, type=Local Area Pick, "
                + "platform=Android, app_version=1.0.2, os_version=35}"));
    }

    @Test
    public void webAddressPageIsNotReportedAndAnUnreachableServerOnlyFailsTheReport() throws Exception {
        TestApp.started(0);
        Path log = serveStats();
        // Starts at index 1 of topics(4) and steps back; per the test name, the page there is a
        // web address and sends no report.
        stepAndFinishLoading(new CsvReader().topics(4), 1, R.id.back);

        // Reports go out one after another, so the viewer's would have come before this one.
        AppInteraction pick = new AppInteraction("Eastfield", "Local Area Pick");
        // get() blocks until the request completes and gives the HTTP status, 200 here.
        assertEquals(Integer.valueOf(200), new WebService(pick).execute(pick.urlString()).get());
        // Only the pick is logged, so the viewer sent nothing.
        assertEquals(1, Files.readAllLines(log).size());
        assertTrue(Files.readAllLines(log).get(0).startsWith("GET /scripts/expert-self-care/recordAppInteraction.php"));

        server.stop(0);
        // After stop nothing listens on the proxy port. WebService then yields -1 instead of
        // throwing, so get() still returns.
        assertEquals(Integer.valueOf(-1), new WebService(pick).execute(pick.urlString()).get());
    }
}
