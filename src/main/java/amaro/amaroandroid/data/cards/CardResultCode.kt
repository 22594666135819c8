/*
 * Result codes for card work: generic outcomes, then ones tagged for loading or removing cards.
 */
package amaro.amaroandroid.data.cards

enum class CardResultCode {
    OK,
    BAD_REQUEST,
    UNKNOWN,
    UNAUTHORIZED,
    NO_CONNECTION,
    TIMEOUT,
    LOAD_CARDS_OK,
    LOAD_CARDS_BAD_REQUEST,
    LOAD_CARDS_UNKNOWN,
    REMOVE_CARD_OK,
    REMOVE_CARD_BAD_REQUEST,
    REMOVE_CARD_UNKNOWN
}
