/*
 * Supplies the menu screen's CartContract by passing a ViewModelFactory<CartViewModel> to the
 * MenuViewModelProvider module; get reads the factory from the provider on each call and keeps
 * nothing itself.
 */
package amaro.amaroandroid.Areas.Main;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.di.util.ViewModelFactory;

public final class CartFactory implements Factory<CartContract> {
  private final MenuViewModelProvider module;

  private final Provider<ViewModelFactory<CartViewModel>> provider;

  public CartFactory(MenuViewModelProvider module,
                     Provider<ViewModelFactory<CartViewModel>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static CartFactory create(MenuViewModelProvider module,
                                   Provider<ViewModelFactory<CartViewModel>> provider) {
    return new CartFactory(module, provider);
  }

  /**
   * A null from module.getViewModel becomes a NullPointerException instead of being returned.
   */
  public static CartContract provideCart(MenuViewModelProvider module,
                                         ViewModelFactory<CartViewModel> factory) {
    CartContract cart = module.getViewModel(factory);
    Preconditions.checkNotNullFromProvides(cart);
    return cart;
  }

  @Override
  public CartContract get() {
    // MainComponentImpl wraps this in DoubleCheck, so there the module is asked only once.
    return provideCart(module, provider.get());
  }
}
