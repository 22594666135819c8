/*
 * Creates WishlistViewModelImpl instances for Dagger from a WishlistStore provider. get() asks the
 * provider for a store on every call and builds a fresh view model from it. newInstance performs
 * the same construction from a store the caller already holds.
 */
package amaro.amaroandroid.Areas.wishlist;

import amaro.amaroandroid.data.wishlist.WishlistStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WishlistViewModelFactory implements Factory<WishlistViewModelImpl> {
  private final Provider<WishlistStore> repositoryProvider;

  public WishlistViewModelFactory(Provider<WishlistStore> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static WishlistViewModelFactory create(Provider<WishlistStore> repositoryProvider) {
    return new WishlistViewModelFactory(repositoryProvider);
  }

  public static WishlistViewModelImpl newInstance(WishlistStore repository) {
    return new WishlistViewModelImpl(repository);
  }

  @Override
  public WishlistViewModelImpl get() {
    return newInstance(repositoryProvider.get());
  }
}
