/*
 * Records when the barcode scanner is opened, with the screen that opened it sent as "origin".
 */
package amaro.amaroandroid.Areas.Navigation

import amaro.amaroandroid.analytics.EventTracker

import android.content.Context

class BarcodeAnalytics(context: Context) : EventTracker(context) {
  fun trackBarcodeScannerOpen(origin: String) {
    sendEvent("barcodeScannerOpen", EventCategory.SEARCH, false, pageType = "search", eventAction = "click",
        eventProperties = mapOf("origin" to origin))
  }
}
