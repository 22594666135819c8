/*
 * Builds a new PaymentMethodsViewModelImpl from five dependencies, each obtained from its own
 * provider. The static create and newStateInstance methods let callers build the factory or the
 * view model without an instance at hand; get() joins them by reading all five providers and
 * calling newStateInstance. Nothing is kept between calls, so every get() yields a distinct
 * object.
 */
package amaro.amaroandroid.Areas.checkout.payment;

import amaro.amaroandroid.common.FeatureToggle;
import amaro.amaroandroid.data.cards.CardsRepository;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.payment2.PaymentDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StateFactory implements Factory<PaymentMethodsViewModelImpl> {
    private final Provider<PaymentDataSource> paymentDataSourceProvider;
    private final Provider<CardsRepository> cardsRepositoryProvider;
    private final Provider<PaymentMethodFactory> paymentMethodFactoryProvider;
    private final Provider<CartView> cartViewProvider;
    private final Provider<FeatureToggle> featureToggleProvider;

    /**
     * Only stores the providers; none is read here, so lookups happen at get() rather than at
     * construction.
     */
    public StateFactory(Provider<PaymentDataSource> paymentDataSourceProvider, Provider<CardsRepository> cardsRepositoryProvider, Provider<PaymentMethodFactory> paymentMethodFactoryProvider, Provider<CartView> cartViewProvider, Provider<FeatureToggle> featureToggleProvider) {
        this.paymentDataSourceProvider = paymentDataSourceProvider;
        this.cardsRepositoryProvider = cardsRepositoryProvider;
        this.paymentMethodFactoryProvider = paymentMethodFactoryProvider;
        this.cartViewProvider = cartViewProvider;
        this.featureToggleProvider = featureToggleProvider;
    }

    public static StateFactory create(Provider<PaymentDataSource> paymentDataSourceProvider, Provider<CardsRepository> cardsRepositoryProvider, Provider<PaymentMethodFactory> paymentMethodFactoryProvider, Provider<CartView> cartViewProvider, Provider<FeatureToggle> featureToggleProvider) {
        return new StateFactory(paymentDataSourceProvider, cardsRepositoryProvider, paymentMethodFactoryProvider, cartViewProvider, featureToggleProvider);
    }

    /**
     * Passes its arguments through in the same order, with no checks, so null arguments reach the
     * view model unchanged.
     */
    public static PaymentMethodsViewModelImpl newStateInstance(PaymentDataSource paymentDataSource, CardsRepository cardsRepository, PaymentMethodFactory paymentMethodFactory, CartView cartView, FeatureToggle featureToggle) {
        return new PaymentMethodsViewModelImpl(paymentDataSource, cardsRepository, paymentMethodFactory, cartView, featureToggle);
    }

    @Override
    public PaymentMethodsViewModelImpl get() {
        // Providers are read left to right in parameter order; if any of them throws, no view
        // model is built.
        return newStateInstance(this.paymentDataSourceProvider.get(), this.cardsRepositoryProvider.get(), this.paymentMethodFactoryProvider.get(), this.cartViewProvider.get(), this.featureToggleProvider.get());
    }
}
