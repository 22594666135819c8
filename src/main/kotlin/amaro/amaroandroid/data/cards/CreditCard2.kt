package amaro.amaroandroid.data.cards

/** A card saved on the user's account, as the card list and the payment step show it. */
interface CreditCard2 {
    val accountHolderName: String?
    val cardNumber: String?
    val defaultPayment: Boolean?
    val expiryMonth: String?
    val expiryYear: String?
    val subscriptionId: String
    val flagImageUrl: String
    val isValid: Boolean
}
