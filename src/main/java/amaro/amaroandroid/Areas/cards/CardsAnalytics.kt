/*
 * Wraps EventTracker calls for the credit card screens. trackScreenView records a screen name, and
 * each other method sends one fixed event name with a category, a boolean flag, fixed strings and
 * a property map. The arguments are passed by position, so their order must follow sendEvent's
 * parameters.
 */
package amaro.amaroandroid.Areas.cards

import amaro.amaroandroid.analytics.EventTracker
import android.content.Context

class CardsAnalytics(context: Context) : EventTracker(context) {

    fun trackScreenView() {
        trackScreen("MyCreditCards")
    }

    fun trackCtaClick() {
        sendEvent(
            "myCreditCardsCTA",
            EventTracker.EventCategory.NAVIGATION,
            false,
            "myCreditCards",
            "click",
            "/moda-feminina/novidades",
            mapOf("url" to "/moda-feminina/novidades")
        )
    }

    /**
     * Only this method passes true for the flag. It names eventProperties, which skips the
     * positional slot after "load" and leaves it at its default.
     */
    fun trackLoad(origin: String) {
        sendEvent(
            "myCreditCards",
            EventTracker.EventCategory.USER_PREFERENCE,
            true,
            "myCreditCards",
            "load",
            eventProperties = mapOf("origin" to origin)
        )
    }

    fun trackRemove(cardBrand: String) {
        sendEvent(
            "myCreditCardsRemove",
            EventTracker.EventCategory.USER_PREFERENCE,
            false,
            "myCreditCards",
            "click",
            cardBrand,
            mapOf("name" to cardBrand)
        )
    }

    /**
     * The query goes both into the sixth positional argument and into the map, next to the brand.
     */
    fun trackRemoveResponse(cardBrand: String, query: String) {
        sendEvent(
            "myCreditCardsRemoveResponse",
            EventTracker.EventCategory.USER_PREFERENCE,
            false,
            "myCreditCards",
            "click",
            query,
            mapOf("name" to cardBrand, "query" to query)
        )
    }

    enum class AnalyticsOrigin {
        ACCOUNT,
        PAYMENT
    }
}
