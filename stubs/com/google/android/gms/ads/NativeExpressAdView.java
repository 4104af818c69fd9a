// Stand-in for the ad SDK's NativeExpressAdView: ad services are not rebuilt here (see README).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An ad view for layouts that fetches no ad: it keeps the last request it was given. */
public class NativeExpressAdView extends View {
    private AdRequest lastRequest;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }
}
