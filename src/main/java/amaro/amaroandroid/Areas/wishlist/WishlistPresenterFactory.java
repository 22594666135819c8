/*
 * Supplies the wishlist presenter for Dagger by calling the module's createViewModel with a
 * ViewModelFactory taken from the provider. Each get() fetches a factory and calls the module
 * again. Reuse of one presenter comes from the DoubleCheck wrapper that DaggerWishlistComponent
 * puts around this factory.
 */
package amaro.amaroandroid.Areas.wishlist;

import amaro.amaroandroid.di.util.ViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WishlistPresenterFactory implements Factory<WishlistViewModel> {
  private final WishlistViewModelProvider module;

  private final Provider<ViewModelFactory<WishlistViewModelImpl>> provider;

  public WishlistPresenterFactory(WishlistViewModelProvider module,
      Provider<ViewModelFactory<WishlistViewModelImpl>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static WishlistPresenterFactory create(WishlistViewModelProvider module,
      Provider<ViewModelFactory<WishlistViewModelImpl>> provider) {
    return new WishlistPresenterFactory(module, provider);
  }

  public static WishlistViewModel providePresenter(WishlistViewModelProvider instance,
      ViewModelFactory<WishlistViewModelImpl> factory) {
    // A null from createViewModel throws NullPointerException here, so it is never injected.
    return Preconditions.checkNotNullFromProvides(instance.createViewModel(factory));
  }

  @Override
  public WishlistViewModel get() {
    return providePresenter(module, provider.get());
  }
}
