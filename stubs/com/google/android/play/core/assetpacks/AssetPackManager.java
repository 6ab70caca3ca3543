/* Stand-in for Play Asset Delivery (a Play Store service, no registry serves its library): packs come from a local folder. */
package com.google.android.play.core.assetpacks;

import java.util.List;

public interface AssetPackManager {
    /** Where an installed pack is, or null while it is not installed. */
    AssetPackLocation getPackLocation(String packName);

    void registerListener(AssetPackStateUpdateListener listener);

    void unregisterListener(AssetPackStateUpdateListener listener);

    /** Installs the packs, reporting their states to the listeners on the main looper. */
    void fetch(List<String> packNames);
}
