/*
 * Produces a SelfServiceReturnRemote by passing a SelfServiceReturnApi and an OAuthApi to
 * RemoteModule.provideSelfServiceReturnRemote. Both dependencies are taken from providers at call
 * time. Because get() reads the api provider first, a failure while building the api surfaces
 * before the OAuthApi provider is touched. Nothing is cached in this class, so each get() calls
 * both providers and the module anew.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.oauth.OAuthApi;
import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnApi;
import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideSelfServiceReturnRemoteFactory
    implements Factory<SelfServiceReturnRemote> {
  private final RemoteModule module;

  private final Provider<SelfServiceReturnApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public RemoteModule_ProvideSelfServiceReturnRemoteFactory(
      RemoteModule module,
      Provider<SelfServiceReturnApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public SelfServiceReturnRemote get() {
    return provideSelfServiceReturnRemote(module, apiProvider.get(), oAuthApiProvider.get());
  }

  public static RemoteModule_ProvideSelfServiceReturnRemoteFactory create(
      RemoteModule module,
      Provider<SelfServiceReturnApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new RemoteModule_ProvideSelfServiceReturnRemoteFactory(
        module, apiProvider, oAuthApiProvider);
  }

  /**
   * Static form of get() for callers that already hold both dependencies. The null check makes a
   * module that returns null fail here with NullPointerException rather than later.
   */
  public static SelfServiceReturnRemote provideSelfServiceReturnRemote(
      RemoteModule instance, SelfServiceReturnApi api, OAuthApi oAuthApi) {
    SelfServiceReturnRemote remote = instance.provideSelfServiceReturnRemote(api, oAuthApi);
    Preconditions.checkNotNullFromProvides(remote);
    return remote;
  }
}
