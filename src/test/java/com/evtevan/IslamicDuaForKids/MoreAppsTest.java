/*
 * Exercises the more-apps dialog against a feed served over local HTTP from the stubs/moreapps
 * folder. When the device is online, launch fetches the feed into AppActivity.moreAppsData.
 * showMore then shows AppActivity.moreAppsDialogBox and reuses its dialog on later calls, while
 * the ismoreopen prefs record whether it is open. Connectivity is switched through the
 * ConnectivityManager shadow, so the offline cases touch no real network.
 */
package com.evtevan.IslamicDuaForKids;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class MoreAppsTest extends AppHost {
    private HttpServer feed;

    /** Serves stubs/moreapps at the URL of R.string.moreAppsUrl, as the README's server does. */
    @Before
    public void serveTheFeedStandIn() throws IOException {
        try {
            // Port 8765 on the loopback address is the one the feed URL uses. On a BindException,
            // feed stays null, so stopTheFeed leaves the other server running.
            feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        } catch (BindException e) {
            return; // the README's server is serving the same folder
        }
        feed.createContext("/", exchange -> {
            // Request paths resolve under stubs/moreapps from the working directory. A missing
            // file, or an empty one, gets 404 with length -1, meaning no body, and the empty write
            // then sends nothing.
            Path file = Paths.get("stubs/moreapps", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        feed.start();
    }

    @After
    public void stopTheFeed() {
        if (feed != null) feed.stop(0);
    }

    private static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is modelled as having no active network at all, and online as one connected
        // Wi-Fi entry.
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private boolean isOpen() {
        return activity.getSharedPreferences("ismoreopen", Context.MODE_PRIVATE).getBoolean("isopen", false);
    }

    @Test
    public void showMoreListsTheFeedsOtherAppsAndOpensTheirStorePage() {
        launch();
        // moreAppsData already holds two apps after launch, and the dialog must not list this app
        // itself.
        assertEquals(2, AppActivity.moreAppsData.apps.size());
        AppActivity.showMore();
        settle();
        Dialog dialog = AppActivity.moreAppsDialogBox.dialog;
        assertTrue(dialog.isShowing());
        // The loading dialog must be gone once the list is showing.
        assertFalse(CheckNetConnection.loading.isShowing());
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts.containsAll(asList("Counting Stars", "Color Garden")));
        assertFalse(texts.contains("Islamic Dua For Kids"));
        assertTrue(isOpen());

        ((ViewGroup) dialog.findViewById(R.id.more_apps_list)).getChildAt(0).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.countingstars", store.getDataString());
    }

    @Test
    public void aClosedDialogComesBackOnTheNextShowMore() {
        launch();
        AppActivity.showMore();
        settle();
        Dialog dialog = AppActivity.moreAppsDialogBox.dialog;
        dialog.findViewById(R.id.more_apps_close).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(isOpen());

        AppActivity.showMore();
        settle();
        // The later showMore brings back the same Dialog object instead of building a new one.
        assertSame(dialog, AppActivity.moreAppsDialogBox.dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void offlineShowMoreShowsNothingAndDismissesTheDialogs() {
        setOnline(false);
        launch();
        // Being offline at launch leaves moreAppsData null, and showMore then builds no dialog.
        assertNull(AppActivity.moreAppsData);
        AppActivity.showMore();
        settle();
        assertNull(AppActivity.moreAppsDialogBox.dialog);

        setOnline(true);
        // Once online, showMore gets the feed itself, since launch did not.
        AppActivity.showMore();
        settle();
        Dialog dialog = AppActivity.moreAppsDialogBox.dialog;
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Color Garden"));
        dialog.dismiss();
        settle();
        AppActivity.showMore();
        settle();
        assertTrue(dialog.isShowing());
        // Going offline with a dialog already built makes showMore close it and the loading dialog
        // instead of showing it again.
        setOnline(false);
        AppActivity.showMore();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(CheckNetConnection.loading.isShowing());
    }
}
