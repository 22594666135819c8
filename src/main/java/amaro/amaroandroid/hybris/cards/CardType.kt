/*
 * Card type name carried inside each CreditCard; the name may be null.
 */
package amaro.amaroandroid.hybris.cards

data class CardType(
    val name: String?
)
