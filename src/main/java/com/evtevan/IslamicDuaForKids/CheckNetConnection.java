package com.evtevan.IslamicDuaForKids;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network check for the more-apps feed, and the loading dialog that MoreAppsDialogBox shows
 * while its list fills.
 */
public class CheckNetConnection {
    public static ProgressDialog loading;

    /** True when the device has a connected network. It sends no request. */
    public static boolean checkInternet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
