/*
 * Wires the cart and cards view models for MyCardsActivity. The Builder collects three required
 * inputs, and the constructor runs initialize. That chains providers from the ContextProvider
 * repositories through view-model factories to the two presenter providers, and inject then pulls
 * both presenters and stores them on the activity. Both presenter providers are wrapped in
 * DoubleCheck, so each component instance creates its cart presenter and its cards view model once
 * and hands the same objects to every activity it injects.
 */
package amaro.amaroandroid.Areas.cards;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartPresenterFactory;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.Areas.cart.CartViewModelProvider;
import amaro.amaroandroid.common.CheckoutPresenterInjector;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.cards.CardsRepository;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

public final class MyCardsComponent implements CardsActivityBinder {
    private Provider<CartContract> cartPresenterProvider;
    private Provider<CartView> cardsRepositoryProvider;
    private Provider<CartViewModel> cartProvider;
    private Provider<ViewModelFactory<CartViewModel>> cartItemsProvider;
    private Provider<CardsRepository> cardsStoreProvider;
    private Provider<CardsViewModelImpl> cardsPresenterProvider;
    private Provider<CardsViewModel> cardsViewPresenterProvider;
    private Provider<ViewModelFactory<CardsViewModelImpl>> cardsPresenterWrapperProvider;

    private MyCardsComponent(CardsViewModelProvider cardsViewModelProvider, CartViewModelProvider cartViewModelProvider, ContextProvider contextProvider) {
        initialize(cardsViewModelProvider, cartViewModelProvider, contextProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final CardsViewModelProvider cardsViewModelProvider, CartViewModelProvider cartViewModelProvider, final ContextProvider contextProvider) {
        // Cart chain: the CartView from the context provider feeds CartViewModelFactory, whose
        // output is wrapped in a ViewModelFactory. The order of these assignments matters because
        // each create call captures the field assigned just before it.
        this.cardsRepositoryProvider = new CardsRepositoryProvider(contextProvider);
        this.cartProvider = CartViewModelFactory.create(cardsRepositoryProvider);
        this.cartItemsProvider = ViewModelFactoryProvider.create(cartProvider);

        // DoubleCheck memoizes the first get, so later injections on this component reuse the same
        // cart presenter.
        this.cartPresenterProvider = DoubleCheck.provider(
                CartPresenterFactory.create(cartViewModelProvider, cartItemsProvider)
        );
        // The cards chain mirrors the cart chain: CardsRepository to CardsViewModelImpl to
        // ViewModelFactory to CardsViewModel.
        this.cardsStoreProvider = new CardsStoreProvider(contextProvider);
        this.cardsPresenterProvider = CardsPresenterFactory.create(cardsStoreProvider);
        this.cardsPresenterWrapperProvider = ViewModelFactoryProvider.create(cardsPresenterProvider);
        this.cardsViewPresenterProvider = DoubleCheck.provider(
                CardsViewPresenterFactory.create(cardsViewModelProvider, cardsPresenterWrapperProvider)
        );

    }

    private MyCardsActivity injectMembers(MyCardsActivity myCardsActivity) {
        // The cart presenter is injected before the cards view model; every get on a DoubleCheck
        // provider after the first returns the cached instance.
        CheckoutPresenterInjector.injectPresenter(myCardsActivity, cartPresenterProvider.get());
        MyCardsPresenterInjector.injectPresenter(myCardsActivity, cardsViewPresenterProvider.get());
        return myCardsActivity;
    }

    @Override
    public void inject(MyCardsActivity myCardsActivity) {
        injectMembers(myCardsActivity);
    }

    /**
     * Each setter rejects null immediately, and build throws IllegalStateException if any of the
     * three inputs was never set.
     */
    public static final class Builder {
        private ContextProvider dependencies;

        /**
         * Set by cartModule; holds the CardsViewModelProvider later passed to
         * CardsViewPresenterFactory.
         */
        private CardsViewModelProvider cartModule;

        /**
         * Set by cartComponent; holds the CartViewModelProvider later passed to
         * CartPresenterFactory.
         */
        private CartViewModelProvider cartComponent;

        private Builder() {
        }

        public Builder dependencies(ContextProvider contextProvider) {
            Preconditions.checkNotNull(contextProvider);
            this.dependencies = contextProvider;
            return this;
        }

        public CardsActivityBinder build() {
            Preconditions.checkBuilderRequirement(cartModule, CardsViewModelProvider.class);
            Preconditions.checkBuilderRequirement(cartComponent, CartViewModelProvider.class);
            Preconditions.checkBuilderRequirement(dependencies, ContextProvider.class);
            return new MyCardsComponent(cartModule, cartComponent, dependencies);
        }

        public Builder cartComponent(CartViewModelProvider cartViewModelProvider) {
            Preconditions.checkNotNull(cartViewModelProvider);
            this.cartComponent = cartViewModelProvider;
            return this;
        }

        public Builder cartModule(CardsViewModelProvider cardsViewModelProvider) {
            Preconditions.checkNotNull(cardsViewModelProvider);
            this.cartModule = cardsViewModelProvider;
            return this;
        }
    }

    /**
     * Asks the ContextProvider for its CardsRepository on every get, with no caching, and throws
     * NullPointerException if it returns null.
     */
    private static final class CardsStoreProvider implements Provider<CardsRepository> {
        private final ContextProvider dependencies;

        CardsStoreProvider(ContextProvider contextProvider) {
            this.dependencies = contextProvider;
        }

        @Override
        public CardsRepository get() {
            CardsRepository cardsRepository = dependencies.getCardsRepository();
            Preconditions.checkNotNullFromComponent(cardsRepository);
            return cardsRepository;
        }
    }

    /**
     * Supplies the CartView from getCartRepository on every get; a null result throws
     * NullPointerException.
     */
    private static final class CardsRepositoryProvider implements Provider<CartView> {
        private final ContextProvider dependencies;

        CardsRepositoryProvider(ContextProvider contextProvider) {
            this.dependencies = contextProvider;
        }

        @Override
        public CartView get() {
            CartView cartView = dependencies.getCartRepository();
            Preconditions.checkNotNullFromComponent(cartView);
            return cartView;
        }
    }
}
