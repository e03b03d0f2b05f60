package com.miletix.network;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps numeric server result codes to names. Codes that are not listed, such as 6, 15 or 40,
 * resolve to UNKNOWN.
 */
public enum ServerCode {
    REVOKED_SESSION_KEY(98),
    EXPIRED_SESSION_KEY(99),
    INVALID_SESSION_KEY(100),
    /**
     * UNKNOWN (-2) and TIMEOUT (-1) are negative values kept apart from the codes the server
     * sends.
     */
    UNKNOWN(-2),
    TIMEOUT(-1),
    SUCCESS(0),
    CANNOT_CONNECT_FACEBOOK_API(1),
    EMAIL_ALREADY_IN_USE(2),
    FACEBOOK_ID_ALREADY_IN_USE(3),
    CANNOT_CONNECT_FACEBOOK_API2(4),
    INVALID_EMAIL_OR_PASSWORD(5),
    WRONG_PRODUCT_ID(7),
    SHORT_OF_MONEY(8),
    MISSING_PARAMETER(9),
    INVALID_AUTHTOKEN(10),
    DATABASE_ERROR(11),
    FACEBOOK_ID_NOT_EXIST(12),
    INVALID_PARAMETER(13),
    USER_QUOTA_EXCEEDED(14),
    AGE_LESS_THAN_13(16),
    INVALID_OPERATION(20),
    EMAIL_CONFIRMATION_REQUIRED(24),
    CAPTCHA_REQUIRED(25),
    RESTRICT_ABUSE(26),
    PAIRING_CONFIRMATION_REQUIRED(27),
    FORBIDDEN_PASSWORD(28),

    ADDITIONAL_INFO_REQUIRED(30),
    NOT_MATCHED(31),
    CANNOT_CONNECT_EXTERNAL_API(32),
    EXTERNAL_ID_ALREADY_IN_USE(33),

    BUZZSTORE_BUY_FAIL(34),
    BUZZSTORE_BUY_FAIL_SOLDOUT(35),
    BUZZSTORE_BUY_FAIL_PRICECHANGED(36),

    ALREADY_REGISTERED_VIA_EMAIL(41),
    ALREADY_REGISTERED_VIA_FACEBOOK(42),
    ALREADY_REGISTERED_VIA_EXCLUSIVE_APP(43);

    /**
     * Built once from values(). If two constants ever share a value, the later constant overwrites
     * the earlier one here.
     */
    private static final Map<Integer, ServerCode> map = new HashMap<Integer, ServerCode>();
    static {
        for (ServerCode code : values()) {
            map.put(code.getValue(), code);
        }
    }

    /**
     * Never returns null. Any code that is not in the map yields UNKNOWN.
     */
    public static ServerCode getInstance(int value) {
        ServerCode instance;

        if (map.containsKey(value)) {
            instance = map.get(value);
        } else {
            instance = UNKNOWN;
        }

        return instance;
    }

    private int value;

    ServerCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
