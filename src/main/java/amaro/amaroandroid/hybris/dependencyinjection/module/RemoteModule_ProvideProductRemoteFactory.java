/*
 * Builds a ProductRemote from two dependencies. get() takes a ProductApi and then an OAuthApi from
 * their providers, since Java evaluates arguments left to right, and passes both to
 * RemoteModule.provideProductRemote. The module is held for the factory's lifetime, but both
 * providers are queried on every get(). Repeated calls may therefore return distinct objects
 * unless those providers or the module reuse them.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.oauth.OAuthApi;
import amaro.amaroandroid.hybris.product.ProductApi;
import amaro.amaroandroid.hybris.product.ProductRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideProductRemoteFactory implements Factory<ProductRemote> {
  private final RemoteModule module;

  private final Provider<ProductApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public RemoteModule_ProvideProductRemoteFactory(
      RemoteModule module,
      Provider<ProductApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public ProductRemote get() {
    return provideProductRemote(module, apiProvider.get(), oAuthApiProvider.get());
  }

  public static RemoteModule_ProvideProductRemoteFactory create(
      RemoteModule module,
      Provider<ProductApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new RemoteModule_ProvideProductRemoteFactory(module, apiProvider, oAuthApiProvider);
  }

  public static ProductRemote provideProductRemote(
      RemoteModule instance, ProductApi api, OAuthApi oAuthApi) {
    ProductRemote remote = instance.provideProductRemote(api, oAuthApi);
    // A null from the module throws NullPointerException here, so callers never receive a null
    // ProductRemote.
    Preconditions.checkNotNullFromProvides(remote);
    return remote;
  }
}
