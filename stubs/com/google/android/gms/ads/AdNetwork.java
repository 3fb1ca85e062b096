package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad network, which can't be reached from here: every request is logged under
 * the tag "Ads" and then fails with a network error on the main thread, as a real load without a
 * network would, after the caller has set its listener.
 */
final class AdNetwork {
    static final String TAG = "Ads";

    private AdNetwork() {
    }

    interface Listeners {
        AdListener get();
    }

    static void request(String what, AdRequest request, final Listeners listeners) {
        Log.i(TAG, what + " requested: " + request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = listeners.get();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
