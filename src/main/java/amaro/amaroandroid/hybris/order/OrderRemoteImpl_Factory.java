/*
 * Supplies OrderRemoteImpl instances by pulling an OrderApi and an OAuthApi from two providers and
 * passing them to the constructor through newInstance; nothing is cached, so each get() builds a
 * fresh object.
 */
package amaro.amaroandroid.hybris.order;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderRemoteImpl_Factory implements Factory<OrderRemoteImpl> {
  private final Provider<OrderApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public OrderRemoteImpl_Factory(Provider<OrderApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public OrderRemoteImpl get() {
    return newInstance(apiProvider.get(), oAuthApiProvider.get());
  }

  /**
   * Only stores the two providers; neither is called until get().
   */
  public static OrderRemoteImpl_Factory create(Provider<OrderApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new OrderRemoteImpl_Factory(apiProvider, oAuthApiProvider);
  }

  public static OrderRemoteImpl newInstance(OrderApi api, OAuthApi oAuthApi) {
    return new OrderRemoteImpl(api, oAuthApi);
  }
}
