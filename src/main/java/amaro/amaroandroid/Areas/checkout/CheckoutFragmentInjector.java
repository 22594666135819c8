/*
 * Static setters for the footer and summary view model fields of any CheckoutFragment, giving the
 * delivery and summary fragments one shared injection path.
 */
package amaro.amaroandroid.Areas.checkout;

import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterViewModel;

public final class CheckoutFragmentInjector {
  public static void injectPresenter(CheckoutFragment instance, CheckoutFooterViewModel presenter) {
    instance.checkoutFooterViewModel = presenter;
  }

  public static void injectController(CheckoutFragment instance,
      CheckoutSummaryViewModel controller) {
    instance.checkoutViewModel = controller;
  }
}
