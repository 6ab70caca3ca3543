/* Stand-in for the Google Mobile Ads SDK's AdMob adapter: the key for AdMob's network extras. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
