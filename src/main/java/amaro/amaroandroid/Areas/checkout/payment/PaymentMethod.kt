/*
 * UI model for one payment choice, with the identity and content rules used by list diffing and
 * flags derived from type and id.
 */
package amaro.amaroandroid.Areas.checkout.payment

import amaro.amaroandroid.filter.Diffable

data class PaymentMethod(
    val id: String?,
    val title: String?,
    val subTitle: String?,
    val description: String?,
    val info: String?,
    val iconUrl: String?,
    val selected: Boolean,
    val type: CheckoutPaymentType,
) : Diffable {
    /**
     * other must be a PaymentMethod, or the cast throws. Rows match on id plus type, so two
     * CREDIT_CARD rows with null ids count as the same item.
     */
    override fun isSameItem(other: Diffable): Boolean {
        return (other as PaymentMethod).let {
            it.id == this.id && it.type == this.type
        }
    }

    /**
     * Uses full data-class equality, so a change to selected alone counts as a content change.
     */
    override fun hasSameContent(other: Diffable): Boolean {
        return other == this
    }

    val isCreditCardMethod get() = type == CheckoutPaymentType.CREDIT_CARD

    /**
     * A null id is what separates an unsaved card from a saved one (isSavedCreditCard).
     */
    val isNewCreditCard get() = type == CheckoutPaymentType.CREDIT_CARD && id == null

    val isOtherCreditCard get() = type == CheckoutPaymentType.OTHER_CREDIT_CARD

    val isSavedCreditCard get() = type == CheckoutPaymentType.CREDIT_CARD && id != null

    val isBillet get() = type == CheckoutPaymentType.BILLET

    val isUnknown get() = type == CheckoutPaymentType.UNKNOWN

    /**
     * The when lists every type without else, so a new CheckoutPaymentType value will not compile
     * until it is handled here.
     */
    val isCardPayable
        get() = when (type) {
            CheckoutPaymentType.CREDIT_CARD -> true
            CheckoutPaymentType.BILLET -> true
            CheckoutPaymentType.OTHER_CREDIT_CARD -> false
            CheckoutPaymentType.UNKNOWN -> false
            CheckoutPaymentType.STORE_CREDITS -> false
        }

    val isCreditCard get() = type == CheckoutPaymentType.CREDIT_CARD
}
