package amaro.amaroandroid.Areas.Account.address.analytics

import amaro.amaroandroid.analytics.EventTracker
import android.content.Context

class AddressAnalytics(context: Context) : EventTracker(context) {

    fun trackMyAddressesView() {
        trackScreen("MyAddresses")
    }

    /**
     * The three checkout events share the TRANSACTION category and the "checkoutDelivery" label;
     * the my-addresses events use USER_PREFERENCE.
     */
    fun trackAddNewAddressClick() {
        sendEvent(
            eventName = "checkoutAddNewAddress",
            category = EventTracker.EventCategory.TRANSACTION,
            nonInteraction = false,
            action = "click",
            label = "checkoutDelivery")
    }

    fun trackShippingFormCompleted() {
        sendEvent(
            eventName = "checkoutShippingFormCompletion",
            category = EventTracker.EventCategory.TRANSACTION,
            nonInteraction = false,
            action = "click",
            label = "checkoutDelivery")
    }

    fun trackShippingFormOpened() {
        sendEvent(
            eventName = "checkoutShippingForm",
            category = EventTracker.EventCategory.TRANSACTION,
            nonInteraction = false,
            action = "click",
            label = "checkoutDelivery")
    }

    fun trackAddAddressClick() {
        sendEvent(
            eventName = "myAddressesAdd",
            category = EventTracker.EventCategory.USER_PREFERENCE,
            nonInteraction = false,
            action = "click",
            label = "myAddresses")
    }

    /**
     * Marked non-interaction with action "load": it fires when the list loads, not on a user
     * click.
     */
    fun trackAddressesLoaded() {
        sendEvent(
            eventName = "myAddresses",
            category = EventTracker.EventCategory.USER_PREFERENCE,
            nonInteraction = true,
            action = "load",
            label = "myAddresses")
    }

    /**
     * A null errorMessage means success. Calling with no argument sends value "false", success
     * "true" and messageError "empty"; any message sends value "true", so value is the reverse of
     * success.
     */
    fun trackEditResponse(errorMessage: String? = null) {
        val messageError = errorMessage ?: "empty"
        sendEvent(
            eventName = "myAddressesEditResponse",
            category = EventTracker.EventCategory.USER_PREFERENCE,
            nonInteraction = true,
            action = "response",
            label = "myAddresses",
            value = if (errorMessage != null) "true" else "false",
            data = mapOf(
                "success" to (errorMessage == null).toString(),
                "messageError" to messageError))
    }

    /**
     * The query is sent twice, as the event value and as the "query" data entry.
     */
    fun trackEditAddress(query: String) {
        sendEvent(
            eventName = "myAddressesEdit",
            category = EventTracker.EventCategory.USER_PREFERENCE,
            nonInteraction = false,
            action = "click",
            label = "myAddresses",
            value = query,
            data = mapOf("query" to query))
    }

    enum class AddressAction {
        EDIT, REMOVE, DEFAULT
    }
}
