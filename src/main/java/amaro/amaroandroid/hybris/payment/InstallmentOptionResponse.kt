/*
 * Holds one installment choice: its count and the amount, both nullable.
 */
package amaro.amaroandroid.hybris.payment

import amaro.amaroandroid.hybris.common.Price

data class InstallmentOptionResponse(
    val amount: Price?,
    val installment: Int?
)
