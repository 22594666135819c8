/*
 * Holds one installment choice, which toString renders as the count times the formatted amount.
 */
package amaro.amaroandroid.data.payment2

data class InstallmentOption(
    val installments: Int,
    val formattedValue: String,
    val value: Double,
) {
    override fun toString(): String {
        return "$installments x $formattedValue"
    }
}
