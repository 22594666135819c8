/*
 * Creates the cart presenter, a CartContract, by passing a CartViewModel factory to
 * ViewModelModule.createCartViewModel. DaggerProductDetailsComponent reaches it through create and
 * caches the result.
 */
package amaro.amaroandroid.Areas.Products.Details.Di;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.di.util.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CartFactory implements Factory<CartContract> {
  private final ViewModelModule module;

  /**
   * Read on every get(), so each call uses whatever factory the provider returns at that moment.
   */
  private final Provider<ViewModelFactory<CartViewModel>> viewModelProvider;

  public CartFactory(ViewModelModule module,
      Provider<ViewModelFactory<CartViewModel>> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public CartContract get() {
    return provideCart(module, viewModelProvider.get());
  }

  public static CartFactory create(ViewModelModule module,
      Provider<ViewModelFactory<CartViewModel>> viewModelProvider) {
    return new CartFactory(module, viewModelProvider);
  }

  public static CartContract provideCart(ViewModelModule instance,
      ViewModelFactory<CartViewModel> viewModelFactory) {
    // Throws NullPointerException if createCartViewModel returns null, instead of letting a null
    // reach the activity.
    return Preconditions.checkNotNullFromProvides(instance.createCartViewModel(viewModelFactory));
  }
}
