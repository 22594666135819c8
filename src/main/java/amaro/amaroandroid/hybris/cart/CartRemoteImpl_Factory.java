/*
 * Dagger factory producing CartRemoteImpl from a CartApi and an OAuthApi. Providers are held for
 * get(), while the static newInstance bypasses them and takes the objects directly.
 */
package amaro.amaroandroid.hybris.cart;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartRemoteImpl_Factory implements Factory<CartRemoteImpl> {
  private final Provider<CartApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public CartRemoteImpl_Factory(Provider<CartApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  /**
   * No caching: each call queries both providers and returns a distinct CartRemoteImpl, with
   * argument order api then oAuthApi.
   */
  @Override
  public CartRemoteImpl get() {
    return newInstance(apiProvider.get(), oAuthApiProvider.get());
  }

  public static CartRemoteImpl_Factory create(Provider<CartApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new CartRemoteImpl_Factory(apiProvider, oAuthApiProvider);
  }

  public static CartRemoteImpl newInstance(CartApi api, OAuthApi oAuthApi) {
    return new CartRemoteImpl(api, oAuthApi);
  }
}
