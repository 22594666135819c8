/*
 * Builds a PaymentMethodRemoteImpl on each get() from the current values of a PaymentMethodApi
 * provider and an OAuthApi provider, handing construction to the static newInstance. The factory
 * holds only the two providers and no created object.
 */
package amaro.amaroandroid.hybris.payment;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentMethodRemoteImpl_Factory implements Factory<PaymentMethodRemoteImpl> {
  private final Provider<PaymentMethodApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public PaymentMethodRemoteImpl_Factory(Provider<PaymentMethodApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public PaymentMethodRemoteImpl get() {
    // Resolves the API provider before the OAuth one; if either throws, no object is built.
    return newInstance(apiProvider.get(), oAuthApiProvider.get());
  }

  public static PaymentMethodRemoteImpl_Factory create(
      Provider<PaymentMethodApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
    return new PaymentMethodRemoteImpl_Factory(apiProvider, oAuthApiProvider);
  }

  public static PaymentMethodRemoteImpl newInstance(PaymentMethodApi api, OAuthApi oAuthApi) {
    return new PaymentMethodRemoteImpl(api, oAuthApi);
  }
}
