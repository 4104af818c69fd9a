// Stand-in for the ad SDK's InterstitialAd: ad services are not rebuilt here (see README).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that reaches no server: loadAd counts as loaded at once (no ad is fetched),
 * and show opens and closes it straight away, calling the listener as a real ad would.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (adListener != null) adListener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
