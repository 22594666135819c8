/*
 * Assigns the checkout footer view model, the logout listener and the cart view model to a
 * CartFragment's fields. DaggerCartComponent calls all three setters when it injects a cart
 * fragment, starting with the view model.
 */
package amaro.amaroandroid.Areas.cart;

import amaro.amaroandroid.Areas.LogoutListener;
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterViewModel;

public final class CartFragmentInjector {
  public static void injectCheckoutPresenter(CartFragment instance,
                                             CheckoutFooterViewModel checkoutPresenter) {
    instance.checkoutFooterViewModel = checkoutPresenter;
  }
  
  public static void injectNavigator(CartFragment instance, LogoutListener navigator) {
    instance.logoutContract = navigator;
  }
  
  public static void injectViewModel(CartFragment instance, CartContract viewModel) {
    instance.viewModel = viewModel;
  }
}
