/*
 * Injects a NotificationPreferenceActivity with two objects. The first is a CartContract built
 * from the cart repository through CartViewModel. The second is a NotificationPreferenceViewModel
 * built from the notification preference repository and the app Context. The builder requires the
 * notification module, the cart module and a ContextProvider, and the constructor builds both
 * provider chains once. inject reads the two DoubleCheck providers at the end of the chains, so
 * every activity injected by one component instance gets the same cart object and the same
 * preference view model.
 */
package amaro.amaroandroid.Areas.Account.notificationpreference;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartPresenterFactory;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.Areas.cart.CartViewModelProvider;
import amaro.amaroandroid.common.CheckoutPresenterInjector;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.notificationpreference.NotificationPreferenceRepository;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

public final class DaggerNotificationPreferenceComponent implements ActivityInjector {
    /**
     * Cart chain: these four providers exist only to produce the CartContract given to the
     * activity.
     */
    private Provider<CartView> repositoryProvider;
    private Provider<CartViewModel> cartServiceProvider;
    private Provider<ViewModelFactory<CartViewModel>> lazyCartServiceProvider;
    private Provider<CartContract> cartInteractorProvider;
    /**
     * Preference chain: the repository and Context feed the presenter, which is wrapped in a
     * ViewModelFactory and turned into the view model by the module.
     */
    private Provider<NotificationPreferenceRepository> notificationDataSourceProvider;
    private Provider<Context> contextProvider;
    private Provider<NotificationPreferencePresenter> interactorProvider;
    private Provider<ViewModelFactory<NotificationPreferencePresenter>> lazyInteractorProvider;
    private Provider<NotificationPreferenceViewModel> presenterProvider;

    /**
     * The ContextProvider is not stored as a field here; only the nested providers keep a
     * reference to it.
     */
    private DaggerNotificationPreferenceComponent(
            NotificationViewModelProvider module,
            CartViewModelProvider cartModule,
            ContextProvider appComponent) {
        initialize(module, cartModule, appComponent);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds two separate chains: cart repository, cart view model, factory, cart presenter; then
     * preference repository and Context, preference presenter, factory, view model. In each chain
     * a provider must be assigned before the next is created from it, or that one captures null.
     * Only the last provider of each chain is wrapped by DoubleCheck.provider.
     */
    private void initialize(NotificationViewModelProvider module, CartViewModelProvider cartModule,
                            final ContextProvider appComponent) {
        this.repositoryProvider = new RepositoryProvider(appComponent);
        this.cartServiceProvider = CartViewModelFactory.create(repositoryProvider);
        this.lazyCartServiceProvider = ViewModelFactoryProvider.create(cartServiceProvider);
        // DoubleCheck calls the wrapped factory's get at most once and returns that same result
        // afterwards. The cart module is therefore asked for its CartContract at most once per
        // component.
        this.cartInteractorProvider = DoubleCheck.provider(CartPresenterFactory.create(
                cartModule, lazyCartServiceProvider));
        // Starts the second chain, which shares nothing with the cart providers except the
        // ContextProvider.
        this.notificationDataSourceProvider = new NotificationDataSourceProvider(appComponent);
        this.contextProvider = new AppContextProvider(appComponent);
        // Each get of this provider builds a new NotificationPreferencePresenter. Reuse comes only
        // from the DoubleCheck at the end of the chain.
        this.interactorProvider = NotificationInteractorFactory.create(notificationDataSourceProvider, contextProvider);
        this.lazyInteractorProvider = ViewModelFactoryProvider.create(interactorProvider);
        this.presenterProvider = DoubleCheck.provider(ProvidesNotificationPresenterFactory
                .create(module, lazyInteractorProvider));
    }

    private NotificationPreferenceActivity injectActivity(NotificationPreferenceActivity instance) {
        // The cart object is set first, then the view model. After the first injection, both gets
        // return their cached objects.
        CheckoutPresenterInjector.injectPresenter(instance, cartInteractorProvider.get());
        NotificationPreferenceActivityInjector.setPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(NotificationPreferenceActivity activity) {
        injectActivity(activity);
    }

    /**
     * Reads the cart repository from the app component on every get. A null result is rejected
     * with checkNotNullFromComponent.
     */
    private static final class RepositoryProvider implements Provider<CartView> {
        private final ContextProvider appComponent;

        RepositoryProvider(ContextProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public CartView get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getCartRepository());
        }
    }

    private static final class NotificationDataSourceProvider implements Provider<NotificationPreferenceRepository> {
        private final ContextProvider appComponent;

        NotificationDataSourceProvider(ContextProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public NotificationPreferenceRepository get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getNotificationPreferenceRepository());
        }
    }

    /**
     * Works like the two providers above, but for the Context. The presenter receives whatever
     * getContext returns when the chain is first resolved.
     */
    private static final class AppContextProvider implements Provider<Context> {
        private final ContextProvider appComponent;

        AppContextProvider(ContextProvider appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getContext());
        }
    }

    /**
     * All three setters reject null immediately. build then rejects any input that was never set,
     * naming the missing class.
     */
    public static final class Builder {
        private ContextProvider appComponent;
        private NotificationViewModelProvider module;
        private CartViewModelProvider cartModule;

        private Builder() {
        }

        public Builder setModule(NotificationViewModelProvider module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setCartModule(CartViewModelProvider module) {
            this.cartModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(ContextProvider appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Check order decides which missing input is reported first: the module, then the cart
         * module, then the ContextProvider.
         */
        public ActivityInjector build() {
            Preconditions.checkBuilderRequirement(module, NotificationViewModelProvider.class);
            Preconditions.checkBuilderRequirement(cartModule, CartViewModelProvider.class);
            Preconditions.checkBuilderRequirement(appComponent, ContextProvider.class);
            return new DaggerNotificationPreferenceComponent(module, cartModule, appComponent);
        }
    }
}
