/*
 * An Amount paired with an installment count, both nullable.
 */
package amaro.amaroandroid.hybris.cart

data class Installment(
    val amount: Amount?,
    val numberOfInstallments: Int?,
)
