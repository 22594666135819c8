package amaro.amaroandroid;

/** The app's build constants that the code reads (the Android build would generate this class). */
public final class BuildConfig {
  public static final String APPLICATION_ID = "amaro.amaroandroid";
}
