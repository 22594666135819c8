/*
 * Builds the dependencies of the guide-shop screens and hands them to two activities. The Builder
 * collects three modules and the app component. The private constructor wires every provider once
 * in initialize. bindDetails or bindCheckout then read from those providers into an activity.
 * Providers wrapped in DoubleCheck build their value on first get() and keep it for the life of
 * this component. So both activities injected by one component receive the same
 * GuideShopsViewModel instance.
 */
package amaro.amaroandroid.Areas.GuideShops.Di;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartPresenterFactory;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.Areas.cart.CartViewModelProvider;
import amaro.amaroandroid.Areas.checkout.CheckoutGuideShopsActivity;
import amaro.amaroandroid.Areas.checkout.CheckoutInteractorFactory;
import amaro.amaroandroid.Areas.checkout.CheckoutModule;
import amaro.amaroandroid.Areas.checkout.CheckoutPresenterFactory;
import amaro.amaroandroid.Areas.checkout.CheckoutSummaryViewModel;
import amaro.amaroandroid.Areas.checkout.CheckoutViewModel;
import amaro.amaroandroid.Areas.checkout.CheckoutViewModelFactory;
import amaro.amaroandroid.Areas.checkout.CheckoutViewModelProvider;
import amaro.amaroandroid.Areas.checkout.GuideShopsActivityInjector;
import amaro.amaroandroid.Areas.checkout.GuideShopsPresenterFactory;
import amaro.amaroandroid.Areas.checkout.GuideShopsViewModel;
import amaro.amaroandroid.Areas.checkout.GuideShopsViewModelImpl;
import amaro.amaroandroid.Areas.checkout.OrderSummaryPresenterFactory;
import amaro.amaroandroid.Areas.checkout.delivery.DeliveryAnalytics;
import amaro.amaroandroid.Areas.GuideShops.Activities.GuideShopsBaseActivity;
import amaro.amaroandroid.Areas.GuideShops.Activities.ViewModelInjector;
import amaro.amaroandroid.common.CartPresenterInjector;
import amaro.amaroandroid.data.address.AddressRepository;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.formstatus.StoreRepository;
import amaro.amaroandroid.data.payment.CreditCardView;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Guide-shop injector. Everything comes from the application component and three modules, and bindDetails and
 * bindCheckout fill the two activities' fields.
 */
public final class DaggerGuideShopsComponent implements GuideShopBinder {
  private Provider<AddressRepository> addressRepositoryProvider;

  /**
   * Yields the app component's cart repository, a CartView, which is the only input of the
   * CartViewModel chain.
   */
  private Provider<CartView> repositoryProvider;

  private Provider<CartViewModel> cartProvider;

  private Provider<ViewModelFactory<CartViewModel>> cartItemsProvider;

  private Provider<CartContract> cartComponentProvider;

  /**
   * Yields the app component's StoreRepository. Both the GuideShopsViewModelImpl chain and
   * CheckoutViewModelFactory read it, so it must be assigned before either is built.
   */
  private Provider<StoreRepository> cartServiceProvider;

  private Provider<GuideShopsViewModelImpl> checkoutProvider;

  private Provider<ViewModelFactory<GuideShopsViewModelImpl>> checkoutFactoryProvider;

  /**
   * Cached GuideShopsViewModel. The same instance becomes the checkout activity's presenter and
   * the base activity's view model.
   */
  private Provider<GuideShopsViewModel> checkoutComponentProvider;

  /**
   * Yields the CreditCardView that the app component returns from getCartLocalRepository. It is
   * one of the four inputs of CheckoutViewModelFactory.
   */
  private Provider<CreditCardView> cartRepositoryProvider;

  private Provider<Context> contextProvider;

  private Provider<CheckoutViewModel> checkoutStepProvider;

  private Provider<ViewModelFactory<CheckoutViewModel>> checkoutStepsProvider;

  private Provider<CheckoutSummaryViewModel> checkoutPresenterProvider;

