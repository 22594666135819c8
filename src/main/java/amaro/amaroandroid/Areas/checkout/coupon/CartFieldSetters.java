/*
 * Stores dependencies directly into fields of a CheckoutFooterFragment, one static method per
 * field; each call replaces the earlier value with whatever is passed, null included, since
 * nothing is checked.
 */
package amaro.amaroandroid.Areas.checkout.coupon;

import amaro.amaroandroid.Areas.cart.CartContract;

public final class CartFieldSetters {
    public static void setCart(CheckoutFooterFragment checkoutFooterFragment, CartContract cartViewModel) {
        checkoutFooterFragment.cartViewModel = cartViewModel;
    }

    public static void setAddressBook(CheckoutFooterFragment checkoutFooterFragment, CouponTracker couponTracker) {
        checkoutFooterFragment.checkoutFooterAnalytics = couponTracker;
    }

    public static void setState(CheckoutFooterFragment checkoutFooterFragment, CheckoutFooterViewModel checkoutFooterViewModel) {
        checkoutFooterFragment.viewModel = checkoutFooterViewModel;
    }
}
