// Stand-in for Google Play services' com.google.android.gms.analytics.Tracker.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    public void setLanguage(String language) {
    }

    public void setAnonymizeIp(boolean anonymize) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }

    public void setScreenName(String screenName) {
    }

    /**
     * Sends nothing, unlike the real tracker, which dispatches the hit.
     */
    public void send(Map<String, String> params) {
    }
}
