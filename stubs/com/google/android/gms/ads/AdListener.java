// Stand-in for Google Mobile Ads' AdListener, used by this project's build: the ad stand-ins answer through it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
