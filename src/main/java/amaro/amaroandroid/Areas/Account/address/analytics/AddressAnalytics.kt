/*
 * Sends fixed analytics events for the saved-address screen and the checkout delivery step, using
 * the trackScreen and sendEvent methods inherited from EventTracker. Each method ties one UI
 * moment to a hard-coded event name, category, action and page type. Only the edit-response and
 * edit methods also send a label and extra properties.
 */
package amaro.amaroandroid.Areas.Account.address.analytics

import amaro.amaroandroid.analytics.EventTracker
import android.content.Context

class AddressAnalytics(context: Context) : EventTracker(context) {

    fun trackMyAddressesView() {
        trackScreen("MyAddresses")
    }

    /**
     * The three checkout methods share the TRANSACTION category, the click action and the
     * checkoutDelivery page type, and differ only in event name.
     */
    fun trackAddNewAddressClick() {
        sendEvent(
            eventName = "checkoutAddNewAddress",
            eventType = EventTracker.EventCategory.TRANSACTION,
            interactive = true,
            eventAction = "click",
            pageType = "checkoutDelivery")
    }

    fun trackShippingFormCompleted() {
        sendEvent(
            eventName = "checkoutShippingFormCompletion",
            eventType = EventTracker.EventCategory.TRANSACTION,
            interactive = true,
            eventAction = "click",
            pageType = "checkoutDelivery")
    }

    fun trackShippingFormOpened() {
        sendEvent(
            eventName = "checkoutShippingForm",
            eventType = EventTracker.EventCategory.TRANSACTION,
            interactive = true,
            eventAction = "click",
            pageType = "checkoutDelivery")
    }

    /**
     * The saved-address methods use the USER_PREFERENCE category and the myAddresses page type
     * instead.
     */
    fun trackAddAddressClick() {
        sendEvent(
            eventName = "myAddressesAdd",
            eventType = EventTracker.EventCategory.USER_PREFERENCE,
            interactive = true,
            eventAction = "click",
            pageType = "myAddresses")
    }

    /**
     * Marked non-interactive with a load action because it reports data arriving, not a user tap.
     */
    fun trackAddressesLoaded() {
        sendEvent(
            eventName = "myAddresses",
            eventType = EventTracker.EventCategory.USER_PREFERENCE,
            interactive = false,
            eventAction = "load",
            pageType = "myAddresses")
    }

    /**
     * A null message means success. With null, label is "false", success is "true" and
     * messageError is "empty". With "Timeout", label is "true", success is "false" and
     * messageError is "Timeout". So the label is the inverse of success.
     */
    fun trackEditResponse(errorMessage: String? = null) {
        val messageError = errorMessage ?: "empty"
        sendEvent(
            eventName = "myAddressesEditResponse",
            eventType = EventTracker.EventCategory.USER_PREFERENCE,
            interactive = false,
            eventAction = "response",
            pageType = "myAddresses",
            label = if (errorMessage != null) "true" else "false",
            eventProperties = mapOf(
                "success" to (errorMessage == null).toString(),
                "messageError" to messageError))
    }

    /**
     * The query is sent twice, as the label and under the query property.
     */
    fun trackEditAddress(query: String) {
        sendEvent(
            eventName = "myAddressesEdit",
            eventType = EventTracker.EventCategory.USER_PREFERENCE,
            interactive = true,
            eventAction = "click",
            pageType = "myAddresses",
            label = query,
            eventProperties = mapOf("query" to query))
    }

    enum class AddressAction {
        EDIT, REMOVE, DEFAULT
    }
}
