// Stand-in for Google Play services' com.google.android.gms.appindexing.Action.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {

    /**
     * Ignores all its arguments; the real method builds an action describing them.
     */
    public static Action newAction(String actionType, String title, Uri webUrl, Uri appUri) {
        return new Action();
    }

    public static final class Builder {

        public Builder(String actionType) {
        }

        public Builder setObject(Thing thing) {
            return this;
        }

        public Builder setActionStatus(String actionStatus) {
            return this;
        }

        public Action build() {
            return new Action();
        }
    }
}
