/*
 * Static setters that write the DeliveryAnalytics, CheckoutAnalytics and summary view model fields
 * of a CheckoutActivityHybris directly, so the component can fill them after the activity exists;
 * each call overwrites the field.
 */
package amaro.amaroandroid.Areas.checkout;

import amaro.amaroandroid.Areas.checkout.delivery.DeliveryAnalytics;

public final class CheckoutActivityInjector {
  public static void injectInteractor(CheckoutActivityHybris instance, DeliveryAnalytics interactor
  ) {
    instance.deliveryAnalytics = interactor;
  }

  public static void injectNavigator(CheckoutActivityHybris instance,
      CheckoutAnalytics navigator) {
    instance.summaryAnalytics = navigator;
  }

  public static void injectController(CheckoutActivityHybris instance,
      CheckoutSummaryViewModel controller) {
    instance.checkoutViewModel = controller;
  }
}
