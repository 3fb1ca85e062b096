package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener (Play services are not served here).
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
