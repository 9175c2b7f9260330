package com.garlerel.yxsmarteducation;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garlerel.yxstudent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavor_release";
  public static final int VERSION_CODE = 124;
  public static final String VERSION_NAME = "1.2.0";
}
