package com.zenvitec.mediation.yandex;

/**
 * Build constants of the yandex mediation module; its presence marks the module as part of the
 * build (the SDK checks look this class up by name).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.mediation.yandex";
    public static final String BUILD_TYPE = "release";
}
