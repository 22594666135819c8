package amaro.amaroandroid.Areas.Products.Details.Activities;

import amaro.amaroandroid.data.wishlist.WishlistStore;

import h.b.b;

import k.a.a;

/**
 * Provider of ProductWishlistViewModelImpl. Each get() builds a new instance around whatever
 * WishlistStore the provider returns at that moment.
 */
public final class ReviewFactory implements b<ProductWishlistViewModelImpl> {
  private final a<WishlistStore> wishlistStoreProvider;

  public ReviewFactory(a<WishlistStore> wishlistStoreProvider) {
    this.wishlistStoreProvider = wishlistStoreProvider;
  }

  public static ReviewFactory create(a<WishlistStore> wishlistStoreProvider) {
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
