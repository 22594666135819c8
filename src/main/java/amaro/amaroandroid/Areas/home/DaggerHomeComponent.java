/*
 * Builds the home area's dependency graph and injects view models into HomeActivity and
 * HomeFragment. Builder requires a HomeViewModelProviders module and a ContextProvider, then
 * initialize assembles two provider chains. In the first, BannerRepository plus a memoized
 * CoroutineManager feed CartFactory, whose HomeViewModelImpl provider is wrapped by
 * ViewModelFactoryProvider and handed to CatalogFactory. In the second, CartView from the app
 * component feeds CartViewModelFactory, which is wrapped the same way and handed to
 * CartBinderFactory. The catalog and cart providers are DoubleCheck-wrapped, so all injections
 * through one component share a single HomeViewModel and a single CartContract.
 */
package amaro.amaroandroid.Areas.home;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.data.banner.BannerRepository;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.common.CoroutineManager;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

public final class DaggerHomeComponent implements HomeComponent {
  private Provider<BannerRepository> userDataProvider;

  private Provider<CoroutineManager> dataRepositoryProvider;

  private Provider<HomeViewModelImpl> cartProvider;

  private Provider<ViewModelFactory<HomeViewModelImpl>> cartLazyProvider;

  private Provider<HomeViewModel> catalogProvider;

  private Provider<CartView> dataServiceProvider;

  private Provider<CartViewModel> cartServiceProvider;

  private Provider<ViewModelFactory<CartViewModel>> cartServiceLazyProvider;

  private Provider<CartContract> homeCartProvider;

  private DaggerHomeComponent(HomeViewModelProviders homeViewModelProvidersParam,
      ContextProvider appComponentParam) {

    initialize(homeViewModelProvidersParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields must be assigned in this order because each create call captures provider fields set
   * above it. Reordering would capture null and fail on the first get().
   */
  private void initialize(final HomeViewModelProviders homeViewModelProviders, final ContextProvider appComponentParam) {
    this.userDataProvider = new UserDataProvider(appComponentParam);
    // DoubleCheck makes the module's provideCoroutineManager run at most once per component, so
    // every HomeViewModelImpl built by cartProvider shares one CoroutineManager.
    this.dataRepositoryProvider = DoubleCheck.provider(UserDataFactory.create(homeViewModelProviders));
    this.cartProvider = CartFactory.create(userDataProvider, dataRepositoryProvider);
    this.cartLazyProvider = ViewModelFactoryProvider.create(cartProvider);
    this.catalogProvider = DoubleCheck.provider(CatalogFactory.create(homeViewModelProviders, cartLazyProvider));
    // A second, independent chain for the cart. It shares only the module and the app component
    // with the catalog chain.
    this.dataServiceProvider = new DataServiceProvider(appComponentParam);
    this.cartServiceProvider = CartViewModelFactory.create(dataServiceProvider);
    this.cartServiceLazyProvider = ViewModelFactoryProvider.create(cartServiceProvider);
    this.homeCartProvider = DoubleCheck.provider(CartBinderFactory.create(homeViewModelProviders, cartServiceLazyProvider));
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectActivity(homeActivity);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectPresenter(homeFragment);
  }

  /**
   * The activity gets both the catalog and the cart view models; the first get() on each memoized
   * provider triggers its module call.
   */
  private HomeActivity injectActivity(HomeActivity homeActivity) {
    HomeActivityInjector.setCatalog(homeActivity, catalogProvider.get());
    HomeActivityInjector.setCart(homeActivity, homeCartProvider.get());
    return homeActivity;
  }

  /**
   * The fragment gets only the catalog view model. When both are injected by this component, it is
   * the same instance the activity holds.
   */
  private HomeFragment injectPresenter(HomeFragment homeFragment) {
    PresenterInjector.setPresenter(homeFragment, catalogProvider.get());
    return homeFragment;
  }

  /**
   * Adapter over the app component: each get() calls the component again and throws
   * NullPointerException if it returns null.
   */
  private static final class DataServiceProvider implements Provider<CartView> {
    private final ContextProvider component;

    DataServiceProvider(ContextProvider component) {
      this.component = component;
    }

    @Override
    public CartView get() {
      CartView provided = component.getCartView();
      Preconditions.checkNotNullFromComponent(provided);
      return provided;
    }
  }

  /**
   * Same pattern as DataServiceProvider, with no caching of the BannerRepository.
   */
  private static final class UserDataProvider implements Provider<BannerRepository> {
    private final ContextProvider component;

    UserDataProvider(ContextProvider component) {
      this.component = component;
    }

    @Override
    public BannerRepository get() {
      BannerRepository provided = component.getBannerRepository();
      Preconditions.checkNotNullFromComponent(provided);
      return provided;
    }
  }

  public static final class Builder {
    private HomeViewModelProviders homeViewModelProviders;

    private ContextProvider appComponent;

    private Builder() {
    }

    public Builder homeViewModelProviders(HomeViewModelProviders homeViewModelProviders) {
      Preconditions.checkNotNull(homeViewModelProviders);
      this.homeViewModelProviders = homeViewModelProviders;
      return this;
    }

    public Builder appComponent(ContextProvider appComponent) {
      Preconditions.checkNotNull(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    /**
     * Throws IllegalStateException if either dependency was not set; the setters reject null
     * arguments outright.
     */
    public HomeComponent build() {
      Preconditions.checkBuilderRequirement(homeViewModelProviders, HomeViewModelProviders.class);
      Preconditions.checkBuilderRequirement(appComponent, ContextProvider.class);
      return new DaggerHomeComponent(homeViewModelProviders, appComponent);
    }
  }
}
