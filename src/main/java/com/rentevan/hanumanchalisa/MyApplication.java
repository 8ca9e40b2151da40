package com.rentevan.hanumanchalisa;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.rentevan.hanumanchalisa.listener.AdsCallBack;

/**
 * The application named in the manifest: it starts the app-open ads and serves the interstitial
 * ads shown between the darshan screen's actions.
 */
public class MyApplication extends Application {

    /** True while a full-screen ad is on screen. */
    public static boolean fullScreenIsInView = false;

    private static MyApplication instance;
    private InterstitialAd interstitialAd;
    private int adRequestCount = 0;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new AdsAppOpenManager(this);
    }

    /**
     * Counts the calls and answers true on every n-th one.
     */
    public boolean needToShowAd(int n) {
        adRequestCount++;
        return adRequestCount % n == 0;
    }

    /**
     * Shows a loaded interstitial and runs the action when it is dismissed or fails to show;
     * without one, runs the action at once. Either way the next ad is loaded.
     */
    public void showInterstitial(Activity activity, final AdsCallBack adsCallBack) {
        if (interstitialAd == null) {
            adsCallBack.onPerformNext();
            loadInterstitial();
            return;
        }
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                fullScreenIsInView = false;
                adsCallBack.onPerformNext();
                loadInterstitial();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                fullScreenIsInView = true;
            }
        });
        fullScreenIsInView = true;
        ad.show(activity);
    }

    private void loadInterstitial() {
        InterstitialAd.load(this, getString(R.string.ADMOB_INTERSTITIAL_AD_ID), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }
}
