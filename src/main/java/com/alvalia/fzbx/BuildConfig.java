package com.alvalia.fzbx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.alvalia.fzbx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dituihezi";
  public static final int VERSION_CODE = 40092;
  public static final String VERSION_NAME = "4.9.2";
}
