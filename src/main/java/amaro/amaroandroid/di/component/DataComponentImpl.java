/*
 * Builds and holds the data-layer object graph. The Builder collects four required inputs, the
 * constructor keeps three of them, and initialize wires a chain of Dagger providers that each
 * getter then reads. Remote clients come from RemoteComponent and CMS sources from CMSComponent
 * through small adapter providers. Preferences, session, cart and CMS-backed stores are wrapped in
 * DoubleCheck, so each is created once per component instance and shared by every repository that
 * needs it. The remaining getters call their DataModule factory methods on every call, combining
 * those cached stores with remotes fetched from RemoteComponent at that moment.
 */
package amaro.amaroandroid.di.component;

import amaro.amaroandroid.data.address.AddressRepository;
import amaro.amaroandroid.data.banner.BannerRepository;
import amaro.amaroandroid.data.cards.CardValidatorSource;
import amaro.amaroandroid.data.cards.CardsRepository;
import amaro.amaroandroid.data.cart.CartPrefDataSource;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.category.CategoryRepository;
import amaro.amaroandroid.data.credits.StoreCreditView;
import amaro.amaroandroid.data.di.AddressFactory;
import amaro.amaroandroid.data.di.AppPreferencesFactory;
import amaro.amaroandroid.data.di.AuthTokenFactory;
import amaro.amaroandroid.data.di.CardsFactory;
import amaro.amaroandroid.data.di.CardsStoreFactory;
import amaro.amaroandroid.data.di.CartCheckoutFactory;
import amaro.amaroandroid.data.di.CartSummaryFactory;
import amaro.amaroandroid.data.di.DataModule;
import amaro.amaroandroid.data.di.LocalSessionFactory;
import amaro.amaroandroid.data.di.NotificationPreferenceFactory;
import amaro.amaroandroid.data.di.OrderFactory;
import amaro.amaroandroid.data.di.PaymentMethodFactory;
import amaro.amaroandroid.data.di.PreferencesStoreFactory;
import amaro.amaroandroid.data.di.PrismicContentFactory;
import amaro.amaroandroid.data.di.PrismicSourceFactory;
import amaro.amaroandroid.data.di.ProductFactory;
import amaro.amaroandroid.data.di.SelfServiceReturnFactory;
import amaro.amaroandroid.data.di.SharedPreferencesFactory;
import amaro.amaroandroid.data.di.StoreCreditsFactory;
import amaro.amaroandroid.data.di.StoreFactory;
import amaro.amaroandroid.data.di.UserAccountFactory;
import amaro.amaroandroid.data.di.UserSessionFactory;
import amaro.amaroandroid.data.di.WishlistFactory;
import amaro.amaroandroid.data.formstatus.StoreRepository;
import amaro.amaroandroid.data.login.LoginRepository;
import amaro.amaroandroid.data.login.UserInfoStore;
import amaro.amaroandroid.data.login.UserPrefDataSource;
import amaro.amaroandroid.data.notificationpreference.NotificationPreferenceRepository;
import amaro.amaroandroid.data.order.OrderContract;
import amaro.amaroandroid.data.payment.CreditCardView;
import amaro.amaroandroid.data.payment2.PaymentDataSource;
import amaro.amaroandroid.data.product.ProductRepository;
import amaro.amaroandroid.data.selfservicereturn.ReturnView;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.data.wishlist.WishlistStore;
import amaro.amaroandroid.di.ApplicationContextProvider;
import amaro.amaroandroid.hybris.cart.CartRemote;
import amaro.amaroandroid.hybris.checkout.CheckoutRemote;
import amaro.amaroandroid.hybris.dependencyinjection.component.CMSComponent;
import amaro.amaroandroid.hybris.dependencyinjection.component.RemoteComponent;
import amaro.amaroandroid.hybris.store.StoreRemote;
import amaro.amaroandroid.hybris.wishlist.WishlistRemote;
import amaro.prismic.banner.cms.BannerCMS;
import amaro.prismic.menu.cms.MenuItemsSource;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DataComponentImpl implements ContextProvider {
  // Kept for the getters that build repositories on demand; initialize passes the same module into
  // the cached factories.
  private final DataModule dataModule;

  // Queried on each call of the uncached getters, so those repositories get whatever remote object
  // the component returns at that moment.
  private final RemoteComponent remoteComponent;

  // Read only by getContext.
  private final ApplicationContextProvider appModule;

  // The four remote providers are not cached here: each get() asks RemoteComponent again, but the
  // DoubleCheck stores built on top of them call get() only once.
  private Provider<StoreRemote> storeRemoteProvider;

  // App-wide SharedPreferences from AppPreferencesFactory; both localStoreProvider and
  // userIdentityProvider are built from it, so they share one preferences instance.
  private Provider<SharedPreferences> sharedPreferencesProvider;

  // Cached TokenDataSource handed to the store, wishlist and cart stores and to every on-demand
  // repository getter.
  private Provider<TokenDataSource> localStoreProvider;

  // Holds the cached StoreRepository, built from the store remote and the token store.
  private Provider<StoreRepository> cartDataProvider;

  private Provider<UserPrefDataSource> userIdentityProvider;

  // Cached CardValidatorSource that needs only the module; both the cart store and
  // getCardsRepository use this one instance.
  private Provider<CardValidatorSource> productDataProvider;

  private Provider<WishlistRemote> wishlistRemoteProvider;

  private Provider<WishlistStore> storeCreditsProvider;

  private Provider<CartRemote> cartRemoteProvider;

  private Provider<CheckoutRemote> checkoutRemoteProvider;

  // A second cached SharedPreferences from SharedPreferencesFactory, distinct from
  // sharedPreferencesProvider and read only by paymentDataProvider.
  private Provider<SharedPreferences> preferencesProvider;

  private Provider<CartPrefDataSource> paymentDataProvider;

  // Cached CartView fed by seven inputs; addressDataProvider is built over this same instance, so
  // getCartRepository and getCartLocalRepository stay tied to one cart.
  private Provider<CartView> checkoutDataProvider;

  private Provider<CreditCardView> addressDataProvider;

  // Adapter over CMSComponent; the cached BannerRepository built on it asks CMSComponent only
  // once.
  private Provider<BannerCMS> homeCmsProvider;

  private Provider<BannerRepository> cmsDataProvider;

  private Provider<MenuItemsSource> menuCmsProvider;

  // Cached CategoryRepository built over the menu CMS source and returned by getMenuRepository.
  private Provider<CategoryRepository> orderSupportProvider;

  // cmsComponent is not stored as a field, because it is only needed while initialize creates the
  // two CMS adapters.
  private DataComponentImpl(ApplicationContextProvider appModuleParam, DataModule dataModuleParam,
      RemoteComponent remoteComponentParam, CMSComponent cmsComponentParam) {
    this.dataModule = dataModuleParam;
    this.remoteComponent = remoteComponentParam;
    this.appModule = appModuleParam;
    initialize(appModuleParam, dataModuleParam, remoteComponentParam, cmsComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters: each field is read when the next factory is created, so a provider must be
  // assigned before any line that passes it on. Moving the localStoreProvider line below
  // cartDataProvider, for example, would hand StoreFactory a null provider. DoubleCheck.provider
  // runs the wrapped factory only on the first get() and returns that object afterwards, locking
  // so that concurrent first calls still see one instance.
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextProvider appModuleParam,
      final DataModule dataModuleParam, final RemoteComponent remoteComponentParam,
      final CMSComponent cmsComponentParam) {
    this.storeRemoteProvider = new StoreRemoteProvider(remoteComponentParam);
    this.sharedPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(dataModuleParam));
    this.localStoreProvider = DoubleCheck.provider(LocalSessionFactory.create(dataModuleParam, sharedPreferencesProvider));
    this.cartDataProvider = DoubleCheck.provider(StoreFactory.create(dataModuleParam, storeRemoteProvider, localStoreProvider));
    this.userIdentityProvider = DoubleCheck.provider(UserSessionFactory.create(dataModuleParam, sharedPreferencesProvider));
    this.productDataProvider = DoubleCheck.provider(CardsStoreFactory.create(dataModuleParam));
    this.wishlistRemoteProvider = new WishlistRemoteProvider(remoteComponentParam);
    this.storeCreditsProvider = DoubleCheck.provider(WishlistFactory.create(dataModuleParam, wishlistRemoteProvider, userIdentityProvider, localStoreProvider));
    this.cartRemoteProvider = new CartRemoteProvider(remoteComponentParam);
    this.checkoutRemoteProvider = new CheckoutRemoteProvider(remoteComponentParam);
    this.preferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(dataModuleParam));
    this.paymentDataProvider = DoubleCheck.provider(PreferencesStoreFactory.create(dataModuleParam, preferencesProvider));
    // Every provider argument here is assigned on an earlier line, including the second
    // preferences chain through paymentDataProvider.
    this.checkoutDataProvider = DoubleCheck.provider(CartCheckoutFactory.create(dataModuleParam, cartRemoteProvider, checkoutRemoteProvider, userIdentityProvider, localStoreProvider, paymentDataProvider, productDataProvider));
    this.addressDataProvider = DoubleCheck.provider(CartSummaryFactory.create(dataModuleParam, checkoutDataProvider));
    this.homeCmsProvider = new HomeCmsProvider(cmsComponentParam);
    this.cmsDataProvider = DoubleCheck.provider(PrismicContentFactory.create(dataModuleParam, homeCmsProvider));
    this.menuCmsProvider = new MenuCmsProvider(cmsComponentParam);
    this.orderSupportProvider = DoubleCheck.provider(PrismicSourceFactory.create(dataModuleParam, menuCmsProvider));
  }

  @Override
  public StoreRepository getStoreRepository() {
    // The first call creates the StoreRepository, and with it the token store and preferences it
    // depends on; later calls return the same object.
    return cartDataProvider.get();
  }

  @Override
  public Context getContext() {
    // Delegates to the static provideContext of amaro.amaroandroid.di.ContextProvider, a different
    // type from the same-named interface this class implements.
    return amaro.amaroandroid.di.ContextProvider.provideContext(appModule);
  }

  @Override
  public UserInfoStore getUserRepository() {
    // Builds a new UserInfoStore through the module on each call; checkNotNullFromComponent throws
    // NullPointerException if RemoteComponent returns null for the OAuth or the user remote.
    return UserAccountFactory.provideUserAccount(dataModule, Preconditions.checkNotNullFromComponent(remoteComponent.oAuthRemote()), Preconditions.checkNotNullFromComponent(remoteComponent.userRemote()), userIdentityProvider.get(), localStoreProvider.get());
  }

  @Override
  public PaymentDataSource getPaymentMethodRepository() {
    // Not cached: combines the cached identity, cart-preference and token stores with a payment
    // remote fetched on this call.
    return PaymentMethodFactory.providePaymentMethod(dataModule, userIdentityProvider.get(), paymentDataProvider.get(), Preconditions.checkNotNullFromComponent(remoteComponent.paymentMethodRemote()), localStoreProvider.get());
  }

  @Override
  public WishlistStore getWishlistRepository() {
    return storeCreditsProvider.get();
  }

  @Override
  public LoginRepository getOAuthRepository() {
    // Takes the same five inputs as getUserRepository but goes through AuthTokenFactory and yields
    // a LoginRepository.
    return AuthTokenFactory.provideAuthToken(dataModule, Preconditions.checkNotNullFromComponent(remoteComponent.oAuthRemote()), Preconditions.checkNotNullFromComponent(remoteComponent.userRemote()), userIdentityProvider.get(), localStoreProvider.get());
  }

  @Override
  public ReturnView getSelfServiceReturnRepository() {
    // Passes the token store before the identity store, unlike every other getter that takes both.
    return SelfServiceReturnFactory.provideSelfServiceReturn(dataModule, Preconditions.checkNotNullFromComponent(remoteComponent.selfServiceReturnRemote()), localStoreProvider.get(), userIdentityProvider.get());
  }

  @Override
  public CardsRepository getCardsRepository() {
    // Reuses the cached CardValidatorSource, so the card repository and the cart store share one
    // validator.
    return CardsFactory.provideCards(dataModule, Preconditions.checkNotNullFromComponent(remoteComponent.cardsRemote()), userIdentityProvider.get(), localStoreProvider.get(), productDataProvider.get());
  }

  @Override
  public StoreCreditView getStoreCreditsRepository() {
    return StoreCreditsFactory.provideStoreCredits(dataModule, Preconditions.checkNotNullFromComponent(remoteComponent.storeCreditsRemote()), userIdentityProvider.get(), localStoreProvider.get());
  }

  @Override
  public ProductRepository getProductRepository() {
    return ProductFactory.provideProduct(dataModule, Preconditions.checkNotNullFromComponent(remoteComponent.productRemote()), localStoreProvider.get());
  }

  @Override
  public CartView getCartRepository() {
    // Returns the same cached CartView on every call.
    return checkoutDataProvider.get();
  }

  @Override
  public OrderContract getOrderRepository() {
    return OrderFactory.provideOrder(dataModule, Preconditions.checkNotNullFromComponent(remoteComponent.orderRemote()), userIdentityProvider.get(), localStoreProvider.get());
  }

  @Override
  public CategoryRepository getMenuRepository() {
    // Returns the CategoryRepository held in orderSupportProvider, built over the menu CMS source.
    return orderSupportProvider.get();
  }

  @Override
  public BannerRepository getBannerRepository() {
    return cmsDataProvider.get();
  }

  @Override
  public CreditCardView getCartLocalRepository() {
    // The CreditCardView held in addressDataProvider; creating it first creates the CartView if
    // that does not exist yet.
    return addressDataProvider.get();
  }

  @Override
  public AddressRepository getAddressRepository() {
    return AddressFactory.provideAddress(dataModule, Preconditions.checkNotNullFromComponent(remoteComponent.addressRemote()), userIdentityProvider.get(), localStoreProvider.get());
  }

  @Override
  public NotificationPreferenceRepository getNotificationPreferenceRepository() {
    return NotificationPreferenceFactory.provideNotificationPreference(dataModule, Preconditions.checkNotNullFromComponent(remoteComponent.notificationPreferenceRemote()), localStoreProvider.get());
  }

  // Each setter rejects null at once with NullPointerException. build throws IllegalStateException
  // for any of the four inputs still unset, so incomplete setup fails before any provider is
  // wired.
  public static final class Builder {
    private ApplicationContextProvider appModule;

    private DataModule dataModule;

    private RemoteComponent remoteComponent;

    private CMSComponent cmsComponent;

    private Builder() {
    }

    public Builder appModule(ApplicationContextProvider appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder remoteComponent(RemoteComponent remoteComponent) {
      this.remoteComponent = Preconditions.checkNotNull(remoteComponent);
      return this;
    }

    public Builder cmsComponent(CMSComponent cmsComponent) {
      this.cmsComponent = Preconditions.checkNotNull(cmsComponent);
      return this;
    }

    /**
     * Returns the interface type, so callers see only the ContextProvider getters.
     */
    public ContextProvider build() {
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextProvider.class);
      Preconditions.checkBuilderRequirement(dataModule, DataModule.class);
      Preconditions.checkBuilderRequirement(remoteComponent, RemoteComponent.class);
      Preconditions.checkBuilderRequirement(cmsComponent, CMSComponent.class);
      return new DataComponentImpl(appModule, dataModule, remoteComponent, cmsComponent);
    }
  }

  // Turns RemoteComponent.storeRemote into a Provider that can be passed into factories, throwing
  // NullPointerException if the component returns null.
  private static final class StoreRemoteProvider implements Provider<StoreRemote> {
    private final RemoteComponent remoteComponent;

    StoreRemoteProvider(RemoteComponent remoteComponent) {
      this.remoteComponent = remoteComponent;
    }

    @Override
    public StoreRemote get() {
      return Preconditions.checkNotNullFromComponent(remoteComponent.storeRemote());
    }
  }

  // Same adapter pattern for the wishlist remote, used by WishlistFactory.
  private static final class WishlistRemoteProvider implements Provider<WishlistRemote> {
    private final RemoteComponent remoteComponent;

    WishlistRemoteProvider(RemoteComponent remoteComponent) {
      this.remoteComponent = remoteComponent;
    }

    @Override
    public WishlistRemote get() {
      return Preconditions.checkNotNullFromComponent(remoteComponent.wishlistRemote());
    }
  }

  // Supplies the cart remote to CartCheckoutFactory.
  private static final class CartRemoteProvider implements Provider<CartRemote> {
    private final RemoteComponent remoteComponent;

    CartRemoteProvider(RemoteComponent remoteComponent) {
      this.remoteComponent = remoteComponent;
    }

    @Override
    public CartRemote get() {
      return Preconditions.checkNotNullFromComponent(remoteComponent.cartRemote());
    }
  }

  // Supplies the checkout remote to CartCheckoutFactory.
  private static final class CheckoutRemoteProvider implements Provider<CheckoutRemote> {
    private final RemoteComponent remoteComponent;

    CheckoutRemoteProvider(RemoteComponent remoteComponent) {
      this.remoteComponent = remoteComponent;
    }

    @Override
    public CheckoutRemote get() {
      return Preconditions.checkNotNullFromComponent(remoteComponent.checkoutRemote());
    }
  }

  // Adapts CMSComponent.homeCMS for PrismicContentFactory.
  private static final class HomeCmsProvider implements Provider<BannerCMS> {
    private final CMSComponent cmsComponent;

    HomeCmsProvider(CMSComponent cmsComponent) {
      this.cmsComponent = cmsComponent;
    }

    @Override
    public BannerCMS get() {
      return Preconditions.checkNotNullFromComponent(cmsComponent.homeCMS());
    }
  }

  // Adapts CMSComponent.menuCMS for PrismicSourceFactory.
  private static final class MenuCmsProvider implements Provider<MenuItemsSource> {
    private final CMSComponent cmsComponent;

    MenuCmsProvider(CMSComponent cmsComponent) {
      this.cmsComponent = cmsComponent;
    }

    @Override
    public MenuItemsSource get() {
      return Preconditions.checkNotNullFromComponent(cmsComponent.menuCMS());
    }
  }
}
