/*
 * Stored-card payment request, identified by id, whose security code may be absent.
 */
package amaro.amaroandroid.data.payment

data class RecurrentCreditCardRequest(
    val id: String,
    val name: String,
    val installments: Int,
    val securityCode: String?
)
