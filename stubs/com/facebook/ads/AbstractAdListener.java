// Stand-in for the Audience Network ad SDK, which is not rebuilt here: the callbacks that an ad gives its listener.
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onAdClicked(Ad ad) {
    }

    public void onInterstitialDisplayed(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }
}
