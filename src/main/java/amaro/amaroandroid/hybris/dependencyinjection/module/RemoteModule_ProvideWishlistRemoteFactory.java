/*
 * Produces a WishlistRemote by resolving a WishlistApi and then an OAuthApi from their providers
 * and passing both to RemoteModule.provideWishlistRemote. The result is null-checked before
 * return. The factory caches nothing, so each get() triggers both provider lookups and a new
 * module call.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.oauth.OAuthApi;
import amaro.amaroandroid.hybris.wishlist.WishlistApi;
import amaro.amaroandroid.hybris.wishlist.WishlistRemote;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvideWishlistRemoteFactory implements Factory<WishlistRemote> {
  private final RemoteModule module;

  private final Provider<WishlistApi> apiProvider;

  /**
   * Supplies the OAuthApi handed to the module along with the WishlistApi; get() asks it after
   * apiProvider.
   */
  private final Provider<OAuthApi> oAuthApiProvider;

  public RemoteModule_ProvideWishlistRemoteFactory(
      RemoteModule module,
      Provider<WishlistApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.oAuthApiProvider = oAuthApiProvider;
  }

  @Override
  public WishlistRemote get() {
    return provideWishlistRemote(module, apiProvider.get(), oAuthApiProvider.get());
  }

  public static RemoteModule_ProvideWishlistRemoteFactory create(
      RemoteModule module,
      Provider<WishlistApi> apiProvider,
      Provider<OAuthApi> oAuthApiProvider) {
    return new RemoteModule_ProvideWishlistRemoteFactory(module, apiProvider, oAuthApiProvider);
  }

  /**
   * Lets callers that already hold both dependencies skip the providers entirely.
   */
  public static WishlistRemote provideWishlistRemote(
      RemoteModule instance, WishlistApi api, OAuthApi oAuthApi) {
    WishlistRemote remote = instance.provideWishlistRemote(api, oAuthApi);
    Preconditions.checkNotNullFromProvides(remote);
    return remote;
  }
}
