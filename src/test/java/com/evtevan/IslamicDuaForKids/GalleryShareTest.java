/*
 * Covers saving a game picture to the public Pictures folder, sharing it through a content URI,
 * and the storage permission flow. drawGamePicture comes first because the save and share calls
 * read files/<name>.png. Permission answers arrive through answerPermissionRequest or direct
 * onRequestPermissionsResult calls, and AppActivity.isPermissionGiven reports the latest one.
 */
package com.evtevan.IslamicDuaForKids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class GalleryShareTest extends AppHost {
    /**
     * Permissions named in the activity's most recent permission request, as the shadow recorded
     * them.
     */
    private String[] lastRequest() {
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    }

    @Test
    public void saveToGalleryCopiesThePictureScansItAndSaysSo() throws Exception {
        launch();
        drawGamePicture("star");
        AppActivity.SaveImageToGallery("star");
        settle();
        // The copy goes into a subfolder named after the picture. Its file name is the picture
        // name, then eight digits, an underscore, six digits and .png.
        File[] copies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "star").listFiles();
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().matches("star\\d{8}_\\d{6}\\.png"));
        assertTrue(copies[0].length() > 0);
        // The media scanner must have been handed the copy's exact path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copies[0].getPath()));
        assertEquals("Image Saved Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveThatCannotBeWrittenDoesNotSayItWasSaved() throws Exception {
        launch();
        drawGamePicture("star");
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A plain file named star stands where the subfolder should go, so the copy cannot be
        // written. The test then expects no toast at all.
        assertTrue(new File(pictures, "star").createNewFile());
        AppActivity.SaveImageToGallery("star");
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheImageThroughTheFileProvider() throws Exception {
        launch();
        drawGamePicture("star");
        AppActivity.Open_Share_Sheet("star.png");
        // The share sheet is started on the application, so it is read from the application's
        // shadow and not the activity's.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is built from the app's provider authority and the shared_images path name. The
        // read-grant flag lets the receiving app open it.
        assertEquals("content://com.evtevan.IslamicDuaForKids.provider/shared_images/star.png", image.toString());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void requestPermissionAsksForMediaImagesAndKeepsTheAnswer() {
        launch();
        AppActivity.RequestPermission();
        // At the SDK level these tests run at, only READ_MEDIA_IMAGES is asked for. The answer is
        // not known until the result arrives.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, lastRequest());
        assertFalse(AppActivity.isPermissionGiven());
        answerPermissionRequest(true);
        assertTrue(AppActivity.isPermissionGiven());
    }

    @Test
    public void saveImageResultIsGrantedOnlyWhenEveryEntryIsGranted() {
        launch();
        String[] media = {Manifest.permission.READ_MEDIA_IMAGES};
        // Each result call replaces the stored answer, so the denial right after this grant turns
        // it off.
        activity.onRequestPermissionsResult(100, media, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppActivity.isPermissionGiven());
        activity.onRequestPermissionsResult(100, media, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(AppActivity.isPermissionGiven());
        activity.onRequestPermissionsResult(100, media, new int[]{PackageManager.PERMISSION_GRANTED});
        // An empty result counts as not granted, so the grant just before it does not survive.
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertFalse(AppActivity.isPermissionGiven());

        // From here on the results are handled as at SDK level 32, where WRITE_EXTERNAL_STORAGE
        // and storge_permissions are the permissions checked.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        activity.onRequestPermissionsResult(100, write, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppActivity.isPermissionGiven());
        // storge_permissions has two entries here, and one denial among them is enough to report
        // the permission as not given.
        activity.onRequestPermissionsResult(100, AppActivity.storge_permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(AppActivity.isPermissionGiven());
    }

    @Test
    public void writePermissionAsksThenPermissionCheckSendsToSettings() {
        launch();
        activity.WritePermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, lastRequest());
        // WritePermission also sets isCameraShow in the app prefs.
        assertTrue(prefs().getBoolean("isCameraShow", false));

        // Clearing earlier starts means the next intent read is the one the dialog's button
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.PermissionCheck();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Storage Permission", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings screen opens on the app's own details page through a package: URI.
        assertEquals("package:com.evtevan.IslamicDuaForKids", settings.getDataString());
    }

    @Test
    public void permissionCheckExplainsFirstOrAsksDirectlyWhenNeverAsked() {
        launch();
        activity.WritePermission();
        answerPermissionRequest(false);
        // The answered request is kept so that a later request can be told apart from it by
        // identity.
        ShadowActivity.PermissionsRequest answered = shadowOf(activity).getLastRequestedPermission();
        // With the rationale flag on, PermissionCheck first shows an explanation. It asks again,
        // with request code 100, only after the positive button is clicked.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.PermissionCheck();
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This app needs storage permission.", shadowOf(rationale).getMessage());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNotSame(answered, shadowOf(activity).getLastRequestedPermission());
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        answerPermissionRequest(false);

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // Clearing allowPermission makes the permission look never asked. With no rationale,
        // PermissionCheck then requests directly without a new dialog and records the permission
        // under its own name.
        activity.getSharedPreferences("allowPermission", 0).edit().clear().commit();
        answered = shadowOf(activity).getLastRequestedPermission();
        activity.PermissionCheck();
        assertSame(rationale, ShadowAlertDialog.getLatestAlertDialog());
        assertNotSame(answered, shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.getSharedPreferences("allowPermission", 0).getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false));
    }
}
