package com.renmera.qrscanner_business;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.qrscanner_business";
  public static final String BUILD_TYPE = "sit";
  public static final String VERSION_NAME = "4.0.1";
}
