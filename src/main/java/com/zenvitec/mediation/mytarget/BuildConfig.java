package com.zenvitec.mediation.mytarget;

/**
 * Build constants of the mytarget mediation module; its presence marks the module as part of the
 * build (the SDK checks look this class up by name).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.mediation.mytarget";
    public static final String BUILD_TYPE = "release";
}
