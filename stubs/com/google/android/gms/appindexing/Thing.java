// Stand-in for Google Play services' com.google.android.gms.appindexing.Thing.
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Thing {

    public static final class Builder {

        /**
         * The setters keep nothing, so build always returns an empty Thing, unlike the real
         * builder.
         */
        public Builder setName(String name) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setUrl(Uri url) {
            return this;
        }

        public Thing build() {
            return new Thing();
        }
    }
}
