/*
 * Produces ProductRemoteImpl objects: get() asks its ProductApi and OAuthApi providers for values
 * and constructs a new instance from them via newInstance, keeping no reference afterwards.
 */
package amaro.amaroandroid.hybris.product;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductRemoteImpl_Factory implements Factory<ProductRemoteImpl> {
  private final Provider<ProductApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public ProductRemoteImpl_Factory(Provider<ProductApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public ProductRemoteImpl get() {
    return newInstance(apiProvider.get(), oAuthApiProvider.get());
  }

  /**
   * Wraps the providers without calling them, so the API objects are not requested until the first
   * get().
   */
  public static ProductRemoteImpl_Factory create(Provider<ProductApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new ProductRemoteImpl_Factory(apiProvider, oAuthApiProvider);
  }

  public static ProductRemoteImpl newInstance(ProductApi api, OAuthApi oAuthApi) {
    return new ProductRemoteImpl(api, oAuthApi);
  }
}
