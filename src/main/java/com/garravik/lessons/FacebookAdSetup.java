package com.garravik.lessons;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookAdSetup extends Application {


    private final String mFacebookAdInterstitialAdUnitId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    private final String mFacebookAdBannerAdUnitId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";

    private final String mFacebookAdVideoAdUnitId = "  ";


    // Banner view
    private AdView mBannerView = null;
    private boolean mIsBannerAdLoaded = false;


    // Interstitial ad
    private InterstitialAd mInterstitialAd = null;

    public static Activity mainActivity = null;
    static FacebookAdSetup adsInstance = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // Setup ads
        init();
    }

    /**
     * Only the first call stores the activity and builds the instance. Later calls ignore their
     * argument and return that same object.
     */
    public static FacebookAdSetup getAdsInstance(Activity adMainActivity) {

        if (adsInstance == null) {

            FacebookAdSetup.mainActivity = adMainActivity;

            adsInstance = new FacebookAdSetup();
            adsInstance.init();

        }

        return adsInstance;
    }

    public void init() {
        // Initialize Interstitial properties
        this.createAndLoadInterstitialAd();


    }


    /**
     * Each call replaces mInterstitialAd with a new ad built on the static mainActivity, or on this
     * application when nothing has set mainActivity, and starts loading it.
     */
    public void createAndLoadInterstitialAd() {

        // Create an ad.
        mInterstitialAd = new InterstitialAd(mainActivity != null ? mainActivity : this, mFacebookAdInterstitialAdUnitId);



        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Start loading a fresh ad as soon as one is dismissed, so the next show call has
                // one ready.
                createAndLoadInterstitialAd();

                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback


            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        mInterstitialAd.setAdListener(adListener);

        mInterstitialAd.loadAd();
    }



    public void showInterstitialAd() {

        // No ad is shown unless one is ready; otherwise only a debug log line is written.
        if(isInterstitialAdAvailable()) {
                mInterstitialAd.show();
        }
        else {
            Log.d("facebook", "failed to load banner");
        }
    }

    public boolean isInterstitialAdAvailable() {
        // Readiness comes from the ad object itself rather than a local flag. An invalidated ad
        // counts as unavailable even if it loaded.
        return (mInterstitialAd != null && mInterstitialAd.isAdLoaded() && !mInterstitialAd.isAdInvalidated());
    }

}
