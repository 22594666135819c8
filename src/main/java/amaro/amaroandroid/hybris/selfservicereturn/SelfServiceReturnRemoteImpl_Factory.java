/*
 * Turns a SelfServiceReturnApi provider and an OAuthApi provider into SelfServiceReturnRemoteImpl
 * objects: each get() reads both providers and passes the values to newInstance, which runs the
 * constructor. Any caching is left to whatever wraps this factory.
 */
package amaro.amaroandroid.hybris.selfservicereturn;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelfServiceReturnRemoteImpl_Factory implements Factory<SelfServiceReturnRemoteImpl> {
  private final Provider<SelfServiceReturnApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public SelfServiceReturnRemoteImpl_Factory(Provider<SelfServiceReturnApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public SelfServiceReturnRemoteImpl get() {
    return newInstance(apiProvider.get(), oAuthApiProvider.get());
  }

  public static SelfServiceReturnRemoteImpl_Factory create(
      Provider<SelfServiceReturnApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
    return new SelfServiceReturnRemoteImpl_Factory(apiProvider, oAuthApiProvider);
  }

  /**
   * Lets a caller that already has both dependencies build the object directly, bypassing the
   * providers.
   */
  public static SelfServiceReturnRemoteImpl newInstance(SelfServiceReturnApi api,
      OAuthApi oAuthApi) {
    return new SelfServiceReturnRemoteImpl(api, oAuthApi);
  }
}
