/*
 * Switches between the free image and the ad container as the native ad request settles. A failed
 * load hides the container and shows the image, and a loaded ad does the reverse. Only the two
 * views passed in are kept, and clicks and impressions change no view.
 */
package com.scratch.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * The scratch screen's native ad listener: without an ad the free image shows in the ad's place.
 */
public class NativeAdHandler implements NativeAdListener {
    public ImageView freeImage;
    public LinearLayout adContainer;

    public NativeAdHandler(Activity activity, NativeAd nativeAd, ImageView freeImage, LinearLayout adContainer) {
        this.freeImage = freeImage;
        this.adContainer = adContainer;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Both views are set on each callback, so the screen ends up right whichever of the two
        // was visible before.
        this.adContainer.setVisibility(View.GONE);
        this.freeImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.freeImage.setVisibility(View.GONE);
        this.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
