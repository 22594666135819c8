/*
 * Supplies a WishlistApi. A Retrofit is fetched from its provider on each get() and handed to
 * RemoteModule.provideWishlistApi.
 */
package amaro.amaroandroid.hybris.dependencyinjection.module;

import amaro.amaroandroid.hybris.wishlist.WishlistApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RemoteModule_ProvideWishlistApiFactory implements Factory<WishlistApi> {
  private final RemoteModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RemoteModule_ProvideWishlistApiFactory(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WishlistApi get() {
    return provideWishlistApi(module, retrofitProvider.get());
  }

  /**
   * Only forwards its arguments to the constructor.
   */
  public static RemoteModule_ProvideWishlistApiFactory create(
      RemoteModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteModule_ProvideWishlistApiFactory(module, retrofitProvider);
  }

  /**
   * Static, so it can be called with a Retrofit directly. The result is null-checked, and a null
   * ends in NullPointerException.
   */
  public static WishlistApi provideWishlistApi(RemoteModule instance, Retrofit retrofit) {
    WishlistApi api = instance.provideWishlistApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
