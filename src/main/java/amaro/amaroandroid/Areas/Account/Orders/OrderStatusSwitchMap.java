package amaro.amaroandroid.Areas.Account.Orders;

import amaro.amaroandroid.data.order.RequestStatus;

// Maps each RequestStatus ordinal to its switch case index.
public final class OrderStatusSwitchMap {
    public static final int[] $SwitchMap$amaro$amaroandroid$data$order$RequestStatus = new int[RequestStatus.values().length];

    static {
        // OK through UNAUTHORIZED get 1 to 5. Any other constant keeps the default 0. Sizing by
        // values().length and filling by ordinal keep this right if constants are reordered.
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[RequestStatus.OK.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[RequestStatus.UNKNOWN.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[RequestStatus.NO_CONNECTION.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[RequestStatus.TIMEOUT.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[RequestStatus.UNAUTHORIZED.ordinal()] = 5;
    }
}
