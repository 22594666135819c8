/*
 * Produces the cart's CartContract by passing a ViewModelFactory for CartViewModel to the module's
 * createViewModel. The module decides how that factory becomes the contract instance.
 */
package amaro.amaroandroid.Areas.cart;

import amaro.amaroandroid.di.util.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CartPresenterFactory implements Factory<CartContract> {
  private final CartViewModelProvider module;

  private final Provider<ViewModelFactory<CartViewModel>> viewModelProvider;

  public CartPresenterFactory(CartViewModelProvider module,
      Provider<ViewModelFactory<CartViewModel>> viewModelProvider) {
    this.module = module;
    this.viewModelProvider = viewModelProvider;
  }

  public static CartPresenterFactory create(CartViewModelProvider module,
      Provider<ViewModelFactory<CartViewModel>> viewModelProvider) {
    return new CartPresenterFactory(module, viewModelProvider);
  }

  public static CartContract provideCartPresenter(CartViewModelProvider module,
      ViewModelFactory<CartViewModel> viewModelProvider) {
    // Throws a NullPointerException through checkNotNullFromProvides if createViewModel returns
    // null.
    return Preconditions.checkNotNullFromProvides(module.createViewModel(viewModelProvider));
  }

  @Override
  public CartContract get() {
    // Resolves a fresh ViewModelFactory on each call. DaggerCartComponent wraps this factory in
    // DoubleCheck, so there it runs only once per component.
    return provideCartPresenter(module, viewModelProvider.get());
  }
}
