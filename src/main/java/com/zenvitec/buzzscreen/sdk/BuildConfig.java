package com.zenvitec.buzzscreen.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.buzzscreen.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String SERVER_URL = com.zenvitec.lib.ServerUrl.of("https://screen.sdk-vendor.example/api/");
  public static final String ARCADE_SERVER_URL = com.zenvitec.lib.ServerUrl.of("https://screen.sdk-vendor.example/arcade/v2/");
  public static final String DEV_SERVER_URL = com.zenvitec.lib.ServerUrl.of("https://screen-dev.sdk-vendor.example/api/");
  public static final String EXPECTED_EXOPLAYER_VERSION = "2.11.8";
  public static final String INTENT_SCHEME = "buzzscreen";
  public static final String PRODMINI_SERVER_URL = com.zenvitec.lib.ServerUrl.of("https://screen-prodmini.sdk-vendor.example/api/");
  public static final String STAGING_SERVER_URL = com.zenvitec.lib.ServerUrl.of("https://screen-staging.sdk-vendor.example/api/");
  public static final int VERSION_CODE = 5206;
  public static final String VERSION_NAME = "3.22.0-rc.6";
}
