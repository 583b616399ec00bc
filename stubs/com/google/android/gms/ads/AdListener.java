// Stand-in for the ad service's AdListener (the ad SDK is not served): callbacks that do nothing
// unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdOpened() {
    }
}
