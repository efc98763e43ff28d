/*
 * Stand-in for Google's mobile ads AdRequest (ad services are not rebuilt here): a request that
 * carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
