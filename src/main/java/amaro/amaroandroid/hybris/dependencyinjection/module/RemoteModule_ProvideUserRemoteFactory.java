/*
 * Wires a UserRemote from a UserApi and an OAuthApi. get() fetches each from its provider in that
 * order and calls RemoteModule.provideUserRemote. The module and both providers are fixed at
 * construction, and since nothing is stored after a call, every get() goes back to the providers
 * and the module.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.oauth.OAuthApi;
import amaro.amaroandroid.hybris.user.UserApi;
import amaro.amaroandroid.hybris.user.UserRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideUserRemoteFactory implements Factory<UserRemote> {
  private final RemoteModule module;

  private final Provider<UserApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public RemoteModule_ProvideUserRemoteFactory(
      RemoteModule module,
      Provider<UserApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public UserRemote get() {
    return provideUserRemote(module, apiProvider.get(), oAuthApiProvider.get());
  }

  public static RemoteModule_ProvideUserRemoteFactory create(
      RemoteModule module,
      Provider<UserApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new RemoteModule_ProvideUserRemoteFactory(module, apiProvider, oAuthApiProvider);
  }

  public static UserRemote provideUserRemote(
      RemoteModule instance, UserApi api, OAuthApi oAuthApi) {
    // The null check turns a null from the module into a NullPointerException, so injected code
    // never sees a null UserRemote.
    UserRemote remote = instance.provideUserRemote(api, oAuthApi);
    Preconditions.checkNotNullFromProvides(remote);
    return remote;
  }
}
