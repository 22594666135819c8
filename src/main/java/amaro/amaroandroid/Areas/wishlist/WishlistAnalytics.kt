/*
 * Sends wishlist analytics through EventTracker: a screen track and a load event when the screen
 * opens, and a click event naming the removed variant.
 */
package amaro.amaroandroid.Areas.wishlist

import amaro.amaroandroid.analytics.EventTracker
import android.content.Context

class WishlistAnalytics(context: Context) : EventTracker(context) {

    fun trackAccountScreen() = trackScreen("AccountWishlist")

    fun trackScreenView() = sendEvent(
        "accountWishlist",
        EventTracker.EventCategory.NAVIGATION,
        true,
        "wishlist",
        "load"
    )

    /**
     * The variant name is sent both as the label and in the extra map.
     */
    fun trackItemRemoved(variantName: String) = sendEvent(
        "removedWishlist",
        EventTracker.EventCategory.NAVIGATION,
        false,
        "wishlist",
        "click",
        variantName,
        mapOf("variantName" to variantName)
    )
}