  /**
   * Cached DeliveryAnalytics, built by CheckoutInteractorFactory on top of the cached
   * CheckoutSummaryViewModel.
   */
  private Provider<DeliveryAnalytics> checkoutPresenterInstance;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned inside the create calls so that each step of a chain is kept in its field
   * as it is built. Order matters: the last statement reads cartServiceProvider, which the second
   * statement sets, and it also reads the address, credit-card and context providers set just
   * before it. Moving that statement earlier would pass null providers into
   * CheckoutViewModelFactory.create.
   */
  private void initialize(CheckoutModule checkoutModule,
      CheckoutViewModelProvider checkoutModule2, CartViewModelProvider guideShopsModule,
      amaro.amaroandroid.di.component.ContextProvider appComponentParam) {
    // Cart chain, read from the inside out. The cart repository feeds CartViewModelFactory, then
    // ViewModelFactoryProvider, then CartPresenterFactory with the CartViewModelProvider module.
    // Only the outer CartContract is cached.
    this.cartComponentProvider = DoubleCheck.provider(CartPresenterFactory.create(guideShopsModule, (this.cartItemsProvider = ViewModelFactoryProvider.create((this.cartProvider = CartViewModelFactory.create((this.repositoryProvider = new RepositoryProvider(appComponentParam))))))));
    // Same shape for the guide-shops chain. StoreRepository feeds OrderSummaryPresenterFactory,
    // then ViewModelFactoryProvider, then GuideShopsPresenterFactory with the
    // CheckoutViewModelProvider module. The resulting GuideShopsViewModel is cached.
    this.checkoutComponentProvider = DoubleCheck.provider(GuideShopsPresenterFactory.create(checkoutModule2, (this.checkoutFactoryProvider = ViewModelFactoryProvider.create((this.checkoutProvider = OrderSummaryPresenterFactory.create((this.cartServiceProvider = new CheckoutStepProvider(appComponentParam))))))));
    this.addressRepositoryProvider = new AddressRepositoryProvider(appComponentParam);
    this.cartRepositoryProvider = new CartRepositoryProvider(appComponentParam);
    this.contextProvider = new ContextProvider(appComponentParam);
    // Two cached layers, both built with the CheckoutModule. CheckoutPresenterFactory caches a
    // CheckoutSummaryViewModel made from a CheckoutViewModel factory, which is fed by the address,
    // credit-card, store and context providers. CheckoutInteractorFactory then caches the
    // DeliveryAnalytics built from that summary.
    this.checkoutPresenterInstance = DoubleCheck.provider(CheckoutInteractorFactory.create(checkoutModule, (this.checkoutPresenterProvider = DoubleCheck.provider(CheckoutPresenterFactory.create(checkoutModule, (this.checkoutStepsProvider = ViewModelFactoryProvider.create((this.checkoutStepProvider = CheckoutViewModelFactory.create(addressRepositoryProvider, cartRepositoryProvider, cartServiceProvider, contextProvider)))))))));
  }

  /**
   * The first get() on each cached provider builds its whole chain. Later calls on the same
   * component return the stored instances.
   */
  private CheckoutGuideShopsActivity injectCheckoutGuideShopsMembers(
      CheckoutGuideShopsActivity instance) {
    GuideShopsActivityInjector.injectPresenter(instance, checkoutComponentProvider.get());
    GuideShopsActivityInjector.injectInteractor(instance, checkoutPresenterInstance.get());
    return instance;
  }

  /**
   * Calling both bind methods on one component links the two screens to one GuideShopsViewModel,
   * because both read checkoutComponentProvider.
   */
  private GuideShopsBaseActivity injectGuideShopsMembers(GuideShopsBaseActivity instance) {
    CartPresenterInjector.injectPresenter(instance, cartComponentProvider.get());
    ViewModelInjector.setViewModel(instance, checkoutComponentProvider.get());
    return instance;
  }

  @Override
  public void bindDetails(GuideShopsBaseActivity guideShopsBaseActivity) {
    // Changes the activity in place; nothing is handed back to the caller.
    injectGuideShopsMembers(guideShopsBaseActivity);
  }

  @Override
  public void bindCheckout(CheckoutGuideShopsActivity checkoutGuideShopsActivity) {
    injectCheckoutGuideShopsMembers(checkoutGuideShopsActivity);
  }

