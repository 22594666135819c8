package amaro.amaroandroid.Areas.Account.Credits;

import amaro.amaroandroid.data.credits.ResponseStatus;

// Ordinal lookup table used by switches over ResponseStatus.
public final class ResponseStatusSwitchMap {
  /**
   * Indexed by ResponseStatus ordinal. Values run 1 to 7 in the order listed, and a status not
   * listed keeps 0.
   */
  public static final int[] $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus = new int[ResponseStatus.values().length];

  static {
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[ResponseStatus.OK.ordinal()] = 1;
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[ResponseStatus.UNAUTHORIZED.ordinal()] = 2;
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[ResponseStatus.USER_NOT_LOGGED.ordinal()] = 3;
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[ResponseStatus.BAD_REQUEST.ordinal()] = 4;
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[ResponseStatus.UNKNOWN.ordinal()] = 5;
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[ResponseStatus.NO_CONNECTION.ordinal()] = 6;
    $SwitchMap$amaro$amaroandroid$data$credits$ResponseStatus[ResponseStatus.TIMEOUT.ordinal()] = 7;
  }
}
