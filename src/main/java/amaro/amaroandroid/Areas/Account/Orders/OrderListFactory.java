/*
 * A Dagger Factory that builds OrdersViewModelImpl from an order repository and a login flag, both
 * read from providers on each get(). Nothing is cached, and every call returns a new view model.
 */
package amaro.amaroandroid.Areas.Account.Orders;

import dagger.internal.Factory;

import amaro.amaroandroid.data.order.OrderContract;

import javax.inject.Provider;

public final class OrderListFactory implements Factory<OrdersViewModelImpl>
{
    private final Provider<OrderContract> orderContractProvider;
    private final Provider<Boolean> isUserLoggedInProvider;

    public OrderListFactory(Provider<OrderContract> orderContractProvider, Provider<Boolean> isUserLoggedInProvider) {
        this.orderContractProvider = orderContractProvider;
        this.isUserLoggedInProvider = isUserLoggedInProvider;
    }

    public static OrderListFactory create(Provider<OrderContract> orderContractProvider, Provider<Boolean> isUserLoggedInProvider) {
        return new OrderListFactory(orderContractProvider, isUserLoggedInProvider);
    }

    public static OrdersViewModelImpl provide(OrderContract orderRemote, boolean isLoggedIn) {
        return new OrdersViewModelImpl(orderRemote, isLoggedIn);
    }

    @Override
    public OrdersViewModelImpl get() {
        // booleanValue unboxes the flag. In OrdersComponent, the flag provider is a DoubleCheck
        // over ConnectivityFactory, so every view model gets the value computed on the first
        // request. For example, if that value was false and the user logs in afterwards, later
        // view models from the same component still receive false.
        return provide(orderContractProvider.get(), isUserLoggedInProvider.get().booleanValue());
    }
}
