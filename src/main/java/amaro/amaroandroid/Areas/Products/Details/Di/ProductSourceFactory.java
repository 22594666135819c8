/*
 * Turns a ProductRepository into the ProductHybrisConverter that DaggerProductDetailsComponent
 * caches and injects as the activity's tracker.
 */
package amaro.amaroandroid.Areas.Products.Details.Di;

import amaro.amaroandroid.Areas.Products.ProductHybrisConverter;
import amaro.amaroandroid.data.product.ProductRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides ProductHybrisConverter through ViewModelModule.createProductRecommendations, fed by the
 * ProductRepository provider. The repository is looked up again on each get().
 */
public final class ProductSourceFactory implements Factory<ProductHybrisConverter> {
  private final ViewModelModule module;

  /**
   * Not cached here; each get() uses whatever repository the provider returns at that moment.
   */
  private final Provider<ProductRepository> productSource;

  public ProductSourceFactory(ViewModelModule module,
      Provider<ProductRepository> productSource) {
    this.module = module;
    this.productSource = productSource;
  }

  @Override
  public ProductHybrisConverter get() {
    return provideProductSource(module, productSource.get());
  }

  public static ProductSourceFactory create(ViewModelModule module,
      Provider<ProductRepository> productSource) {
    return new ProductSourceFactory(module, productSource);
  }

  /**
   * Static, so a caller that already holds a module and a repository can build the converter
   * without any provider.
   */
  public static ProductHybrisConverter provideProductSource(ViewModelModule instance, ProductRepository repository) {
    // Throws NullPointerException when createProductRecommendations returns null.
    return Preconditions.checkNotNullFromProvides(instance.createProductRecommendations(repository));
  }
}
