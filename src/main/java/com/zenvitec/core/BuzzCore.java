/*
 * Process-wide static settings for the ad core: initialize() stores the application Context in a
 * private singleton, passes it to CoreUtils.init and starts the image loader. The other static
 * members hold the app name, an initialized flag, the AdChoices icon resource, a default activity
 * class and a view type id per class. initialize() itself sets neither the initialized flag nor
 * appName; those change only through their setters.
 */
package com.zenvitec.core;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zenvitec.core.util.ImageLoaderHelper;

import java.util.HashMap;
import java.util.Map;

public class BuzzCore {
    private static String appName = null;
    private static boolean initialized = false;
    @SuppressLint({"StaticFieldLeak"})
    private static final BuzzCore instance = new BuzzCore();
    private static int adchoiceIconResId;
    private static Class defaultActivityClass = null;
    private static String userAgent = "";
    /**
     * Maps a class to its registered view type id; putViewType with the same class again replaces
     * the earlier id.
     */
    private static Map<Class, Integer> viewTypeIds = new HashMap<>();
    private Context context = null;

    /**
     * The image loader name is appName plus "-images", e.g. "demo" gives "demo-images"; a null
     * appName gives "null-images".
     */
    public static void initialize(Context context, String appName) {
        instance.setApplicationContext(context);
        ImageLoaderHelper.initImageLoader(context, appName + "-images");
    }

    /**
     * Keeps the application-level Context rather than the one passed in and initializes CoreUtils
     * with it; a null context throws, so initialize() stops before the image loader is set up.
     */
    private void setApplicationContext(Context context) throws ExceptionInInitializerError {
        if (context != null) {
            this.context = context.getApplicationContext();
            CoreUtils.init(this.context);
            return;
        }
        throw new ExceptionInInitializerError("context shouldn't be null");
    }

    public static int getAdchoiceIconResId() {
        return adchoiceIconResId;
    }

    public static Class getDefaultActivityClass() {
        return defaultActivityClass;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static void setAppName(String appName) {
        BuzzCore.appName = appName;
    }

    public static String getAppName() {
        return appName;
    }

    public static void putViewType(Class cls, int viewType) {
        viewTypeIds.put(cls, Integer.valueOf(viewType));
    }

    public static void setDefaultActivityClass(Class cls) {
        defaultActivityClass = cls;
    }

    /**
     * A class with no registered id makes the map return null, and unboxing that throws
     * NullPointerException.
     */
    public static int getViewType(Class cls) {
        return viewTypeIds.get(cls).intValue();
    }

    public static void setAdchoiceIconResId(int adchoiceIconResId) {
        BuzzCore.adchoiceIconResId = adchoiceIconResId;
    }

    public static void setInitialized(boolean initialized) {
        BuzzCore.initialized = initialized;
    }
}
