/*
 * Assembles and injects what a CreditsActivity needs. Builder collects three inputs, and
 * initialize chains providers from the app component's repositories and context through the
 * factories into a credits view model, credits analytics and a cart presenter. inject then writes
 * all three into the activity. Providers wrapped in DoubleCheck build their value on the first get
 * and reuse it for the life of this component, so every activity injected by one component shares
 * those objects.
 */
package amaro.amaroandroid.Areas.Account.Credits;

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
import amaro.amaroandroid.data.credits.StoreCreditView;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

import android.content.Context;

public final class DaggerCreditsComponent implements CreditsActivityInjector2 {
    /**
     * Cached through DoubleCheck, so one provideAnalytics result serves every activity this
     * component injects.
     */
    private Provider<CreditsAnalytics> creditsAnalyticsProvider;

    private Provider<StoreCreditView> storeCreditViewProvider;

    private Provider<Context> contextProvider;

    /**
     * Holds the logged-in flag from CreditsEnabledFactory behind DoubleCheck. The flag is read on
     * first use and then kept, so a later login or logout does not change it for this component.
     */
    private Provider<Boolean> useLegacyProvider;

    /**
     * Not cached: each get builds a new CreditsViewModelImpl from the current StoreCreditView and
     * the cached flag.
     */
    private Provider<CreditsViewModelImpl> creditsViewModelImplProvider;

    private Provider<ViewModelFactory<CreditsViewModelImpl>> creditsViewModelFactoryProvider;

    private Provider<CreditsViewModel> creditsViewModelProvider;

    private Provider<CartView> sessionProvider;

    private Provider<CartViewModel> cartViewModelProvider;

    private Provider<ViewModelFactory<CartViewModel>> cartViewModelFactoryProvider;

    private Provider<CartContract> cartComponent;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assigns providers in dependency order, because each create call captures a field that must
     * already be set. A field read before its assignment is still null, and that would only show
     * up as a NullPointerException at the first get. For example, useLegacyProvider must exist
     * before CreditsStoreFactory.create takes it. The cart chain and the credits chain share only
     * appComponent, so either may come first.
     */
    private void initialize(final CreditsModule creditsModule,
                            final CartViewModelProvider cartModule, final ContextProvider appComponent) {

        this.sessionProvider = new SessionProvider(appComponent);

        this.cartViewModelProvider = CartViewModelFactory.create(sessionProvider);

        this.cartViewModelFactoryProvider = ViewModelFactoryProvider.create(cartViewModelProvider);

        this.cartComponent = DoubleCheck.provider(CartPresenterFactory.create(cartModule, cartViewModelFactoryProvider));

        this.storeCreditViewProvider = new CreditsRepositoryProvider(appComponent);

        this.contextProvider = new AppContextProvider(appComponent);

        this.useLegacyProvider = DoubleCheck.provider(CreditsEnabledFactory.create(creditsModule, contextProvider));

        this.creditsViewModelImplProvider = CreditsStoreFactory.create(storeCreditViewProvider, useLegacyProvider);

        this.creditsViewModelFactoryProvider = ViewModelFactoryProvider.create(creditsViewModelImplProvider);

        this.creditsViewModelProvider = DoubleCheck.provider(CreditsPresenterFactory.create(creditsModule, creditsViewModelFactoryProvider));

        // Depends only on creditsModule, so it needs no earlier provider.
        this.creditsAnalyticsProvider = DoubleCheck.provider(CreditsModelFactory.create(creditsModule));


    }

    /**
     * The first call on a component builds each cached chain, which for the view model means
     * reading the store credit repository, the context and the login flag through the app
     * component. Later calls return the stored objects without asking the app component again.
     */
    private CreditsActivity injectActivity(CreditsActivity instance) {
        CheckoutPresenterInjector.injectPresenter(instance, cartComponent.get());

        CreditsActivityInjector.setPresenter(instance, creditsViewModelProvider.get());

        CreditsActivityInjector.setView(instance, creditsAnalyticsProvider.get());

        return instance;
    }

    @Override
    public void inject(CreditsActivity activity) {
        // The returned activity is dropped, because its fields are set in place.
        injectActivity(activity);
    }

    /**
     * Only Builder.build reaches this constructor after its checks, and each build makes a fresh
     * component with empty caches.
     */
    private DaggerCreditsComponent(final CreditsModule creditsModule,
                                   final CartViewModelProvider cartModule, final ContextProvider appComponent) {
        initialize(creditsModule, cartModule, appComponent);
    }

    /**
     * Setters reject null at once and may run in any order, and calling a setter again replaces
     * the earlier value.
     */
    public static final class Builder {

        private CreditsModule creditsModule;
        private CartViewModelProvider cartModule;
        private ContextProvider appComponent;

        public Builder setCreditsModule(CreditsModule creditsModule) {
            Preconditions.checkNotNull(creditsModule);
            this.creditsModule = creditsModule;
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
         * All three setters must have run. Each field goes to Preconditions.checkBuilderRequirement with its type first.
         */
        public CreditsActivityInjector2 build() {
            // A missing input fails here with an IllegalStateException naming its type, before any
            // provider is created.
            Preconditions.checkBuilderRequirement(creditsModule, CreditsModule.class);

            Preconditions.checkBuilderRequirement(cartModule, CartViewModelProvider.class);

            Preconditions.checkBuilderRequirement(appComponent, ContextProvider.class);

            return new DaggerCreditsComponent(creditsModule, cartModule, appComponent);
        }

        private Builder() {

        }
    }

    /**
     * Not cached: each get asks the app component for its cart repository again, and a null answer
     * throws a NullPointerException from checkNotNullFromComponent.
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

    private static final class CreditsRepositoryProvider implements Provider<StoreCreditView> {

        private final ContextProvider appComponent;

        CreditsRepositoryProvider(ContextProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public StoreCreditView get() {
            StoreCreditView storeCreditView = appComponent.getStoreCreditsRepository();
            Preconditions.checkNotNullFromComponent(storeCreditView);
            return storeCreditView;
        }

    }

    /**
     * Feeds only the login check, so because that flag is cached, this get runs when the flag is
     * first needed.
     */
    private static final class AppContextProvider implements Provider<Context> {

        private final ContextProvider appComponent;

        AppContextProvider(ContextProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            Context context = appComponent.getContext();
            Preconditions.checkNotNullFromComponent(context);
            return context;
        }

    }

}
