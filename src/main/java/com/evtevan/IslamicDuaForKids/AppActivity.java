/*
 * The app's main Cocos2d-x activity. Once it is the task root, onCreate reads configuration flags
 * from resources, resets a set of shared-preference keys for the new launch, and builds the ad
 * managers, native ads, more-apps loader, asset delivery and text-to-speech engine. Static methods
 * reach that instance through the static field me and run most of their work on the UI thread.
 * They cover ads, analytics events, speech, saving and sharing images, permissions and
 * notification scheduling. Permission answers come back through onRequestPermissionsResult, which
 * updates isPermissionGranted or schedules the repeating notification alarm.
 */
package com.evtevan.IslamicDuaForKids;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set by onCreate only when this activity is the task root; many of the static methods
     * dereference it, so calling them before that assignment throws a NullPointerException.
     */
    static AppActivity me;
    /**
     * Filled from boolean, integer and string resources in onCreate.
     */
    private static boolean isRewardedAds, iskids,BannerPosition,isTestMode;
    private static int isFamilyTag, isAgeOfConsent, AppOrientation;
    private static String ageTag;
    /**
     * Built in onCreate with US English once its engine reports success; PlayTextToSpeech and
     * StopTextToSpeech use it, and onDestroy shuts it down only when me is the destroyed instance.
     */
    public static TextToSpeech textToSpeech;
    static TextToSpeech tts;
    /**
     * Request code that onRequestPermissionsResult matches to recompute isPermissionGranted.
     */
    private static final int SAVE_IMAGE_REQUEST_CODE = 100;
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    private boolean isAdaptiveBanner;
    public static AppOpenManager appOpenManager;
    public static GoogleAdmobManager googleAdmobManager;
    private final static int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Time of the last interstitial attempt that passed the delay gate; null until
     * showInterstitial first runs, and isInterstitialReady only reads it.
     */
    static Date savedTime = null;
    /**
     * Minimum whole seconds between interstitial attempts; the elapsed time is truncated by
     * integer division, so 44,999 ms counts as 44 and is still blocked.
     */
    static long adDelay = 45;

    public static GoogleAssetDelivery googleAssetDelivery;


    /**
     * Set true in onStart and onResume and false in onPause; onStop leaves it unchanged.
     */
    public static boolean isAppinforeground = false;
    private static NativeLargeAds nativeAds;

    public static FirebaseAnalytics firebaseAnalytics;
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;

    /**
     * Preferences file that onCreate resets each launch and from which IconAdTaped and
     * sendLevelCompleteStatus read the CLASSNAME key.
     */
    public static final String MY_PREFS_NAME = "Cocos2dxPrefsFile";
    private static final int REQUEST_PERMISSION_SETTING =101 ;
    public static String AppPackageName;
    public static SharedPreferences sharedPrefs;
    /**
     * Assigned only in WritePermission, so PermissionCheck must not run before it; the
     * WRITE_EXTERNAL_STORAGE key records that the permission was requested before.
     */
    private SharedPreferences permissionStatus;
    /**
     * Set when PermissionCheck sends the user to the app's settings page.
     */
    private boolean sentToSettings = false;
    public static SharedPreferences.Editor prefsEditor;
    PendingIntent pendingIntent;

    /**
     * Last static ad kind shown: 1 banner, 2 rectangle banner, 3 native, 4 collapsible banner; at
     * 0 ShowStaticAd does nothing.
     */
    static  int adType = 0;

    public static String NotificationTitle;

    /**
     * Written by getPermissionToSaveImage and onRequestPermissionsResult; isPermissionGiven
     * returns it without a fresh system check.
     */
    private static boolean isPermissionGranted;


    public static String[] storge_permissions = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static String[] storge_permissions_33 = {
            android.Manifest.permission.READ_MEDIA_IMAGES};

    /**
     * From API 33 the media-images permission replaces the write/read storage pair. The shared
     * static array itself is returned, so a caller that changes its entries also changes what
     * getPermissionToSaveImage requests.
     */
    public static String[] permissions() {
        String p[];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            p = storge_permissions_33;
        } else {
            p = storge_permissions;
        }
        return p;
    }
    FirebaseStorage storage;

    StorageReference urlRef;

    /**
     * Static bridge to the instance method; needs me to be set.
     */
    public static void RequestPermission(){
        Log.d("BabyTablet", "Permission requested");
        me.getPermissionToSaveImage();
    }
    // Requesting permission to save image in Gallery

    public void getPermissionToSaveImage() {
        // Requests storage or media permission and sets isPermissionGranted from the state seen at
        // call time; the user's answer arrives later in onRequestPermissionsResult.
        Log.d("BabyTablet", "Permission to save image");
        int permission;

        // At the first entry that is not granted, the whole array is requested once and the scan
        // stops; requestPermissions returns at once without waiting for the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (int i = 0; i < storge_permissions_33.length; i++) {
                permission = ContextCompat.checkSelfPermission(this, storge_permissions_33[i]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            this,
                            storge_permissions_33,
                            SAVE_IMAGE_REQUEST_CODE);
                    break;
                }
            }
        } else {
            for (int i = 0; i < storge_permissions.length; i++) {
                permission = ContextCompat.checkSelfPermission(this, storge_permissions[i]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(
                            this,
                            storge_permissions,
                            SAVE_IMAGE_REQUEST_CODE);
                    break;
                }
            }
        }

        // This second pass still sees the state from before the user answers. It sets the flag
        // true if any one entry is already granted and never sets it false, so a denial is
        // recorded only by onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (int i = 0; i < storge_permissions_33.length; i++) {
                permission = ContextCompat.checkSelfPermission(
                        this,
                        storge_permissions_33[i]);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    Log.d("BabyTablet", "Permission Granted Enjoy");
                    isPermissionGranted = true;
                    break;
                }
            }
        } else {
            for (int i = 0; i < storge_permissions.length; i++) {
                permission = ContextCompat.checkSelfPermission(
                        this,
                        storge_permissions[i]);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    Log.d("BabyTablet", "Permission Granted Enjoy");
                    isPermissionGranted = true;
                    break;
                }
            }
        }
    }

    public static boolean isPermissionGiven() {
        Log.d("BabyTablet", "value of permission" + isPermissionGranted);
        return isPermissionGranted;
    }

    /**
     * Copies a PNG from the app's private files folder into a per-name subfolder of the public
     * Pictures directory, then asks the media scanner to index it and shows a toast. Any failure
     * is printed and swallowed.
     */
    public static void SaveImageToGallery(String strname) {
        try {
            Log.v("main", "made it to method writeElement");
            String application_id=AppPackageName;
            String name =  me.getResources().getString(R.string.app_name);

            // The .png suffix is stripped and added back, so "star" and "star.png" both read
            // /data/data/<package>/files/star.png.
            String path = "/data/data/"+application_id + "/files/"+strname.replace(".png","")+".png";

            System.out.println("Path to check --"+path);
            Bitmap bm = BitmapFactory.decodeFile(new File(path).getAbsolutePath());
            File sd = Environment.getExternalStorageDirectory();
            // The copy is named after the base name plus a yyyyMMdd_HHmmss timestamp, so repeated
            // saves of the same image do not overwrite each other; it goes into Pictures/<base
            // name>/.
            String dest_file_name = strname.replace(".png","") + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
            File dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),strname.replace(".png",""));
            dest.mkdirs();
            dest = new File(dest, dest_file_name);
            System.out.println("Path to check dir --"+sd.getAbsolutePath());
            try (OutputStream fOutputStream = new FileOutputStream(dest)) {
                // If decodeFile found no readable image, bm is null and this throws; the inner
                // catch prints it and returns before the toast.
                bm.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
                fOutputStream.flush();
                // Scanning adds the new file to the media store so gallery apps list it; the
                // callback only logs the resulting path and URI.
                MediaScannerConnection.scanFile(Cocos2dxActivity.getContext(),
                        new String[]{dest.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The toast is posted only when the write above succeeded.
            me.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(me, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Makes code and resources from on-demand split modules available to this activity;
        // onCreate repeats the install once me is set.
        SplitCompat.installActivity(this);
    }

    /**
     * Passes the placement number to NativeLargeAds on the UI thread; nativeAds is created in
     * onCreate, which also preloads placement 0.
     */
    public static void LoadNativeAds(int place) {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("Devanshi","Devanshi "+place);
                nativeAds.loadNativeAd(place);
            }
        });
    }

    /**
     * Re-shows whichever ad kind adType last recorded, so callers can restore the previous static
     * ad without knowing its type.
     */
    public static void ShowStaticAd() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(adType==1) {ShowBannerAd();}
                else if(adType==2) {ShowRectBannerAd();}
                else if(adType==3) {ShowNativeAds();}
                else if(adType==4){ShowCollapsiveBannerAd();}
            }
        });
    }
    /**
     * Hides all four kinds but leaves adType as it was, so a later ShowStaticAd brings back the
     * same kind.
     */
    public static void HideStaticAd() {
        HideBannerAd();
        HideRectBannerAd();
        RemoveNativeAds();
        HideCollapsiveBannerAd();

    }

    public static void RemoveNativeAds() {

        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAds.removeNativeAdView();
            }
        });

    } // code for hide native ads

    /**
     * Paces interstitials: the first call records the time and proceeds. Later calls proceed only
     * when at least adDelay seconds have passed, and then move savedTime forward.
     */
    public static void showInterstitial() {
        if(savedTime == null) {
            savedTime = Calendar.getInstance().getTime();
        } else {
            Date currentTime = Calendar.getInstance().getTime();
            // Example: savedTime at 0 s. A call at 30 s gives 30 < 45 and returns; a call at 50 s
            // gives 50 and proceeds, and savedTime becomes 50 s.
            long timeDiff = (currentTime.getTime() - savedTime.getTime())/1000;
            if(timeDiff<adDelay) {
                Log.d("Time Diff","Time Diff "+timeDiff);
                return;
            } else {
                savedTime = currentTime;
            }
        }

        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When nothing is loaded, a load is started instead; savedTime has already moved,
                // so the next attempt still waits the full delay.
                if (googleAdmobManager.isInterstitialLoaded()) {
                    googleAdmobManager.showInterstitial(me);

                } else {
                    googleAdmobManager.CacheAdMobInterstitial(me);
                }
            }
        });


    }
    /**
     * Only reads savedTime and never moves it, so a showInterstitial right after a true answer
     * still shows. True until showInterstitial first records savedTime, then again once adDelay
     * seconds have passed.
     */
    public static boolean isInterstitialReady() {
        if(savedTime == null) {
            return true;
        } else {
            Date currentTime = Calendar.getInstance().getTime();
            long timeDiff = (currentTime.getTime() - savedTime.getTime())/1000;
            if(timeDiff<adDelay) {
                Log.d("Time Diff","Time Diff "+timeDiff);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * The event name is IconAdclick_ followed by the stored CLASSNAME, which defaults to
     * APPDELEGATE when the key is missing and is reset to that value in onCreate.
     */
    public static void IconAdTaped(){
        SharedPreferences sharedpreferences = Cocos2dxActivity.getContext().getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        String className = sharedpreferences.getString("CLASSNAME", "APPDELEGATE");
        Log.d("IconAdClicked",className);
        Bundle bundle = new Bundle();
        bundle.putString("IconAdClicked",className);
        firebaseAnalytics.logEvent("IconAdclick_"+className, bundle);
    }

    /**
     * The event is named from CLASSNAME and the argument, e.g. APPDELEGATE and Level1 give
     * APPDELEGATE_Level1. The bundle key is the class name and its value is the argument.
     */
    public static void sendLevelCompleteStatus(String ParentClickName) {
        SharedPreferences sharedpreferences = Cocos2dxActivity.getContext().getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        String className = sharedpreferences.getString("CLASSNAME", "APPDELEGATE");
        Log.d("Dev Screen Status: ", className + "_" + ParentClickName);
        Bundle bundle = new Bundle();
        bundle.putString(className, ParentClickName);
        firebaseAnalytics.logEvent(className + "_" + ParentClickName, bundle);
    }


// code for show native ads
    public static void ShowNativeAds(){

        // Recorded before posting, so ShowStaticAd picks native ads next time.
        adType = 3;

        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAds.showNativeAd();

            }
        });

    }

    /**
     * Logs the standard screen_view event, using the same string for both the screen name and the
     * screen class.
     */
    public static void storeScreenName(String screenName) {
        Log.d("Dev screen Name: ", "" + screenName);
        Bundle screenViewbundle = new Bundle();
        screenViewbundle.putString("screen_name", screenName);
        screenViewbundle.putString("screen_class", screenName);
        firebaseAnalytics.logEvent("screen_view", screenViewbundle);
    }

    public static void PlayTextToSpeech(String inputValue) {
        Log.d("PlayTextToSpeech", "" + inputValue);
        Log.i("TTS", "button clicked: " + inputValue);
        // QUEUE_FLUSH drops whatever is being spoken or queued, so each call replaces the previous
        // speech; the engine reports ERROR when it cannot queue the text.
        int speechStatus = textToSpeech.speak(inputValue, TextToSpeech.QUEUE_FLUSH, null);
        if (speechStatus == TextToSpeech.ERROR) {
            Log.e("TTS", "Error in converting Text to Speech!");
        }
    }

    /**
     * Halts the current utterance and clears the queue; the engine stays usable for later
     * PlayTextToSpeech calls.
     */
    public static void StopTextToSpeech() {
        Log.d("PlayTextToSpeech", ": Stop");
        Log.i("TTS", "button clicked: Stop");
        textToSpeech.stop();
    }

    /**
     * Acts only when write-storage permission is missing. If the system says a rationale should be
     * shown, it shows an explanation dialog; if an earlier request was recorded, it offers the
     * settings page; otherwise it requests directly.
     */
    public void PermissionCheck() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // True when the user denied before without choosing not to be asked again, so a
            // request from the Grant button can still show the system dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Explain why the permission is needed, then ask again
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(AppActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                EXTERNAL_STORAGE_PERMISSION_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else if (permissionStatus.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
                // Asked before: send the user to the app settings screen
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        // This action string opens the system app-details screen; the package URI
                        // selects this app's page.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            }

            // Written after any of the three branches, even when only a dialog was shown. The next
            // call that gets no rationale therefore goes to the settings branch.
            SharedPreferences.Editor editor = permissionStatus.edit();
            editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            editor.apply();
        }
    }

    /**
     * Initialises permissionStatus, requests write-storage permission when missing with code 100,
     * and marks it as asked. It then sets isCameraShow true whether or not the user grants.
     */
    public void WritePermission() {
        permissionStatus = this.getSharedPreferences("allowPermission", MODE_PRIVATE);

        boolean writePermissionAsked = permissionStatus.getBoolean(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, false);

        SharedPreferences sharedpreferences = this.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedpreferences.edit();

        // The old isCameraShow value is cleared first; it is written as true again further down
        // with commit.
        editor.remove("isCameraShow");
        editor.apply();

        final int REQUEST_WRITE_EXTERNAL_STORAGE = 100;

        int android_api_level = android.os.Build.VERSION.SDK_INT;

        int hasWriteStoragePermission = ContextCompat.checkSelfPermission(me, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(me, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_EXTERNAL_STORAGE);

            SharedPreferences.Editor editor1 = permissionStatus.edit();
            editor1.putBoolean(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            editor1.apply();
        }
        Log.d("ANDROID API LEVEL", "value: IN " + android_api_level);
        editor.putBoolean("isCameraShow", true);
        editor.commit();

        // requestPermissions does not wait for the user, so this check normally still sees the
        // state from before the dialog.
        if (ContextCompat.checkSelfPermission(me, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d("PerWrite ", "Write Per not granted");
        }


    }

    /**
     * Runs on a background thread because it checks the network. Only when online does it replace
     * moreAppsData with a fresh instance and start loading into it.
     */
    public static void initMoreAppData() {
        Thread appDataThread = new Thread(new Runnable() {
            public void run() {
                if (CheckNetConnection.checkInternet(Cocos2dxActivity.getContext())) {
                    moreAppsData =null;
                    moreAppsData =new MoreAppsData();
                    moreAppsData.LoadMoreAppData(me);

                }
            }
        });
        appDataThread.start();
    }
    public static void ShowLoadingDialog() {
        Log.d("moreapp_name cocos", "moreapp_name cocos loading");


    }

    public static void DismissLoadingDialog() {
        Log.d("moreapp_name cocos", "moreapp_name cocos dismiss loading");
    }



    /**
     * moreAppsData is replaced by each initMoreAppData run; moreAppsDialogBox is created once in
     * onCreate and reused by showMore.
     */
    public static MoreAppsData moreAppsData;
    public static MoreAppsDialogBox moreAppsDialogBox;



    public void getNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13+ (API 33)
            int permission = ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.POST_NOTIFICATIONS
            );

            // When the permission is missing, scheduling waits for a grant under code 1001 in
            // onRequestPermissionsResult; otherwise it happens now.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Request the notification permission
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                        1001
                );
            } else {
                Log.d("LocalNotifications", "POST_NOTIFICATIONS already granted");
                scheduleNotifications();
            }
        } else {
            // For lower versions, notifications are allowed by default
            Log.d("LocalNotifications", "No POST_NOTIFICATIONS permission needed (API < 33)");
            scheduleNotifications();
        }
    }

    public void scheduleNotifications(){
        Log.d("LocalNotifications", "schedule");

        Intent intent = new Intent(this, GameNotificationReceiver.class);
        // Request code 0 and the same receiver intent give the same PendingIntent each time, and
        // AlarmManager replaces an alarm set with an equal PendingIntent, so repeated calls
        // reschedule instead of stacking. FLAG_IMMUTABLE is required from API 31.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // First notification after 8 hours, then repeat every 2 days
        long interval = 2 * 24 * 60 * 60 * 1000;
        // 8 h is 28,800,000 ms and 2 days is 172,800,000 ms; both products fit in int before
        // widening to long. The inexact alarm lets the system shift delivery times.
        long triggerTime = System.currentTimeMillis() +  8* 60 * 60  * 1000;

        // Schedule the repeating alarm
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, triggerTime, interval, pendingIntent);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the Cocos2dx base class sees it while building its view.
        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

        // A second instance launched into an existing task stops here, leaving me and all managers
        // as the first instance set them.
        if (!isTaskRoot()) {
            return;
        }

        me = this;
        SplitCompat.installActivity(me);

        isTestMode = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isTestMode);
        isFamilyTag = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.isFamilyTag);
        isAgeOfConsent = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.isAgeOfConsent);
        ageTag = Cocos2dxActivity.getContext().getResources().getString(R.string.ageTag);
        iskids = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.iskids);
        isRewardedAds = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isRewardedAds);
        BannerPosition=Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.bannerPosTop);
        AppOrientation = Cocos2dxActivity.getContext().getResources().getInteger(R.integer.AppOrientation);
        isAdaptiveBanner = Cocos2dxActivity.getContext().getResources().getBoolean(R.bool.isAdaptiveBanner);

        AppPackageName =me.getApplicationContext().getPackageName();
        Log.d("AppPackageName", "===" + AppPackageName);
        // Dots become slashes, e.g. com.evtevan.IslamicDuaForKids becomes
        // com/evtevan/IslamicDuaForKids.
        String packagePath = AppPackageName.replace( ".", "/");

        SharedPreferences.Editor prefsEditor= getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        prefsEditor.putString("PackageNameCocos",packagePath);
        prefsEditor.apply();

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        storage = FirebaseStorage.getInstance();

        SharedPreferences sharedPrefs = this.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        prefsEditor = sharedPrefs.edit();
        // Each launch resets the open-ad flags: whether open ads are enabled comes from a
        // resource, and no open ad is marked as showing.
        prefsEditor.putBoolean("openAdShow",getResources().getBoolean(R.bool.isOpenAd) );
        prefsEditor.putBoolean("isOpenAdOpen",false);
        prefsEditor.apply();
        prefsEditor= getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        // Removing and then putting the same key in one editor leaves the put, so the key ends as
        // false.
        prefsEditor.remove("adOpenBool");
        prefsEditor.putBoolean("adOpenBool",false);
        prefsEditor.apply();
        prefsEditor= getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        prefsEditor.remove("isOpenAdmoreapp");
        prefsEditor.putBoolean("isOpenAdmoreapp",false);
        prefsEditor.apply();

        // Clearing isopen lets showMore open the more-apps dialog again after a restart.
        prefsEditor= me.getSharedPreferences("ismoreopen", MODE_PRIVATE).edit();
        prefsEditor.remove("isopen");
        prefsEditor.apply();
        prefsEditor= getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        prefsEditor.remove("AllowApplovin");
        prefsEditor.apply();


        prefsEditor= getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        prefsEditor.remove("scaleRate");
        prefsEditor.apply();
        prefsEditor= getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        prefsEditor.remove("viewScale");
        prefsEditor.apply();



        prefsEditor= getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        prefsEditor.remove("isMoreShow");
        prefsEditor.apply();
        prefsEditor= me.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        prefsEditor.remove("CLASSNAME");
        prefsEditor.putString("CLASSNAME", "APPDELEGATE");
        prefsEditor.apply();


        // Reuses the editor from the CLASSNAME step after its apply; the second apply commits
        // isMoreShow, which is forced true for non-kids builds.
        if (getResources().getBoolean(R.bool.iskids)) {
            prefsEditor.putBoolean("isMoreShow",getResources().getBoolean(R.bool.isMoreShow) );
        } else {
            prefsEditor.putBoolean("isMoreShow",true);
        }
        prefsEditor.apply();



        prefsEditor= getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        // Stored so other readers of this preferences file can see the device API level.
        prefsEditor.putInt("sdkVersion", Build.VERSION.SDK_INT);
        prefsEditor.apply();




        // Log for check event tracked from notification entry
        if (getIntent() != null && getIntent().getBooleanExtra("from_notification", false)) {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            analytics.logEvent("notification_tapped", null);
            Log.d("FirebaseLog", "notification_tapped event logged");
        }



        // The static ad, native-ad and more-apps calls dereference these objects, so they must be
        // created before any of those calls.
        googleAdmobManager = new GoogleAdmobManager(me);
        appOpenManager = new AppOpenManager(me);
        moreAppsDialogBox =new MoreAppsDialogBox();



        nativeAds = new NativeLargeAds(me);
        nativeAds.loadNativeAd(0);



        // Starts the background more-apps load early so showMore can find data ready.
        initMoreAppData();
        googleAssetDelivery = new GoogleAssetDelivery(me);
        sharedPrefs = this.getSharedPreferences("ismoreopen", MODE_PRIVATE);
        //Text to speech Start Code
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // onInit runs later than the constructor; a non-success status is not logged, and
                // language problems are logged without stopping the engine.
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(Locale.US);

                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "The Language is not supported!");
                    } else {
                        Log.i("TTS", "Language Supported.");
                    }
                    Log.i("TTS", "Initialization success.");


                }
            }
        });

        //Text to speech End Code

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // SAVE_IMAGE_REQUEST_CODE, EXTERNAL_STORAGE_PERMISSION_CONSTANT and the local code in
        // WritePermission are all 100, so results from PermissionCheck and WritePermission also
        // enter this branch. Those requests carry one permission, so below API 33 a length-1
        // result counts when that one entry is granted. An empty result sets it to false.
        if (requestCode == SAVE_IMAGE_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermissionGranted = true;
                } else {
                    isPermissionGranted = false;
                }
                Log.d("BabyTablet", "value of permission New android " + isPermissionGranted);
            } else {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && (grantResults.length == 1 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    isPermissionGranted = true;
                } else {
                    isPermissionGranted = false;
                }
                Log.d("BabyTablet", "value of permission Old android " + isPermissionGranted);
            }
        }
        // Code 1001 matches getNotificationPermission; the alarm is scheduled only on a grant, and
        // a denial leaves nothing scheduled.
        if (requestCode == 1001) { // Notification permission request code
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("LocalNotifications", "Notification permission granted");
                scheduleNotifications();
            } else {
                Log.d("LocalNotifications", "Notification permission denied");
            }
        }
    }

    @Override
    public void onPause() {
        isAppinforeground = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        isAppinforeground = true;
        super.onResume();
    }

    @Override
    public void onStart() {
        isAppinforeground = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d("DestroyClick", "onDestroy: ");
        // A non-root instance that returned early from onCreate never set me, so destroying it
        // leaves the shared speech engine running.
        if (me == this) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Opens the more-apps dialog at most once until isopen is cleared. It reuses an existing
     * hidden dialog, or checks the network on a background thread and builds one.
     */
    public static void showMore() {
        Log.d("moregames" , "moregames showmore");

        try {
            SharedPreferences prefs = me.getSharedPreferences("ismoreopen", MODE_PRIVATE);
            Log.d("ChkInternet", "run: "+prefs.getBoolean("isopen",false));
            boolean isopen=prefs.getBoolean("isopen",false);
            // isopen is set by the background thread after a successful show and cleared in
            // onCreate; while it is true this method does nothing.
            if (!isopen) {
                Log.d("packagename", "moreappcheck condition");
                try {
                    // A dialog that was built before but is hidden is re-shown on the UI thread,
                    // and the method returns without a network check.
                    if (moreAppsDialogBox.dialog != null && !moreAppsDialogBox.dialog.isShowing()) {

                        SharedPreferences.Editor prefsEditor = Cocos2dxActivity.getContext().getSharedPreferences("isOpenAdmoreapp",MODE_PRIVATE).edit();
                        prefsEditor.putBoolean("isOpenAdmoreapp", true);
                        prefsEditor.apply();
                        me.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (moreAppsDialogBox.dialog!=null) {
                                    moreAppsDialogBox.dialog.dismiss();
                                    moreAppsDialogBox.dialog.show();

                                }
                            }
                        });
                        return;
                    }


                    // The network check runs off the UI thread; isopen is set only after
                    // showMoreAppDialog returns, and only when online.
                    Thread appDataThread = new Thread(new Runnable() {
                        public void run() {
                            if (CheckNetConnection.checkInternet(Cocos2dxActivity.getContext())) {

                                SharedPreferences.Editor prefsEditor = Cocos2dxActivity.getContext().getSharedPreferences("isOpenAdmoreapp",MODE_PRIVATE).edit();
                                prefsEditor.putBoolean("isOpenAdmoreapp", true);
                                prefsEditor.apply();

                                moreAppsDialogBox.showMoreAppDialog(me);

                                prefsEditor= me.getSharedPreferences("ismoreopen", MODE_PRIVATE).edit();
                                prefsEditor.putBoolean("isopen", true);
                                prefsEditor.apply();
                            }
                            else {
                                // Offline, an existing dialog and the network loading indicator
                                // are dismissed instead of shown.
                                if (moreAppsDialogBox.dialog != null) {
                                    moreAppsDialogBox.dialog.dismiss();
                                    CheckNetConnection.loading.dismiss();
                                }

                            }
                        }
                    });

                    appDataThread.start();

                } catch (Exception e) {
                    Log.d("packagename", "MoreApps Exception" + e);
                    e.printStackTrace();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }





    /**
     * Hands off to AppOpenManager on the UI thread; whether an ad appears depends on its cached
     * state.
     */
    public static void showAppOpenAd() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appOpenManager.showAdIfAvailable();

            }
        });


    }

    public static void ShowBannerAd() {
        // Each show method records its kind in adType for ShowStaticAd; the hide methods leave it
        // as it is.
        adType = 1;
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                googleAdmobManager.showBannerAd();

            }
        });


    } // code for show banner ads

    public static void HideBannerAd() {


        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                googleAdmobManager.hideBannerAd();
            }
        });


    } // code for Hide banner ads


    /**
     * A loaded ad is shown; otherwise a load is started and this call shows nothing, so the caller
     * must try again later.
     */
    public static void ShowRewardedVideo() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (googleAdmobManager.isRewardedVideoAdLoaded()) {
                    googleAdmobManager.ShowRewardedVideo(me);
                } else {
                    googleAdmobManager.cacheRewardedVideoAd(me);
                }
            }
        });


    } // code for show rewarded video ads

    /**
     * Same pattern as rewarded video: show when loaded, otherwise only start a load.
     */
    public static void ShowRewardedInterstitial() {
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (googleAdmobManager.isRewardedInterstitialAdLoaded()) {
                    googleAdmobManager.ShowRewardedInterstitial(me);
                } else {
                    googleAdmobManager.cacheRewardedInterstitialAd(me);
                }
            }
        });


    } // code for show rewarded Interstitial ads


    public static void ShowRectBannerAd() {
        adType=2;
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                googleAdmobManager.showRECTBannerAd();

            }
        });

    } // code for show MRECT

    public static void HideRectBannerAd() {

        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                googleAdmobManager.hideRECTBannerAd();
            }
        });

    } // code for hide MRECT

    public static void HideCollapsiveBannerAd() {

        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                googleAdmobManager.hideCollapsibleBannerAd();
            }
        });

    }

    public static void ShowCollapsiveBannerAd() {
        adType=4;
        me.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                googleAdmobManager.showCollapsibleBannerAD();
            }
        });

    }

    /**
     * Copies the private PNG into the public Pictures folder the way SaveImageToGallery does,
     * writes a second copy to the cache directory and opens the system share sheet for that cache
     * copy.
     */
    public static void Open_Share_Sheet(String filename) {
        String application_id = AppPackageName;
        String name = me.getResources().getString(R.string.app_name);
        String fileName;

        String path = "/data/data/"+application_id + "/files/"+filename.replace(".png","")+".png";

        System.out.println("Path to check --"+path);
        fileName = filename.replace(".png","");

        Bitmap bm = BitmapFactory.decodeFile(new File(path).getAbsolutePath());
        File sd = Environment.getExternalStorageDirectory();
        String dest_file_name = fileName + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
        File dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),fileName);
        dest.mkdirs();
        dest = new File(dest, dest_file_name);
        System.out.println("Path to check dir --"+sd.getAbsolutePath());
        // A failure here is only printed; the method still goes on to share, using the same
        // bitmap.
        try (OutputStream fOutputStream = new FileOutputStream(dest)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
            fOutputStream.flush();
            MediaScannerConnection.scanFile(Cocos2dxActivity.getContext(),
                    new String[]{dest.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        String imagePath = dest.getPath();

        System.out.println("imagepath --"+imagePath);
        try {
            // The cached file keeps the plain base name, so each share overwrites the previous
            // cache copy of the same image.
            File cachePath = new File(Cocos2dxActivity.getContext().getCacheDir(), fileName+".png");
            try (FileOutputStream stream = new FileOutputStream(cachePath)) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
            }
            dest.setReadable(true,false);
            // The authority is the package name plus .provider; FileProvider throws
            // IllegalArgumentException unless a provider with that authority is configured to
            // cover the cache path.
            Uri bmpUri = FileProvider.getUriForFile(me, me.getPackageName()+".provider", cachePath);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK lets the share activity start even though it is launched from a static
            // method through me.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_TEXT, me.getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setType("image/png");
            // Gives the receiving app temporary read access to the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            me.startActivity(shareIntent);
        }catch (Exception e){
            e.printStackTrace();
            Log.e("AppActivity","error is"+e);
        }
    }




    /**
     * Static bridge that needs me to be set; scheduling happens at once or after the permission
     * result.
     */
    public static void showNotificationPermissionPopup() {
        me.getNotificationPermission();
    }

}
