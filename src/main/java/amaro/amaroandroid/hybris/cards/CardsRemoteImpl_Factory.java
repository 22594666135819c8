/*
 * Dagger factory for CardsRemoteImpl that pairs a CardsApi with an OAuthApi. create stores the two
 * providers, and newInstance lets callers pass ready instances without providers.
 */
package amaro.amaroandroid.hybris.cards;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardsRemoteImpl_Factory implements Factory<CardsRemoteImpl> {
  private final Provider<CardsApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public CardsRemoteImpl_Factory(Provider<CardsApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  /**
   * Every get() pulls fresh values from both providers and constructs a new CardsRemoteImpl;
   * nothing is cached here.
   */
  @Override
  public CardsRemoteImpl get() {
    return newInstance(apiProvider.get(), oAuthApiProvider.get());
  }

  public static CardsRemoteImpl_Factory create(Provider<CardsApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new CardsRemoteImpl_Factory(apiProvider, oAuthApiProvider);
  }

  public static CardsRemoteImpl newInstance(CardsApi api, OAuthApi oAuthApi) {
    return new CardsRemoteImpl(api, oAuthApi);
  }
}
