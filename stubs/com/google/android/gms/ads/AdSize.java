// Stand-in for the ads SDK's AdSize: ads can't be had here, so a size is only handed on.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /** The adaptive banner size for a width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores the width; the SDK sizes from it.
        return new AdSize();
    }
}
