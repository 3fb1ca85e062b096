package com.velroro.www.structuraldesign.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;

/**
 * The purchase check behind the ads: asks the store whether the remove-ads product is owned and
 * keeps the answer as isAdsDisabled in the "premium" preferences, which EigenAdLoader reads.
 */
public class QueryInventory {
    public static final String SKU_REMOVE_ADS = "remove_ads";
    private BillingClient billingClient;

    public QueryInventory(Context context) {
        billingClient = new BillingClient(context);
        billingClient.startConnection();
        SharedPreferences pref_premium = context.getSharedPreferences("premium", 0);
        pref_premium.edit().putBoolean("isAdsDisabled", billingClient.isOwned(SKU_REMOVE_ADS)).apply();
    }

    /**
     * Ends the connection to the store; called from the creating activity's onDestroy.
     */
    public void destroy() {
        billingClient.endConnection();
    }
}
