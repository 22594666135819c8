package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.oauth.OAuthApi;
import amaro.amaroandroid.hybris.product.ProductApi;
import amaro.amaroandroid.hybris.product.ProductRemote;

import h.b.b;
import h.b.d;

import k.a.a;

/**
 * Builds a ProductRemote from a ProductApi and an OAuthApi, both taken from their providers on
 * each get().
 */
public final class RemoteModule_ProvideProductRemoteFactory implements b<ProductRemote> {
  private final RemoteModule module;

  private final a<ProductApi> apiProvider;

  private final a<OAuthApi> oAuthApiProvider;

  public RemoteModule_ProvideProductRemoteFactory(
      RemoteModule module,
      a<ProductApi> apiProvider,
      a<OAuthApi> oAuthApiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public ProductRemote get() {
    // Java evaluates arguments left to right, so apiProvider is resolved before oAuthApiProvider.
    // Nothing is stored between calls.
    return provideProductRemote(module, apiProvider.get(), oAuthApiProvider.get());
  }

  public static RemoteModule_ProvideProductRemoteFactory create(
      RemoteModule module,
      a<ProductApi> apiProvider,
      a<OAuthApi> oAuthApiProvider) {
    return new RemoteModule_ProvideProductRemoteFactory(module, apiProvider, oAuthApiProvider);
  }

  public static ProductRemote provideProductRemote(
      RemoteModule instance, ProductApi api, OAuthApi oAuthApi) {
    ProductRemote remote = instance.provideProductRemote(api, oAuthApi);
    // Any result of d.e is discarded, and remote is returned as the module built it.
    d.e(remote);
    return remote;
  }
}
