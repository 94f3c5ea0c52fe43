package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Audience Network SDK's ad. The ad service is not rebuilt: no ad is ever
 * served, so each load answers its listener with NO_FILL and isAdLoaded() stays false.
 */
public abstract class Ad {
    private AdListener listener;

    protected Ad(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        this.listener = config.listener;
        loadAd();
    }

    /**
     * Fails at once with NO_FILL, unlike the SDK, which fetches an ad.
     */
    public void loadAd() {
        if (this.listener != null) {
            this.listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** The load settings; its builder is itself. */
    public static class LoadAdConfig {
        private AdListener listener;

        public LoadAdConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
