/*
 * A Dagger Factory that returns the OrdersViewModel chosen by OrdersModule.provideViewModel. It
 * gives the module a ViewModelFactory over OrdersViewModelImpl, which builds list view models from
 * the order repository and the login flag. Each get() fetches the factory and calls the module
 * again. OrdersComponent wraps this in DoubleCheck so it runs once per component.
 */
package amaro.amaroandroid.Areas.Account.Orders;

import dagger.internal.Factory;

import amaro.amaroandroid.di.util.ViewModelFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrdersListFactory implements Factory<OrdersViewModel>
{
    private final OrdersModule ordersModule;
    private final Provider<ViewModelFactory<OrdersViewModelImpl>> viewModelImplFactory;

    public OrdersListFactory(OrdersModule ordersModule, Provider<ViewModelFactory<OrdersViewModelImpl>> viewModelImplFactory) {
        this.ordersModule = ordersModule;
        this.viewModelImplFactory = viewModelImplFactory;
    }

    public static OrdersListFactory create(OrdersModule ordersModule, Provider<ViewModelFactory<OrdersViewModelImpl>> viewModelImplFactory) {
        return new OrdersListFactory(ordersModule, viewModelImplFactory);
    }

    public static OrdersViewModel provide(OrdersModule instance, ViewModelFactory<OrdersViewModelImpl> viewModelImplFactory) {
        OrdersViewModel viewModel = instance.provideViewModel(viewModelImplFactory);
        // If the module returns null, a NullPointerException is thrown here and never reaches
        // OrdersActivity.
        Preconditions.checkNotNullFromProvides(viewModel);
        return viewModel;
    }

    @Override
    public OrdersViewModel get() {
        // The ViewModelFactory is fetched before the module runs, so provider failures surface
        // first.
        return provide(ordersModule, viewModelImplFactory.get());
    }
}
