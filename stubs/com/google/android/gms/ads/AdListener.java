// Stand-in for the ads SDK's AdListener: onAdClosed() is called when a shown ad is closed, which
// never happens here because no ad ever loads.
package com.google.android.gms.ads;

public class AdListener {
    /** Called when a shown ad is closed. */
    public void onAdClosed() {
    }
}
