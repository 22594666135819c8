/*
 * Builds the dependencies of ProductDetailsActivity. initialize wires four independent chains
 * (wishlist view model, cart, product converter and recommendation manager), each ending in
 * DoubleCheck, so each is built on first use and then reused by this component. inject reads the
 * four results into the activity's fields.
 */
package amaro.amaroandroid.Areas.Products.Details.Di;

import amaro.amaroandroid.Areas.Products.Details.Activities.DetailsActivityInjector;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductDetailsActivity;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductWishlistViewModel;
import amaro.amaroandroid.Areas.Products.Details.Activities.ProductWishlistViewModelImpl;
import amaro.amaroandroid.Areas.Products.Details.Activities.ReviewFactory;
import amaro.amaroandroid.Areas.Products.recommedation.ProductRecommendationManager;
import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.Areas.Products.ProductHybrisConverter;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.product.ProductRepository;
import amaro.amaroandroid.data.wishlist.WishlistStore;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injector for ProductDetailsActivity. A single ViewModelModule supplies all four bindings, and
 * the repositories and Context come from the app component (di.component.ContextProvider).
 */
public final class DaggerProductDetailsComponent implements ProductDetailsInjector {
  /**
   * Yields the app component's WishlistStore, which is the input of ReviewFactory.
   */
  private Provider<WishlistStore> detailsRepositoryProvider;

  private Provider<ProductWishlistViewModelImpl> detailsPresenterProvider;

  private Provider<ViewModelFactory<ProductWishlistViewModelImpl>> detailsPresenterLazy;

  /**
   * Cached ProductWishlistViewModel, injected as the activity's presenter.
   */
  private Provider<ProductWishlistViewModel> detailsActivityMembers;

  /**
   * Yields the app component's cart repository, a CartView, which feeds CartViewModelFactory.
   */
  private Provider<CartView> productDataProvider;

  private Provider<CartViewModel> cartItemsProvider;

  private Provider<ViewModelFactory<CartViewModel>> cartItemsLazy;

  private Provider<CartContract> cartComponentProvider;

  private Provider<ProductRepository> productSourceProvider;

  /**
   * Cached ProductHybrisConverter handed to injectTracker. Because it is cached, the repository
   * lookup inside ProductSourceFactory runs only on its first get().
   */
  private Provider<ProductHybrisConverter> productSourceInstance;

  private Provider<Context> contextProvider;

  /**
   * Cached, so isCartEnabled runs once per component, and later calls keep that first result even
   * if the Context would now give a different answer.
   */
  private Provider<Boolean> hybrisFlowProvider;

  private Provider<ProductRecommendationManager> recommendationManagerProvider;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned inside the create calls so that every step of a chain is kept. The four
   * statements read no field set by another statement, so their order among themselves does not
   * matter.
   */
  private void initialize(final ViewModelModule productDetailsModuleParam,
      final amaro.amaroandroid.di.component.ContextProvider appComponentParam) {
    // Wishlist chain: WishlistStore feeds ReviewFactory, then ViewModelFactoryProvider, then
    // ProductDetailsPresenterFactory with the module.
    this.detailsActivityMembers = DoubleCheck.provider(ProductDetailsPresenterFactory.create(productDetailsModuleParam, (this.detailsPresenterLazy = ViewModelFactoryProvider.create((this.detailsPresenterProvider = ReviewFactory.create((this.detailsRepositoryProvider = new DetailsRepositoryProvider(appComponentParam))))))));
    // Cart chain of the same shape, going through CartViewModelFactory and CartFactory.
    this.cartComponentProvider = DoubleCheck.provider(CartFactory.create(productDetailsModuleParam, (this.cartItemsLazy = ViewModelFactoryProvider.create((this.cartItemsProvider = CartViewModelFactory.create((this.productDataProvider = new ProductDataProvider(appComponentParam))))))));
    // Only the outer converter is cached; the repository provider beneath it is not.
    this.productSourceInstance = DoubleCheck.provider(ProductSourceFactory.create(productDetailsModuleParam, (this.productSourceProvider = new ProductDataSourceProvider(appComponentParam))));
    // The hybris flag is ViewModelModule.isCartEnabled evaluated on the app component's Context. It
    // is the only input to the recommendation manager, so changing where the flag comes from
    // changes the manager too.
    this.recommendationManagerProvider = DoubleCheck.provider(RecommendationManagerFactory.create(productDetailsModuleParam, (this.hybrisFlowProvider = DoubleCheck.provider(HybrisFlowFactory.create(productDetailsModuleParam, (this.contextProvider = new ContextProvider(appComponentParam)))))));
  }

