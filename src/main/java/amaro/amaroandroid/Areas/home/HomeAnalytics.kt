/*
 * Wraps the inherited sendEvent and trackScreen calls with fixed arguments for the home page.
 * Footer privacy-policy clicks, banner clicks and navigation loads each send one event with
 * pageType "home". The screen view is reported under the name "Home".
 */
package amaro.amaroandroid.Areas.home

import amaro.amaroandroid.analytics.EventTracker
import android.content.Context

class HomeAnalytics(context: Context) : EventTracker(context) {
    fun trackPrivacyPolicyClick() {
        // Footer clicks go out as non-interactive OTHER events, with the footer position also
        // repeated inside eventProperties.
        sendEvent(
            eventName = "privacyPolicy",
            eventType = EventTracker.EventCategory.OTHER,
            interactive = false,
            pageType = "home",
            eventAction = "click",
            label = "footer",
            eventProperties = mapOf("positionOnPage" to "footer")
        )
    }

    /**
     * Track Home banner click
     */
    fun trackHomeCardClick(homeBannerTitle: String, url: String) {
        // The banner title is sent twice, once as the label and once inside eventProperties, next
        // to the target url.
        sendEvent(
            eventName = "homeCards",
            eventType = EventTracker.EventCategory.OTHER,
            interactive = false,
            pageType = "home",
            eventAction = "click",
            label = homeBannerTitle,
            eventProperties = mapOf(
                "url" to url,
                "label" to homeBannerTitle
            )
        )
    }

    fun trackHomeNavigation(url: String) {
        // Of these events, only this one is marked interactive and typed NAVIGATION, and it passes
        // no label.
        sendEvent(
            eventName = "home",
            eventType = EventTracker.EventCategory.NAVIGATION,
            interactive = true,
            pageType = "home",
            eventAction = "load",
            eventProperties = mapOf("url" to url)
        )
    }

    /**
     * Track Home screen
     */
    fun trackHomeScreen() {
        trackScreen("Home")
    }

}
