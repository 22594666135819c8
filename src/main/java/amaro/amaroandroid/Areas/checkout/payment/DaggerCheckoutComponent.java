/*
 * Wires the dependency graph that fills a PaymentFragment2. The Builder gathers five inputs,
 * build() rejects any that was never set, and the constructor stores the context source and then
 * calls initialize, which chains providers so each later factory receives the earlier ones. The
 * four view models it injects and the checkout container are wrapped in DoubleCheck, so each is
 * created at most once per component and shared by every fragment that component injects.
 * onPaymentAction is the entry point: it writes all six fragment dependencies and builds a fresh
 * PaymentAnalytics each time.
 */
package amaro.amaroandroid.Areas.checkout.payment;

import amaro.amaroandroid.Areas.cards.add.AddCardViewModel;
import amaro.amaroandroid.Areas.cards.add.CardPresenterFactory;
import amaro.amaroandroid.Areas.cards.add.AddCardViewModelImpl;
import amaro.amaroandroid.Areas.cards.add.CardModelFactory;
import amaro.amaroandroid.Areas.cards.add.AddCardViewModelProvider;
import amaro.amaroandroid.Areas.checkout.CheckoutContainer;
import amaro.amaroandroid.Areas.checkout.CheckoutRouterFactory;
import amaro.amaroandroid.Areas.checkout.CheckoutFragmentInjector;
import amaro.amaroandroid.Areas.checkout.CheckoutModule;
import amaro.amaroandroid.Areas.checkout.CheckoutSummaryViewModel;
import amaro.amaroandroid.Areas.checkout.CheckoutViewModel;
import amaro.amaroandroid.Areas.checkout.CheckoutViewModelFactory;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterViewModel;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterViewModelImpl;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutPresenterFactory;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutStateFactory;
import amaro.amaroandroid.Areas.checkout.coupon.FooterViewModelProvider;
import amaro.amaroandroid.common.FeatureToggleFactory;
import amaro.amaroandroid.data.address.AddressRepository;
import amaro.amaroandroid.data.cards.CardsRepository;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.payment.CreditCardView;
import amaro.amaroandroid.data.payment2.PaymentDataSource;
import amaro.amaroandroid.data.formstatus.StoreRepository;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;
import android.content.Context;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Its only public instance method is onPaymentAction from PaymentActionListener, and instances are
 * created only through Builder.build().
 */
public final class DaggerCheckoutComponent implements PaymentActionListener {
    /**
     * Only initialize assigns these provider fields, so they stay null until the constructor has
     * run it.
     */
    private Provider<AddressRepository> addressRepositoryProvider;
    private Provider<CreditCardView> creditCardLocalRepositoryProvider;
    /**
     * The component-level source of Context and repositories, written fully qualified because the
     * nested ContextProvider class below hides that simple name inside this class.
     */
    private final amaro.amaroandroid.di.component.ContextProvider contextProvider;
    private Provider<PaymentMethodsViewModel> paymentViewModelProvider;
    private Provider<PaymentDataSource> paymentMethodRepositoryProvider;
    private Provider<CardsRepository> cardsRepositoryProvider;
    private Provider<PaymentMethodFactory> paymentMethodStoreFactoryProvider;
    private Provider<CartView> cartRepositoryProvider;
    private Provider<PaymentMethodsViewModelImpl> paymentMethodsStateProvider;
    private Provider<ViewModelFactory<PaymentMethodsViewModelImpl>> providePaymentPresenterFactoryProvider;
    private Provider<StoreRepository> providePaymentRepositoryProvider;
    private Provider<Context> provideCheckoutLocalRepositoryProvider;
    private Provider<CheckoutViewModel> provideCheckoutActivityPresenterProvider;
    private Provider<ViewModelFactory<CheckoutViewModel>> providePresenterFactoryProvider;
    private Provider<CheckoutSummaryViewModel> checkoutControllerProvider;
    private Provider<ViewModelFactory<CheckoutFooterViewModelImpl>> checkoutFooterViewModelFactoryProvider;
    private Provider<CheckoutFooterViewModel> checkoutPresenterProvider;
    private Provider<AddCardViewModelImpl> addCardStateProvider;
    private Provider<ViewModelFactory<AddCardViewModelImpl>> provideCardPresenterFactoryProvider;
    private Provider<AddCardViewModel> provideCardPresenterProvider;
    private Provider<CheckoutContainer> provideCheckoutServiceProvider;

