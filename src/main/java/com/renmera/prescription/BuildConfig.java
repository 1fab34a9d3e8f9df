package com.renmera.prescription;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.renmera.prescription";
  public static final String BUILD_TYPE = "sit";
}
