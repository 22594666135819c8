/*
 * Supplies a CheckoutFooterViewModel by taking a ViewModelFactory from one provider and handing it
 * to FooterViewModelProvider.obtainViewModel. Every get() repeats both steps, so an instance is
 * shared only when a caching provider such as DoubleCheck wraps this factory.
 */
package amaro.amaroandroid.Areas.checkout.coupon;

import amaro.amaroandroid.di.util.ViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CheckoutPresenterFactory implements Factory<CheckoutFooterViewModel> {
    private final FooterViewModelProvider stateProvider;
    private final Provider<ViewModelFactory<CheckoutFooterViewModelImpl>> cartProvider;

    public CheckoutPresenterFactory(FooterViewModelProvider stateProvider, Provider<ViewModelFactory<CheckoutFooterViewModelImpl>> cartProvider) {
        this.stateProvider = stateProvider;
        this.cartProvider = cartProvider;
    }

    public static CheckoutPresenterFactory create(FooterViewModelProvider stateProvider, Provider<ViewModelFactory<CheckoutFooterViewModelImpl>> cartProvider) {
        return new CheckoutPresenterFactory(stateProvider, cartProvider);
    }

    /**
     * Throws NullPointerException when obtainViewModel returns null, so a null view model never
     * reaches the caller.
     */
    public static CheckoutFooterViewModel provideCheckoutPresenter(FooterViewModelProvider footerViewModelProvider, ViewModelFactory<CheckoutFooterViewModelImpl> factory) {
        CheckoutFooterViewModel checkoutFooterViewModel = footerViewModelProvider.obtainViewModel(factory);
        Preconditions.checkNotNullFromProvides(checkoutFooterViewModel);
        return checkoutFooterViewModel;
    }

    @Override
    public CheckoutFooterViewModel get() {
        // A fresh factory is requested from cartProvider on each call, while stateProvider is the
        // object held since construction.
        return provideCheckoutPresenter(this.stateProvider, this.cartProvider.get());
    }
}
