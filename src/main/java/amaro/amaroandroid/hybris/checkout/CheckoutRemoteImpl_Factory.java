/*
 * Dagger factory that assembles CheckoutRemoteImpl from a CheckoutApi and an OAuthApi. create
 * builds the factory from two providers, and newInstance is the single constructor call that get()
 * delegates to.
 */
package amaro.amaroandroid.hybris.checkout;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckoutRemoteImpl_Factory implements Factory<CheckoutRemoteImpl> {
  private final Provider<CheckoutApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public CheckoutRemoteImpl_Factory(Provider<CheckoutApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  /**
   * Both providers are read on every call, so each result is a new CheckoutRemoteImpl unless the
   * providers themselves return shared objects.
   */
  @Override
  public CheckoutRemoteImpl get() {
    return newInstance(apiProvider.get(), oAuthApiProvider.get());
  }

  public static CheckoutRemoteImpl_Factory create(Provider<CheckoutApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new CheckoutRemoteImpl_Factory(apiProvider, oAuthApiProvider);
  }

  public static CheckoutRemoteImpl newInstance(CheckoutApi api, OAuthApi oAuthApi) {
    return new CheckoutRemoteImpl(api, oAuthApi);
  }
}
