/*
 * Builds WishlistRemoteImpl objects from a WishlistApi and an OAuthApi: create stores the two
 * providers, and each later get() resolves them and passes the results to newInstance, which
 * invokes the constructor.
 */
package amaro.amaroandroid.hybris.wishlist;

import amaro.amaroandroid.hybris.oauth.OAuthApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WishlistRemoteImpl_Factory implements Factory<WishlistRemoteImpl> {
  private final Provider<WishlistApi> apiProvider;

  private final Provider<OAuthApi> oAuthApiProvider;

  public WishlistRemoteImpl_Factory(Provider<WishlistApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public WishlistRemoteImpl get() {
    // Each call constructs a fresh object; the same pair of provider values may end up in many
    // instances.
    return newInstance(apiProvider.get(), oAuthApiProvider.get());
  }

  public static WishlistRemoteImpl_Factory create(Provider<WishlistApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new WishlistRemoteImpl_Factory(apiProvider, oAuthApiProvider);
  }

  public static WishlistRemoteImpl newInstance(WishlistApi api, OAuthApi oAuthApi) {
    return new WishlistRemoteImpl(api, oAuthApi);
  }
}
