// Stand-in for Google Play services' com.google.android.gms.appindexing.AppIndexApi.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public interface AppIndexApi {

    /**
     * Returns nothing and records nothing; the real method reports the action and gives a
     * PendingResult.
     */
    default void start(GoogleApiClient client, Action action) {
    }

    default void end(GoogleApiClient client, Action action) {
    }
}
