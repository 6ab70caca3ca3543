/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a plain replacement so the app runs. */
package com.google.android.gms.ads;

public final class ResponseInfo {
    /** Every response of this stand-in comes from its one adapter. */
    public String getMediationAdapterClassName() {
        return StubAds.ADAPTER;
    }
}
