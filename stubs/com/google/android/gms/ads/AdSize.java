// Stand-in for the ad service's AdSize (the ad SDK is not served): the one size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
