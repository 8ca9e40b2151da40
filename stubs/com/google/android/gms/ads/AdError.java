// Stand-in for the mobile ads SDK (no registry serves it; an ad service is not rebuilt here).
package com.google.android.gms.ads;

/**
 * Why an ad failed.
 */
public class AdError {
}
