package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.oauth.OAuthApi;
import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnApi;
import amaro.amaroandroid.hybris.selfservicereturn.SelfServiceReturnRemote;

import h.b.b;
import h.b.d;

import k.a.a;

/**
 * Combines a SelfServiceReturnApi and an OAuthApi into a SelfServiceReturnRemote through
 * RemoteModule.
 */
public final class RemoteModule_ProvideSelfServiceReturnRemoteFactory
    implements b<SelfServiceReturnRemote> {
  private final RemoteModule module;

  private final a<SelfServiceReturnApi> apiProvider;

  private final a<OAuthApi> oAuthApiProvider;

  public RemoteModule_ProvideSelfServiceReturnRemoteFactory(
      RemoteModule module,
      a<SelfServiceReturnApi> apiProvider,
      a<OAuthApi> oAuthApiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public SelfServiceReturnRemote get() {
    // Arguments are evaluated left to right, so apiProvider is resolved before oAuthApiProvider.
    // This happens on every call, since nothing is stored here.
    return provideSelfServiceReturnRemote(module, apiProvider.get(), oAuthApiProvider.get());
  }

  public static RemoteModule_ProvideSelfServiceReturnRemoteFactory create(
      RemoteModule module,
      a<SelfServiceReturnApi> apiProvider,
      a<OAuthApi> oAuthApiProvider) {
    return new RemoteModule_ProvideSelfServiceReturnRemoteFactory(
        module, apiProvider, oAuthApiProvider);
  }

  /**
   * This is static so that callers already holding both apis can skip the providers. The result
   * still passes through d.e.
   */
  public static SelfServiceReturnRemote provideSelfServiceReturnRemote(
      RemoteModule instance, SelfServiceReturnApi api, OAuthApi oAuthApi) {
    SelfServiceReturnRemote remote = instance.provideSelfServiceReturnRemote(api, oAuthApi);
    d.e(remote);
    return remote;
  }
}
