/*
 * Gives each handled LoginStatus a small integer code through an array indexed by ordinal, so
 * callers can branch on that code.
 */
package amaro.amaroandroid.Areas.Login.hybris.injection.presenter;

import amaro.amaroandroid.data.login.LoginStatus;

/**
 * Ordinal lookup table used when switching over {@link LoginStatus}.
 */
public final class LoginStatusMapping {
  /**
   * Entries that are never assigned stay 0. LoginStatus.UNKNOWN has no line below, so its slot
   * holds 0.
   */
  public static final int[] $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus =
      new int[LoginStatus.values().length];

  static {
    // The numbering differs from ResponseStatusMapping: here RECOVER_PASSWORD_OK is 3 and
    // UNAUTHORIZED is 4, the reverse of that table. A code read from one table does not mean the
    // same status in the other.
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.OK.ordinal()] = 1;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.USER_EXIST.ordinal()] = 2;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.RECOVER_PASSWORD_OK.ordinal()] = 3;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.UNAUTHORIZED.ordinal()] = 4;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.TIMEOUT.ordinal()] = 5;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.NO_INTERNET.ordinal()] = 6;
    $SwitchMap$amaro$amaroandroid$data$login$ResponseStatus[LoginStatus.USER_DOES_NOT_EXIST.ordinal()] = 7;
  }
}
