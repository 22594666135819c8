/*
 * Static setters writing the catalog and cart view models directly into HomeActivity's
 * package-visible fields.
 */
package amaro.amaroandroid.Areas.home;

import amaro.amaroandroid.Areas.cart.CartContract;

public final class HomeActivityInjector {
  public static void setCatalog(HomeActivity instance, HomeViewModel catalog) {
    instance.viewModel = catalog;
  }

  public static void setCart(HomeActivity instance, CartContract cart) {
    instance.cartViewModel = cart;
  }
}
