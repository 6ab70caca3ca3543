/* Stand-in for Play Asset Delivery (a Play Store service, no registry serves its library): packs come from a local folder. */
package com.google.android.play.core.assetpacks;

public final class AssetPackErrorCode {
    public static final int NO_ERROR = 0;
    public static final int PACK_UNAVAILABLE = -2;
    public static final int INTERNAL_ERROR = -100;

    private AssetPackErrorCode() {
    }
}
