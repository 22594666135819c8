/*
 * Dagger factory for StoreCreditsRemoteImpl, combining a StoreCreditsApi with an OAuthApi. get()
 * resolves both providers and passes the results to newInstance, which is also callable directly
 * with existing instances.
 */
package amaro.amaroandroid.hybris.credits;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreCreditsRemoteImpl_Factory implements Factory<StoreCreditsRemoteImpl> {
  private final Provider<StoreCreditsApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public StoreCreditsRemoteImpl_Factory(Provider<StoreCreditsApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  /**
   * A new StoreCreditsRemoteImpl is built per call; reuse across callers only happens if the
   * injected providers hand back the same api objects.
   */
  @Override
  public StoreCreditsRemoteImpl get() {
    return newInstance(apiProvider.get(), oAuthApiProvider.get());
  }

  public static StoreCreditsRemoteImpl_Factory create(Provider<StoreCreditsApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new StoreCreditsRemoteImpl_Factory(apiProvider, oAuthApiProvider);
  }

  public static StoreCreditsRemoteImpl newInstance(StoreCreditsApi api, OAuthApi oAuthApi) {
    return new StoreCreditsRemoteImpl(api, oAuthApi);
  }
}
