// Stand-in for the mobile ads SDK (no registry serves it; an ad service is not rebuilt here).
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's full-screen ads share: loads answer later on the main thread, and show()
 * reports there that the ad showed and then that it was dismissed, or, for an ad that can't be
 * shown, that it failed to show.
 */
public class FullScreenAd {

    /** Set by a test: the next ad made fails every show() with this error. */
    public static AdError nextAdFailsToShow;

    private final AdError showError = nextAdFailsToShow;
    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback();

    protected FullScreenAd() {
        nextAdFailsToShow = null;
    }

    protected static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        if (showError != null) {
            answerLater(() -> fullScreenContentCallback.onAdFailedToShowFullScreenContent(showError));
            return;
        }
        answerLater(fullScreenContentCallback::onAdShowedFullScreenContent);
        answerLater(fullScreenContentCallback::onAdDismissedFullScreenContent);
    }
}