    /**
     * Collects the five inputs through fluent setters that throw NullPointerException on null;
     * setters may be called in any order, and calling one again overwrites the earlier value.
     */
    public static final class Builder {
        private AddCardViewModelProvider addCardViewModelProvider;
        private CheckoutModule checkoutModule;
        private FooterViewModelProvider footerViewModelProvider;
        private amaro.amaroandroid.di.component.ContextProvider contextProvider;
        private PaymentViewModelProvider paymentViewModelProvider;

        public Builder addCardViewModelProvider(AddCardViewModelProvider addCardViewModelProvider) {
            this.addCardViewModelProvider = Preconditions.checkNotNull(addCardViewModelProvider);
            return this;
        }

        public Builder contextProvider(amaro.amaroandroid.di.component.ContextProvider contextProvider) {
            this.contextProvider = Preconditions.checkNotNull(contextProvider);
            return this;
        }

        /**
         * Throws IllegalStateException naming the first missing input; a builder can be built more
         * than once, and each build() returns a separate component with its own DoubleCheck
         * caches.
         */
        public PaymentActionListener build() {
            Preconditions.checkBuilderRequirement(this.checkoutModule, CheckoutModule.class);
            Preconditions.checkBuilderRequirement(this.paymentViewModelProvider, PaymentViewModelProvider.class);
            Preconditions.checkBuilderRequirement(this.addCardViewModelProvider, AddCardViewModelProvider.class);
            Preconditions.checkBuilderRequirement(this.footerViewModelProvider, FooterViewModelProvider.class);
            Preconditions.checkBuilderRequirement(this.contextProvider, amaro.amaroandroid.di.component.ContextProvider.class);
            return new DaggerCheckoutComponent(this.checkoutModule, this.paymentViewModelProvider, this.addCardViewModelProvider, this.footerViewModelProvider, this.contextProvider);
        }

        public Builder footerViewModelProvider(FooterViewModelProvider footerViewModelProvider) {
            this.footerViewModelProvider = Preconditions.checkNotNull(footerViewModelProvider);
            return this;
        }

        public Builder checkoutModule(CheckoutModule checkoutModule) {
            this.checkoutModule = Preconditions.checkNotNull(checkoutModule);
            return this;
        }

        public Builder paymentViewModelProvider(PaymentViewModelProvider paymentViewModelProvider) {
            this.paymentViewModelProvider = Preconditions.checkNotNull(paymentViewModelProvider);
            return this;
        }

