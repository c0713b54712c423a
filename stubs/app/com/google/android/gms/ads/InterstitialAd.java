/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt here): a load makes it
 * loaded at once, and show() shows nothing, unloads it and reports it closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (adListener != null) {
            // Called at once, before show returns.
            adListener.onAdClosed();
        }
    }
}
