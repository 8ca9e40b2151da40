// Stand-in for the mobile ads SDK (no registry serves it; an ad service is not rebuilt here).
package com.google.android.gms.ads;

/**
 * Told when a full-screen ad shows, is dismissed or fails to show.
 */
public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
