/*
 * Static setters that write the CheckoutContainer and CheckoutAnalytics fields of a
 * CheckoutSummaryFragment; DaggerCheckoutComponent calls them after the shared CheckoutFragment
 * setup.
 */
package amaro.amaroandroid.Areas.checkout;

public final class PaymentDialogInjector {
  public static void injectRouter(CheckoutSummaryFragment instance,
      CheckoutContainer checkoutContainer) {
    instance.checkoutContainer = checkoutContainer;
  }

  public static void injectNavigator(CheckoutSummaryFragment instance,
      CheckoutAnalytics navigator) {
    instance.summaryAnalytics = navigator;
  }
}
