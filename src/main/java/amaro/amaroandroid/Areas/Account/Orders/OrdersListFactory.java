package amaro.amaroandroid.Areas.Account.Orders;

import amaro.amaroandroid.di.util.ViewModelFactory;

import h.b.d;

import k.a.a;

public final class OrdersListFactory implements h.b.b<OrdersViewModel>
{
    private final OrdersModule ordersModule;
    private final a<ViewModelFactory<OrdersViewModelImpl>> viewModelImplFactory;

    public OrdersListFactory(OrdersModule ordersModule, a<ViewModelFactory<OrdersViewModelImpl>> viewModelImplFactory) {
        this.ordersModule = ordersModule;
        this.viewModelImplFactory = viewModelImplFactory;
    }

    public static OrdersListFactory create(OrdersModule ordersModule, a<ViewModelFactory<OrdersViewModelImpl>> viewModelImplFactory) {
        return new OrdersListFactory(ordersModule, viewModelImplFactory);
    }

    /**
     * Callers can pass a ViewModelFactory directly. get() instead asks the provider for one on
     * every call and then asks the module for a new OrdersViewModel.
     */
    public static OrdersViewModel provide(OrdersModule instance, ViewModelFactory<OrdersViewModelImpl> viewModelImplFactory) {
        OrdersViewModel viewModel = instance.provideViewModel(viewModelImplFactory);
        d.e(viewModel);
        return viewModel;
    }

    @Override
    public OrdersViewModel get() {
        return provide(ordersModule, viewModelImplFactory.get());
    }
}
