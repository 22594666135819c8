package amaro.amaroandroid.Areas.Account.Credits;

import amaro.amaroandroid.data.credits.StoreCreditStatus;

// Ordinal lookup table used by switches over StoreCreditStatus.
public final class ResponseStatusSwitchMap {
  /**
   * Indexed by StoreCreditStatus ordinal. Values run 1 to 7 in the order listed, and a status not
   * listed keeps 0.
   */
  public static final int[] $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus = new int[StoreCreditStatus.values().length];

  static {
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[StoreCreditStatus.OK.ordinal()] = 1;
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[StoreCreditStatus.UNAUTHORIZED.ordinal()] = 2;
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[StoreCreditStatus.USER_NOT_LOGGED.ordinal()] = 3;
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[StoreCreditStatus.BAD_REQUEST.ordinal()] = 4;
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[StoreCreditStatus.UNKNOWN.ordinal()] = 5;
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[StoreCreditStatus.NO_CONNECTION.ordinal()] = 6;
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[StoreCreditStatus.TIMEOUT.ordinal()] = 7;
  }
}
