/*
 * Sends screen views and events to Google Analytics through one process-wide instance. init must
 * run before getInstance, or getInstance throws IllegalStateException. Trackers are built on first
 * request and cached per TrackerId, and every send method goes through the APP tracker. When the
 * tracking-disabled flag is set, sendScreenView and sendEvent drop their hits, and the item
 * helpers call those two methods, so they are silenced as well.
 */
package com.dalbenex.apiservice;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AnalyticsManager {

    /**
     * Set once by init; later init calls keep the first instance and its context.
     */
    private static AnalyticsManager instance = null;
    private final GoogleAnalytics analytics;
    private Map<TrackerId, Tracker> trackers = new HashMap<TrackerId, Tracker>();
    private boolean trackingDisabled;
    private final Context context;

    private AnalyticsManager(Context context) {
        this.context = context;
        analytics = GoogleAnalytics.getInstance(context);
        analytics.setDryRun(false);
        analytics.getLogger().setLogLevel(Logger.LogLevel.WARNING);
    }

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("service not initialized");
        }

        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new AnalyticsManager(context);
        }
    }

    /**
     * Builds a tracker on the first use of an id, with the device language and IP anonymisation,
     * then returns the cached tracker on every later call with that id.
     */
    synchronized public Tracker getTracker(TrackerId trackerId) {
        if (!trackers.containsKey(trackerId)) {

            Tracker tracker = analytics.newTracker(trackerId.getProperty());
            tracker.setLanguage(Locale.getDefault().getLanguage());
            tracker.setAnonymizeIp(true);

            tracker.enableAutoActivityTracking(true);

            trackers.put(trackerId, tracker);
        }
        return trackers.get(trackerId);
    }

    synchronized public void sendItemView(AppItem item) {
        sendScreenView(item.getPath());
    }

    synchronized public void sendItemSubView(AppItem item, String subPage) {
        sendScreenView(item.getPath() + "/" + subPage);
    }

    public synchronized void sendScreenView(String path) {
        if (!trackingDisabled) {
            Tracker tracker = getTracker(TrackerId.APP);
            tracker.setScreenName(path);
            tracker.send(new HitBuilders.AppViewBuilder().build());
            // Clears the screen name after the hit so it does not carry over to later hits from
            // the same shared tracker.
            tracker.setScreenName(null);
        }
    }

    /**
     * All three strings are lowercased before sending, so a null argument throws
     * NullPointerException.
     */
    public synchronized void sendEvent(String category, String action, String label) {
        if (!trackingDisabled) {
            Tracker tracker = getTracker(TrackerId.APP);
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category.toLowerCase())
                    .setAction(action.toLowerCase())
                    .setLabel(label.toLowerCase())
                    .build());
        }
    }

    public void setTrackingDisabled(boolean trackingDisabled) {
        this.trackingDisabled = trackingDisabled;
    }

    public synchronized void sendItemEvent(AppItem item, String label) {
        sendEvent(item.getType().name(), item.name(), label);
    }

}
