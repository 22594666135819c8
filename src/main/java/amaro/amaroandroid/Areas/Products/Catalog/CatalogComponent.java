package amaro.amaroandroid.Areas.Products.Catalog;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.Areas.converter.ProductHybrisConverter;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.product.ProductRepository;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

import k.a.a;

/**
 * Builds the catalog screen's dependencies from a CatalogFactory module and a ContextProvider,
 * then injects them into each CatalogScreen passed to onEvent.
 */
public final class CatalogComponent implements CatalogListener {
  private a<CartViewModel> cartProvider;

  private a<ViewModelFactory<CartViewModel>> cartDependencyProvider;

  private a<ProductHybrisConverter> presenterProvider;

  private a<CartContract> adapterProvider;

  private a<ProductRepository> configProvider;

  private a<CartView> searchRepositoryProvider;

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void onEvent(CatalogScreen event) {
    // Each event injects a presenter and an adapter glue into the screen it carries.
    injectMembers(event);
  }

  private CatalogComponent(CatalogFactory module, ContextProvider dependencies) {

    initialize(module, dependencies);
  }

  /**
   * The order matters: each field is wrapped by the one assigned after it, so assigning a
   * dependent first would capture a null.
   */
  private void initialize(final CatalogFactory module, final ContextProvider dependencies) {
    // The repository is read from dependencies on every get(); nothing here keeps it.
    this.configProvider = new ConfigProvider(dependencies);
    this.presenterProvider = h.b.a.b(CatalogConverterFactory.create(module, configProvider));
    this.searchRepositoryProvider = new SearchRepositoryProvider(dependencies);
    // The cart view model is built on the cart repository, not on the product repository.
    this.cartProvider = CartViewModelFactory.create(searchRepositoryProvider);
    this.cartDependencyProvider = ViewModelFactoryProvider.create(cartProvider);
    this.adapterProvider = h.b.a.b(CatalogCartContractFactory.create(module, cartDependencyProvider));
  }

  private CatalogScreen injectMembers(CatalogScreen instance) {
    CatalogScreenInjector.injectPresenter(instance, presenterProvider.get());
    CatalogScreenInjector.injectAdapterGlue(instance, adapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private CatalogFactory module;

    private ContextProvider dependencies;

    private Builder() {
    }

    /**
     * Both module and dependencies must be set before build, since the constructor uses both at
     * once.
     */
    public CatalogListener build() {
      h.b.d.a(module, CatalogFactory.class);
      h.b.d.a(dependencies, ContextProvider.class);
      return new CatalogComponent(module, dependencies);
    }

    public Builder module(CatalogFactory module) {
      h.b.d.b(module);
      this.module = module;
      return this;
    }

    public Builder dependencies(ContextProvider dependencies) {
      h.b.d.b(dependencies);
      this.dependencies = dependencies;
      return this;
    }
  }

  private static final class ConfigProvider implements a<ProductRepository> {
    private final ContextProvider parent;

    ConfigProvider(ContextProvider parent) {
      this.parent = parent;
    }

    @Override
    public ProductRepository get() {
      ProductRepository repository = parent.getProductRepository();
      h.b.d.d(repository);
      return repository;
    }
  }

  private static final class SearchRepositoryProvider implements a<CartView> {
    private final ContextProvider parent;

    SearchRepositoryProvider(ContextProvider parent) {
      this.parent = parent;
    }

    @Override
    public CartView get() {
      // The ContextProvider's cart repository is exposed here as a CartView.
      CartView repository = parent.getCartRepository();
      h.b.d.d(repository);
      return repository;
    }
  }
}
