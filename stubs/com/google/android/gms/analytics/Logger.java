// Stand-in for Google Play services' com.google.android.gms.analytics.Logger.
package com.google.android.gms.analytics;

public interface Logger {

    void setLogLevel(int level);

    /**
     * Only WARNING here; the real class also defines VERBOSE, INFO and ERROR.
     */
    class LogLevel {
        public static final int WARNING = 2;
    }
}
