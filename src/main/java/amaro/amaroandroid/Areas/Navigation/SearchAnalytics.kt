/*
 * Sends search analytics: the opening of search, with its origin, and each submitted query.
 */
package amaro.amaroandroid.Areas.Navigation

import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.analytics.putValueOrEmpty

import android.content.Context

import java.util.LinkedHashMap

open class SearchAnalytics(context: Context) : EventTracker(context) {

  fun trackSearchOpen(origin: String?) {
    val flowStep = LinkedHashMap<String, String>()
    flowStep.putValueOrEmpty("origin", origin)
    // an empty flow step is sent as no flow step at all
    sendEvent("searchOpen", EventCategory.SEARCH, false,
      pageType = "search", eventAction = "click", label = null,
      eventProperties = if (flowStep.isNotEmpty()) flowStep else null
    )
  }

  /**
   * The query is sent twice, once as the event label and once as the "searchResult" property, so
   * the same text shows up in both fields.
   */
  fun trackSearchSubmit(searchQuery: String) {
    sendEvent("searchSubmit", EventCategory.SEARCH, false,
      pageType = "search", eventAction = "submit", label = searchQuery,
      eventProperties = mapOf("searchResult" to searchQuery))
  }

}
