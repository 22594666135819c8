package amaro.amaroandroid.Areas.Account.Orders;

import amaro.amaroandroid.di.util.ViewModelFactory;

import h.b.d;

import k.a.a;

public final class OrderPresenterFactory implements h.b.b<OrderDetailViewModel>
{
    private final OrderDetailModule module;
    private final a<ViewModelFactory<OrderItemsViewModel>> viewModelFactory;

    public OrderPresenterFactory(OrderDetailModule module, a<ViewModelFactory<OrderItemsViewModel>> viewModelFactory) {
        this.module = module;
        this.viewModelFactory = viewModelFactory;
    }

    public static OrderPresenterFactory create(OrderDetailModule module, a<ViewModelFactory<OrderItemsViewModel>> viewModelFactory) {
        return new OrderPresenterFactory(module, viewModelFactory);
    }

    /**
     * Callers can pass a ViewModelFactory directly. get() instead asks the provider for one on
     * every call and then asks the module for a new view model.
     */
    public static OrderDetailViewModel provide(OrderDetailModule instance, ViewModelFactory<OrderItemsViewModel> viewModelFactory) {
        OrderDetailViewModel viewModel = instance.provideDetailViewModel(viewModelFactory);
        d.e(viewModel);
        return viewModel;
    }

    @Override
    public OrderDetailViewModel get() {
        return provide(module, viewModelFactory.get());
    }
}
