// Stand-in for the ad service's AdListener (not served from Maven Central): no ad ever loads, so
// the stand-in never calls it.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded is declared here, while the library's AdListener also has empty callbacks such
 * as onAdClosed and onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
