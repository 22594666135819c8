/*
 * Yields a PaymentMethodsViewModel by reading a ViewModelFactory from its provider and passing it
 * to PaymentViewModelProvider.obtainViewModel. get() repeats this on every call;
 * DaggerCheckoutComponent wraps it in DoubleCheck, so within one component it runs once.
 */
package amaro.amaroandroid.Areas.checkout.payment;

import amaro.amaroandroid.di.util.ViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<PaymentMethodsViewModel> {
    private final PaymentViewModelProvider paymentViewModelProvider;
    private final Provider<ViewModelFactory<PaymentMethodsViewModelImpl>> viewModelFactoryProvider;

    public PresenterFactory(PaymentViewModelProvider paymentViewModelProvider, Provider<ViewModelFactory<PaymentMethodsViewModelImpl>> viewModelFactoryProvider) {
        this.paymentViewModelProvider = paymentViewModelProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static PresenterFactory create(PaymentViewModelProvider paymentViewModelProvider, Provider<ViewModelFactory<PaymentMethodsViewModelImpl>> viewModelFactoryProvider) {
        return new PresenterFactory(paymentViewModelProvider, viewModelFactoryProvider);
    }

    /**
     * A null result from obtainViewModel throws NullPointerException here instead of reaching the
     * injected fragment.
     */
    public static PaymentMethodsViewModel providePresenter(PaymentViewModelProvider paymentViewModelProvider, ViewModelFactory<PaymentMethodsViewModelImpl> viewModelFactory) {
        PaymentMethodsViewModel paymentMethodsViewModel = paymentViewModelProvider.obtainViewModel(viewModelFactory);
        Preconditions.checkNotNullFromProvides(paymentMethodsViewModel);
        return paymentMethodsViewModel;
    }

    @Override
    public PaymentMethodsViewModel get() {
        // viewModelFactoryProvider is read fresh on each call, while paymentViewModelProvider is
        // the object held since construction.
        return providePresenter(this.paymentViewModelProvider, this.viewModelFactoryProvider.get());
    }
}
