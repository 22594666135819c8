/*
 * A Dagger Factory that wraps an OrderContract provider and builds OrderDetailViewModelImpl from
 * it. OrderDetailComponent hands this to ViewModelFactoryProvider, so each view model that factory
 * requests is a new instance.
 */
package amaro.amaroandroid.Areas.Account.Orders;

import dagger.internal.Factory;

import amaro.amaroandroid.data.order.OrderContract;

import javax.inject.Provider;

public final class OrderItemsFactory implements Factory<OrderDetailViewModelImpl>
{
    private final Provider<OrderContract> orderContractProvider;

    public OrderItemsFactory(Provider<OrderContract> orderContractProvider) {
        this.orderContractProvider = orderContractProvider;
    }

    public static OrderItemsFactory create(Provider<OrderContract> orderContractProvider) {
        return new OrderItemsFactory(orderContractProvider);
    }

    /**
     * Always a new OrderDetailViewModelImpl. get() asks the provider for OrderContract each time; in the
     * components that provider reads ContextProvider.
     */
    public static OrderDetailViewModelImpl provide(OrderContract orderRemote) {
        return new OrderDetailViewModelImpl(orderRemote);
    }

    @Override
    public OrderDetailViewModelImpl get() {
        // The repository is fetched before construction, so a null check in the provider fails
        // here before any view model exists.
        return provide(orderContractProvider.get());
    }
}
