// Stand-in for the StartApp ad SDK: ad services are not rebuilt here (see README).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Shows no ad; it counts the calls, so that a run can see that the app asked for one. */
public class StartAppAd {
    private static int shown;

    public static void showAd(Context context) {
        shown++;
    }
}
