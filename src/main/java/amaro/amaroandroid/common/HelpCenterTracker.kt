/*
 * Sends help-center analytics events tagged with the screen's origin. trackHelpOpen and
 * trackHelpClick go through EventTracker.sendEvent and do nothing for NONE. trackAccountHelpFaq
 * goes straight to the analytics client singleton, whatever the origin.
 */
package amaro.amaroandroid.common

import android.content.Context
import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.analytics.EventTracker.EventCategory
import amaro.amaroandroid.Utils.analytics.MParticleClient
import com.mparticle.MParticle
import java.util.Locale

internal class HelpCenterTracker(context: Context, private val origin: HelpOrigin) : EventTracker(context) {
    fun trackAccountHelpFaq() {
        val atributos = HashMap<String, String>()

        atributos["action"] = "click"
        atributos["source"] = "android"
        atributos["nonInteractionHit"] = "false"

        // Only fixed attributes are sent; the origin is not part of this event.
        MParticleClient.getInstance().sendEvent("accountHelpFAQ", atributos, MParticle.EventType.Navigation, "8")
    }

    /**
     * The label joins the lowercased origin and the item name: CART with "phone" gives "cart |
     * phone", with pageType "checkoutCart".
     */
    fun trackHelpClick(menuItemName: String) {
        if (origin == HelpOrigin.NONE) return
        sendEvent(
            "helpClick",
            EventCategory.NAVIGATION,
            false,
            pageType = origin.trackingName(),
            eventAction = "click",
            label = "${origin.name.lowercase(Locale.getDefault())} | $menuItemName",
            eventProperties = mapOf("query" to menuItemName, "origin" to origin.name.lowercase(Locale.getDefault()))
        )
    }

    fun trackHelpOpen() {
        if (origin == HelpOrigin.NONE) return
        sendEvent(
            "helpOpen",
            EventCategory.NAVIGATION,
            false,
            pageType = origin.trackingName(),
            eventAction = "click",
            label = origin.name.lowercase(Locale.getDefault()),
            eventProperties = mapOf("origin" to origin.name.lowercase(Locale.getDefault()))
        )
    }
}
