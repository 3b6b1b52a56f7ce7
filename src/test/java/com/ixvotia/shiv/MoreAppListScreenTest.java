/*
 * Tests the more-apps list against a local HTTP server from MoreAppsServer, which the app reaches
 * because the JVM's HTTP proxy properties point at it. Each test serves a folder (the bundled
 * stubs folder, a temp folder with a malformed apps.json, or an empty one), opens the screen from
 * the home More button and checks the list, the empty result or the error toast. stop clears the
 * proxy properties after each test so they do not reach other tests.
 */
package com.ixvotia.shiv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import moreapps.MoreAppsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MoreAppListScreenTest {
    private HttpServer server;

    /** Starts the more-apps stand-in and points the app's HTTP requests at it, as the README says. */
    private void serve(Path folder) throws Exception {
        // Port 0 lets the server pick a free port; the real port is read back for the proxy
        // setting.
        server = MoreAppsServer.start(0, folder);
        // These properties are JVM-wide, so every plain-HTTP URLConnection in the process, the
        // app's request included, goes through the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Opens the list from the home screen's More button and waits for the service's answer. */
    private MoreAppListScreen openList() {
        HomeScreen home = Launcher.start();
        home.findViewById(R.id.btnMore).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MoreAppListScreen.class.getName(), open.getComponent().getClassName());
        MoreAppListScreen screen = Robolectric.buildActivity(MoreAppListScreen.class, open).setup().get();
        // Waits until the spinner is no longer VISIBLE, whether the request succeeded or failed.
        Launcher.waitFor(() -> screen.findViewById(R.id.Progress).getVisibility() != View.VISIBLE);
        return screen;
    }

    @After
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void listsEveryOtherAppWithItsImageAndOpensItsLink() throws Exception {
        serve(Paths.get("stubs/server/moreapps"));
        MoreAppListScreen screen = openList();
        ListView list = screen.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getCount());
        // The ListView creates its rows on a later layout pass, so the test waits for all three.
        Launcher.waitFor(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            ImageView image = list.getChildAt(i).findViewById(R.id.MoreAppThum);
            // Each thumbnail loads on its own, so every row is waited on before any click.
            Launcher.waitFor(() -> image.getDrawable() != null);
        }
        list.getChildAt(2).findViewById(R.id.MoreAppThum).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.SR.Holi", view.getDataString());
        // With activity checks on, the same VIEW intent has no handler, and the screen must show a
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(2).findViewById(R.id.MoreAppThum).performClick();
        assertEquals("No app found to open the link", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btnBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void malformedAnswerLeavesTheListEmpty() throws Exception {
        Path folder = Files.createTempDirectory("moreapps");
        // A well-formed JSON answer whose AllDetails1 value is just a number; the screen must show
        // an empty list.
        Files.write(folder.resolve("apps.json"), "{\"AllDetails1\": 3}".getBytes());
        serve(folder);
        ListView list = openList().findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void failedRequestStopsTheSpinnerAndSaysSo() throws Exception {
        // With nothing to serve, the request fails and the screen must stop the spinner and show
        // the toast.
        serve(Files.createTempDirectory("moreapps"));
        openList();
        assertEquals("Could not load the app list", ShadowToast.getTextOfLatestToast());
    }
}
