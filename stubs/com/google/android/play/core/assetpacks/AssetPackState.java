/* Stand-in for Play Asset Delivery (a Play Store service, no registry serves its library): packs come from a local folder. */
package com.google.android.play.core.assetpacks;

public class AssetPackState {
    private final String name;
    private final int status;
    private final int errorCode;

    AssetPackState(String name, int status, int errorCode) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
    }

    public String name() {
        return name;
    }

    /** One of AssetPackStatus. */
    public int status() {
        return status;
    }

    /** One of AssetPackErrorCode. */
    public int errorCode() {
        return errorCode;
    }
}
