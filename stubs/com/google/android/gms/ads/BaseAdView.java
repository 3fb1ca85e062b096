package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads views (Play services are not served here). No ad network is
 * reached, so no ad loads and the view stays as the app leaves it.
 */
public class BaseAdView extends FrameLayout {
    private AdListener adListener;

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        AdNetwork.request(getClass().getSimpleName(), request, new AdNetwork.Listeners() {
            @Override
            public AdListener get() {
                return adListener;
            }
        });
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }
}
