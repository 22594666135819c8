/*
 * Wires the checkout screens together with Dagger. A builder collects a CheckoutModule, a
 * FooterViewModelProvider and an app-level ContextProvider, initialize turns them into a chain of
 * providers, and the inject methods write the results into activity and fragment fields through
 * the static injector classes. The repository and Context providers read from the app dependencies
 * on every call. The summary view model, footer view model, DeliveryAnalytics and
 * CheckoutContainer are memoized with DoubleCheck, so every screen injected by one component
 * instance shares them. Instances can only come from builder(), because the constructor is private
 * and build() checks that all three inputs were set.
 */
package amaro.amaroandroid.Areas.checkout;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import android.content.Context;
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
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;
import amaro.amaroandroid.ui.CheckoutAreaInjector;
import amaro.amaroandroid.ui.GuideShopMapFragment;

public final class DaggerCheckoutComponent implements CheckoutComponent {
  /**
   * Kept as a field as well as being captured by the providers, because createNavigator reads the
   * Context from it directly at injection time.
   */
  private final amaro.amaroandroid.di.component.ContextProvider appDependencies;

  /**
   * These four providers forward to appDependencies without caching, so each get queries the app
   * component again and rejects a null.
   */
  private Provider<AddressRepository> addressRepositoryProvider;

  private Provider<CreditCardView> cartRepositoryProvider;

  private Provider<StoreRepository> orderRepositoryProvider;

  private Provider<Context> contextProvider;

  /**
   * Not memoized: each get builds a new CheckoutViewModel.
   */
  private Provider<CheckoutViewModel> checkoutViewModelProvider;

  private Provider<ViewModelFactory<CheckoutViewModel>> lazyViewModelProvider;

  /**
   * Memoized, and it also feeds interactorProvider and createNavigator, so the activity, the
   * fragments and DeliveryAnalytics all hold the same summary view model.
   */
  private Provider<CheckoutSummaryViewModel> presenterProvider;

  private Provider<CheckoutFooterViewModel> presenterDependencyProvider;

  private Provider<ViewModelFactory<CheckoutFooterViewModelImpl>> stateHolderLazyProvider;

  private Provider<DeliveryAnalytics> interactorProvider;

  private Provider<CheckoutContainer> routerProvider;

  /**
   * Private: only CheckoutComponentBuilder.build creates instances, and only after its requirement
   * checks.
   */
  private DaggerCheckoutComponent(CheckoutModule checkoutModule,
      FooterViewModelProvider viewProvider, amaro.amaroandroid.di.component.ContextProvider appComponent) {
    this.appDependencies = appComponent;
    initialize(checkoutModule, viewProvider, appComponent);
  }

  public static CheckoutComponentBuilder builder() {
    return new CheckoutComponentBuilder();
  }

  // Presenter, footer view model, interactor and router are created once per component.
  @SuppressWarnings("unchecked")
  private void initialize(final CheckoutModule checkoutModule,
      final FooterViewModelProvider viewProvider, final amaro.amaroandroid.di.component.ContextProvider appComponent) {
    // Order matters. Each create call captures the provider field as it stands at that moment, so
    // every provider is assigned before any provider that depends on it. Moving the presenter line
    // below the interactor line, for example, would pass null into CheckoutInteractorFactory.
    this.addressRepositoryProvider = new AddressRepositoryProvider(appComponent);
    this.cartRepositoryProvider = new CartRepositoryProvider(appComponent);
    this.orderRepositoryProvider = new OrderRepositoryProvider(appComponent);
    this.contextProvider = new ContextProvider(appComponent);
    this.checkoutViewModelProvider = CheckoutViewModelFactory.create(addressRepositoryProvider, cartRepositoryProvider, orderRepositoryProvider, contextProvider);
    this.lazyViewModelProvider = ViewModelFactoryProvider.create(checkoutViewModelProvider);
    this.presenterProvider = DoubleCheck.provider(CheckoutPresenterFactory.create(checkoutModule, lazyViewModelProvider));
    this.stateHolderLazyProvider = ViewModelFactoryProvider.create(CheckoutStateFactory.getInstance());
    // The coupon package's CheckoutPresenterFactory has the same simple name as this package's
    // factory, so it is written fully qualified.
    this.presenterDependencyProvider = DoubleCheck.provider(amaro.amaroandroid.Areas.checkout.coupon.CheckoutPresenterFactory.create(viewProvider, stateHolderLazyProvider));
    this.interactorProvider = DoubleCheck.provider(CheckoutInteractorFactory.create(checkoutModule, presenterProvider));
    this.routerProvider = DoubleCheck.provider(CheckoutRouterFactory.create(checkoutModule));
  }

  /**
   * Each public inject method only delegates to a private helper that sets fields. Injecting the
   * same object twice overwrites them with the same memoized instances, except for navigators,
   * which createNavigator builds anew each time.
   */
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
   * Builds a new CheckoutAnalytics on each call instead of caching it, so the activity and the
   * summary fragment each get their own, both holding the shared summary view model. A null
   * Context from the app dependencies throws NullPointerException.
   */
  private CheckoutAnalytics createNavigator() {
    Context context = appDependencies.getContext();
    Preconditions.checkNotNullFromComponent(context);
    return new CheckoutAnalytics(context, presenterProvider.get());
  }

