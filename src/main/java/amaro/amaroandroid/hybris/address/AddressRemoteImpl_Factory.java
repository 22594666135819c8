/*
 * Dagger factory that builds AddressRemoteImpl from an AddressApi and an OAuthApi, each taken from
 * its own Provider. create wraps the providers, and newInstance calls the constructor directly.
 */
package amaro.amaroandroid.hybris.address;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressRemoteImpl_Factory implements Factory<AddressRemoteImpl> {
  private final Provider<AddressApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public AddressRemoteImpl_Factory(Provider<AddressApi> apiProvider, Provider<OAuthApi> oAuthApiProvider) {
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  /**
   * Each call reads both providers again and returns a new AddressRemoteImpl, so whether instances
   * share state depends on how the providers are scoped.
   */
  @Override
  public AddressRemoteImpl get() {
    return newInstance(apiProvider.get(), oAuthApiProvider.get());
  }

  public static AddressRemoteImpl_Factory create(Provider<AddressApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new AddressRemoteImpl_Factory(apiProvider, oAuthApiProvider);
  }

  public static AddressRemoteImpl newInstance(AddressApi api, OAuthApi oAuthApi) {
    return new AddressRemoteImpl(api, oAuthApi);
  }
}
