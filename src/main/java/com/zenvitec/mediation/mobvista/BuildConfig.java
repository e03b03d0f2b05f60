package com.zenvitec.mediation.mobvista;

/**
 * Build constants of the mobvista mediation module; its presence marks the module as part of the
 * build (the SDK checks look this class up by name).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.mediation.mobvista";
    public static final String BUILD_TYPE = "release";
}
