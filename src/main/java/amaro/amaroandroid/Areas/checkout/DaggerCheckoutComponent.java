package amaro.amaroandroid.Areas.checkout;

import android.content.Context;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterPresenterFactory;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterViewModel;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterViewModelImpl;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutStateFactory;
import amaro.amaroandroid.Areas.checkout.coupon.FooterViewModelProvider;
import amaro.amaroandroid.Areas.checkout.delivery.CheckoutFieldSetters;
import amaro.amaroandroid.Areas.checkout.delivery.DeliveryAnalytics;
import amaro.amaroandroid.Areas.checkout.delivery.DeliveryFragment;
import amaro.amaroandroid.data.address.AddressRepository;
import amaro.amaroandroid.data.formstatus.StoreRepository;
import amaro.amaroandroid.data.payment.CreditCardView;
import amaro.amaroandroid.di.component.AppComponent;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;
import amaro.amaroandroid.ui.CheckoutAreaInjector;
import amaro.amaroandroid.ui.GuideShopMapFragment;

/**
 * Wires the checkout screens from a CheckoutModule, a FooterViewModelProvider and the
 * AppComponent, which supplies the repositories and the Context.
 */
public final class DaggerCheckoutComponent implements CheckoutComponent {
  private final AppComponent appDependencies;

  private k.a.a<AddressRepository> addressRepositoryProvider;

  private k.a.a<CreditCardView> cartRepositoryProvider;

  private k.a.a<StoreRepository> orderRepositoryProvider;

  private k.a.a<Context> contextProvider;

  private k.a.a<CheckoutViewModel> checkoutViewModelProvider;

  private k.a.a<ViewModelFactory<CheckoutViewModel>> lazyViewModelProvider;

  private k.a.a<CheckoutSummaryViewModel> presenterProvider;

  private k.a.a<CheckoutFooterViewModel> presenterDependencyProvider;

  private k.a.a<ViewModelFactory<CheckoutFooterViewModelImpl>> stateHolderLazyProvider;

  private k.a.a<DeliveryAnalytics> interactorProvider;

  private k.a.a<CheckoutContainer> routerProvider;

  private DaggerCheckoutComponent(CheckoutModule checkoutModule,
      FooterViewModelProvider viewProvider, AppComponent appComponent) {
    // Kept as a field because createNavigator reads the Context from it directly on each call.
    this.appDependencies = appComponent;
    initialize(checkoutModule, viewProvider, appComponent);
  }

  /**
   * Only way to obtain a component, since the constructor is private.
   */
  public static CheckoutComponentBuilder builder() {
    return new CheckoutComponentBuilder();
  }

  // Presenter, footer view model, interactor and router are created once per component.
  @SuppressWarnings("unchecked")
  private void initialize(final CheckoutModule checkoutModule,
      final FooterViewModelProvider viewProvider, final AppComponent appComponent) {
    // Order matters: each create() below takes the provider fields as they are at that moment, so
    // a field used before its assignment would be passed as null.
    this.addressRepositoryProvider = new AddressRepositoryProvider(appComponent);
    this.cartRepositoryProvider = new CartRepositoryProvider(appComponent);
    this.orderRepositoryProvider = new OrderRepositoryProvider(appComponent);
    this.contextProvider = new ContextProvider(appComponent);
    this.checkoutViewModelProvider = CheckoutViewModelFactory.create(addressRepositoryProvider, cartRepositoryProvider, orderRepositoryProvider, contextProvider);
    this.lazyViewModelProvider = ViewModelFactoryProvider.create(checkoutViewModelProvider);
    // Must come after lazyViewModelProvider and before interactorProvider, which is built on top
    // of it.
    this.presenterProvider = h.b.a.b(CheckoutPresenterFactory.create(checkoutModule, lazyViewModelProvider));
    this.stateHolderLazyProvider = ViewModelFactoryProvider.create(CheckoutStateFactory.getInstance());
    this.presenterDependencyProvider = h.b.a.b(CheckoutFooterPresenterFactory.create(viewProvider, stateHolderLazyProvider));
    // The interactor is created from presenterProvider, so it depends on the presenter wiring
    // above.
    this.interactorProvider = h.b.a.b(CheckoutInteractorFactory.create(checkoutModule, presenterProvider));
    this.routerProvider = h.b.a.b(CheckoutRouterFactory.create(checkoutModule));
  }

  @Override
  public void injectFragment(GuideShopMapFragment summaryFragment) {
    injectSummaryMembers(summaryFragment);
  }

  @Override
  public void injectDeliveryView(DeliveryFragment invoiceFragment) {
    injectFragmentMembers(invoiceFragment);
  }

  @Override
  public void injectCheckoutActivity(CheckoutActivityHybris deliveryActivity) {
    injectActivityMembers(deliveryActivity);
  }

  @Override
  public void injectGuideShopsActivity(CheckoutSummaryFragment productViewPagerAdapter) {
    injectDialogMembers(productViewPagerAdapter);
  }

