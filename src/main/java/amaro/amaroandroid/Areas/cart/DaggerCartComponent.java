/*
 * Builds the cart feature's provider graph once at construction, then injects CartFragment,
 * CheckoutFooterFragment and RegistrationActivity on request. The cart data source comes from the
 * app component and flows through CartViewModelFactory into a scoped CartContract. The checkout
 * footer view model and the logout listener are scoped too, so every class injected by one
 * component instance shares them. The footer fragment also receives a CouponTracker, which is
 * built anew on each injection from the app Context and the shared cart contract.
 */
package amaro.amaroandroid.Areas.cart;

import amaro.amaroandroid.Areas.Account.Register.hybris.presentation.CartComponentInjector;
import amaro.amaroandroid.Areas.Account.Register.hybris.presentation.RegistrationActivity;
import amaro.amaroandroid.Areas.LogoutListener;
import amaro.amaroandroid.Areas.checkout.coupon.CartFieldSetters;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterFragment;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterViewModel;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterViewModelImpl;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutPresenterFactory;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutStateFactory;
import amaro.amaroandroid.Areas.checkout.coupon.CouponTracker;
import amaro.amaroandroid.Areas.checkout.coupon.FooterViewModelProvider;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerCartComponent implements CartComponent {
  /**
   * This field is read only by createCheckoutRouter, which asks it for the Context at each footer
   * injection; initialize uses its own parameter instead.
   */
  private final ContextProvider appComponent;

  private Provider<CartViewModel> cartViewModelProvider;

  private Provider<CartView> cartDataSourceProvider;

  private Provider<ViewModelFactory<CartViewModel>> cartViewModelLazyProvider;

  private Provider<CartContract> cartPresenterProvider;

  private Provider<LogoutListener> navigatorProvider;

  private Provider<ViewModelFactory<CheckoutFooterViewModelImpl>> checkoutPresenterLazyProvider;

  private Provider<CheckoutFooterViewModel> checkoutPresenterProvider;

  public static CartComponentBuilder builder() {
    return new CartComponentBuilder();
  }

  /**
   * Nothing is cached here: each call makes a new CouponTracker, and it throws if the app
   * component returns a null Context.
   */
  private CouponTracker createCheckoutRouter() {
    return new CouponTracker(
        Preconditions.checkNotNullFromComponent(appComponent.getContext()),
        cartPresenterProvider.get());
  }

  /**
   * Each provider is assigned before the lines that read it. CouponTracker needs the cart
   * contract, and that holds because trackers are made only during injection, after construction.
   */
  private void initialize(final CartViewModelProvider moduleParam, final FooterViewModelProvider checkoutModuleParam, final ContextProvider appComponentParam) {
    this.cartDataSourceProvider = new CartDataSourceProvider(appComponentParam);
    this.cartViewModelProvider = CartViewModelFactory.create(cartDataSourceProvider);
    this.cartViewModelLazyProvider = ViewModelFactoryProvider.create(cartViewModelProvider);
    this.cartPresenterProvider = DoubleCheck.provider(CartPresenterFactory.create(moduleParam, cartViewModelLazyProvider));
    // The footer view model's chain starts from CheckoutStateFactory.getInstance() and takes no
    // input from the app component.
    this.checkoutPresenterLazyProvider = ViewModelFactoryProvider.create(CheckoutStateFactory.getInstance());
    this.checkoutPresenterProvider = DoubleCheck.provider(CheckoutPresenterFactory.create(checkoutModuleParam, checkoutPresenterLazyProvider));
    // This provider is scoped, so the module's getLogoutContract() is read at most once per
    // component.
    this.navigatorProvider = DoubleCheck.provider(CartNavigatorFactory.create(moduleParam));
  }

  /**
   * All three values come from scoped providers, so a cart fragment and a footer fragment bound by
   * one component see the same cart contract and footer view model.
   */
  private CartFragment injectCart(CartFragment instance) {
    CartFragmentInjector.injectViewModel(instance, cartPresenterProvider.get());
    CartFragmentInjector.injectCheckoutPresenter(instance, checkoutPresenterProvider.get());
    CartFragmentInjector.injectNavigator(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Unlike the other two fields, the address-book field gets a new CouponTracker every time,
   * though each tracker wraps the shared cart contract.
   */
  private CheckoutFooterFragment injectCheckoutFragment(CheckoutFooterFragment instance) {
    CartFieldSetters.setCart(instance, cartPresenterProvider.get());
    CartFieldSetters.setState(instance, checkoutPresenterProvider.get());
    CartFieldSetters.setAddressBook(instance, createCheckoutRouter());
    return instance;
  }

  /**
   * The registration activity receives only the cart contract, the same scoped instance that the
   * cart screens get.
   */
  private RegistrationActivity injectRegistration(RegistrationActivity instance) {
    CartComponentInjector.injectViewModel(instance, cartPresenterProvider.get());
    return instance;
  }

  @Override
  public void injectCartFragment(CartFragment fragment) {
    injectCart(fragment);
  }

  @Override
  public void injectCheckoutComponent(CheckoutFooterFragment fragment) {
    injectCheckoutFragment(fragment);
  }

  @Override
  public void injectRegistrationComponent(RegistrationActivity activity) {
    injectRegistration(activity);
  }

  /**
   * appComponent must be assigned before any injection, because createCheckoutRouter reads the
   * field later; initialize itself never reads it.
   */
  private DaggerCartComponent(CartViewModelProvider moduleParam, FooterViewModelProvider checkoutModuleParam,
                              ContextProvider appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(moduleParam, checkoutModuleParam, appComponentParam);
  }

  /**
   * Asks the app component for the cart repository on each get() and throws if it is null; only
   * cartViewModelProvider consumes this provider.
   */
  private static final class CartDataSourceProvider implements Provider<CartView> {
    private final ContextProvider appComponent;

    CartDataSourceProvider(ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CartView get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getCartRepository());
    }
  }

  /**
   * Each setter null-checks its argument at once and returns the builder for chaining.
   */
  public static final class CartComponentBuilder {
    private CartViewModelProvider module;

    private FooterViewModelProvider checkoutModule;

    private ContextProvider appComponent;

    private CartComponentBuilder() {
    }

    public CartComponentBuilder setModule(CartViewModelProvider moduleParam) {
      this.module = Preconditions.checkNotNull(moduleParam);
      return this;
    }

    public CartComponentBuilder setCheckoutModule(FooterViewModelProvider checkoutModuleParam) {
      this.checkoutModule = Preconditions.checkNotNull(checkoutModuleParam);
      return this;
    }

    public CartComponentBuilder setAppComponent(ContextProvider appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    /**
     * Throws, naming the missing class, if any setter was skipped. Each call returns a new
     * component with its own scoped instances.
     */
    public CartComponent build() {
      Preconditions.checkBuilderRequirement(module, CartViewModelProvider.class);
      Preconditions.checkBuilderRequirement(checkoutModule, FooterViewModelProvider.class);
      Preconditions.checkBuilderRequirement(appComponent, ContextProvider.class);
      return new DaggerCartComponent(module, checkoutModule, appComponent);
    }
  }
}
