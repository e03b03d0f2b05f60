/*
 * Fetches the Google Play advertising id info and keeps the latest result in a static field, which
 * getInfo returns without fetching again.
 */
package identifier;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdvertisingIdHelper {

    private static AdvertisingIdClient.Info info;

    public static AdvertisingIdClient.Info getInfo() {
        return info;
    }

    public static AdvertisingIdClient.Info fetchAdvertisingInfo(Context context) {
        AdvertisingIdClient.Info info = null;

        // IO and Play services failures are swallowed, leaving null as the result.
        try {
            info = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException ignored) {
        }

        // Assigned even on failure, so a failed fetch replaces an earlier cached value with null.
        AdvertisingIdHelper.info = info;

        return info;
    }
}
