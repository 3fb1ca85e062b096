package com.android.billingclient.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play billing (not served here, and no store is reached). It answers unpaid:
 * no product is owned unless a test's own call to setOwnedForTest says so.
 */
public class BillingClient {
    private static final Set<String> ownedProducts = new HashSet<>();

    private boolean connected;

    public BillingClient(Context context) {
    }

    /** Only tests call this: no purchase can be made here. */
    public static void setOwnedForTest(String productId, boolean owned) {
        if (owned) {
            ownedProducts.add(productId);
        } else {
            ownedProducts.remove(productId);
        }
    }

    public void startConnection() {
        connected = true;
    }

    public boolean isOwned(String productId) {
        if (!connected) {
            throw new IllegalStateException("Billing client is not connected");
        }
        return ownedProducts.contains(productId);
    }

    public void endConnection() {
        connected = false;
    }
}