  /**
   * The first interactorProvider.get() builds DeliveryAnalytics through presenterProvider, so the
   * summary view model may be created here before the explicit controller injection below.
   */
  private CheckoutActivityHybris injectActivityMembers(CheckoutActivityHybris instance) {
    CheckoutActivityInjector.injectInteractor(instance, interactorProvider.get());
    CheckoutActivityInjector.injectNavigator(instance, createNavigator());
    CheckoutActivityInjector.injectController(instance, presenterProvider.get());
    return instance;
  }

  /**
   * DeliveryFragment is passed to CheckoutFragmentInjector, so it is a CheckoutFragment subtype.
   * After the two view models, it is also handed DeliveryAnalytics and CheckoutContainer through
   * CheckoutFieldSetters.
   */
  private DeliveryFragment injectFragmentMembers(DeliveryFragment instance) {
    CheckoutFragmentInjector.injectController(instance, presenterProvider.get());
    CheckoutFragmentInjector.injectPresenter(instance, presenterDependencyProvider.get());
    CheckoutFieldSetters.setPresenter(instance, interactorProvider.get());
    CheckoutFieldSetters.setRouter(instance, routerProvider.get());
    return instance;
  }

  /**
   * Shares the CheckoutFragment setup with the delivery fragment, then adds a new
   * CheckoutAnalytics and the memoized CheckoutContainer through PaymentDialogInjector.
   */
  private CheckoutSummaryFragment injectDialogMembers(CheckoutSummaryFragment instance) {
    CheckoutFragmentInjector.injectController(instance, presenterProvider.get());
    CheckoutFragmentInjector.injectPresenter(instance, presenterDependencyProvider.get());
    PaymentDialogInjector.injectNavigator(instance, createNavigator());
    PaymentDialogInjector.injectRouter(instance, routerProvider.get());
    return instance;
  }

  /**
   * The map fragment receives only the memoized DeliveryAnalytics, through CheckoutAreaInjector.
   */
  private GuideShopMapFragment injectSummaryMembers(GuideShopMapFragment instance) {
    CheckoutAreaInjector.injectCheckoutArea(instance, interactorProvider.get());
    return instance;
  }

  /**
   * Collects the three inputs. Each setter rejects null at once and returns the builder for
   * chaining, and calling a setter again replaces the earlier value.
   */
  public static final class CheckoutComponentBuilder {
    private CheckoutModule checkoutModule;

    private FooterViewModelProvider viewProvider;

    private amaro.amaroandroid.di.component.ContextProvider appComponent;

    private CheckoutComponentBuilder() {
    }

    public CheckoutComponentBuilder setModule(CheckoutModule module) {
      Preconditions.checkNotNull(module);
      this.checkoutModule = module;
      return this;
    }

    public CheckoutComponentBuilder setViewModule(FooterViewModelProvider viewModule) {
      Preconditions.checkNotNull(viewModule);
      this.viewProvider = viewModule;
      return this;
    }

    public CheckoutComponentBuilder setDependencies(amaro.amaroandroid.di.component.ContextProvider dependencies) {
      Preconditions.checkNotNull(dependencies);
      this.appComponent = dependencies;
      return this;
    }

    /**
     * Throws IllegalStateException naming the missing class if any setter was skipped, so no
     * component is built with a null module or dependency.
     */
    public CheckoutComponent build() {
      Preconditions.checkBuilderRequirement(checkoutModule, CheckoutModule.class);
      Preconditions.checkBuilderRequirement(viewProvider, FooterViewModelProvider.class);
      Preconditions.checkBuilderRequirement(appComponent, amaro.amaroandroid.di.component.ContextProvider.class);
      return new DaggerCheckoutComponent(checkoutModule, viewProvider, appComponent);
    }
  }

  /**
   * Each nested provider forwards one getter of the app dependencies and throws
   * NullPointerException if it returns null, so a missing binding shows up when it is used rather
   * than as a null field.
   */
  private static final class AddressRepositoryProvider implements Provider<AddressRepository> {
    private final amaro.amaroandroid.di.component.ContextProvider dependencies;

    AddressRepositoryProvider(amaro.amaroandroid.di.component.ContextProvider dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public AddressRepository get() {
      AddressRepository addressRepository = dependencies.getAddressRepository();
      Preconditions.checkNotNullFromComponent(addressRepository);
      return addressRepository;
    }
  }

  private static final class CartRepositoryProvider implements Provider<CreditCardView> {
    private final amaro.amaroandroid.di.component.ContextProvider dependencies;

    CartRepositoryProvider(amaro.amaroandroid.di.component.ContextProvider dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public CreditCardView get() {
      CreditCardView cartLocalRepository = dependencies.getCartLocalRepository();
      Preconditions.checkNotNullFromComponent(cartLocalRepository);
      return cartLocalRepository;
    }
  }

  /**
   * This nested class has the same simple name as the app-level ContextProvider, so inside this
   * file that type must be written fully qualified.
   */
  private static final class ContextProvider implements Provider<Context> {
    private final amaro.amaroandroid.di.component.ContextProvider dependencies;

    ContextProvider(amaro.amaroandroid.di.component.ContextProvider dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Context get() {
      Context context = dependencies.getContext();
      Preconditions.checkNotNullFromComponent(context);
      return context;
    }
  }

  private static final class OrderRepositoryProvider implements Provider<StoreRepository> {
    private final amaro.amaroandroid.di.component.ContextProvider dependencies;

    OrderRepositoryProvider(amaro.amaroandroid.di.component.ContextProvider dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public StoreRepository get() {
      StoreRepository storeRepository = dependencies.getStoreRepository();
      Preconditions.checkNotNullFromComponent(storeRepository);
      return storeRepository;
    }
  }
}
