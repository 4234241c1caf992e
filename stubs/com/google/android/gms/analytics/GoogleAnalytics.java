// Stand-in for Google Play services' com.google.android.gms.analytics.GoogleAnalytics.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final Logger logger = level -> { };

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setDryRun(boolean dryRun) {
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Ignores the tracking ID; the real method returns a tracker tied to that property.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
