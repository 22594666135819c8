package amaro.amaroandroid.Areas.Account.Orders;

import amaro.amaroandroid.data.order.OrdersRemote;

import k.a.a;

public final class OrderItemsFactory implements h.b.b<OrderItemsViewModel>
{
    private final a<OrdersRemote> orderContractProvider;

    public OrderItemsFactory(a<OrdersRemote> orderContractProvider) {
        this.orderContractProvider = orderContractProvider;
    }

    public static OrderItemsFactory create(a<OrdersRemote> orderContractProvider) {
        return new OrderItemsFactory(orderContractProvider);
    }

    /**
     * Always a new OrderItemsViewModel. get() asks the provider for OrdersRemote each time; in the
     * components that provider reads ContextProvider.
     */
    public static OrderItemsViewModel provide(OrdersRemote orderRemote) {
        return new OrderItemsViewModel(orderRemote);
    }

    @Override
    public OrderItemsViewModel get() {
        return provide(orderContractProvider.get());
    }
}
