package com.obteza.android.trackvigilante.common;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.obteza.android.trackvigilante.common";
  public static final String BUILD_TYPE = "debug";
  public static final String ENDPOINT = Config.getBASE_URL();
  public static final String FLAVOR = "prod";
}
