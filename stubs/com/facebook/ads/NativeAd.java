package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's native ad: never loaded.
 */
public class NativeAd extends Ad {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
