package com.zalritor.trackvigilante;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zalritor.trackvigilante";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 61;
  public static final String VERSION_NAME = "2.15.0";
  public static final String PREFIX = "";
}
