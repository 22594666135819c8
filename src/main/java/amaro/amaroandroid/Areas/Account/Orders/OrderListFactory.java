package amaro.amaroandroid.Areas.Account.Orders;

import amaro.amaroandroid.data.order.OrdersRemote;

import k.a.a;

public final class OrderListFactory implements h.b.b<OrdersViewModelImpl>
{
    private final a<OrdersRemote> orderContractProvider;
    private final a<Boolean> isUserLoggedInProvider;

    public OrderListFactory(a<OrdersRemote> orderContractProvider, a<Boolean> isUserLoggedInProvider) {
        this.orderContractProvider = orderContractProvider;
        this.isUserLoggedInProvider = isUserLoggedInProvider;
    }

    public static OrderListFactory create(a<OrdersRemote> orderContractProvider, a<Boolean> isUserLoggedInProvider) {
        return new OrderListFactory(orderContractProvider, isUserLoggedInProvider);
    }

    /**
     * Always a new OrdersViewModelImpl, with the login state fixed at construction.
     */
    public static OrdersViewModelImpl provide(OrdersRemote orderRemote, boolean isLoggedIn) {
        return new OrdersViewModelImpl(orderRemote, isLoggedIn);
    }

    @Override
    public OrdersViewModelImpl get() {
        // booleanValue() unboxes the flag, so a provider returning null would throw
        // NullPointerException here.
        return provide(orderContractProvider.get(), isUserLoggedInProvider.get().booleanValue());
    }
}
