/*
 * Dagger factory for ProductWishlistViewModelImpl. get asks the WishlistStore provider for a store
 * on every call and wraps it in a new view model, so nothing is cached here. newInstance builds
 * one directly from a store, without a provider.
 */
package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.data.wishlist.WishlistStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewFactory implements Factory<ProductWishlistViewModelImpl> {
  private final Provider<WishlistStore> wishlistStoreProvider;

  public ReviewFactory(Provider<WishlistStore> wishlistStoreProvider) {
    this.wishlistStoreProvider = wishlistStoreProvider;
  }

  public static ReviewFactory create(Provider<WishlistStore> wishlistStoreProvider) {
    return new ReviewFactory(wishlistStoreProvider);
  }

  public static ProductWishlistViewModelImpl newInstance(WishlistStore wishlistStore) {
    return new ProductWishlistViewModelImpl(wishlistStore);
  }

  @Override
  public ProductWishlistViewModelImpl get() {
    return newInstance(wishlistStoreProvider.get());
  }
}
