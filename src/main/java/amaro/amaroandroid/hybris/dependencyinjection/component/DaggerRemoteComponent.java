/*
 * Builds the app's remote data sources for each store area (address, cards, cart, checkout,
 * orders, products and others) from a RemoteModule and the Retrofit instance that a
 * HybrisComponent exposes. Each public remote method builds the area's API through the module's
 * factory, adds an OAuthApi, and hands both to the module's remote provider. Nothing is stored
 * between calls, so every call asks the hybris component for Retrofit again and calls the module's
 * providers again. Instances can only be made through Builder: the hybris component must be set
 * before build(), and the module is optional.
 */
package amaro.amaroandroid.hybris.dependencyinjection.component;

import amaro.amaroandroid.hybris.address.AddressApi;
import amaro.amaroandroid.hybris.address.AddressRemote;
import amaro.amaroandroid.hybris.cards.CardsApi;
import amaro.amaroandroid.hybris.cards.CardsRemote;
import amaro.amaroandroid.hybris.cart.CartApi;
import amaro.amaroandroid.hybris.cart.CartRemote;
import amaro.amaroandroid.hybris.checkout.CheckoutApi;
import amaro.amaroandroid.hybris.checkout.CheckoutRemote;
import amaro.amaroandroid.hybris.credits.StoreCreditsApi;
import amaro.amaroandroid.hybris.credits.StoreCreditsRemote;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideAddressApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideAddressRemoteFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideCardsApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideCardsRemoteFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideCartApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideCartRemoteFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideCheckoutApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideCheckoutRemoteFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideNotificationPreferenceApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideNotificationPreferencesRemoteFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideOAuthApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideOAuthRemoteFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideOrderApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideOrderRemoteFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvidePaymentMethodApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvidePaymentMethodRemoteFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideProductApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideProductRemoteFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideSelfServiceReturnApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideSelfServiceReturnRemoteFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideStoreApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideStoreCreditsApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideStoreCreditsRemoteFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideStoreRemoteFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideUserApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideUserRemoteFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideWishlistApiFactory;
import amaro.amaroandroid.hybris.dependencyinjection.module.RemoteModule_ProvideWishlistRemoteFactory;
import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceApi;
import amaro.amaroandroid.hybris.notificationpreference.NotificationPreferenceRemote;
import amaro.amaroandroid.hybris.oauth.OAuthApi;
import amaro.amaroandroid.hybris.oauth.OAuthRemote;
import amaro.amaroandroid.hybris.order.OrderApi;
import amaro.amaroandroid.hybris.order.OrderRemote;
import amaro.amaroandroid.hybris.payment.PaymentMethodApi;
import amaro.amaroandroid.hybris.payment.PaymentMethodRemote;
import amaro.amaroandroid.hybris.product.ProductApi;
import amaro.amaroandroid.hybris.product.ProductRemote;
import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnApi;
import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnRemote;
import amaro.amaroandroid.hybris.store.StoreApi;
import amaro.amaroandroid.hybris.store.StoreRemote;
import amaro.amaroandroid.hybris.user.UserApi;
import amaro.amaroandroid.hybris.user.UserRemote;
import amaro.amaroandroid.hybris.wishlist.WishlistApi;
import amaro.amaroandroid.hybris.wishlist.WishlistRemote;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/** Implementation of {@linkplain RemoteComponent } backed by a RemoteModule and a HybrisComponent. */
public final class DaggerRemoteComponent implements RemoteComponent {
  /**
   * Module whose provider methods build each API and remote; every factory call in this class
   * receives it as its first argument.
   */
  private final RemoteModule remoteModule;

  /**
   * Supplier of the shared Retrofit instance; every private API method reads it on each call
   * instead of keeping a copy.
   */
  private final HybrisComponent hybrisComponent;

