// Stand-in for the ads SDK's AdRequest: ads can't be had here, so a request carries nothing and
// is never sent.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Adds a test device id; there is no ad server to tell. */
        public Builder addTestDevice(String deviceId) {
            // The SDK records the id; this drops it.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
