// Stand-in for the ads SDK's banner view: ads can't be had here, so it never loads an ad and
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
        // The SDK's banner starts visible, not gone.
        setVisibility(GONE);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Nothing loads: the banner stays empty. */
    public void loadAd(AdRequest adRequest) {
    }

    /** No ad was loaded, so there is nothing to release. */
    public void destroy() {
    }
}
