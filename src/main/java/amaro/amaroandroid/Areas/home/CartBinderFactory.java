/*
 * Dagger factory producing the CartContract by passing a ViewModelFactory of CartViewModel to the
 * module's provideCartViewModel.
 */
package amaro.amaroandroid.Areas.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import amaro.amaroandroid.Areas.cart.CartContract;
import amaro.amaroandroid.Areas.cart.CartViewModel;
import amaro.amaroandroid.di.util.ViewModelFactory;

public final class CartBinderFactory implements Factory<CartContract> {
  private final HomeViewModelProviders module;

  private final Provider<ViewModelFactory<CartViewModel>> cartServiceLazyProvider;

  public CartBinderFactory(HomeViewModelProviders module,
      Provider<ViewModelFactory<CartViewModel>> cartServiceLazyProvider) {
    this.module = module;
    this.cartServiceLazyProvider = cartServiceLazyProvider;
  }

  /**
   * Each call fetches the ViewModelFactory anew and asks the module again. DaggerHomeComponent
   * wraps this factory in DoubleCheck, so it runs once per component.
   */
  @Override
  public CartContract get() {
    return provideInstance(module, cartServiceLazyProvider.get());
  }

  public static CartBinderFactory create(HomeViewModelProviders module,
      Provider<ViewModelFactory<CartViewModel>> cartServiceLazyProvider) {
    return new CartBinderFactory(module, cartServiceLazyProvider);
  }

  public static CartContract provideInstance(HomeViewModelProviders module,
      ViewModelFactory<CartViewModel> presenterFactory) {
    CartContract cart = module.provideCartViewModel(presenterFactory);
    // A null from the module method fails here with NullPointerException rather than at the
    // injection site.
    Preconditions.checkNotNullFromProvides(cart);
    return cart;
  }
}
