package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for Google Analytics (Play services are not served here, and no analytics server is
 * reached): it hands out trackers that keep their hits on this device, in the log.
 */
public class GoogleAnalytics {
    private final Application application;

    private GoogleAnalytics(Application application) {
        this.application = application;
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics((Application) context.getApplicationContext());
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(application, trackingId);
    }
}
