// Stand-in for the Google Mobile Ads SDK (AdMob), which no registry here serves: offline, no ads are fetched.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
