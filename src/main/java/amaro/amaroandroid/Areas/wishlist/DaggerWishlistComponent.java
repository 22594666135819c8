/*
 * Wires the wishlist screen's dependencies: the builder collects three required modules, then
 * initialize chains providers from the context-supplied repositories through view-model factories
 * into two presenter providers. On the cart side, the cart repository feeds CartViewModelFactory,
 * whose provider is wrapped by ViewModelFactoryProvider and handed with the cart module to
 * CartPresenterFactory; the wishlist side follows the same chain with the wishlist repository.
 * Both presenter providers are wrapped in DoubleCheck, so each presenter is created at most once
 * per component and reused for every activity it injects. inject sets the cart presenter first,
 * then the wishlist presenter.
 */
package amaro.amaroandroid.Areas.wishlist;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartPresenterFactory;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.Areas.cart.CartViewModelProvider;
import amaro.amaroandroid.common.CartPresenterInjector;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.wishlist.WishlistStore;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerWishlistComponent implements WishlistActivityInjector {
  /**
   * Memoized by DoubleCheck in initialize, so every inject call on this component receives the
   * same WishlistViewModel.
   */
  private Provider<WishlistViewModel> wishlistPresenterProvider;

  private Provider<WishlistViewModelImpl> wishlistProvider;

  private Provider<ViewModelFactory<WishlistViewModelImpl>> wishlistLazy;

  private Provider<WishlistStore> productRepositoryProvider;

  private Provider<CartContract> cartPresenterProvider;

  private Provider<CartViewModel> cartModelProvider;

  private Provider<ViewModelFactory<CartViewModel>> cartModelLazy;

  private Provider<CartView> dataSourceProvider;

  /**
   * Reached only through build(), after all three arguments have passed the builder's null checks.
   */
  private DaggerWishlistComponent(WishlistViewModelProvider wishlistModuleParam,
      CartViewModelProvider cartComponentParam, ContextProvider appComponentParam) {
    initialize(wishlistModuleParam, cartComponentParam, appComponentParam);
  }

  public static WishlistComponentBuilder builder() {
    return new WishlistComponentBuilder();
  }

  private void initialize(final WishlistViewModelProvider wishlistModuleParam,
      final CartViewModelProvider cartComponentParam, final ContextProvider appComponentParam) {
    // Order matters: each assignment reads a field set on an earlier line, so moving one up would
    // hand a null provider to the next factory.
    this.dataSourceProvider = new CartRepositoryProvider(appComponentParam);
    this.cartModelProvider = CartViewModelFactory.create(dataSourceProvider);
    this.cartModelLazy = ViewModelFactoryProvider.create(cartModelProvider);
    // DoubleCheck caches the first presenter, so cartModelLazy and the cart repository are
    // consulted only on the first request.
    this.cartPresenterProvider = DoubleCheck.provider(CartPresenterFactory.create(cartComponentParam, cartModelLazy));
    this.productRepositoryProvider = new ProductRepositoryProvider(appComponentParam);
    this.wishlistProvider = WishlistViewModelFactory.create(productRepositoryProvider);
    this.wishlistLazy = ViewModelFactoryProvider.create(wishlistProvider);
    this.wishlistPresenterProvider = DoubleCheck.provider(WishlistPresenterFactory.create(wishlistModuleParam, wishlistLazy));
  }

  private WishlistActivityHybris injectWishlistActivityHybris(
      WishlistActivityHybris instance) {
    // The first get() on each presenter provider runs the whole chain down to the repository;
    // later activities receive the cached instances.
    CartPresenterInjector.injectPresenter(instance, cartPresenterProvider.get());
    WishlistActivityHybrisMembersInjector.injectPresenter(instance, wishlistPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(WishlistActivityHybris activity) {
    injectWishlistActivityHybris(activity);
  }

  /**
   * Each setter rejects null immediately with NullPointerException; build() throws
   * IllegalStateException if any of the three was never set.
   */
  public static final class WishlistComponentBuilder {
    private WishlistViewModelProvider wishlistModule;

    private CartViewModelProvider cartComponent;

    private ContextProvider appComponent;

    private WishlistComponentBuilder() {
    }

    public WishlistComponentBuilder setWishlistModule(WishlistViewModelProvider wishlistModule) {
      this.wishlistModule = Preconditions.checkNotNull(wishlistModule);
      return this;
    }

    public WishlistComponentBuilder setCartComponent(CartViewModelProvider cartComponent) {
      this.cartComponent = Preconditions.checkNotNull(cartComponent);
      return this;
    }

    public WishlistComponentBuilder setAppComponent(ContextProvider appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public WishlistActivityInjector build() {
      Preconditions.checkBuilderRequirement(wishlistModule, WishlistViewModelProvider.class);
      Preconditions.checkBuilderRequirement(cartComponent, CartViewModelProvider.class);
      Preconditions.checkBuilderRequirement(appComponent, ContextProvider.class);
      return new DaggerWishlistComponent(wishlistModule, cartComponent, appComponent);
    }
  }

  /**
   * Adapts the context provider's cart repository accessor into the Provider at the head of the
   * cart chain.
   */
  private static final class CartRepositoryProvider implements Provider<CartView> {
    private final ContextProvider appComponent;

    CartRepositoryProvider(ContextProvider contextProvider) {
      this.appComponent = contextProvider;
    }

    /**
     * Looked up on every get(); a null from getCartRepository() throws NullPointerException here
     * instead of reaching the cart view model.
     */
    @Override
    public CartView get() {
      CartView cartView = appComponent.getCartRepository();
      Preconditions.checkNotNullFromComponent(cartView);
      return cartView;
    }
  }

  /**
   * Adapts the context provider's wishlist repository accessor into the Provider at the head of
   * the wishlist chain.
   */
  private static final class ProductRepositoryProvider implements Provider<WishlistStore> {
    private final ContextProvider appComponent;

    ProductRepositoryProvider(ContextProvider contextProvider) {
      this.appComponent = contextProvider;
    }

    /**
     * A null from getWishlistRepository() throws NullPointerException; a value that is not a
     * WishlistStore fails the cast with ClassCastException.
     */
    @Override
    public WishlistStore get() {
      WishlistStore wishlistStore = (WishlistStore) Preconditions.checkNotNullFromComponent(appComponent.getWishlistRepository());
      return wishlistStore;
    }
  }
}
