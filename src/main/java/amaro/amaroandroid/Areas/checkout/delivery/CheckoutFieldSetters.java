/*
 * Writes DeliveryFragment's checkoutContainer and deliveryAnalytics fields by direct assignment;
 * values are stored as given, without null checks, replacing any earlier value.
 */
package amaro.amaroandroid.Areas.checkout.delivery;

import amaro.amaroandroid.Areas.checkout.CheckoutContainer;

public final class CheckoutFieldSetters {
    public static void setRouter(DeliveryFragment deliveryFragment, CheckoutContainer checkoutContainer) {
        deliveryFragment.checkoutContainer = checkoutContainer;
    }

    public static void setPresenter(DeliveryFragment deliveryFragment, DeliveryAnalytics deliveryAnalytics) {
        deliveryFragment.deliveryAnalytics = deliveryAnalytics;
    }
}
