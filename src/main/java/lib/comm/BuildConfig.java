package lib.comm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "lib.comm";
  public static final String LIBRARY_PACKAGE_NAME = "lib.comm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String ENV = "https://user-api.example/";
  public static final String H5_PAY_ENV = "https://h5.example/";
}
