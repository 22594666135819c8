/*
 * Describes the card data sent with a checkout payment, under field names that mark most card
 * values as encrypted.
 */
package amaro.amaroandroid.hybris.checkout

/**
 * Only adyenPaymentMethod must be given; other fields default to null, one installment, default
 * payment and billing same as delivery.
 */
data class CreditCardRequest(
    val accountHolderName: String? = null,
    val encryptedCardNumber: String? = null,
    val encryptedExpiryMonth: String? = null,
    val encryptedExpiryYear: String? = null,
    val encryptedSecurityCode: String? = null,
    val adyenSelectedReference: String? = null,
    val saveCardData: Boolean? = null,
    val adyenPaymentMethod: String,
    val defaultPayment: Boolean = true,
    val installments: Int = 1,
    val sameAsDelivery: Boolean = true
)
