/*
 * Hosts a Google Mobile Ads interstitial, either as a launched activity or as a shared instance
 * built by getAdsInstance for another activity. init asks createAndLoadInterstitialAd to load an
 * ad, whose listener keeps mIsInterstitialLoaded in step with the ad's state and loads a fresh one
 * after each close. showInterstitialAd shows the ad only once setup is marked done and a load has
 * succeeded. The static mainActivity and adsInstance are shared by every caller, and mainActivity
 * must be set before init so that the ad is built on that activity.
 */
package com.garravik.lessons;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.avid.excel2007.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdMobSetup extends AppCompatActivity {

    private final String mAdMobBannerAdUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    /**
     * Ad unit id given to every interstitial that createAndLoadInterstitialAd builds.
     */
    private final String mAdMobInterstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";

    // Banner view
    private AdView mBannerView = null;
    private boolean mIsBannerAdLoaded = false;


    // Interstitial ad
    private InterstitialAd mInterstitialAd = null;
    /**
     * True only between onAdLoaded and the next close or failed load; showInterstitialAd checks
     * it.
     */
    private boolean mIsInterstitialLoaded = false;

    // will be set to true if setup was done successfully
    private boolean mIsSetupDone = false;

    /**
     * Set once, by the first getAdsInstance call, and read when each interstitial is built.
     */
    public static Activity mainActivity = null;
    static AdMobSetup adsInstance = null;

    /**
     * A launched instance asks for SDK initialization with an empty completion callback and calls
     * init straight away, without waiting for that callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Setup ads
        init();
    }


    /**
     * Lazy shared instance: the activity argument is used only on the first call and is ignored
     * later. The instance is made with new, so the framework never runs its onCreate and
     * MobileAds.initialize is not reached on this path.
     */
    public static AdMobSetup getAdsInstance(Activity adMainActivity) {

        if (adsInstance == null) {

            AdMobSetup.mainActivity = adMainActivity;

            adsInstance = new AdMobSetup();
            adsInstance.init();

        }

        return adsInstance;
    }

    public void init() {
        // Initialize Interstitial properties
        this.createAndLoadInterstitialAd();



        // Marks setup done once loading has started, not once it has finished.
        mIsSetupDone = true;

    }

    /**
     * The ad is built on the static mainActivity, which getAdsInstance sets before calling init, or
     * on this activity when it was launched itself and nothing has set mainActivity.
     */
    private void createAndLoadInterstitialAd() {
        // Create an ad.
        mInterstitialAd = new InterstitialAd(mainActivity != null ? mainActivity : this);
        mInterstitialAd.setAdUnitId(mAdMobInterstitialAdUnitId);

        // Set the AdListener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mIsInterstitialLoaded = false;

                // Builds and loads a replacement ad, overwriting mInterstitialAd, so a later show
                // has a new ad.
                createAndLoadInterstitialAd();
            }

            @Override
            public void onAdLoaded() {
                mIsInterstitialLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int reason) {
                // No retry is made, so the flag stays false until another load succeeds.
                mIsInterstitialLoaded = false;
            }
        });


        // Load the interstitial ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading runs asynchronously and reports back only through the listener above.
        mInterstitialAd.loadAd(adRequest);
    }


    public void showInterstitialAd() {
        // Does nothing when no loaded ad is available.
        if(isInterstitialAdAvailable()) {
            mInterstitialAd.show();
        }
    }

    public boolean isInterstitialAdAvailable() {
        return (mIsSetupDone && mInterstitialAd != null && mIsInterstitialLoaded);
    }


    @Override
    public void onDestroy() {
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        super.onDestroy();
    }

}
