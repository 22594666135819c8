/*
 * Sends one click event for each bottom tab bar destination. All five events use the navigation
 * category, the "tabBar" page type and the "click" action.
 */
package amaro.amaroandroid.Areas.Navigation

import amaro.amaroandroid.analytics.EventTracker

import android.content.Context

class TabBarAnalytics(context: Context) : EventTracker(context) {

  /**
   * Only the event name differs between these methods, and each one passes false for the third
   * argument.
   */
  fun trackHomeTabClick() {
    sendEvent("homeTabBar", EventCategory.NAVIGATION, false, pageType = "tabBar", eventAction = "click")
  }

  fun trackCatalogTabClick() {
    sendEvent("catalogTabBar", EventCategory.NAVIGATION, false, pageType = "tabBar", eventAction = "click")
  }

  fun trackGuideShopTabClick() {
    sendEvent("guideShopTabBar", EventCategory.NAVIGATION, false, pageType = "tabBar", eventAction = "click")
  }

  fun trackAccountTabClick() {
    sendEvent("accountTabBar", EventCategory.NAVIGATION, false, pageType = "tabBar", eventAction = "click")
  }

  fun trackWishListTabClick() {
    sendEvent("wishListTabBar", EventCategory.NAVIGATION, false, pageType = "tabBar", eventAction = "click")
  }

}
