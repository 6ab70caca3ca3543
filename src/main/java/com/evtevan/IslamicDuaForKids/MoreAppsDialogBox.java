package com.evtevan.IslamicDuaForKids;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The "more apps" dialog: a row for each app of AppActivity.moreAppsData with its icon and name;
 * a tap on a row opens that app's store page. Dismissing the dialog clears "isopen" in the
 * "ismoreopen" preferences, so that showMore can bring it back.
 */
public class MoreAppsDialogBox {
    public Dialog dialog;

    /**
     * Called off the UI thread. CheckNetConnection.loading is on screen while the list fills; the
     * feed is loaded here first when it is not loaded yet.
     */
    public void showMoreAppDialog(final AppActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CheckNetConnection.loading = ProgressDialog.show(activity, null, "Loading...");
            }
        });
        if (AppActivity.moreAppsData == null || AppActivity.moreAppsData.apps.isEmpty()) {
            AppActivity.moreAppsData = new MoreAppsData();
            AppActivity.moreAppsData.LoadMoreAppData(activity);
        }
        final List<MoreAppsData.MoreApp> apps = AppActivity.moreAppsData.apps;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    dialog = new Dialog(activity);
                    dialog.setTitle("More Apps");
                    dialog.setContentView(R.layout.more_apps_dialog);
                    dialog.findViewById(R.id.more_apps_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d) {
                            activity.getSharedPreferences("ismoreopen", Context.MODE_PRIVATE).edit().putBoolean("isopen", false).apply();
                        }
                    });
                }
                LinearLayout list = dialog.findViewById(R.id.more_apps_list);
                list.removeAllViews();
                for (final MoreAppsData.MoreApp app : apps) {
                    View row = activity.getLayoutInflater().inflate(R.layout.more_apps_item, list, false);
                    ((TextView) row.findViewById(R.id.more_app_name)).setText(app.name);
                    ((ImageView) row.findViewById(R.id.more_app_icon)).setImageBitmap(app.icon);
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName)));
                        }
                    });
                    list.addView(row);
                }
                CheckNetConnection.loading.dismiss();
                dialog.show();
            }
        });
    }
}
