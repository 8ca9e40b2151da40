/*
 * Loads one AdMob app open ad and shows it over the latest activity when the process comes to the
 * foreground, if an ad is held and showing is allowed. The constructor registers for both
 * per-activity callbacks, which keep currentActivity up to date, and process-level lifecycle
 * events, which drive onStart. showAdIfAvailable either shows the held ad or calls fetchAd to load
 * one. After the ad is dismissed or fails to show, the reference is cleared and a new load starts.
 * The shared MyApplication.fullScreenIsInView flag and MyHelper's splash state gate showing
 * through checkOpenAdsCondition.
 */
package com.rentevan.hanumanchalisa;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.rentevan.hanumanchalisa.helper.MyHelper;

/**
 * Loads and shows app open ads, tracking the current activity through
 * Application.ActivityLifecycleCallbacks.
 */
public class AdsAppOpenManager implements LifecycleObserver,  Application.ActivityLifecycleCallbacks{

    private static final String LOG_TAG = "AppOpenManager";

    /**
     * Static, so it is shared by every instance; it becomes true only once the SDK reports the ad
     * on screen, and dismissal sets it back to false.
     */
    private static boolean isShowingAd;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final MyApplication myApplication;
    /**
     * Set on every start or resume and cleared when any activity is destroyed, so it can be null
     * until the next activity starts.
     */
    private Activity currentActivity;

    public AdsAppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        // Activity callbacks track currentActivity, and the ProcessLifecycleOwner observer makes
        // onStart fire when the whole app returns to the foreground.
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.fullScreenIsInView = false;
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            // Starts loading a replacement so an ad can be ready for the next
                            // return to the foreground.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.fullScreenIsInView = false;
                            // An ad that failed to show is not retried: drop it and load another.
                            appOpenAd = null;
                            fetchAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            MyApplication.fullScreenIsInView = true;
                            // Counts ads the SDK actually displayed, while the count raised before
                            // show() counts attempts.
                            MyHelper.setOpenAdsCurrentCount(MyHelper.getOpenAdsCurrentCount() + 1);
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            MyHelper.setOpenAdsShowCount(MyHelper.getOpenAdsShowCount() + 1);
            appOpenAd.show(currentActivity);
            // Set right away so that checkOpenAdsCondition blocks a second show before the SDK's
            // onAdShowedFullScreenContent callback arrives.
            MyApplication.fullScreenIsInView = true;
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            // fetchAd returns at once if a showable ad is already held, so calling it here only
            // starts a load when one is needed.
            fetchAd();
        }
    }

    /**
     * Returns false while the splash or intro flag is set or any full-screen content is marked in
     * view, and true otherwise.
     */
    public boolean checkOpenAdsCondition() {

        if(MyHelper.getUserInSplashIntro() || MyApplication.fullScreenIsInView)
        {
            return false;
        }else {
            return true;
        }
    }

    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        // isAdAvailable can be false while an ad is held but blocked by checkOpenAdsCondition;
        // this check stops a second load in that case.
        if (appOpenAd == null) {
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        /**
                         * Called when an app open ad has loaded.
                         *
                         * @param ad the loaded app open ad.
                         */
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Only stored; it is shown on the next showAdIfAvailable call.
                            appOpenAd = ad;
                        }

                        /**
                         * Called when an app open ad has failed to load.
                         *
                         * @param loadAdError the error.
                         */
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clears the shared flag so that a failed load does not leave other
                            // full-screen checks blocked.
                            MyApplication.fullScreenIsInView = false;
                        }
                    };

            String admobAppOpenAdId = myApplication.getString(R.string.ADMOB_APP_OPEN);
            // Without an ad unit id no load is started, although a new callback has already been
            // created.
            if (admobAppOpenAdId == null) {
                return;
            }

            if (admobAppOpenAdId.isEmpty()) {
                return;
            }
            Log.e("Ads: ","Load Open App Manager");
            // The load is asynchronous, and its result arrives later in loadCallback.
            AppOpenAd.load(myApplication, admobAppOpenAdId, getAdRequest(), loadCallback);
        }

    }

    /**
     * Utility method to create an AdRequest.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Returns whether an ad is loaded and may be shown now.
     */
    public boolean isAdAvailable() {
        // For example, if an ad is loaded but the user is still in the splash intro, this returns
        // false and the ad is kept for later.
        return appOpenAd != null && checkOpenAdsCondition();
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference whichever activity was destroyed, even one that is not current.
        currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle b) {}

    @Override
    public void onActivityStopped(Activity a) {
    }
}
