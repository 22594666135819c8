/*
 * Holds two tables that turn a CartResultCode into a small case number by ordinal. The first table
 * covers success codes, the remove-product and quantity failures, and UNAUTHORIZED. The second
 * covers failure and network codes. Any code not written into a table keeps the int default 0.
 * Both arrays are filled once, when the class is first loaded.
 */
package amaro.amaroandroid.Areas.cart;

import amaro.amaroandroid.data.cart.CartResultCode;

// Ordinal lookup tables for switches over CartResultCode.
public final class CartStatusSwitchMap {
  /**
   * The array is sized from values(), so every constant, including any added later, has a slot;
   * slots that are not listed stay 0.
   */
  public static final int[] $SwitchMap$amaro$amaroandroid$data$cart$CartStatus = new int[CartResultCode.values().length];
  /**
   * This field is a blank final. Java requires the static block to assign it exactly once, which
   * happens when the second table is created.
   */
  public static final int[] $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$;

  static {
    // Each value is the number a reader of this table gets back for that code. Changing a value or
    // swapping two lines changes the number a code yields.
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[CartResultCode.LOAD_CART_OK.ordinal()] = 1;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[CartResultCode.REMOVE_PRODUCT_OK.ordinal()] = 2;
    // The seven constants held in locals in this block are each written into both tables, and the
    // second table reads them through these locals.
    CartResultCode removeProductUnknown = CartResultCode.REMOVE_PRODUCT_UNKNOWN;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[removeProductUnknown.ordinal()] = 3;
    CartResultCode removeProductBadRequest = CartResultCode.REMOVE_PRODUCT_BAD_REQUEST;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[removeProductBadRequest.ordinal()] = 4;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[CartResultCode.PLUS_QUANTITY_OK.ordinal()] = 5;
    CartResultCode plusQuantityUnknown = CartResultCode.PLUS_QUANTITY_UNKNOWN;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[plusQuantityUnknown.ordinal()] = 6;
    CartResultCode plusQuantityBadRequest = CartResultCode.PLUS_QUANTITY_BAD_REQUEST;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[plusQuantityBadRequest.ordinal()] = 7;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[CartResultCode.MINUS_QUANTITY_OK.ordinal()] = 8;
    CartResultCode minusQuantityUnknown = CartResultCode.MINUS_QUANTITY_UNKNOWN;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[minusQuantityUnknown.ordinal()] = 9;
    CartResultCode minusQuantityBadRequest = CartResultCode.MINUS_QUANTITY_BAD_REQUEST;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[minusQuantityBadRequest.ordinal()] = 10;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[CartResultCode.DELIVERY_OPTIONS_OK.ordinal()] = 11;
    // For example, UNAUTHORIZED yields 14 here and 1 from the second table. LOAD_CART_OK yields 1
    // here and 0 from the second table, because it is not listed there.
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[CartResultCode.ASSIGN_DELIVERY_OPTION_OK.ordinal()] = 12;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[CartResultCode.UPDATE_PACKAGE_OK.ordinal()] = 13;
    CartResultCode unauthorized = CartResultCode.UNAUTHORIZED;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus[unauthorized.ordinal()] = 14;
    // The second table is created only after the first is complete, and it must stay below the
    // local declarations it reuses.
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$ = new int[CartResultCode.values().length];
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[unauthorized.ordinal()] = 1;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.LOAD_CART_BAD_REQUEST.ordinal()] = 2;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.ADD_PRODUCT_BAD_REQUEST.ordinal()] = 3;
    // MINUS_QUANTITY_BAD_REQUEST maps to 4 here but to 10 in the first table, because the two
    // tables number codes independently.
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[minusQuantityBadRequest.ordinal()] = 4;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[removeProductBadRequest.ordinal()] = 5;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.DELIVERY_OPTIONS_BAD_REQUEST.ordinal()] = 6;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.UPDATE_PACKAGE_BAD_REQUEST.ordinal()] = 7;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.DELIVERY_OPTIONS_NOT_FOUND.ordinal()] = 8;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.LOAD_CART_UNKNOWN.ordinal()] = 9;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.ADD_PRODUCT_UNKNOWN.ordinal()] = 10;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[removeProductUnknown.ordinal()] = 11;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[plusQuantityUnknown.ordinal()] = 12;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[minusQuantityUnknown.ordinal()] = 13;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.DELIVERY_OPTIONS_UNKNOWN.ordinal()] = 14;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.ASSIGN_DELIVERY_OPTION_UNKNOWN.ordinal()] = 15;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.UPDATE_PACKAGE_UNKNOWN.ordinal()] = 16;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.APPLY_VOUCHER_BAD_REQUEST.ordinal()] = 17;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.REMOVE_VOUCHER_BAD_REQUEST.ordinal()] = 18;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.APPLY_VOUCHER_UNKNOWN.ordinal()] = 19;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.REMOVE_VOUCHER_UNKNOWN.ordinal()] = 20;
    // UNKNOWN, TIMEOUT, NO_CONNECTION and NO_INTERNET get the numbers 21 to 24, separate from the
    // per-operation unknown codes at 9 to 16 and 19, 20.
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.UNKNOWN.ordinal()] = 21;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.TIMEOUT.ordinal()] = 22;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.NO_CONNECTION.ordinal()] = 23;
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[CartResultCode.NO_INTERNET.ordinal()] = 24;
    // PLUS_QUANTITY_BAD_REQUEST is numbered 25, after the network codes, rather than beside the
    // bad-request codes at 2 to 7; a reader gets 25 for it.
    $SwitchMap$amaro$amaroandroid$data$cart$CartStatus$[plusQuantityBadRequest.ordinal()] = 25;
  }
}
