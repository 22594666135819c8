/*
 * Represents a payment method with a selection flag; it defaults to unselected with type UNKNOWN.
 */
package amaro.amaroandroid.data.payment2

data class PaymentMethod2(
    val selected: Boolean = false,
    val type: PaymentType = PaymentType.UNKNOWN,
) {
    override fun toString(): String {
        return "PaymentMethod(selected=$selected, type=$type)"
    }
}
