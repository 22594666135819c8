/*
 * Static setters that write the injected presenter and analytics straight into the fragment's
 * fields, so those fields must be visible within this package.
 */
package amaro.amaroandroid.Areas.checkout.orderconfirmation;

public final class OrderConfirmationMembersInjector {
  public static void setModel(OrderConfirmationFragment instance, OrderConfirmationAnalytics model) {
    instance.orderConfirmationAnalytics = model;
  }

  public static void setPresenter(OrderConfirmationFragment instance,
      OrderConfirmationViewModel presenter) {
    instance.orderConfirmationViewModel = presenter;
  }
}
