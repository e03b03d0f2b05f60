/*
 * Holds the keys and ids that the offer wall managers read; each manager's isAvailable treats an
 * empty string here as not configured. The PeanutLabs id is an int passed straight to setAppId,
 * and no availability check covers it.
 */
package com.miletix.offerwalls;

public class OfferwallConstants {

    // PriviNex
    public static final String OFFERWALL_ADSCEND_PUBLISHER_ID = "YOUR_ADSCEND_PUBLISHER_ID";
    public static final String OFFERWALL_ADSCEND_ADWALL_ID = "YOUR_ADSCEND_ADWALL_ID";

    // BuzzAd
    public static final String OFFERWALL_BUZZAD_APP_KEY = "YOUR_BUZZAD_APP_KEY";

    // Fyber
    public static final String OFFERWALL_FYBER_APP_ID = "YOUR_FYBER_APP_ID";
    public static final String OFFERWALL_FYBER_CLIENT_TOKEN = "YOUR_FYBER_CLIENT_TOKEN";

    // PeanutLabs
    public static final String OFFERWALL_PEANUTLABS_APP_KEY = "YOUR_PEANUTLABS_APP_KEY";
    public static final int OFFERWALL_PEANUTLABS_APP_ID = 0;

    // Pollfish
    public static final String OFFERWALL_POLLFISH_API_KEY = "YOUR_POLLFISH_API_KEY";
}