  /**
   * Private, so the only way in is the Builder, which checks that all four inputs are set.
   */
  private DaggerGuideShopsComponent(CheckoutModule checkoutModuleParam,
      CheckoutViewModelProvider checkoutModule2, CartViewModelProvider guideShopsModuleParam,
      amaro.amaroandroid.di.component.ContextProvider appComponentParam) {
    initialize(checkoutModuleParam, checkoutModule2, guideShopsModuleParam, appComponentParam);
  }

  public static final class Builder {
    /**
     * Each setter stores one input after a null check. Calling a setter again replaces the earlier
     * value.
     */
    private CartViewModelProvider guideShopsModule;

    private CheckoutModule cartModule;

    private CheckoutViewModelProvider checkoutModule;

    private amaro.amaroandroid.di.component.ContextProvider appComponent;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException here at once, not later at build time.
     */
    public Builder guideShopsModule(CartViewModelProvider guideShopsModule) {
      this.guideShopsModule = Preconditions.checkNotNull(guideShopsModule);
      return this;
    }

    public Builder cartModule(CheckoutModule cartModule) {
      this.cartModule = Preconditions.checkNotNull(cartModule);
      return this;
    }

    public Builder checkoutModule(CheckoutViewModelProvider checkoutModule) {
      this.checkoutModule = Preconditions.checkNotNull(checkoutModule);
      return this;
    }

    public Builder appComponent(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException for the first unset input, checked in the order CheckoutModule,
     * CheckoutViewModelProvider, CartViewModelProvider, app component. The arguments are then
     * passed in the constructor's parameter order.
     */
    public GuideShopBinder build() {
      Preconditions.checkBuilderRequirement(cartModule, CheckoutModule.class);
      Preconditions.checkBuilderRequirement(checkoutModule, CheckoutViewModelProvider.class);
      Preconditions.checkBuilderRequirement(guideShopsModule, CartViewModelProvider.class);
      Preconditions.checkBuilderRequirement(appComponent, amaro.amaroandroid.di.component.ContextProvider.class);
      return new DaggerGuideShopsComponent(cartModule, checkoutModule, guideShopsModule, appComponent);
    }
  }

  /**
   * The amaro.amaroandroid.di.component.ContextProvider-backed providers below hold no state of their own, and every get() asks
   * appComponent again.
   */
  private static final class CartRepositoryProvider implements Provider<CreditCardView> {
    private final amaro.amaroandroid.di.component.ContextProvider appComponent;

    CartRepositoryProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CreditCardView get() {
      CreditCardView instance = appComponent.getCartLocalRepository();
      // Throws NullPointerException if the app component returns null, so a missing binding fails
      // during injection rather than later.
      Preconditions.checkNotNullFromComponent(instance);
      return instance;
    }
  }

  private static final class AddressRepositoryProvider implements Provider<AddressRepository> {
    private final amaro.amaroandroid.di.component.ContextProvider appComponent;

    AddressRepositoryProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AddressRepository get() {
      // Only CheckoutViewModelFactory reads the address repository in this component.
      AddressRepository instance = appComponent.getAddressRepository();
      Preconditions.checkNotNullFromComponent(instance);
      return instance;
    }
  }

  private static final class ContextProvider implements Provider<Context> {
    private final amaro.amaroandroid.di.component.ContextProvider appComponent;

    ContextProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      // Only CheckoutViewModelFactory consumes the Context in this component.
      Context instance = appComponent.getContext();
      Preconditions.checkNotNullFromComponent(instance);
      return instance;
    }
  }

  private static final class RepositoryProvider implements Provider<CartView> {
    private final amaro.amaroandroid.di.component.ContextProvider appComponent;

    RepositoryProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CartView get() {
      // Read only by the cart chain, through CartViewModelFactory.
      CartView instance = appComponent.getCartRepository();
      Preconditions.checkNotNullFromComponent(instance);
      return instance;
    }
  }

  private static final class CheckoutStepProvider implements Provider<StoreRepository> {
    private final amaro.amaroandroid.di.component.ContextProvider appComponent;

    CheckoutStepProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StoreRepository get() {
      // Reached from both the guide-shops chain and the checkout chain.
      StoreRepository instance = appComponent.getStoreRepository();
      Preconditions.checkNotNullFromComponent(instance);
      return instance;
    }
  }
}
