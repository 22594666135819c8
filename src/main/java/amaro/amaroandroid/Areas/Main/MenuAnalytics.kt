/*
 * Sends the menu screen view and a non-search "catalog load" navigation event, which MenuActivity
 * fires on each onStart.
 */
package amaro.amaroandroid.Areas.Main

import amaro.amaroandroid.analytics.EventTracker

import android.content.Context

class MenuAnalytics(context: Context) : EventTracker(context) {

  fun trackMenuScreen() = trackScreen("Menu")

  fun trackCatalogLoad() {
    sendEvent("menu", EventCategory.NAVIGATION, interactive = true, pageType = "catalog", eventAction = "load",
        label = null, eventProperties = null)
  }
}
