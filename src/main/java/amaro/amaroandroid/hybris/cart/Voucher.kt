/*
 * Voucher applied to a cart, identified only by a nullable code.
 */
package amaro.amaroandroid.hybris.cart

class Voucher(
    val code: String?,
)
