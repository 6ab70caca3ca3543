/*
 * Drives the asset pack step that runs on launch. The pack's folder is stored under
 * GoogleAssetDelivery.ASSET_PATH_KEY in the app prefs, and each fetch or failure is logged under
 * the GoogleAssetDelivery tag, which these tests count.
 */
package com.evtevan.IslamicDuaForKids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

public class AssetDeliveryTest extends AppHost {
    @Test
    public void launchFetchesThePackAndHandsItsPathToTheGame() throws Exception {
        launch();
        String path = prefs().getString(GoogleAssetDelivery.ASSET_PATH_KEY, null);
        assertTrue(path.startsWith(activity.getFilesDir().getPath()));
        assertTrue(new String(Files.readAllBytes(Paths.get(path, "pack.txt"))).startsWith("Asset pack game_assets"));
        assertEquals(1, logged("GoogleAssetDelivery", "Fetching asset pack"));
    }

    @Test
    public void aPresentPackIsUsedWithoutFetching() {
        launch();
        // Only the stored path is removed and the unpacked pack stays on disk, so the second
        // launch must find it with no second fetch log.
        prefs().edit().remove(GoogleAssetDelivery.ASSET_PATH_KEY).commit();
        launch();
        assertEquals(1, logged("GoogleAssetDelivery", "Fetching asset pack"));
        assertTrue(prefs().getString(GoogleAssetDelivery.ASSET_PATH_KEY, "").endsWith("game_assets/assets"));
    }

    @Test
    public void anUnknownPackFailsWithItsErrorCode() throws Exception {
        // An empty temporary folder leaves game_assets unknown. The property is cleared in finally
        // so later tests look in the default place again.
        System.setProperty("assetpacks.dir", Files.createTempDirectory("no-packs").toString());
        try {
            launch();
        } finally {
            System.clearProperty("assetpacks.dir");
        }
        assertNull(prefs().getString(GoogleAssetDelivery.ASSET_PATH_KEY, null));
        assertEquals(1, logged("GoogleAssetDelivery", "Asset pack game_assets failed, error code -2"));
    }
}
