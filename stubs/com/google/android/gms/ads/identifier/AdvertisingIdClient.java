// Stand-in for Google Mobile Ads identifier (com.google.android.gms:play-services-ads-identifier): AdvertisingIdClient.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Reads the advertising id from Google Play services, which this build does not have, so every
 * call fails as on a device without them.
 */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services are not available");
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