  /**
   * Returns a new CheckoutAnalytics on every call, so the activity and the summary fragment each
   * get their own. The Context comes straight from AppComponent, not through contextProvider.
   */
  private CheckoutAnalytics createNavigator() {
    Context context = appDependencies.getContext();
    h.b.d.d(context);
    return new CheckoutAnalytics(context, presenterProvider.get());
  }

  /**
   * Sets interactor, analytics and controller; the interactor is itself built from the
   * controller's provider.
   */
  private CheckoutActivityHybris injectActivityMembers(CheckoutActivityHybris instance) {
    CheckoutActivityInjector.injectInteractor(instance, interactorProvider.get());
    CheckoutActivityInjector.injectNavigator(instance, createNavigator());
    CheckoutActivityInjector.injectController(instance, presenterProvider.get());
    return instance;
  }

  /**
   * The first two setters go through CheckoutFragmentInjector, so DeliveryFragment must remain a
   * CheckoutFragment.
   */
  private DeliveryFragment injectFragmentMembers(DeliveryFragment instance) {
    CheckoutFragmentInjector.injectController(instance, presenterProvider.get());
    CheckoutFragmentInjector.injectPresenter(instance, presenterDependencyProvider.get());
    CheckoutFieldSetters.setPresenter(instance, interactorProvider.get());
    CheckoutFieldSetters.setRouter(instance, routerProvider.get());
    return instance;
  }

  /**
   * Reached through injectGuideShopsActivity; uses the same shared CheckoutFragment setters as the
   * delivery fragment, plus its own router and analytics.
   */
  private CheckoutSummaryFragment injectDialogMembers(CheckoutSummaryFragment instance) {
    CheckoutFragmentInjector.injectController(instance, presenterProvider.get());
    CheckoutFragmentInjector.injectPresenter(instance, presenterDependencyProvider.get());
    PaymentDialogInjector.injectNavigator(instance, createNavigator());
    PaymentDialogInjector.injectRouter(instance, routerProvider.get());
    return instance;
  }

  /**
   * GuideShopMapFragment receives only the interactor.
   */
  private GuideShopMapFragment injectSummaryMembers(GuideShopMapFragment instance) {
    CheckoutAreaInjector.injectCheckoutArea(instance, interactorProvider.get());
    return instance;
  }

  /**
   * Collects the three required inputs; setters return the builder for chaining, and each build()
   * creates a new component.
   */
  public static final class CheckoutComponentBuilder {
    private CheckoutModule checkoutModule;

    private FooterViewModelProvider viewProvider;

    private AppComponent appComponent;

    private CheckoutComponentBuilder() {
    }

    public CheckoutComponentBuilder setModule(CheckoutModule module) {
      h.b.d.b(module);
      this.checkoutModule = module;
      return this;
    }

    public CheckoutComponentBuilder setViewModule(FooterViewModelProvider viewModule) {
      h.b.d.b(viewModule);
      this.viewProvider = viewModule;
      return this;
    }

    public CheckoutComponentBuilder setDependencies(AppComponent dependencies) {
      h.b.d.b(dependencies);
      this.appComponent = dependencies;
      return this;
    }

    public CheckoutComponent build() {
      h.b.d.a(checkoutModule, CheckoutModule.class);
      h.b.d.a(viewProvider, FooterViewModelProvider.class);
      h.b.d.a(appComponent, AppComponent.class);
      // The constructor runs initialize immediately, so every provider field is set once build()
      // returns.
      return new DaggerCheckoutComponent(checkoutModule, viewProvider, appComponent);
    }
  }

  /**
   * Reads one dependency from AppComponent on each get() and keeps no value between calls; the
   * three adapters below work the same way.
   */
  private static final class AddressRepositoryProvider implements k.a.a<AddressRepository> {
    private final AppComponent dependencies;

    AddressRepositoryProvider(AppComponent dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public AddressRepository get() {
      AddressRepository addressRepository = dependencies.getAddressRepository();
      h.b.d.d(addressRepository);
      return addressRepository;
    }
  }

  private static final class CartRepositoryProvider implements k.a.a<CreditCardView> {
    private final AppComponent dependencies;

    CartRepositoryProvider(AppComponent dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public CreditCardView get() {
      CreditCardView cartLocalRepository = dependencies.getCartLocalRepository();
      h.b.d.d(cartLocalRepository);
      return cartLocalRepository;
    }
  }

  private static final class ContextProvider implements k.a.a<Context> {
    private final AppComponent dependencies;

    ContextProvider(AppComponent dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Context get() {
      Context context = dependencies.getContext();
      h.b.d.d(context);
      return context;
    }
  }

  private static final class OrderRepositoryProvider implements k.a.a<StoreRepository> {
    private final AppComponent dependencies;

    OrderRepositoryProvider(AppComponent dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public StoreRepository get() {
      StoreRepository storeRepository = dependencies.getStoreRepository();
      h.b.d.d(storeRepository);
      return storeRepository;
    }
  }
}
