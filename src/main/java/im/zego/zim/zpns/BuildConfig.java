package im.zego.zim.zpns;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "im.zego.zim.zpns";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.3.0";
}
