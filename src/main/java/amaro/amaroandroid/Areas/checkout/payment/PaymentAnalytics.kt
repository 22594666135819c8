/*
 * Sends checkout-payment analytics through the EventTracker base, reading the checkout summary and
 * payment view models when each event is sent rather than caching them. Property maps come from
 * the order summary LiveData value. When no summary is loaded, the builders return null, so events
 * carry no properties and the purchase tracking call is skipped. origin must be set beforehand for
 * the load and summary events to report it instead of "empty". Error and installment fields are
 * merged into the checkout map only for the go-to-summary event.
 */
package amaro.amaroandroid.Areas.checkout.payment

import amaro.amaroandroid.Areas.checkout.CheckoutActivityHybris
import amaro.amaroandroid.Areas.checkout.CheckoutSummaryViewModel
import amaro.amaroandroid.analytics.CheckoutStep
import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.analytics.putAllValues
import amaro.amaroandroid.analytics.putValue
import amaro.amaroandroid.data.cart.Cart2
import amaro.amaroandroid.data.payment2.InstallmentOption
import amaro.amaroandroid.toMParticleProducts
import android.content.Context

class PaymentAnalytics(
    context: Context,
    private val checkoutViewModel: CheckoutSummaryViewModel,
    private val paymentViewModel: PaymentMethodsViewModel
) : EventTracker(context) {
    /**
     * Read by buildCheckoutParams; while null, the "origin" property is "empty".
     */
    var origin: CheckoutActivityHybris.NavigationTrigger? = null

    private fun getCardData(): Cart2? {
        // Null when no summary is loaded; sendPurchaseEvent then does nothing.
        return checkoutViewModel.orderSummary.value as Cart2?
    }

    /**
     * A null error gives messageError "empty" and success true; any non-null message gives success
     * false.
     */
    private fun buildErrorParams(error: String?): Map<String, String> {
        return mutableMapOf<String, String>().apply {
            putValue("messageError", error ?: "empty")
            putValue("success", error === null)
        }
    }

    /**
     * Returns null with no summary. Each missing nullable text field becomes "empty", but
     * "shipping" uses toString on a nullable value, so a missing delivery yields "null".
     */
    private fun buildCheckoutParams(): MutableMap<String, String>? {
        return checkoutViewModel.orderSummary.value?.let {
            val order = origin?.analyticsName ?: "empty"
            val shippingMethod = it.selectedDelivery?.name ?: "empty"
            val city: String = it.address?.documentNumber ?: "empty"
            val staffMember = it.coupon?.name ?: "empty"
            val tradeMark: String = it.orderNote ?: "empty"
            mutableMapOf(
                "origin" to order,
                "deliveryMethod" to if (it.coupon !== null) "guideShop" else "express",
                "selectedShipping" to shippingMethod,
                "shipping" to it.selectedDelivery?.value.toString(),
                "deliveryCity" to city,
                "guide-shop" to staffMember,
                "couponCode" to tradeMark,
                "appliedCredits" to it.discount.toString(),
                "subtotal" to it.subtotal.toString(),
                "total" to it.total.toString()
            )
        }
    }

    /**
     * eventAction is "error" for any non-null message, and the message also becomes the label; a
     * call with no argument reports "success" with a null label.
     */
    fun sendAddNewCardResponse(errorMessage: String? = null) {
        sendEvent(
            eventName = "addNewCardResponse",
            eventType = EventTracker.EventCategory.TRANSACTION,
            interactive = false,
            pageType = "checkoutPayment",
            eventAction = if (errorMessage !== null) "error" else "success",
            label = errorMessage
        )
    }

    fun sendGoToSummary(errorMessage: String? = null) {
        // apply runs only when the checkout map exists, so with no summary the error fields and
        // installments are dropped and params stays null. installments reads the selected
        // installment at send time and is null when none is chosen.
        val params = buildCheckoutParams()?.apply {
            putAllValues(buildErrorParams(errorMessage))
            putValue("installments", (paymentViewModel.selectedInstallment.value as InstallmentOption?)?.installments)
        }
        sendEvent(
            eventName = "checkoutGoToSummary",
            eventType = EventTracker.EventCategory.TRANSACTION,
            interactive = false,
            pageType = "checkoutPayment",
            eventAction = "submit",
            label = null,
            eventProperties = params
        )
    }

    fun sendPurchaseEvent() {
        // Reports the payment checkout step with the cart items converted by toMParticleProducts,
        // the delivery name (or "empty") as the option, and total, savings and delivery value as
        // strings.
        getCardData()?.let {
            trackCheckoutOption(
                it.items.toMParticleProducts(),
                CheckoutStep.PAYMENT,
                it.selectedDelivery?.name ?: "empty",
                mapOf(
                    "revenue" to it.total.toString(),
                    "tax" to it.savings.toString(),
                    "shipping" to it.selectedDelivery?.value.toString()
                )
            )
        }
    }

    fun sendPaymentMethodClick() {
        // The label is the toString of the selected method's type, or null when nothing is
        // selected.
        val paymentMethod = (paymentViewModel.selectedPaymentMethod.value as PaymentMethod?)?.type?.toString()
        sendEvent(
            eventName = "checkoutPaymentMethod",
            eventType = EventTracker.EventCategory.TRANSACTION,
            interactive = false,
            pageType = "checkoutPayment",
            eventAction = "click",
            label = paymentMethod
        )
    }

    fun sendPaymentLoad() {
        sendEvent(
            eventName = "checkoutPayment",
            eventType = EventTracker.EventCategory.TRANSACTION,
            interactive = false,
            pageType = "checkoutPayment",
            eventAction = "load",
            label = null,
            eventProperties = buildCheckoutParams()
        )
    }

    /**
     * Marked interactive like sendAddNewCardClick; the other events here pass false.
     */
    fun sendReplaceCardClick() {
        sendEvent(
            eventName = "replaceCard",
            eventType = EventTracker.EventCategory.TRANSACTION,
            interactive = true,
            pageType = "checkoutPayment",
            eventAction = "click",
            label = null,
            eventProperties = null
        )
    }

    fun sendPaymentScreenView() {
        trackScreen("CheckoutPayment")
    }

    fun sendAddNewCardClick() {
        sendEvent(
            eventName = "addNewCard",
            eventType = EventTracker.EventCategory.TRANSACTION,
            interactive = true,
            pageType = "checkoutPayment",
            eventAction = "click",
            label = null,
            eventProperties = null
        )
    }
}
