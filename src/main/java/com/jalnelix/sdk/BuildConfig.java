package com.jalnelix.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.jalnelix.sdk";
  public static final String BUILD_TYPE = "release";
  public static final boolean USER_SECURITY = false;
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "4.0.0";
}
