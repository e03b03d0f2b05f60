/*
 * Lazily created singleton that hands the partner key to the RequestSender given through
 * setSender, keeping only the first accepted key.
 */
package partner;

import vendor.ads.sdk.api.RequestSender;
import vendor.ads.sdk.SdkException;

/**
 * Integration-partner-specific config; the partner key can be set only once.
 */
public class PartnerConfig {

    /**
     * Static, so once a key is set it blocks further keys for the whole process.
     */
    public static boolean initialized = false;

    // receives the partner key once it is set
    private volatile RequestSender sender;

    private static PartnerConfig instance;

    private PartnerConfig() {
    }

    public static PartnerConfig getInstance() {
        if (instance == null) {
            instance = new PartnerConfig();
        }
        return instance;
    }

    public void setPartnerKey(String partnerKey) {
        // Later calls are silently ignored; a null or empty key throws SdkException and leaves
        // initialized false.
        if (!initialized) {
            if (partnerKey == null || partnerKey.equals("")) {
                throw new SdkException("Partner key must have a non-null value");
            }
            sender.partnerKey = partnerKey;

            initialized = true;
        }
    }

    public void setSender(RequestSender sender) {
        this.sender = sender;
    }

}
