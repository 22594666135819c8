/*
 * Wires the cart presenter and hands it to activities. The builder requires both modules.
 * initialize then chains lazy providers: CartView from the ContextProvider, a CartViewModel built
 * from it, a ViewModelFactory wrapping that, and finally the CartContract from
 * CartPresenterFactory, wrapped in DoubleCheck. Nothing is created until the first injection calls
 * get(). From then on, every BaseNavActivity and CartMenuActivity injected by the same component
 * receives the same presenter instance. A second component from a new build() has its own.
 */
package amaro.amaroandroid.common;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartPresenterFactory;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.Areas.cart.CartViewModelProvider;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

public final class DaggerCartComponent implements ActivityInjector {
    /**
     * Not cached: each get() asks the ContextProvider for its CartView again.
     */
    private Provider<CartView> dataSourceProvider;

    private Provider<ViewModelFactory<CartViewModel>> lazyPresenterProvider;

    private Provider<CartViewModel> cartPresenterProvider;

    /**
     * The only provider the injection methods read; the others exist only to feed it.
     */
    private Provider<CartContract> presenterProvider;

    /**
     * Both set methods go through presenterProvider, so both activity types share one memoized
     * presenter.
     */
    private CartMenuActivity setCheckoutPresenter(CartMenuActivity instance) {
        CheckoutPresenterInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    private BaseNavActivity setCartPresenter(BaseNavActivity instance) {
        CartPresenterInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * Each provider wraps the one built on the line before. Reordering these lines would hand a
     * factory a still-null field.
     */
    private void initialize(final CartViewModelProvider cartModuleParam, final ContextProvider appModuleParam) {
        this.dataSourceProvider = new DataSourceProvider(appModuleParam);
        this.cartPresenterProvider = CartViewModelFactory.create(dataSourceProvider);
        this.lazyPresenterProvider = ViewModelFactoryProvider.create(cartPresenterProvider);
        // DoubleCheck caches the first result and returns it on every later get().
        this.presenterProvider = DoubleCheck.provider(CartPresenterFactory.create(cartModuleParam, lazyPresenterProvider));
    }

    public static CartComponentBuilder builder() {
        return new CartComponentBuilder();
    }

    @Override
    public void injectIntoNavActivity(BaseNavActivity activity) {
        setCartPresenter(activity);
    }

    @Override
    public void injectIntoCartActivity(CartMenuActivity activity) {
        setCheckoutPresenter(activity);
    }

    /**
     * Reached only through CartComponentBuilder.build(), after both modules have been checked.
     */
    private DaggerCartComponent(CartViewModelProvider cartModule, ContextProvider appModule) {
        initialize(cartModule, appModule);
    }

    private static final class DataSourceProvider implements Provider<CartView> {
        private final ContextProvider component;

        DataSourceProvider(ContextProvider component) {
            this.component = component;
        }

        @Override
        public CartView get() {
            // checkNotNullFromComponent throws NullPointerException if the ContextProvider yields
            // no CartView.
            CartView cartView = component.cartView();
            Preconditions.checkNotNullFromComponent(cartView);
            return cartView;
        }
    }

    public static final class CartComponentBuilder {
        private CartViewModelProvider cartModule;

        private ContextProvider appModule;

        private CartComponentBuilder() {
        }

        /**
         * checkNotNull throws NullPointerException on a null argument, so both setters reject
         * null.
         */
        public CartComponentBuilder cartModule(CartViewModelProvider cartModule) {
            Preconditions.checkNotNull(cartModule);
            this.cartModule = cartModule;
            return this;
        }

        public CartComponentBuilder appModule(ContextProvider appModule) {
            Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }

        /**
         * checkBuilderRequirement throws IllegalStateException naming the class if its setter was
         * never called.
         */
        public ActivityInjector build() {
            Preconditions.checkBuilderRequirement(cartModule, CartViewModelProvider.class);
            Preconditions.checkBuilderRequirement(appModule, ContextProvider.class);
            return new DaggerCartComponent(cartModule, appModule);
        }
    }
}
