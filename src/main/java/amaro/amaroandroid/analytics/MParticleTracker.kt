/*
 * Sends analytics to mParticle as either plain custom events or commerce events built from Product
 * lists. Each public method builds one event and attaches the store-wide constants for currency,
 * site and language. It then passes the event to the MParticle singleton; if that instance is
 * null, the built event is dropped without error. The list-based methods use the first product to
 * seed the builder, so an empty list throws NoSuchElementException.
 */
package amaro.amaroandroid.analytics

import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.commerce.CommerceEvent
import com.mparticle.commerce.Impression
import com.mparticle.commerce.Product
import com.mparticle.commerce.TransactionAttributes

object MParticleTracker {

    private fun buildMParticleAttributes(
        screenName: String?,
        pageType: String,
        deviceType: String,
        loginType: String?,
        isLogged: Boolean,
        extras: Map<String, String>?
    ): Map<String, String> {
        val attributes = mutableMapOf(
            "source" to "android",
            "pageType" to pageType,
            "deviceType" to deviceType,
            "isLogged" to isLogged.toString(),
            "baseSite" to "storefront-br",
            "language" to "pt-br",
            "currencyType" to "BRL"
        )

        if (loginType != null) {
            attributes["loginType"] = loginType
        }

        // Defaults go in first and extras are merged last, so an extra with a key such as source
        // replaces the default value.
        extras?.let { attributes.putAll(it) }

        return attributes
    }

    fun logCheckoutOption(
        productList: List<Product>,
        step: CheckoutStep,
        option: String,
        attributes: TransactionAttributes? = null
    ) {
        // The first product seeds the builder and products() then supplies the full list; an empty
        // list fails here.
        val event = CommerceEvent.Builder("checkout", productList.first())
            .products(productList)
            .currency("BRL")
            .checkoutStep(step.getStepNumber())
            .checkoutOptions(option)
            .apply { attributes?.let { transactionAttributes(it) } }
            .customAttributes(mapOf(
                "currencyType" to "BRL",
                "baseSite" to "storefront-br",
                "language" to "pt-br",
                "nonInteractionHit" to "false"
            ))
            .build()

        MParticle.getInstance()?.logEvent(event)
    }

    fun logEvent(
        eventName: String,
        eventType: MParticle.EventType,
        nonInteractionHit: Boolean,
        pageType: String,
        deviceType: String,
        isLogged: Boolean,
        eventCategory: String?,
        eventAction: String,
        loginType: String? = null,
        eventLabel: String? = null,
        extras: Map<String, String>? = null
    ) {
        // Custom flags travel alongside the info attributes; nonInteractionHit goes only into the
        // flags here, not into the attribute map.
        val event = MPEvent.Builder(eventName, eventType).apply {
            info(buildMParticleAttributes(eventCategory, pageType, deviceType, loginType, isLogged, extras))
            addCustomFlag("nonInteractionHit", nonInteractionHit.toString())
            // Falls back to the event name when no category is given, so this flag is always
            // present; eventValue below is fixed at 1.
            addCustomFlag("eventCategory", eventCategory ?: eventName)
            addCustomFlag("eventAction", eventAction)
            eventLabel?.let { addCustomFlag("eventLabel", it) }
            addCustomFlag("eventValue", "1")
        }.build()

        MParticle.getInstance()?.logEvent(event)
    }

    fun logImpression(name: String, products: List<Product>, eventAttributes: Map<String, String>?) {
        // The first product creates the impression and drop(1) adds the rest, so each product
        // appears once. For example, three products give one constructor call and two addProduct
        // calls.
        val impression = Impression(name, products.first()).apply {
            products.drop(1).forEach { addProduct(it) }
        }
        val commerceEvent = CommerceEvent.Builder(impression)
            .currency("BRL")
            .customAttributes((eventAttributes ?: emptyMap()) + mapOf(
                "baseSite" to "storefront-br",
                "language" to "pt-br",
                "currencyType" to "BRL"
            ))
            .build()
        MParticle.getInstance()?.logEvent(commerceEvent)
    }

    fun logProductAction(
        productAction: String,
        product: Product,
        checkoutStep: Int,
        transactionAttributes: TransactionAttributes? = null,
        listName: String? = null,
        nonInteractionHit: Boolean? = null,
        eventLabel: String? = null,
    ) {
        val event = CommerceEvent.Builder(productAction, product)
            .currency("BRL")
            .apply {
                // Takes a raw step number rather than a CheckoutStep, and the optional values are
                // applied only when non-null.
                checkoutStep(checkoutStep)
                transactionAttributes?.let { transactionAttributes(it) }
                listName?.let { productListName(it) }
                nonInteractionHit?.let { addCustomFlag("nonInteractionHit", it.toString()) }
                eventLabel?.let { addCustomFlag("eventLabel", it) }
            }
            .customAttributes(mapOf(
                "baseSite" to "storefront-br",
                "language" to "pt-br",
                "currencyType" to "BRL"
            ))
            .build()

        MParticle.getInstance()?.logEvent(event)
    }

    fun logCommerceAction(
        actionType: String,
        step: CheckoutStep,
        productList: List<Product>,
        attributes: TransactionAttributes?
    ) {
        // Same shape as logCheckoutOption, but without checkout options or the nonInteractionHit
        // attribute.
        val commerceAction = CommerceEvent.Builder(actionType, productList.first())
            .checkoutStep(step.getStepNumber())
            .products(productList)
            .currency("BRL")
            .apply { attributes?.let { transactionAttributes(it) } }
            .customAttributes(mapOf(
                "currencyType" to "BRL",
                "baseSite" to "storefront-br",
                "language" to "pt-br",
            ))
            .build()
        MParticle.getInstance()?.logEvent(commerceAction)
    }
}
