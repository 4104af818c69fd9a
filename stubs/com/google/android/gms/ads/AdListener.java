// Stand-in for the ad SDK's AdListener: ad services are not rebuilt here (see README).
package com.google.android.gms.ads;

/** Callbacks of an ad's life; the stand-ins call onAdLoaded once a request has been taken. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
