/*
 * Maps StockLevel ordinals to case numbers. LOW_STOCK gives 1, and every other level keeps the
 * array default 0; the table is set once when the class loads.
 */
package amaro.amaroandroid.Areas.cart;

import amaro.amaroandroid.data.cart.StockLevel;

// Ordinal lookup table for switches over StockStatus.
public final class CartStockSwitchMap {
  public static final int[] $SwitchMap$amaro$amaroandroid$data$cart$StockStatus = new int[StockLevel.values().length];

  static {
    $SwitchMap$amaro$amaroandroid$data$cart$StockStatus[StockLevel.LOW_STOCK.ordinal()] = 1;
  }
}
