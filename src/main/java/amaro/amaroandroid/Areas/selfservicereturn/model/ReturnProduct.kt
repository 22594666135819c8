/*
 * A product picked for return, whose quantity, price, selection and reason can change after
 * creation.
 */
package amaro.amaroandroid.Areas.selfservicereturn.model

import java.math.BigDecimal

data class ReturnProduct(
    val entryNumber: Int,
    val name: String,
    val color: String,
    val size: String,
    val image: String,
    val isPhysicalSale: Boolean,
    var quantity: Int,
    var price: Double,
    var selected: Boolean = false,
    var reason: String? = null
) {
    /**
     * Multiplies in BigDecimal built from the price's decimal text, so a quantity of 3 at 0.1
     * gives 0.3 instead of 0.30000000000000004.
     */
    val itemTotal: Double get() = BigDecimal.valueOf(quantity.toLong()).multiply(BigDecimal(price.toString())).toDouble()
}
