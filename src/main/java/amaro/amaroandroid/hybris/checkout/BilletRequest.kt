/*
 * Body for applyBillet; the defaults fill in both fields when omitted.
 */
package amaro.amaroandroid.hybris.checkout

data class BilletRequest(
    val adyenPaymentMethod: String = "boletobancario_santander",
    val sameAsDelivery: Boolean = true
)
