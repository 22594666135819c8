package amaro.amaroandroid.Areas.home;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.data.banner.BannerRepository;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.common.CoroutineManager;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

/**
 * Builds two independent chains. BannerRepository and CoroutineManager feed HomeViewModelImpl for
 * HomeViewModel, and CartView feeds CartViewModel for CartContract. Field names do not match the
 * types they supply.
 */
public final class DaggerHomeComponent implements HomeComponent {
  private k.a.a<BannerRepository> userDataProvider;

  private k.a.a<CoroutineManager> dataRepositoryProvider;

  private k.a.a<HomeViewModelImpl> cartProvider;

  private k.a.a<ViewModelFactory<HomeViewModelImpl>> cartLazyProvider;

  private k.a.a<HomeViewModel> catalogProvider;

  private k.a.a<CartView> dataServiceProvider;

  private k.a.a<CartViewModel> cartServiceProvider;

  private k.a.a<ViewModelFactory<CartViewModel>> cartServiceLazyProvider;

  private k.a.a<CartContract> homeCartProvider;

  private DaggerHomeComponent(HomeViewModelProviders homeViewModelProvidersParam,
      ContextProvider appComponentParam) {

    initialize(homeViewModelProvidersParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Within each chain, a provider must be assigned before the factory that receives it, because
   * the reference is captured on create. The cart chain, from dataServiceProvider on, reads
   * nothing from the home chain and can move as a block.
   */
  private void initialize(final HomeViewModelProviders homeViewModelProviders, final ContextProvider appComponentParam) {
    this.userDataProvider = new UserDataProvider(appComponentParam);
    this.dataRepositoryProvider = h.b.a.b(UserDataFactory.create(homeViewModelProviders));
    this.cartProvider = CartFactory.create(userDataProvider, dataRepositoryProvider);
    this.cartLazyProvider = ViewModelFactoryProvider.create(cartProvider);
    this.catalogProvider = h.b.a.b(CatalogFactory.create(homeViewModelProviders, cartLazyProvider));
    this.dataServiceProvider = new DataServiceProvider(appComponentParam);
    this.cartServiceProvider = CartViewModelFactory.create(dataServiceProvider);
    this.cartServiceLazyProvider = ViewModelFactoryProvider.create(cartServiceProvider);
    this.homeCartProvider = h.b.a.b(CartBinderFactory.create(homeViewModelProviders, cartServiceLazyProvider));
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
   * The activity receives both the home view model and the cart contract. The fragment receives
   * only the home view model, taken from the same catalogProvider.
   */
  private HomeActivity injectActivity(HomeActivity homeActivity) {
    HomeActivityInjector.setCatalog(homeActivity, catalogProvider.get());
    HomeActivityInjector.setCart(homeActivity, homeCartProvider.get());
    return homeActivity;
  }

  private HomeFragment injectPresenter(HomeFragment homeFragment) {
    PresenterInjector.setPresenter(homeFragment, catalogProvider.get());
    return homeFragment;
  }

  /**
   * Fetches the CartView from the component on every call; nothing is stored here.
   */
  private static final class DataServiceProvider implements k.a.a<CartView> {
    private final ContextProvider component;

    DataServiceProvider(ContextProvider component) {
      this.component = component;
    }

    @Override
    public CartView get() {
      CartView provided = component.getCartView();
      h.b.d.d(provided);
      return provided;
    }
  }

  /**
   * Fetches the BannerRepository from the component on every call; nothing is stored here.
   */
  private static final class UserDataProvider implements k.a.a<BannerRepository> {
    private final ContextProvider component;

    UserDataProvider(ContextProvider component) {
      this.component = component;
    }

    @Override
    public BannerRepository get() {
      BannerRepository provided = component.getBannerRepository();
      h.b.d.d(provided);
      return provided;
    }
  }

  public static final class Builder {
    private HomeViewModelProviders homeViewModelProviders;

    private ContextProvider appComponent;

    private Builder() {
    }

    public Builder homeViewModelProviders(HomeViewModelProviders homeViewModelProviders) {
      h.b.d.b(homeViewModelProviders);
      this.homeViewModelProviders = homeViewModelProviders;
      return this;
    }

    public Builder appComponent(ContextProvider appComponent) {
      h.b.d.b(appComponent);
      this.appComponent = appComponent;
      return this;
    }

    /**
     * A setter that was never called leaves its field null when it reaches the checks below.
     */
    public HomeComponent build() {
      h.b.d.a(homeViewModelProviders, HomeViewModelProviders.class);
      h.b.d.a(appComponent, ContextProvider.class);
      return new DaggerHomeComponent(homeViewModelProviders, appComponent);
    }
  }
}