  /**
   * Fields are filled in this order, each from its own provider. injectTracker receives the
   * ProductHybrisConverter built by ProductSourceFactory.
   */
  private ProductDetailsActivity injectProductDetailsActivityMembers(ProductDetailsActivity instance) {
    // The first inject builds all four chains. A later inject on the same component gets the same
    // four instances.
    DetailsActivityInjector.injectPresenter(instance, detailsActivityMembers.get());
    DetailsActivityInjector.injectCartService(instance, cartComponentProvider.get());
    DetailsActivityInjector.injectTracker(instance, productSourceInstance.get());
    DetailsActivityInjector.injectRecommendationManager(instance, recommendationManagerProvider.get());
    return instance;
  }

  @Override
  public void inject(ProductDetailsActivity productDetailsActivity) {
    // Changes the activity in place; nothing is returned.
    injectProductDetailsActivityMembers(productDetailsActivity);
  }

  /**
   * Private; the Builder checks both inputs before calling it.
   */
  private DaggerProductDetailsComponent(ViewModelModule productDetailsModuleParam,
      amaro.amaroandroid.di.component.ContextProvider appComponentParam) {
    initialize(productDetailsModuleParam, appComponentParam);
  }

  public static final class Builder {
    private ViewModelModule productDetailsModule;

    private amaro.amaroandroid.di.component.ContextProvider appComponent;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException at once. A second call replaces the earlier
     * module.
     */
    public Builder productDetailsModule(ViewModelModule productDetailsModule) {
      this.productDetailsModule = Preconditions.checkNotNull(productDetailsModule);
      return this;
    }

    public Builder appComponent(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException if either input was never set, checking the module first.
     */
    public ProductDetailsInjector build() {
      Preconditions.checkBuilderRequirement(productDetailsModule, ViewModelModule.class);
      Preconditions.checkBuilderRequirement(appComponent, amaro.amaroandroid.di.component.ContextProvider.class);
      return new DaggerProductDetailsComponent(productDetailsModule, appComponent);
    }
  }

  private static final class DetailsRepositoryProvider implements Provider<WishlistStore> {
    private final amaro.amaroandroid.di.component.ContextProvider appComponent;

    DetailsRepositoryProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WishlistStore get() {
      // Throws NullPointerException when the app component returns null, so a missing repository
      // fails during injection.
      WishlistStore instance = Preconditions.checkNotNullFromComponent(appComponent.getWishlistRepository());
      return instance;
    }
  }

  private static final class ProductDataProvider implements Provider<CartView> {
    private final amaro.amaroandroid.di.component.ContextProvider appComponent;

    ProductDataProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CartView get() {
      // Same null check; this CartView feeds the cart chain.
      CartView instance = Preconditions.checkNotNullFromComponent(appComponent.getCartRepository());
      return instance;
    }
  }

  private static final class ProductDataSourceProvider implements Provider<ProductRepository> {
    private final amaro.amaroandroid.di.component.ContextProvider appComponent;

    ProductDataSourceProvider(amaro.amaroandroid.di.component.ContextProvider appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ProductRepository get() {
      // Read by ProductSourceFactory only on the converter's first get(), since that converter is
      // cached.
      ProductRepository instance = Preconditions.checkNotNullFromComponent(appComponent.getProductRepository());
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
      // The Context that HybrisFlowFactory passes to isCartEnabled.
      Context instance = Preconditions.checkNotNullFromComponent(appComponent.getContext());
      return instance;
    }
  }
}
