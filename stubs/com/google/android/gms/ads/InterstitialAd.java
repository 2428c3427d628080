// Stand-in for the ads SDK's interstitial ad: ads can't be had here, so no ad ever loads,
// isLoaded() is always false and every caller takes its no-ad branch.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * Ignored here; the SDK keeps the ID.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /** Nothing loads. */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing, as no ad is ever loaded. */
    public void show() {
    }

    /** The listener is never called, as no ad is ever shown. */
    public void setAdListener(AdListener adListener) {
    }
}
