package amaro.amaroandroid.data.text

/**
 * Read-only shopper data handed to CreditCardView.assignDeliveryAddress.
 */
interface ShopperDetails {
    val id: String
    val name: String?
    val documentNumber: String?
    val email: String?
}