  /**
   * Reads Retrofit from the hybris component and passes it to the module's address API provider,
   * so the API is created on each call; addressRemote is its only caller here.
   */
  private AddressApi addressApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    // null check on the Retrofit instance supplied by the hybris component
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvideAddressApiFactory.provideAddressApi(
        remoteModule, retrofit);
  }

  /** Returns a new builder for this component. */
  public static Builder builder() {
    // Neither field is set yet; the caller must supply at least the hybris component before
    // calling build().
    return new Builder();
  }

  /** Builds the component; the hybris component is required, the remote module defaults to a new one. */
  public static final class Builder {
    private RemoteModule remoteModule;

    private HybrisComponent hybrisComponent;

    private Builder() {}

    /**
     * Fills in a default module if none was given, then checks the hybris component, so a builder
     * with nothing set still fails rather than building a half-wired component.
     */
    public RemoteComponent build() {
      // Defaulting here lets callers skip remoteModule(...) entirely; a module passed earlier is
      // kept as is.
      if (remoteModule == null) {
        this.remoteModule = new RemoteModule();
      }
      // Throws an IllegalStateException if hybrisComponent(...) was never called, because every
      // API method below depends on it for Retrofit.
      Preconditions.checkBuilderRequirement(hybrisComponent, HybrisComponent.class);
      return new DaggerRemoteComponent(remoteModule, hybrisComponent);
    }

    /**
     * Rejects null right away, so the later build() check fails only when this setter was never
     * called at all, not when it was called with null.
     */
    public Builder hybrisComponent(HybrisComponent hybrisComponent) {
      Preconditions.checkNotNull(hybrisComponent);
      this.hybrisComponent = hybrisComponent;
      return this;
    }

    /**
     * Null is rejected here as well; skipping this setter is the only way to get the default
     * module from build().
     */
    public Builder remoteModule(RemoteModule remoteModule) {
      Preconditions.checkNotNull(remoteModule);
      this.remoteModule = remoteModule;
      return this;
    }
  }

  /**
   * Combines a fresh address API with a fresh OAuthApi; the same two-step pattern (area API plus
   * OAuthApi into the module's remote provider) repeats for every remote except oAuthRemote.
   */
  @Override
  public AddressRemote addressRemote() {
    return RemoteModule_ProvideAddressRemoteFactory.provideAddressRemote(
        remoteModule, addressApi(), oAuthApi());
  }

  /**
   * Same pattern as addressApi: a null-checked Retrofit goes into the module's cards API provider
   * on every call.
   */
  private CardsApi cardsApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvideCardsApiFactory.provideCardsApi(
        remoteModule, retrofit);
  }

  @Override
  public CardsRemote cardsRemote() {
    // Each call builds both a new cards API and a new OAuthApi, so two Retrofit lookups happen per
    // cardsRemote() call.
    return RemoteModule_ProvideCardsRemoteFactory.provideCardsRemote(
        remoteModule, cardsApi(), oAuthApi());
  }

  /**
   * Cart API built from Retrofit on demand; only cartRemote uses it.
   */
  private CartApi cartApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvideCartApiFactory.provideCartApi(
        remoteModule, retrofit);
  }

  @Override
  public CartRemote cartRemote() {
    return RemoteModule_ProvideCartRemoteFactory.provideCartRemote(
        remoteModule, cartApi(), oAuthApi());
  }

  /**
   * Checkout API built from Retrofit on demand; only checkoutRemote uses it.
   */
  private CheckoutApi checkoutApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvideCheckoutApiFactory.provideCheckoutApi(
        remoteModule, retrofit);
  }

  @Override
  public CheckoutRemote checkoutRemote() {
    return RemoteModule_ProvideCheckoutRemoteFactory.provideCheckoutRemote(
        remoteModule, checkoutApi(), oAuthApi());
  }

  /**
   * Provider for notification preferences; it is paired below with a remote factory whose name is
   * the plural form, so search for both names when renaming.
   */
  private NotificationPreferenceApi notificationPreferenceApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvideNotificationPreferenceApiFactory.provideNotificationPreferenceApi(
        remoteModule, retrofit);
  }

  @Override
  public NotificationPreferenceRemote notificationPreferenceRemote() {
    // The factory class and method here use "Preferences" while the API method uses "Preference";
    // both names must match the module's provider methods as they are.
    return RemoteModule_ProvideNotificationPreferencesRemoteFactory
        .provideNotificationPreferencesRemote(
          remoteModule, notificationPreferenceApi(), oAuthApi());
  }

  /**
   * Shared by every remote method in this class; each caller gets its own call to the module's
   * OAuth provider rather than a single stored instance.
   */
  private OAuthApi oAuthApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvideOAuthApiFactory.provideOAuthApi(
        remoteModule, retrofit);
  }

  @Override
  public OAuthRemote oAuthRemote() {
    // Unlike the other remotes, this one takes no area API and depends only on the OAuthApi.
    return RemoteModule_ProvideOAuthRemoteFactory.provideOAuthRemote(remoteModule, oAuthApi());
  }

  /**
   * Order API built from Retrofit on demand; only orderRemote uses it.
   */
  private OrderApi orderApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvideOrderApiFactory.provideOrderApi(
        remoteModule, retrofit);
  }

  @Override
  public OrderRemote orderRemote() {
    return RemoteModule_ProvideOrderRemoteFactory.provideOrderRemote(
        remoteModule, orderApi(), oAuthApi());
  }

  /**
   * Payment method API built from Retrofit on demand; only paymentMethodRemote uses it.
   */
  private PaymentMethodApi paymentMethodApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvidePaymentMethodApiFactory.providePaymentMethodApi(
        remoteModule, retrofit);
  }

  @Override
  public PaymentMethodRemote paymentMethodRemote() {
    return RemoteModule_ProvidePaymentMethodRemoteFactory.providePaymentMethodRemote(
        remoteModule, paymentMethodApi(), oAuthApi());
  }

  /**
   * Product API built from Retrofit on demand; only productRemote uses it.
   */
  private ProductApi productApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvideProductApiFactory.provideProductApi(
        remoteModule, retrofit);
  }

  @Override
  public ProductRemote productRemote() {
    return RemoteModule_ProvideProductRemoteFactory.provideProductRemote(
        remoteModule, productApi(), oAuthApi());
  }

  /**
   * Self-service return API built from Retrofit on demand; only selfServiceReturnRemote uses it.
   */
  private SelfServiceReturnApi selfServiceReturnApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvideSelfServiceReturnApiFactory.provideSelfServiceReturnApi(
        remoteModule, retrofit);
  }

  @Override
  public SelfServiceReturnRemote selfServiceReturnRemote() {
    return RemoteModule_ProvideSelfServiceReturnRemoteFactory.provideSelfServiceReturnRemote(
        remoteModule, selfServiceReturnApi(), oAuthApi());
  }

  /**
   * Store API, consumed only by storeRemote further down.
   */
  private StoreApi storeApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvideStoreApiFactory.provideStoreApi(
        remoteModule, retrofit);
  }

  /**
   * Store credits API, consumed only by storeCreditsRemote; it is separate from storeApi even
   * though both read the same Retrofit.
   */
  private StoreCreditsApi storeCreditsApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvideStoreCreditsApiFactory.provideStoreCreditsApi(
        remoteModule, retrofit);
  }

  @Override
  public StoreCreditsRemote storeCreditsRemote() {
    return RemoteModule_ProvideStoreCreditsRemoteFactory.provideStoreCreditsRemote(
        remoteModule, storeCreditsApi(), oAuthApi());
  }

  @Override
  public StoreRemote storeRemote() {
    // Pairs the store API defined above with a new OAuthApi, following the same order of arguments
    // as the other remotes.
    return RemoteModule_ProvideStoreRemoteFactory.provideStoreRemote(
        remoteModule, storeApi(), oAuthApi());
  }

  /**
   * User API built from Retrofit on demand; only userRemote uses it.
   */
  private UserApi userApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvideUserApiFactory.provideUserApi(
        remoteModule, retrofit);
  }

  @Override
  public UserRemote userRemote() {
    return RemoteModule_ProvideUserRemoteFactory.provideUserRemote(
        remoteModule, userApi(), oAuthApi());
  }

  /**
   * Wishlist API built from Retrofit on demand; only wishlistRemote uses it.
   */
  private WishlistApi wishlistApi() {
    Retrofit retrofit = hybrisComponent.retrofit();
    Preconditions.checkNotNullFromComponent(retrofit);
    return RemoteModule_ProvideWishlistApiFactory.provideWishlistApi(
        remoteModule, retrofit);
  }

  @Override
  public WishlistRemote wishlistRemote() {
    return RemoteModule_ProvideWishlistRemoteFactory.provideWishlistRemote(
        remoteModule, wishlistApi(), oAuthApi());
  }

  /**
   * Private so that Builder.build() is the only way in; by then the module is non-null and the
   * hybris component has passed the builder's check.
   */
  private DaggerRemoteComponent(RemoteModule remoteModuleParam, HybrisComponent hybrisComponentParam) {
    this.remoteModule = remoteModuleParam;
    this.hybrisComponent = hybrisComponentParam;
  }
}
