/*
 * Holds one process-wide interstitial ad: onCreate stores this Application in the static instance,
 * initializes the Audience Network SDK and starts the first load. Screens call getInstance() and
 * then showInterstitialAd, or loadInterstitialAd when adFailed reports that the last load failed.
 * The listener keeps adFailed current and starts a new load after each dismissal.
 */
package com.brivirix.luckyscratchwin;

import android.app.Application;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class InsAdsAct extends Application {
    /**
     * Assigned in onCreate; getInstance returns null before that.
     */
    public static InsAdsAct instance;
    /**
     * Set true by onError and false by onAdLoaded.
     */
    public boolean adFailed = false;
    public InterstitialAd interstitialAd;
    public InterstitialAdListener adListener;

    public static synchronized InsAdsAct getInstance() {
        return instance;
    }

    public void loadInterstitialAd() {
        // Each call creates a new ad object and listener, replacing the previous ones.
        this.interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        this.adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                InsAdsAct.this.interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                InsAdsAct.this.adFailed = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                InsAdsAct.this.adFailed = false;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(this.adListener).build());
    }

    public void showInterstitialAd() {
        // Does nothing until an ad has loaded; an invalidated ad is reloaded instead of shown, so
        // that call displays nothing.
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            if (this.interstitialAd.isAdInvalidated()) {
                this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(this.adListener).build());
            } else {
                this.interstitialAd.show();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the first load so that screens calling getInstance() can reach this
        // object.
        instance = this;
        AudienceNetworkAds.initialize(this);
        loadInterstitialAd();
    }
}
