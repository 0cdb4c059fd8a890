package de.pelroro.dlf24.tracking;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "de.pelroro.dlf24.tracking";
  public static final String BUILD_TYPE = "release";
  public static final int ATI_SITE_ID = 0;
  public static final String IOL_TRACKING_CODE = "1001";
}
