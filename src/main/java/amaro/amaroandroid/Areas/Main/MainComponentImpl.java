/*
 * Gives a MenuActivity its cart view model. initialize chains providers: a CartView read from the
 * app-level ContextProvider feeds CartViewModelFactory, ViewModelFactoryProvider wraps that, and
 * CartFactory combines it with the module to yield a CartContract that DoubleCheck caches. inject
 * stores that cached CartContract in the activity, and instances are made only through
 * MainComponentBuilder.
 */
package amaro.amaroandroid.Areas.Main;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

public final class MainComponentImpl implements MenuInjector {
  /**
   * DoubleCheck-wrapped: the first get() builds the CartContract and later calls return the same
   * one, so every activity injected by this component shares it.
   */
  private Provider<CartContract> cartService;

  private Provider<CartView> sessionProvider;

  private Provider<CartViewModel> cartProvider;

  private Provider<ViewModelFactory<CartViewModel>> lazyCartProvider;

  private MainComponentImpl(MenuViewModelProvider module, ContextProvider appComponent) {

    initialize(module, appComponent);
  }

  public static MainComponentBuilder builder() {
    return new MainComponentBuilder();
  }

  /**
   * Each provider is built from the previous one, so this order can't change; DoubleCheck keeps
   * CartFactory from running until the first inject.
   */
  private void initialize(final MenuViewModelProvider module, final ContextProvider appComponent) {
    this.sessionProvider = new SessionProvider(appComponent);
    this.cartProvider = CartViewModelFactory.create(sessionProvider);
    this.lazyCartProvider = ViewModelFactoryProvider.create(cartProvider);
    this.cartService = DoubleCheck.provider(CartFactory.create(module, lazyCartProvider));
  }

  @Override
  public void inject(MenuActivity activity) {
    injectActivity(activity);
  }

  private MenuActivity injectActivity(MenuActivity instance) {
    MainActivityInjector.setCart(instance, cartService.get());
    return instance;
  }

  /**
   * Uncached: each get() reads getCartView again and throws NullPointerException if it returns
   * null.
   */
  private static final class SessionProvider implements Provider<CartView> {
    private final ContextProvider appComponent;

    SessionProvider(ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CartView get() {
      CartView cartView = appComponent.getCartView();
      Preconditions.checkNotNullFromComponent(cartView);
      return cartView;
    }
  }

  public static final class MainComponentBuilder {
    private MenuViewModelProvider module;

    private ContextProvider appComponent;

    private MainComponentBuilder() {
    }

    public MainComponentBuilder setModule(MenuViewModelProvider module) {
      Preconditions.checkNotNull(module);
      this.module = module;
      return this;
    }

    public MainComponentBuilder setAppComponent(ContextProvider appComponent) {
      Preconditions.checkNotNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    /**
     * Throws IllegalStateException if setModule or setAppComponent was not called; the setters
     * already reject null.
     */
    public MenuInjector build() {
      Preconditions.checkBuilderRequirement(module, MenuViewModelProvider.class);
      Preconditions.checkBuilderRequirement(appComponent, ContextProvider.class);
      return new MainComponentImpl(module, appComponent);
    }
  }
}
