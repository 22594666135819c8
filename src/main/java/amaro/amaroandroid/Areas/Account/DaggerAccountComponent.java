/*
 * Builds and injects what an AccountActivity needs. Builder collects the account module, the cart
 * module and the app component. initialize links providers from the app component's user and cart
 * repositories through the factories into an account view model and a cart presenter, and inject
 * writes both into the activity. Both are cached with DoubleCheck, so they are built on first
 * request and then reused for every activity this component injects.
 */
package amaro.amaroandroid.Areas.Account;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartPresenterFactory;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.Areas.cart.CartViewModelProvider;
import amaro.amaroandroid.common.CartPresenterInjector;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.login.UserInfoStore;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

public final class DaggerAccountComponent implements AccountActivityInjector2 {

    /**
     * Reads the user repository from the app component on each get and is not cached itself.
     */
    private Provider<UserInfoStore> userInfoStoreProvider;

    /**
     * Not cached: each get makes a new AccountViewModelImpl from the current user repository.
     */
    private Provider<AccountViewModelImpl> accountViewModelImplProvider;

    private Provider<ViewModelFactory<AccountViewModelImpl>> accountViewModelFactoryProvider;

    /**
     * Cached with DoubleCheck, so its value is computed on the first get and then reused for every
     * injected activity.
     */
    private Provider<AccountViewModel> accountPresenterProvider;

    private Provider<CartView> sessionProvider;

    private Provider<CartViewModel> cartViewModelProvider;

    private Provider<ViewModelFactory<CartViewModel>> cartViewModelFactoryProvider;

    private Provider<CartContract> cartComponent;

    public static Builder builder() {

        return new Builder();
    }

    /**
     * Order matters within each chain: each create call captures the field assigned just before
     * it, and a field not yet assigned is still null, which would only surface as a
     * NullPointerException at the first get. The account chain and the cart chain share only
     * appComponent, so either may come first.
     */
    private void initialize(final AccountViewModelProvider module,
                            final CartViewModelProvider cartModule, final ContextProvider appComponent) {

        this.userInfoStoreProvider = new RepositoryProvider(appComponent);

        this.accountViewModelImplProvider = AccountDataFactory.create(userInfoStoreProvider);

        this.accountViewModelFactoryProvider = ViewModelFactoryProvider.create(accountViewModelImplProvider);

        this.accountPresenterProvider = DoubleCheck.provider(AccountPresenterFactory.create(module, accountViewModelFactoryProvider));

        this.sessionProvider = new SessionProvider(appComponent);

        this.cartViewModelProvider = CartViewModelFactory.create(sessionProvider);

        this.cartViewModelFactoryProvider = ViewModelFactoryProvider.create(cartViewModelProvider);

        this.cartComponent = DoubleCheck.provider(CartPresenterFactory.create(cartModule, cartViewModelFactoryProvider));

    }

    /**
     * Sets the cart presenter and then the account view model. The first call on a component
     * triggers both cached builds, and later calls reuse them.
     */
    private AccountActivity injectActivity(AccountActivity instance) {

        CartPresenterInjector.injectPresenter(instance, cartComponent.get());

        AccountActivityInjector.setPresenter(instance, accountPresenterProvider.get());

        return instance;
    }

    @Override
    public void inject(AccountActivity activity) {
        injectActivity(activity);
    }

    /**
     * Only Builder.build reaches this constructor after checking all three inputs, and each new
     * component starts with empty caches.
     */
    private DaggerAccountComponent(final AccountViewModelProvider module,
                                   final CartViewModelProvider cartModule, final ContextProvider appComponent) {
        initialize(module, cartModule, appComponent);
    }

    /**
     * Setters reject null immediately and return the builder for chaining, and a repeated call
     * replaces the earlier value.
     */
    public static final class Builder {
        private AccountViewModelProvider module;
        private CartViewModelProvider cartModule;

        private ContextProvider appComponent;


        public Builder setModule(AccountViewModelProvider module) {
            Preconditions.checkNotNull(module);
            this.module = module;
            return this;
        }

        public Builder setCartModule(CartViewModelProvider cartModule) {
            Preconditions.checkNotNull(cartModule);
            this.cartModule = cartModule;
            return this;
        }

        public Builder setAppComponent(ContextProvider appComponent) {
            Preconditions.checkNotNull(appComponent);
            this.appComponent = appComponent;
            return this;
        }

        /**
         * All three setters must have run first. Each field is handed to Preconditions.checkBuilderRequirement with its type
         * before the component is created.
         */
        public AccountActivityInjector2 build() {
            // A missing input fails here with an IllegalStateException naming its type, before any
            // provider is created.
            Preconditions.checkBuilderRequirement(module, AccountViewModelProvider.class);

            Preconditions.checkBuilderRequirement(cartModule, CartViewModelProvider.class);

            Preconditions.checkBuilderRequirement(appComponent, ContextProvider.class);

            return new DaggerAccountComponent(module, cartModule, appComponent);
        }

        private Builder() {

        }

    }

    /**
     * Fetches the cart repository from the app component on every get and rejects null through
     * checkNotNullFromComponent.
     */
    private static final class SessionProvider implements Provider<CartView> {


        private final ContextProvider appComponent;

        SessionProvider(ContextProvider appComponent) {

            this.appComponent = appComponent;
        }

        @Override
        public CartView get() {
            CartView cartView = appComponent.getCartRepository();
            Preconditions.checkNotNullFromComponent(cartView);
            return cartView;
        }

    }

    /**
     * Follows the same pattern for the user repository that AccountDataFactory consumes.
     */
    private static final class RepositoryProvider implements Provider<UserInfoStore> {
        private final ContextProvider appComponent;

        RepositoryProvider(ContextProvider appComponent) {

            this.appComponent = appComponent;
        }

        @Override
        public UserInfoStore get() {
            UserInfoStore userInfoStore = appComponent.getUserRepository();
            Preconditions.checkNotNullFromComponent(userInfoStore);
            return userInfoStore;
        }

    }

}
