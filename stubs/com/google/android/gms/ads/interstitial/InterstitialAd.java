// Stand-in for the mobile ads SDK (no registry serves it; an ad service is not rebuilt here).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * An interstitial ad: load() answers later on the main thread with an ad; show() reports that it
 * showed and then that it was dismissed.
 */
public class InterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback();

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(fullScreenContentCallback::onAdShowedFullScreenContent);
        handler.post(fullScreenContentCallback::onAdDismissedFullScreenContent);
    }
}
