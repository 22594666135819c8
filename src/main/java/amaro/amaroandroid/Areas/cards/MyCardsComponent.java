package amaro.amaroandroid.Areas.cards;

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

/**
 * Wires the cart presenter and the cards view model into MyCardsActivity. It can only be created
 * through Builder, which needs all three providers.
 */
public final class MyCardsComponent implements CardsActivityBinder {
    private k.a.a<CartContract> cartPresenterProvider;
    private k.a.a<CartView> cardsRepositoryProvider;
    private k.a.a<CartViewModel> cartProvider;
    private k.a.a<ViewModelFactory<CartViewModel>> cartItemsProvider;
    private k.a.a<CardsRepository> cardsStoreProvider;
    private k.a.a<CardsViewModelImpl> cardsPresenterProvider;
    private k.a.a<CardsViewModel> cardsViewPresenterProvider;
    private k.a.a<ViewModelFactory<CardsViewModelImpl>> cardsPresenterWrapperProvider;

    private MyCardsComponent(CardsViewModelProvider cardsViewModelProvider, CartViewModelProvider cartViewModelProvider, ContextProvider contextProvider) {
        initialize(cardsViewModelProvider, cartViewModelProvider, contextProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here because each provider is built from the one assigned just before it.
     * Moving a line above its input would pass null instead.
     */
    private void initialize(final CardsViewModelProvider cardsViewModelProvider, CartViewModelProvider cartViewModelProvider, final ContextProvider contextProvider) {
        // Cart chain: cart view, then CartViewModel, then its factory, then the presenter.
        this.cardsRepositoryProvider = new CardsRepositoryProvider(contextProvider);
        this.cartProvider = CartViewModelFactory.create(cardsRepositoryProvider);
        this.cartItemsProvider = ViewModelFactoryProvider.create(cartProvider);

        this.cartPresenterProvider = h.b.a.b(
                CartPresenterFactory.create(cartViewModelProvider, cartItemsProvider)
        );
        // The cards chain follows the same pattern: repository, CardsViewModelImpl, its factory,
        // then the view model.
        this.cardsStoreProvider = new CardsStoreProvider(contextProvider);
        this.cardsPresenterProvider = CardsPresenterFactory.create(cardsStoreProvider);
        this.cardsPresenterWrapperProvider = ViewModelFactoryProvider.create(cardsPresenterProvider);
        this.cardsViewPresenterProvider = h.b.a.b(
                CardsViewPresenterFactory.create(cardsViewModelProvider, cardsPresenterWrapperProvider)
        );

    }

    /**
     * Each inject call asks both providers for a value. The cart presenter is set first, then the
     * cards view model.
     */
    private MyCardsActivity injectMembers(MyCardsActivity myCardsActivity) {
        CheckoutPresenterInjector.injectPresenter(myCardsActivity, cartPresenterProvider.get());
        MyCardsPresenterInjector.injectPresenter(myCardsActivity, cardsViewPresenterProvider.get());
        return myCardsActivity;
    }

    @Override
    public void inject(MyCardsActivity myCardsActivity) {
        injectMembers(myCardsActivity);
    }

    public static final class Builder {
        private ContextProvider dependencies;

        /**
         * Despite its name, this field holds the cards view-model provider, set through
         * cartModule().
         */
        private CardsViewModelProvider cartModule;

        /**
         * Despite its name, this field holds the cart view-model provider, set through
         * cartComponent().
         */
        private CartViewModelProvider cartComponent;

        private Builder() {
        }

        public Builder dependencies(ContextProvider contextProvider) {
            h.b.d.b(contextProvider);
            this.dependencies = contextProvider;
            return this;
        }

        /**
         * cartModule, cartComponent and dependencies must all be set before build is called.
         */
        public CardsActivityBinder build() {
            h.b.d.a(cartModule, CardsViewModelProvider.class);
            h.b.d.a(cartComponent, CartViewModelProvider.class);
            h.b.d.a(dependencies, ContextProvider.class);
            return new MyCardsComponent(cartModule, cartComponent, dependencies);
        }

        public Builder cartComponent(CartViewModelProvider cartViewModelProvider) {
            h.b.d.b(cartViewModelProvider);
            this.cartComponent = cartViewModelProvider;
            return this;
        }

        public Builder cartModule(CardsViewModelProvider cardsViewModelProvider) {
            h.b.d.b(cardsViewModelProvider);
            this.cartModule = cardsViewModelProvider;
            return this;
        }
    }

    /**
     * Asks ContextProvider for the cards repository on every get; nothing is kept here.
     */
    private static final class CardsStoreProvider implements k.a.a<CardsRepository> {
        private final ContextProvider dependencies;

        CardsStoreProvider(ContextProvider contextProvider) {
            this.dependencies = contextProvider;
        }

        @Override
        public CardsRepository get() {
            CardsRepository cardsRepository = dependencies.getCardsRepository();
            h.b.d.d(cardsRepository);
            return cardsRepository;
        }
    }

    /**
     * Despite its name, this supplies the cart view from getCartRepository on every get.
     */
    private static final class CardsRepositoryProvider implements k.a.a<CartView> {
        private final ContextProvider dependencies;

        CardsRepositoryProvider(ContextProvider contextProvider) {
            this.dependencies = contextProvider;
        }

        @Override
        public CartView get() {
            CartView cartView = dependencies.getCartRepository();
            h.b.d.d(cartView);
            return cartView;
        }
    }
}
