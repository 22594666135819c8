package amaro.amaroandroid.hybris;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "amaro.amaroandroid.hybris";
  public static final String BUILD_TYPE = "release";
  public static final String SERVER_URL = "https://api.shop.example";
  public static final String CLIENT_ID = "YOUR_CLIENT_ID";
  public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
}
