/*
 * Assigns a CartContract to a MenuActivity's viewModel field, overwriting any earlier value.
 */
package amaro.amaroandroid.Areas.Main;

import amaro.amaroandroid.Areas.cart.CartContract;

public final class MainActivityInjector {
  public static void setCart(MenuActivity instance, CartContract cart) {
    instance.viewModel = cart;
  }
}
