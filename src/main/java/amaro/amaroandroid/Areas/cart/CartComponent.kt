/*
 * Injection entry points, one method each for the registration activity, the cart fragment and the
 * checkout footer fragment.
 */
package amaro.amaroandroid.Areas.cart

import amaro.amaroandroid.Areas.Account.Register.hybris.presentation.RegistrationActivity
import amaro.amaroandroid.Areas.checkout.coupon.CheckoutFooterFragment

internal interface CartComponent {
    fun injectRegistrationComponent(registrationActivity: RegistrationActivity)

    fun injectCartFragment(cartFragment: CartFragment)

    fun injectCheckoutComponent(checkoutCouponFragment: CheckoutFooterFragment)
}
