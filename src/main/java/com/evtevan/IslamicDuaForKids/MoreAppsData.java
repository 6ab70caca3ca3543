package com.evtevan.IslamicDuaForKids;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The maker's "more apps" feed, read from the URL in R.string.moreAppsUrl: a JSON object whose
 * "apps" array holds each app's "name", store "package" and "icon" (an image URL, relative to the
 * feed). This app's own entry is left out.
 */
public class MoreAppsData {
    public static class MoreApp {
        public final String name;
        public final String packageName;
        public final Bitmap icon;

        MoreApp(String name, String packageName, Bitmap icon) {
            this.name = name;
            this.packageName = packageName;
            this.icon = icon;
        }
    }

    /** Empty until a load succeeds; replaced whole when a load ends. */
    public volatile List<MoreApp> apps = new ArrayList<>();

    /** Downloads the feed and its icons, so it must run off the UI thread. */
    public void LoadMoreAppData(AppActivity activity) {
        List<MoreApp> loaded = new ArrayList<>();
        try {
            URL feedUrl = new URL(activity.getString(R.string.moreAppsUrl));
            String feed;
            try (Scanner scanner = new Scanner(feedUrl.openStream(), "UTF-8")) {
                feed = scanner.useDelimiter("\\A").next();
            }
            JSONArray list = new JSONObject(feed).getJSONArray("apps");
            for (int i = 0; i < list.length(); i++) {
                JSONObject app = list.getJSONObject(i);
                String packageName = app.getString("package");
                if (packageName.equals(activity.getPackageName())) continue;
                loaded.add(new MoreApp(app.getString("name"), packageName, loadIcon(new URL(feedUrl, app.getString("icon")))));
            }
        } catch (Exception e) {
            Log.e("MoreAppsData", "More apps feed not loaded: " + e);
        }
        Log.d("MoreAppsData", "More apps loaded: " + loaded.size());
        apps = loaded;
    }

    /** A missing icon leaves the app listed without one. */
    private static Bitmap loadIcon(URL url) {
        try (InputStream in = url.openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("MoreAppsData", "Icon not loaded: " + url + " " + e);
            return null;
        }
    }
}
