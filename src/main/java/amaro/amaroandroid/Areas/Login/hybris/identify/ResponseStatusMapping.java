package amaro.amaroandroid.Areas.Login.hybris.identify;

import amaro.amaroandroid.data.login.ResponseStatus;

/**
 * Ordinal lookup table used when switching over {@link ResponseStatus}.
 */
public final class ResponseStatusMapping {
  /**
   * Indexed by ordinal and filled at class load, so reordering the enum is harmless. Any constant
   * not set here maps to 0.
   */
  public static final int[] $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus =
      new int[ResponseStatus.values().length];

  static {
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[ResponseStatus.OK.ordinal()] = 1;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[ResponseStatus.USER_EXIST.ordinal()] = 2;
    // UNAUTHORIZED is 3 and RECOVER_PASSWORD_OK is 4 here, the reverse of LoginStatusMapping, so
    // the two tables are not interchangeable.
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[ResponseStatus.UNAUTHORIZED.ordinal()] = 3;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[ResponseStatus.RECOVER_PASSWORD_OK.ordinal()] = 4;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[ResponseStatus.TIMEOUT.ordinal()] = 5;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[ResponseStatus.NO_INTERNET.ordinal()] = 6;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[ResponseStatus.UNKNOWN.ordinal()] = 7;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[ResponseStatus.USER_DOES_NOT_EXIST.ordinal()] = 8;
  }
}
