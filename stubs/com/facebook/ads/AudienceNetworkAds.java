package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's entry point. The ad service is not rebuilt: there is
 * nothing to set up.
 */
public class AudienceNetworkAds {
    /**
     * Does nothing, unlike the SDK, which initializes itself.
     */
    public static void initialize(Context context) {
    }
}
