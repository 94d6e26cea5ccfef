package plus.H54DBCD44;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "plus.H54DBCD44";
  public static final String BUILD_TYPE = "release";
  public static final String UTSVersion = "30393236363644";
  public static final String OAK = "YOUR_DCLOUD_APP_KEY";
  public static final int VERSION_CODE = 119;
  public static final String VERSION_NAME = "1.1.9";
}