        /**
         * Private, so a Builder can be obtained only through builder().
         */
        private Builder() {
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters because each create call captures the provider object it is handed: a field
     * must be assigned before a later line passes it on. For example, the Context provider set at
     * the fourth step feeds both CheckoutViewModelFactory and CheckoutStoreFactory, and
     * cardsRepositoryProvider must exist before StateFactory and CardModelFactory read it.
     */
    private void initialize(CheckoutModule checkoutModule, PaymentViewModelProvider paymentViewModelProvider, AddCardViewModelProvider addCardViewModelProvider, FooterViewModelProvider footerViewModelProvider, amaro.amaroandroid.di.component.ContextProvider contextProvider2) {
        // These four adapters forward to the component's context source without caching, so every
        // get() asks it again.
        this.addressRepositoryProvider = new AddressProvider(contextProvider2);
        this.creditCardLocalRepositoryProvider = new CardsProvider(contextProvider2);
        this.providePaymentRepositoryProvider = new PaymentProvider2(contextProvider2);
        this.provideCheckoutLocalRepositoryProvider = new ContextProvider(contextProvider2);
        // Combines the address, credit-card, store and Context providers into the provider for
        // CheckoutViewModel, which the next line wraps in a ViewModelFactory provider.
        this.provideCheckoutActivityPresenterProvider = CheckoutViewModelFactory.create(this.addressRepositoryProvider, this.creditCardLocalRepositoryProvider, this.providePaymentRepositoryProvider, this.provideCheckoutLocalRepositoryProvider);
        this.providePresenterFactoryProvider = ViewModelFactoryProvider.create(this.provideCheckoutActivityPresenterProvider);
        // Fully qualified because the coupon package's CheckoutPresenterFactory is imported under
        // the same simple name. DoubleCheck runs the wrapped factory on the first get() only and
        // returns that instance afterwards.
        this.checkoutControllerProvider = DoubleCheck.provider(amaro.amaroandroid.Areas.checkout.CheckoutPresenterFactory.create(checkoutModule, this.providePresenterFactoryProvider));
        // CheckoutStateFactory is a shared singleton, so every component builds its footer
        // view-model factory from the same instance.
        this.checkoutFooterViewModelFactoryProvider = ViewModelFactoryProvider.create(CheckoutStateFactory.getInstance());
        // Cached, because CheckoutPresenterFactory.get would otherwise call obtainViewModel on
        // every read.
        this.checkoutPresenterProvider = DoubleCheck.provider(CheckoutPresenterFactory.create(footerViewModelProvider, this.checkoutFooterViewModelFactoryProvider));
        this.paymentMethodRepositoryProvider = new UserProvider(contextProvider2);
        this.cardsRepositoryProvider = new ProfileProvider(contextProvider2);
        // Reuses the Context provider from above; each read builds a new PaymentMethodFactory,
        // since CheckoutStoreFactory keeps nothing.
        this.paymentMethodStoreFactoryProvider = CheckoutStoreFactory.create(this.provideCheckoutLocalRepositoryProvider);
        this.cartRepositoryProvider = new DataSourceProvider(contextProvider2);
        // Argument order follows StateFactory.create: payment data source, cards repository,
        // payment method factory, cart, feature toggle; the repository providers here are read
        // anew on each get().
        this.paymentMethodsStateProvider = StateFactory.create(this.paymentMethodRepositoryProvider, this.cardsRepositoryProvider, this.paymentMethodStoreFactoryProvider, this.cartRepositoryProvider, FeatureToggleFactory.getInstance());
        this.providePaymentPresenterFactoryProvider = ViewModelFactoryProvider.create(this.paymentMethodsStateProvider);
        // Assigns the field, not the constructor parameter of the same name: the parameter is the
        // PaymentViewModelProvider input, while the field holds the cached PaymentMethodsViewModel
        // obtained through it.
        this.paymentViewModelProvider = DoubleCheck.provider(PresenterFactory.create(paymentViewModelProvider, this.providePaymentPresenterFactoryProvider));
        // Reuses cardsRepositoryProvider, so that provider is shared by the payment-methods state
        // and the add-card state.
        this.addCardStateProvider = CardModelFactory.create(this.cardsRepositoryProvider);
        this.provideCardPresenterFactoryProvider = ViewModelFactoryProvider.create(this.addCardStateProvider);
        this.provideCardPresenterProvider = DoubleCheck.provider(CardPresenterFactory.create(addCardViewModelProvider, this.provideCardPresenterFactoryProvider));
        // The container depends only on CheckoutModule; caching gives every injected fragment the
        // same CheckoutContainer.
        this.provideCheckoutServiceProvider = DoubleCheck.provider(CheckoutRouterFactory.create(checkoutModule));
    }

    /**
     * Fills each dependency field on the fragment and returns that same fragment. Cached providers
     * hand every fragment the same instances, while the PaymentAnalytics is new per call; a null
     * fragment fails with NullPointerException in ComponentFieldSetters at the latest.
     */
    private PaymentFragment2 injectMembers(PaymentFragment2 paymentFragment) {
        CheckoutFragmentInjector.injectController(paymentFragment, this.checkoutControllerProvider.get());
        CheckoutFragmentInjector.injectPresenter(paymentFragment, this.checkoutPresenterProvider.get());
        ComponentFieldSetters.setPresenter(paymentFragment, this.paymentViewModelProvider.get());
        ComponentFieldSetters.setCardsService(paymentFragment, this.provideCardPresenterProvider.get());
        ComponentFieldSetters.setNavigationHelper(paymentFragment, createNavigationHelper());
        ComponentFieldSetters.setCheckoutService(paymentFragment, this.provideCheckoutServiceProvider.get());
        return paymentFragment;
    }

    /**
     * Builds a new PaymentAnalytics from the Context, throwing NullPointerException if getContext
     * returns null, together with the cached summary and payment view models, so the analytics
     * sees the very instances stored in the fragment's fields.
     */
    private PaymentAnalytics createNavigationHelper() {
        return new PaymentAnalytics(Preconditions.checkNotNullFromComponent(this.contextProvider.getContext()), this.checkoutControllerProvider.get(), this.paymentViewModelProvider.get());
    }

    /**
     * The fragment returned by injectMembers is dropped because the caller already holds it.
     */
    @Override
    public void onPaymentAction(PaymentFragment2 paymentFragment) {
        injectMembers(paymentFragment);
    }

    /**
     * contextProvider is stored first; initialize uses only its parameter, but
     * createNavigationHelper reads the field later.
     */
    private DaggerCheckoutComponent(CheckoutModule checkoutModule, PaymentViewModelProvider paymentViewModelProvider, AddCardViewModelProvider addCardViewModelProvider, FooterViewModelProvider footerViewModelProvider, amaro.amaroandroid.di.component.ContextProvider contextProvider2) {
        this.contextProvider = contextProvider2;
        initialize(checkoutModule, paymentViewModelProvider, addCardViewModelProvider, footerViewModelProvider, contextProvider2);
    }

    /**
     * Each nested provider forwards one getter of the component-level source, throws
     * NullPointerException when that getter returns null, and caches nothing.
     */
    private static final class AddressProvider implements Provider<AddressRepository> {
        private final amaro.amaroandroid.di.component.ContextProvider contextProvider;

        AddressProvider(amaro.amaroandroid.di.component.ContextProvider contextProvider) {
            this.contextProvider = contextProvider;
        }

        @Override
        public AddressRepository get() {
            return Preconditions.checkNotNullFromComponent(this.contextProvider.getAddressRepository());
        }
    }

    /**
     * Supplies the CreditCardView from getCartLocalRepository; initialize keeps it as
     * creditCardLocalRepositoryProvider.
     */
    private static final class CardsProvider implements Provider<CreditCardView> {
        private final amaro.amaroandroid.di.component.ContextProvider contextProvider;

        CardsProvider(amaro.amaroandroid.di.component.ContextProvider contextProvider) {
            this.contextProvider = contextProvider;
        }

        @Override
        public CreditCardView get() {
            return Preconditions.checkNotNullFromComponent(this.contextProvider.getCartLocalRepository());
        }
    }

    /**
     * Supplies the StoreRepository that initialize passes to CheckoutViewModelFactory.
     */
    private static final class PaymentProvider2 implements Provider<StoreRepository> {
        private final amaro.amaroandroid.di.component.ContextProvider contextProvider;

        PaymentProvider2(amaro.amaroandroid.di.component.ContextProvider contextProvider) {
            this.contextProvider = contextProvider;
        }

        @Override
        public StoreRepository get() {
            return Preconditions.checkNotNullFromComponent(this.contextProvider.getStoreRepository());
        }
    }

    /**
     * Backs cardsRepositoryProvider, which is read by both StateFactory and CardModelFactory.
     */
    private static final class ProfileProvider implements Provider<CardsRepository> {
        private final amaro.amaroandroid.di.component.ContextProvider contextProvider;

        ProfileProvider(amaro.amaroandroid.di.component.ContextProvider contextProvider) {
            this.contextProvider = contextProvider;
        }

        @Override
        public CardsRepository get() {
            return Preconditions.checkNotNullFromComponent(this.contextProvider.getCardsRepository());
        }
    }

    /**
     * Inside this class the name ContextProvider refers to this adapter, which turns the
     * component-level source into a Provider of Context.
     */
    private static final class ContextProvider implements Provider<Context> {
        private final amaro.amaroandroid.di.component.ContextProvider contextProvider;

        ContextProvider(amaro.amaroandroid.di.component.ContextProvider contextProvider) {
            this.contextProvider = contextProvider;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNullFromComponent(this.contextProvider.getContext());
        }
    }

    /**
     * Backs paymentMethodRepositoryProvider, the PaymentDataSource given to StateFactory.
     */
    private static final class UserProvider implements Provider<PaymentDataSource> {
        private final amaro.amaroandroid.di.component.ContextProvider contextProvider;

        UserProvider(amaro.amaroandroid.di.component.ContextProvider contextProvider) {
            this.contextProvider = contextProvider;
        }

        @Override
        public PaymentDataSource get() {
            return Preconditions.checkNotNullFromComponent(this.contextProvider.getPaymentMethodRepository());
        }
    }

    /**
     * Backs cartRepositoryProvider, the CartView given to StateFactory.
     */
    private static final class DataSourceProvider implements Provider<CartView> {
        private final amaro.amaroandroid.di.component.ContextProvider contextProvider;

        DataSourceProvider(amaro.amaroandroid.di.component.ContextProvider contextProvider) {
            this.contextProvider = contextProvider;
        }

        @Override
        public CartView get() {
            return Preconditions.checkNotNullFromComponent(this.contextProvider.getCartRepository());
        }
    }
}
