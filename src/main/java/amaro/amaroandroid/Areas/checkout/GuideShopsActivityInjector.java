/*
 * Static setters that assign the DeliveryAnalytics and guide shops view model fields of a
 * CheckoutGuideShopsActivity; each call overwrites what the field held before.
 */
package amaro.amaroandroid.Areas.checkout;

import amaro.amaroandroid.Areas.checkout.delivery.DeliveryAnalytics;

public final class GuideShopsActivityInjector {
  public static void injectInteractor(CheckoutGuideShopsActivity instance,
      DeliveryAnalytics interactor) {
    instance.deliveryAnalytics = interactor;
  }

  public static void injectPresenter(CheckoutGuideShopsActivity instance,
      GuideShopsViewModel presenter) {
    instance.viewModel = presenter;
  }
}
