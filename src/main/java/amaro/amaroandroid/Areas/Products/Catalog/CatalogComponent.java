/*
 * Injects a presenter and a cart contract into each CatalogScreen passed to onEvent. The Builder
 * must receive both a CatalogFactory module and a ContextProvider before build. initialize then
 * links a chain of providers: repository providers that ask the ContextProvider on every get, and
 * module factories that consume them. The converter and cart contract are wrapped in DoubleCheck,
 * so one instance of each is created by this component and handed to every screen it injects.
 */
package amaro.amaroandroid.Areas.Products.Catalog;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.Areas.cart.CartViewModelFactory;
import amaro.amaroandroid.Areas.Products.ProductHybrisConverter;
import amaro.amaroandroid.data.cart.CartView;
import amaro.amaroandroid.data.product.ProductRepository;
import amaro.amaroandroid.di.component.ContextProvider;
import amaro.amaroandroid.di.util.ViewModelFactory;
import amaro.amaroandroid.di.util.ViewModelFactoryProvider;

import javax.inject.Provider;

public final class CatalogComponent implements CatalogListener {
  private Provider<CartViewModel> cartProvider;

  private Provider<ViewModelFactory<CartViewModel>> cartDependencyProvider;

  private Provider<ProductHybrisConverter> presenterProvider;

  private Provider<CartContract> adapterProvider;

  private Provider<ProductRepository> configProvider;

  private Provider<CartView> searchRepositoryProvider;

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void onEvent(CatalogScreen event) {
    // The injected screen returned by injectMembers is discarded; the fields are set on the
    // caller's own instance.
    injectMembers(event);
  }

  private CatalogComponent(CatalogFactory module, ContextProvider dependencies) {

    initialize(module, dependencies);
  }

  /**
   * Assignment order matters: each provider must be assigned before it is passed to a factory on a
   * later line, or that factory receives null.
   */
  private void initialize(final CatalogFactory module, final ContextProvider dependencies) {
    this.configProvider = new ConfigProvider(dependencies);
    // DoubleCheck memoizes the first get(), so every injected screen shares the same
    // ProductHybrisConverter for this component's lifetime.
    this.presenterProvider = DoubleCheck.provider(AreaModuleProviderFactory.create(module, configProvider));
    this.searchRepositoryProvider = new SearchRepositoryProvider(dependencies);
    // Only the final cart contract provider is memoized; the view model provider chain feeding it
    // is left unscoped here.
    this.cartProvider = CartViewModelFactory.create(searchRepositoryProvider);
    this.cartDependencyProvider = ViewModelFactoryProvider.create(cartProvider);
    this.adapterProvider = DoubleCheck.provider(CartProviderFactory.create(module, cartDependencyProvider));
  }

  private CatalogScreen injectMembers(CatalogScreen instance) {
    // The first get() on each DoubleCheck provider builds the object; later injections reuse it.
    CatalogFieldInjector.setPresenter(instance, presenterProvider.get());
    CatalogFieldInjector.setCart(instance, adapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private CatalogFactory module;

    private ContextProvider dependencies;

    private Builder() {
    }

    public CatalogListener build() {
      // Dagger's checkBuilderRequirement throws IllegalStateException when the module or
      // dependencies setter was never called.
      Preconditions.checkBuilderRequirement(module, CatalogFactory.class);
      Preconditions.checkBuilderRequirement(dependencies, ContextProvider.class);
      return new CatalogComponent(module, dependencies);
    }

    public Builder module(CatalogFactory module) {
      // A null module fails here with NullPointerException instead of later inside initialize.
      Preconditions.checkNotNull(module);
      this.module = module;
      return this;
    }

    public Builder dependencies(ContextProvider dependencies) {
      Preconditions.checkNotNull(dependencies);
      this.dependencies = dependencies;
      return this;
    }
  }

  private static final class ConfigProvider implements Provider<ProductRepository> {
    private final ContextProvider parent;

    ConfigProvider(ContextProvider parent) {
      this.parent = parent;
    }

    @Override
    public ProductRepository get() {
      // The repository is fetched from the parent on every get(); a null result throws
      // NullPointerException at that point instead of being injected.
      ProductRepository repository = parent.getProductRepository();
      Preconditions.checkNotNullFromComponent(repository);
      return repository;
    }
  }

  private static final class SearchRepositoryProvider implements Provider<CartView> {
    private final ContextProvider parent;

    SearchRepositoryProvider(ContextProvider parent) {
      this.parent = parent;
    }

    @Override
    public CartView get() {
      // Same lazy lookup as ConfigProvider, but for the cart repository.
      CartView repository = parent.getCartRepository();
      Preconditions.checkNotNullFromComponent(repository);
      return repository;
    }
  }
}
