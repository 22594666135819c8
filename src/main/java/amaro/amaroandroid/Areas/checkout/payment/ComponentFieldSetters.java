/*
 * Assigns the four dependencies of PaymentFragment2 straight into its fields. The method names do
 * not follow the fields they write: setCardsService stores the AddCardViewModel,
 * setNavigationHelper the PaymentAnalytics, setPresenter the paymentViewModel. None checks for
 * null, and each call replaces the earlier value.
 */
package amaro.amaroandroid.Areas.checkout.payment;

import amaro.amaroandroid.Areas.cards.add.AddCardViewModel;
import amaro.amaroandroid.Areas.checkout.CheckoutContainer;

public final class ComponentFieldSetters {
    public static void setCardsService(PaymentFragment2 paymentFragment2, AddCardViewModel addCardViewModel) {
        paymentFragment2.addCardViewModel = addCardViewModel;
    }

    public static void setCheckoutService(PaymentFragment2 paymentFragment2, CheckoutContainer checkoutContainer) {
        paymentFragment2.checkoutContainer = checkoutContainer;
    }

    public static void setNavigationHelper(PaymentFragment2 paymentFragment2, PaymentAnalytics paymentAnalytics) {
        paymentFragment2.paymentAnalytics = paymentAnalytics;
    }

    public static void setPresenter(PaymentFragment2 paymentFragment2, PaymentMethodsViewModel paymentMethodsViewModel) {
        paymentFragment2.paymentViewModel = paymentMethodsViewModel;
    }
}
