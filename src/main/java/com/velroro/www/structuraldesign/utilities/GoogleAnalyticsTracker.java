package com.velroro.www.structuraldesign.utilities;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.velroro.www.structuraldesign.R;

/**
 * The app's Application class, named in the manifest. It holds the analytics tracker.
 */
public class GoogleAnalyticsTracker extends Application {
    private Tracker tracker;

    /**
     * Starts the app's tracker once per process; later calls keep the one already started.
     */
    public synchronized void startTracking() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
            tracker.enableAutoActivityTracking(true);
        }
    }
}
