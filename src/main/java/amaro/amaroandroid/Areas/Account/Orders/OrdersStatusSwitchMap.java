/*
 * A lookup table, filled when the class initialises, that gives a switch over OrderState a fixed
 * case number per ordinal(). Its contents are the same as OrderStatusSwitchMap.
 */
package amaro.amaroandroid.Areas.Account.Orders;

import amaro.amaroandroid.data.order.OrderState;

// Maps each OrderState ordinal to its switch case index.
public final class OrdersStatusSwitchMap {
    /**
     * The array is sized from OrderState.values(), so it always has one slot per constant.
     * Unassigned slots hold 0.
     */
    public static final int[] $SwitchMap$amaro$amaroandroid$data$order$RequestStatus = new int[OrderState.values().length];

    static {
        // The case numbers follow line order, from OK as 1 to UNAUTHORIZED as 5, regardless of
        // each constant's ordinal.
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[OrderState.OK.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[OrderState.UNKNOWN.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[OrderState.NO_CONNECTION.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[OrderState.TIMEOUT.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[OrderState.UNAUTHORIZED.ordinal()] = 5;
    }
}
