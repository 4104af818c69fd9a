// Stand-in for the ad SDK's AdRequest: ad services are not rebuilt here (see README).
package com.google.android.gms.ads;

/** A request for one ad; it carries nothing, since no ad server is reached. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
