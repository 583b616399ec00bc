// Stand-in for the ad service's AdRequest (the ad SDK is not served): an empty request.
package com.google.android.gms.ads;

public final class AdRequest {

    /** The code every load of this stand-in ends with: the service had no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
