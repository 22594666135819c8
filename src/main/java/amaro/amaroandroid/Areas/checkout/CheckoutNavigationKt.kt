/*
 * Starts CheckoutActivityHybris and puts the postal code, possibly null, under
 * "extra_postal_code".
 */
package amaro.amaroandroid.Areas.checkout

import android.content.Context
import android.content.Intent

fun Context.startCheckoutActivity(postalCode: String?) {
    startActivity(
        Intent(this, CheckoutActivityHybris::class.java).apply {
            putExtra("extra_postal_code", postalCode)
        }
    )
}
