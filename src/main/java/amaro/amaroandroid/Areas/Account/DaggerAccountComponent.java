package amaro.amaroandroid.Areas.Account;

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

/**
 * Injects the account view model and the cart presenter into AccountActivity. Both come from the
 * one ContextProvider given to the builder.
 */
public final class DaggerAccountComponent implements AccountActivityInjector2 {

    private k.a.a<UserInfoStore> userInfoStoreProvider;

    private k.a.a<AccountViewModelImpl> accountViewModelImplProvider;

    private k.a.a<ViewModelFactory<AccountViewModelImpl>> accountViewModelFactoryProvider;

    private k.a.a<AccountViewModel> accountPresenterProvider;

    private k.a.a<CartView> sessionProvider;

    private k.a.a<CartViewModel> cartViewModelProvider;

    private k.a.a<ViewModelFactory<CartViewModel>> cartViewModelFactoryProvider;

    private k.a.a<CartContract> cartComponent;

    public static Builder builder() {

        return new Builder();
    }

    /**
     * Each provider is created from the one assigned just before it. Moving a line above its
     * source would capture a still-null field. The account and cart chains share only
     * appComponent, so the two blocks can swap as whole blocks.
     */
    private void initialize(final AccountViewModelProvider module,
                            final CartViewModelProvider cartModule, final ContextProvider appComponent) {

        this.userInfoStoreProvider = new RepositoryProvider(appComponent);

        this.accountViewModelImplProvider = AccountDataFactory.create(userInfoStoreProvider);

        this.accountViewModelFactoryProvider = ViewModelFactoryProvider.create(accountViewModelImplProvider);

        this.accountPresenterProvider = h.b.a.b(AccountPresenterFactory.create(module, accountViewModelFactoryProvider));

        this.sessionProvider = new SessionProvider(appComponent);

        this.cartViewModelProvider = CartViewModelFactory.create(sessionProvider);

        this.cartViewModelFactoryProvider = ViewModelFactoryProvider.create(cartViewModelProvider);

        this.cartComponent = h.b.a.b(CartPresenterFactory.create(cartModule, cartViewModelFactoryProvider));

    }

    /**
     * Sets the cart presenter, then viewModel, calling each provider's get() once per injection.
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
     * Private, so build() is the only way to create one, and all providers exist before inject can
     * be called.
     */
    private DaggerAccountComponent(final AccountViewModelProvider module,
                                   final CartViewModelProvider cartModule, final ContextProvider appComponent) {
        initialize(module, cartModule, appComponent);
    }

    public static final class Builder {
        private AccountViewModelProvider module;
        private CartViewModelProvider cartModule;

        private ContextProvider appComponent;


        public Builder setModule(AccountViewModelProvider module) {
            h.b.d.b(module);
            this.module = module;
            return this;
        }

        public Builder setCartModule(CartViewModelProvider cartModule) {
            h.b.d.b(cartModule);
            this.cartModule = cartModule;
            return this;
        }

        public Builder setAppComponent(ContextProvider appComponent) {
            h.b.d.b(appComponent);
            this.appComponent = appComponent;
            return this;
        }

        /**
         * All three setters must have run first. Each field is handed to h.b.d.a with its type
         * before the component is created.
         */
        public AccountActivityInjector2 build() {
            h.b.d.a(module, AccountViewModelProvider.class);

            h.b.d.a(cartModule, CartViewModelProvider.class);

            h.b.d.a(appComponent, ContextProvider.class);

            return new DaggerAccountComponent(module, cartModule, appComponent);
        }

        private Builder() {

        }

    }

    /**
     * Asks appComponent for the cart repository on every get(). Nothing is held here.
     */
    private static final class SessionProvider implements k.a.a<CartView> {


        private final ContextProvider appComponent;

        SessionProvider(ContextProvider appComponent) {

            this.appComponent = appComponent;
        }

        @Override
        public CartView get() {
            CartView cartView = appComponent.getCartRepository();
            h.b.d.d(cartView);
            return cartView;
        }

    }

    /**
     * Same pattern as SessionProvider, but for the user repository.
     */
    private static final class RepositoryProvider implements k.a.a<UserInfoStore> {
        private final ContextProvider appComponent;

        RepositoryProvider(ContextProvider appComponent) {

            this.appComponent = appComponent;
        }

        @Override
        public UserInfoStore get() {
            UserInfoStore userInfoStore = appComponent.getUserRepository();
            h.b.d.d(userInfoStore);
            return userInfoStore;
        }

    }

}
