// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: offline, an ad "loads" at
// once, it needs a context, and showing it writes a log line and closes it, as a person closing it would.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loaded at once, unlike the SDK, which fetches first.
     */
    public void loadAd(AdRequest request) {
        listener.onAdLoaded();
    }

    public void show() {
        Log.i("AdMob", "interstitial shown: " + adUnitId);
        listener.onAdClosed();
    }
}
