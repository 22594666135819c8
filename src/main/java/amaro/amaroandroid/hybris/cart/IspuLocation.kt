/*
 * Pickup location name plus two opening-hour strings, all nullable.
 */
package amaro.amaroandroid.hybris.cart

class IspuLocation(
    val name: String?,
    val openingHour1: String?,
    val openingHour2: String?,
)
