// Stand-in for Facebook's Audience Network SDK, which no registry here serves: offline, an ad "loads" at
// once, and showing it writes a log line and displays and dismisses it, as a person closing it would.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always false here; the SDK turns true once a loaded ad expires.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {
        Log.i("Facebook", "interstitial shown: " + placementId);
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
