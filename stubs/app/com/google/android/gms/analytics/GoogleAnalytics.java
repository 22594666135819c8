/*
 * Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics-impl, not served by
 * the registry): GoogleAnalytics. It sends nothing anywhere: the trackers it hands out only record
 * their hits (see Tracker).
 */
package com.google.android.gms.analytics;

import android.content.Context;

/** The process-wide entry point; it makes trackers. */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** One instance per process, bound to the application context. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /** A new tracker for the property trackingId (e.g. "UA-XXXX-Y"); every hit it sends carries it. */
    public Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker();
        tracker.set("&tid", trackingId);
        return tracker;
    }
}
