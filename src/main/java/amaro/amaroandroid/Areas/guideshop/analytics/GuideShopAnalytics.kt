/*
 * Records guide-shop analytics: two load events that pass true as the third argument, four click
 * events and two screen views. Every event uses the guideShop action. Events tied to one shop pass
 * its name as the label, while trackLocateMe and trackGuideShopLoad send none.
 */
package amaro.amaroandroid.Areas.guideshop.analytics

import amaro.amaroandroid.analytics.EventTracker

import android.content.Context

class GuideShopAnalytics(context: Context, origin: String?) : EventTracker(context) {
    fun trackGuideShopInfoLoad(gsName: String) {
        sendEvent("guideShopInfo", EventCategory.NAVIGATION, true, "guideShop", "load", gsName)
    }

    fun trackGuideShopListSelect(gsName: String) {
        sendEvent("guideShopListSelect", EventCategory.NAVIGATION, false, "guideShop", "click", gsName)
    }

    fun trackLocateMe() {
        // Sends no label, since locating the user is not tied to a shop.
        sendEvent("guideShopLocateMe", EventCategory.NAVIGATION, false, "guideShop", "click")
    }

    fun trackGuideShopScreen() {
        trackScreen("GuideShop")
    }

    fun trackCall(gsName: String) {
        sendEvent("guideShopCall", EventCategory.NAVIGATION, false, "guideShop", "click", gsName)
    }

    fun trackGuideShopInfoScreen() {
        trackScreen("GuideShopInfo")
    }

    fun trackGetThere(gsName: String) {
        sendEvent("guideShopGetThere", EventCategory.NAVIGATION, false, "guideShop", "click", gsName)
    }

    fun trackGuideShopLoad() {
        // Loads of the list and of a single shop both pass true, while clicks pass false.
        sendEvent("guideShop", EventCategory.NAVIGATION, true, "guideShop", "load")
    }

}
