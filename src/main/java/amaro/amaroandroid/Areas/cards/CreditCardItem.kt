/*
 * Holds one payment card as a list row that a diffing list compares by identity and by content.
 */
package amaro.amaroandroid.Areas.cards

import amaro.amaroandroid.filter.Diffable

data class CreditCardItem(

    val accountHolderName: String?,
    val cardNumber: String?,
    val defaultPayment: Boolean?,
    val expiryMonth: String?,
    val expiryYear: String?,
    val subscriptionId: String,
    val isExpired: Boolean,
    val flagImageUrl: String

): Diffable {
    override fun isSameItem(other: Diffable): Boolean {
        // If other is not a CreditCardItem, the as? cast gives null, which never equals the
        // non-null subscriptionId, so the result is false.
        return subscriptionId == (other as? CreditCardItem)?.subscriptionId
    }

    override fun hasSameContent(other: Diffable): Boolean {
        return this == other
    }
}
