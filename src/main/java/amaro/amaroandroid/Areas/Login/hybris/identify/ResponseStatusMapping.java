/*
 * Translates each handled LoginStatus into a fixed small integer by indexing an array with the
 * constant's ordinal, so code can branch on those integers.
 */
package amaro.amaroandroid.Areas.Login.hybris.identify;

import amaro.amaroandroid.data.login.LoginStatus;

/**
 * Ordinal lookup table used when switching over {@link LoginStatus}.
 */
public final class ResponseStatusMapping {
  /**
   * The array is sized from LoginStatus.values(), so every ordinal is a valid index. A constant
   * not assigned below keeps the default 0.
   */
  public static final int[] $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus =
      new int[LoginStatus.values().length];

  static {
    // Codes run from 1 to 8 in the order of these lines; for example, the slot at
    // LoginStatus.TIMEOUT.ordinal() holds 5. The codes depend on these assignments, not on the
    // order the enum declares its constants.
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.OK.ordinal()] = 1;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.USER_EXIST.ordinal()] = 2;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.UNAUTHORIZED.ordinal()] = 3;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.RECOVER_PASSWORD_OK.ordinal()] = 4;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.TIMEOUT.ordinal()] = 5;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.NO_INTERNET.ordinal()] = 6;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.UNKNOWN.ordinal()] = 7;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.USER_DOES_NOT_EXIST.ordinal()] = 8;
  }
}
