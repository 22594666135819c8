/*
 * Supplies a ProductApi by taking a Retrofit from its provider and handing it to
 * RemoteModule.provideProductApi. The factory stores no result, so every get() asks the provider
 * and the module again; whether the same object comes back depends on them.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.product.ProductApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideProductApiFactory implements Factory<ProductApi> {
  private final RemoteModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RemoteModule_ProvideProductApiFactory(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductApi get() {
    return provideProductApi(module, retrofitProvider.get());
  }

  public static RemoteModule_ProvideProductApiFactory create(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideProductApiFactory(module, retrofitProvider);
  }

  /**
   * Static, so a caller holding a module and a Retrofit can build the api without a factory. A
   * null from the module fails here with NullPointerException instead of reaching injected code.
   */
  public static ProductApi provideProductApi(RemoteModule instance, Retrofit retrofit) {
    ProductApi api = instance.provideProductApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
