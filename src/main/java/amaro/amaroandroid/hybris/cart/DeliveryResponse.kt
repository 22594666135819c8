/*
 * Wrapper for the list returned by getDeliveryModes; the list may be null.
 */
package amaro.amaroandroid.hybris.cart

class DeliveryResponse(
    val deliveryModes: List<DeliveryMode>?,
)
