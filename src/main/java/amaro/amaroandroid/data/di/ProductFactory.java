/*
 * Builds the product repository from the product remote and the token store through
 * DataModule.createProductRepository; no user preference store is involved.
 */
package amaro.amaroandroid.data.di;

import dagger.internal.Preconditions;

import amaro.amaroandroid.data.product.ProductRepository;
import amaro.amaroandroid.data.token.TokenDataSource;
import amaro.amaroandroid.hybris.product.ProductRemote;
import dagger.internal.Factory;

public final class ProductFactory implements Factory<ProductRepository> {
  @Override
  public ProductRepository get() {
    return null;
  }

  public static ProductRepository provideProduct(
      DataModule instance, ProductRemote remote,
      TokenDataSource tokenDataSource) {
    ProductRepository repository = instance.createProductRepository(remote, tokenDataSource);
    // Throws NullPointerException if the module returned null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
