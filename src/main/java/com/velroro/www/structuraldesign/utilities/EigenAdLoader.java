/*
 * Loads three kinds of ads, and each loader skips loading when the "isAdsDisabled" flag in the
 * "premium" preferences is true. The native and banner loaders need an Activity context: they find
 * adView in its layout, hide it, and show it only when an ad arrives. The interstitial loader
 * counts calls in its own preference file named by Keys.LAUNCH_COUNTER and requests an ad only
 * once enough calls pile up. After an ad is shown it resets that count.
 */
package com.velroro.www.structuraldesign.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.velroro.www.structuraldesign.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class EigenAdLoader {

    public static void loadNativeAd(Context context){
        // Defaults to false, so ads load unless the premium flag was stored as true.
        Boolean isAdsDisabled = false;

        SharedPreferences pref_premium = context.getSharedPreferences("premium", 0);
        if (pref_premium != null)
            isAdsDisabled = pref_premium.getBoolean("isAdsDisabled", false);

        // The same view id is cast here to NativeExpressAdView and in loadBannerAd to AdView, so a
        // given layout works only with the loader matching its view type.
        final NativeExpressAdView adView = (NativeExpressAdView) ((Activity)context).findViewById(R.id.adView);
        adView.setVisibility(View.GONE);

        /* Launch ad if not purchased */
        if (!isAdsDisabled) {

            // Test device ids come from string resources and are added to every request in this
            // class.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(context.getResources().getString(R.string.one_X_2))
                    .addTestDevice(context.getResources().getString(R.string.samsung))
                    .addTestDevice(context.getResources().getString(R.string.one_X))
                    .addTestDevice(context.getResources().getString(R.string.one_one))
                    .addTestDevice(context.getResources().getString(R.string.one_one_2))
                    .build();

            adView.loadAd(adRequest);

            // Add listener
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The view appears only after a successful load and is removed from the layout
                    // again on failure.
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adView.setVisibility(View.GONE);
                }

            });
        }
    }

    public static void loadInterstitialAd(Context context){

        Boolean launch = false;
        Boolean isAdsDisabled = false;

        /* Increment the launch counter; show the interstitial from the fourth launch on */
        final SharedPreferences prefAdsCounter = context.getSharedPreferences(Keys.LAUNCH_COUNTER, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefAdsCounter.edit();
        // The count is stored before the premium check, so it grows on every call even while ads
        // are disabled.
        int start_count = (prefAdsCounter.getInt("launch_count", 0) + 1);
        editor.putInt("launch_count", start_count);
        editor.apply();
        // Calls one to three give counts 1 to 3 and no ad; the fourth gives 4 and requests one.
        launch = (start_count >= 4) ? true : false;

        SharedPreferences pref_premium = context.getSharedPreferences("premium", 0);
        if (pref_premium != null)
            isAdsDisabled = pref_premium.getBoolean("isAdsDisabled", false);

        /* Launch ad if condition satisfied and not purchased */
        if ((!isAdsDisabled) && (launch)) {

            final InterstitialAd mInterstitialAd = new InterstitialAd(context);
            // The ad unit id is read from a string resource.
            mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(context.getResources().getString(R.string.one_X_2))
                    .addTestDevice(context.getResources().getString(R.string.samsung))
                    .addTestDevice(context.getResources().getString(R.string.one_X))
                    .addTestDevice(context.getResources().getString(R.string.one_one))
                    .addTestDevice(context.getResources().getString(R.string.one_one_2))
                    .build();

            mInterstitialAd.loadAd(adRequest);

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad shows only when loaded, and the count returns to 0 only after a show.
                    // After a failed load, every later call requests again until one is shown.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                        // Reuses the editor whose earlier change was applied; commit writes this
                        // reset synchronously.
                        editor.putInt("launch_count", 0).commit();
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }

    }

    public static void loadBannerAd(Context context){

        Boolean isAdsDisabled = false;
        // Hidden first so the banner appears only after onAdLoaded; the view with this id must be
        // an AdView.
        final AdView adView = (AdView) ((Activity)context).findViewById(R.id.adView);
        adView.setVisibility(View.GONE);

        SharedPreferences pref_premium = context.getSharedPreferences("premium", 0);
        if (pref_premium != null)
            isAdsDisabled = pref_premium.getBoolean("isAdsDisabled", false);

        if (!isAdsDisabled) {

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(context.getResources().getString(R.string.one_X_2))
                    .addTestDevice(context.getResources().getString(R.string.samsung))
                    .addTestDevice(context.getResources().getString(R.string.one_X))
                    .addTestDevice(context.getResources().getString(R.string.one_one))
                    .addTestDevice(context.getResources().getString(R.string.one_one_2))
                    .build();

            // Load Ad
            adView.loadAd(adRequest);

            // Add listener
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    adView.setVisibility(View.GONE);
                }

            });
        }
    }

}
