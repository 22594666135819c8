/*
 * Creates a new CartViewModel on each get(), passing it the CartView that the data-source provider
 * returns at that moment; no instance is kept.
 */
package amaro.amaroandroid.Areas.cart;

import amaro.amaroandroid.data.cart.CartView;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CartViewModelFactory implements Factory<CartViewModel> {
  private final Provider<CartView> dataSourceProvider;

  public CartViewModelFactory(Provider<CartView> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static CartViewModelFactory create(Provider<CartView> dataSourceProvider) {
    return new CartViewModelFactory(dataSourceProvider);
  }

  /**
   * This is the static form that get() calls; a caller holding a CartView can build the view model
   * without a provider.
   */
  public static CartViewModel provideCartViewModel(CartView dataSource) {
    return new CartViewModel(dataSource);
  }

  @Override
  public CartViewModel get() {
    return provideCartViewModel(dataSourceProvider.get());
  }
}
