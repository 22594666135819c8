/*
 * One stored card as returned in the payments list; every field is nullable.
 */
package amaro.amaroandroid.hybris.cards

data class CreditCard (
    val accountHolderName: String?,
    val cardNumber: String?,
    val defaultPayment: Boolean?,
    val expiryMonth: String?,
    val expiryYear: String?,
    val subscriptionId: String?,
    val cardType: CardType?
)
