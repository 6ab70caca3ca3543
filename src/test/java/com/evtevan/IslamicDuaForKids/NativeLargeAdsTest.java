/*
 * Checks that native ads shown and removed through AppActivity's static calls enter and leave the
 * activity's layout, with the nativeads pref following them. It also checks that the place passed
 * to LoadNativeAds decides whether the ad sits at the top or the bottom.
 */
package com.evtevan.IslamicDuaForKids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;

public class NativeLargeAdsTest extends AppHost {
    /**
     * The ad's root view is the headline's grandparent inside a RelativeLayout. Its rule array is
     * indexed by verb, where -1 means the rule is set and 0 means unset.
     */
    private int[] shownAdRules() {
        View adView = (View) activity.findViewById(R.id.ad_headline).getParent().getParent();
        return ((RelativeLayout.LayoutParams) adView.getLayoutParams()).getRules();
    }

    @Test
    public void nativeAdShowsAndIsRemoved() {
        launch();
        AppActivity.ShowNativeAds();
        settle();
        TextView headline = activity.findViewById(R.id.ad_headline);
        assertTrue(headline.isShown());
        assertEquals("Stand-in native ad", headline.getText().toString());
        assertTrue(prefs().getBoolean("nativeads", false));

        AppActivity.RemoveNativeAds();
        settle();
        // Removal takes the view out of the hierarchy rather than hiding it, yet a later
        // ShowNativeAds shows an ad again without a new load call.
        assertNull(activity.findViewById(R.id.ad_headline));
        assertFalse(prefs().getBoolean("nativeads", true));

        AppActivity.ShowNativeAds();
        settle();
        assertTrue(activity.findViewById(R.id.ad_headline).isShown());
    }

    @Test
    public void theLoadedPlaceDecidesWhereTheAdIsLaidOut() {
        launch();
        AppActivity.ShowNativeAds();
        settle();
        // The ad loaded at launch is laid out at the bottom of its parent.
        assertEquals(-1, shownAdRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(0, shownAdRules()[RelativeLayout.ALIGN_PARENT_TOP]);

        AppActivity.RemoveNativeAds();
        // Loading with place 1 moves the next shown ad to the top, as the rules checked below
        // show.
        AppActivity.LoadNativeAds(1);
        settle();
        AppActivity.ShowNativeAds();
        settle();
        assertEquals(-1, shownAdRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(0, shownAdRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }
}
