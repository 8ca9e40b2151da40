// Stand-in for the mobile ads SDK (no registry serves it; an ad service is not rebuilt here).
package com.google.android.gms.ads;

/**
 * An ad request; the stand-in sends none.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
