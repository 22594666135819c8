/*
 * Maps each CheckoutStatus ordinal to a case number: NO_CONNECTION gives 1, TIMEOUT gives 2, and
 * every other status keeps the int default 0.
 */
package amaro.amaroandroid.Areas.cards.add;

import amaro.amaroandroid.Areas.checkout.CheckoutStatus;

// Ordinal lookup table for switches over CheckoutStatus.
public final class AddCardStatusSwitchMap {
  /**
   * The array is sized from values(), so a status added later still has a slot, which holds 0.
   */
  public static final int[] $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus =
      new int[CheckoutStatus.values().length];

  static {
    $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.NO_CONNECTION.ordinal()] = 1;
    $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.TIMEOUT.ordinal()] = 2;
  }
}
