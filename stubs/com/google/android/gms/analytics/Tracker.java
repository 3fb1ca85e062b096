/*
 * Unlike the real Google Analytics tracker, which sends screen-view hits to its servers, this stub
 * only logs each started activity's name under the tag Analytics.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for a Google Analytics tracker (no analytics server is reached): with automatic activity
 * tracking on, each screen that starts is logged as a screen view under the tag "Analytics".
 */
public class Tracker {
    static final String TAG = "Analytics";

    private final Application application;
    private final String trackingId;

    Tracker(Application application, String trackingId) {
        this.application = application;
        this.trackingId = trackingId;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        if (!enabled) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                Log.i(TAG, trackingId + " screen view: " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
