package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's full-screen ad: never loaded, so never shown.
 */
public class InterstitialAd extends Ad {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /**
     * Never shows, unlike the SDK.
     */
    public boolean show() {
        return isAdLoaded();
    }
}
