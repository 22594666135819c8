/*
 * Places a DeliveryAnalytics into a GuideShopMapFragment by writing the fragment's field directly,
 * with no setter.
 */
package amaro.amaroandroid.ui;

import amaro.amaroandroid.Areas.checkout.delivery.DeliveryAnalytics;

public final class CheckoutAreaInjector {

  public static void injectCheckoutArea(GuideShopMapFragment guideShopMapFragment, DeliveryAnalytics deliveryAnalytics) {
    guideShopMapFragment.deliveryAnalytics = deliveryAnalytics;
  }
}
