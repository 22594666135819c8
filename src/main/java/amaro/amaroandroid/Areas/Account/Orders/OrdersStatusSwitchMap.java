package amaro.amaroandroid.Areas.Account.Orders;

import amaro.amaroandroid.data.order.RequestStatus;

// Maps each RequestStatus ordinal to its switch case index.
public final class OrdersStatusSwitchMap {
    public static final int[] $SwitchMap$amaro$amaroandroid$data$order$RequestStatus = new int[RequestStatus.values().length];

    static {
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[RequestStatus.OK.ordinal()] = 1;
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[RequestStatus.UNKNOWN.ordinal()] = 2;
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[RequestStatus.NO_CONNECTION.ordinal()] = 3;
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[RequestStatus.TIMEOUT.ordinal()] = 4;
        $SwitchMap$amaro$amaroandroid$data$order$RequestStatus[RequestStatus.UNAUTHORIZED.ordinal()] = 5;
    }
}
