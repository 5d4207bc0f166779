// Stand-in for Google Analytics v3's GoogleAnalytics: hands out trackers that keep nothing.
package com.google.analytics.tracking.android;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker();
    }
}
