package com.rentevan.hanumanchalisa.listener;

/**
 * Runs the tapped action once the interstitial ad, if any, is out of the way.
 */
public interface AdsCallBack {
    void onPerformNext();
}
