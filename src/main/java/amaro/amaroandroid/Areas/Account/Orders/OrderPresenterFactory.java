/*
 * A Dagger Factory that returns the OrderDetailViewModel chosen by
 * OrderDetailModule.provideDetailViewModel. It hands the module a ViewModelFactory over
 * OrderDetailViewModelImpl, and the module decides how that factory is used. Each get() fetches
 * the ViewModelFactory anew and calls the module again. OrderDetailComponent caches the result
 * with DoubleCheck.
 */
package amaro.amaroandroid.Areas.Account.Orders;

import dagger.internal.Factory;

import amaro.amaroandroid.di.util.ViewModelFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderPresenterFactory implements Factory<OrderDetailViewModel>
{
    private final OrderDetailModule module;
    private final Provider<ViewModelFactory<OrderDetailViewModelImpl>> viewModelFactory;

    public OrderPresenterFactory(OrderDetailModule module, Provider<ViewModelFactory<OrderDetailViewModelImpl>> viewModelFactory) {
        this.module = module;
        this.viewModelFactory = viewModelFactory;
    }

    public static OrderPresenterFactory create(OrderDetailModule module, Provider<ViewModelFactory<OrderDetailViewModelImpl>> viewModelFactory) {
        return new OrderPresenterFactory(module, viewModelFactory);
    }

    public static OrderDetailViewModel provide(OrderDetailModule instance, ViewModelFactory<OrderDetailViewModelImpl> viewModelFactory) {
        OrderDetailViewModel viewModel = instance.provideDetailViewModel(viewModelFactory);
        // The module must not return null. If it does, a NullPointerException is thrown here.
        Preconditions.checkNotNullFromProvides(viewModel);
        return viewModel;
    }

    @Override
    public OrderDetailViewModel get() {
        // The ViewModelFactory is obtained before the module is called, so provider failures
        // surface first.
        return provide(module, viewModelFactory.get());
    }
}
