/*
 * Wraps the list of installment choices; the list itself may be null.
 */
package amaro.amaroandroid.hybris.payment

data class InstallmentOptionsResponse(
    val installmentOptions: List<InstallmentOptionResponse>?
)
