/*
 * Assembles a StoreCreditsRemote from a StoreCreditsApi and an OAuthApi. get() pulls the api first
 * and the OAuthApi second from their providers, then passes both to
 * RemoteModule.provideStoreCreditsRemote, which null-checks the result. The three fields are set
 * once in the constructor and never change, and nothing produced is cached here.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.credits.StoreCreditsApi;
import amaro.amaroandroid.hybris.credits.StoreCreditsRemote;
import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideStoreCreditsRemoteFactory
    implements Factory<StoreCreditsRemote> {
  private final RemoteModule module;

  private final Provider<StoreCreditsApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public RemoteModule_ProvideStoreCreditsRemoteFactory(
      RemoteModule module,
      Provider<StoreCreditsApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public StoreCreditsRemote get() {
    return provideStoreCreditsRemote(module, apiProvider.get(), oAuthApiProvider.get());
  }

  public static RemoteModule_ProvideStoreCreditsRemoteFactory create(
      RemoteModule module,
      Provider<StoreCreditsApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new RemoteModule_ProvideStoreCreditsRemoteFactory(module, apiProvider, oAuthApiProvider);
  }

  /**
   * Can be called directly with ready dependencies, bypassing the providers. A null from the
   * module raises NullPointerException instead of being returned.
   */
  public static StoreCreditsRemote provideStoreCreditsRemote(
      RemoteModule instance, StoreCreditsApi api, OAuthApi oAuthApi) {
    StoreCreditsRemote remote = instance.provideStoreCreditsRemote(api, oAuthApi);
    Preconditions.checkNotNullFromProvides(remote);
    return remote;
  }
}
