/*
 * Host contract for checkout screens: it can show the checkout screen and is also a
 * LogoutListener.
 */
package amaro.amaroandroid.Areas.checkout

import amaro.amaroandroid.Areas.LogoutListener

interface CheckoutContainer : LogoutListener {

    fun showCheckoutScreen()

}
