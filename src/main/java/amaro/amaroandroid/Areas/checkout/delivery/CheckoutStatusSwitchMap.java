/*
 * Holds two separate ordinal-indexed tables over CheckoutStatus, each numbering its own group of
 * constants from 1, so a switch reads the table whose constants its cases name.
 */
package amaro.amaroandroid.Areas.checkout.delivery;

import amaro.amaroandroid.Areas.checkout.CheckoutStatus;

/** Ordinal lookup tables for switches over {@link CheckoutStatus}.
 */

public final class CheckoutStatusSwitchMap {
    public static final int[] $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus = new int[CheckoutStatus.values().length];
    /**
     * Declared final without an initializer; the static block allocates it, and that allocation
     * must come before its entries are written.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus$;

    static {
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.ASSIGN_DELIVERY_OPTION_OK.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.ASSIGN_DELIVERY_ADDRESS_OK.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.LOAD_ADDRESS_EMPTY_LIST.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus[CheckoutStatus.UNAUTHORIZED.ordinal()] = 4;
        // Example: TIMEOUT reads 1 here but 0 in the first table, while ASSIGN_DELIVERY_OPTION_OK
        // reads 1 there and 0 here; constants listed in neither table read 0 in both.
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus$ = new int[CheckoutStatus.values().length];
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus$[CheckoutStatus.TIMEOUT.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus$[CheckoutStatus.NO_CONNECTION.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$Areas$checkout$CheckoutStatus$[CheckoutStatus.UNKNOWN.ordinal()] = 3;
    }

}
