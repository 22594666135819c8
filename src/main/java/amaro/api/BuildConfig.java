package amaro.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "amaro.api";
  public static final String BUILD_TYPE = "release";
  public static final String AUTHENTICATION = "_aecp_user";
  public static final String API_URL = "http://dev.shop.example/shop/api/";
  public static final String SESSION = "_aecp";
  public static final String SHARE_URL = "https://shop.example";
  public static final String DEV_API_URL = "https://shop.example/shop/api/";
}
