package com.zenvitec.buzzscreen.sdk;

import com.zenvitec.locker.BuzzLocker;

import java.lang.reflect.Field;

/**
 * The SDK keeps BuzzScreen, BuzzLocker and Analytics as process singletons bound to the
 * Application; Robolectric gives each test a new Application, so tests that init the SDK start
 * from none.
 */
public final class SdkSingletons {
    private SdkSingletons() {
    }

    public static void reset() throws Exception {
        clear(BuzzScreen.class, "instance");
        clear(BuzzLocker.class, "instance");
        clear(Analytics.class, "sInstance");
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
