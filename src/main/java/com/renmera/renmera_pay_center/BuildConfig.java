package com.renmera.renmera_pay_center;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.renmera_pay_center";
  public static final String BUILD_TYPE = "sit";
}
