/*
 * Sends app analytics to mParticle, Firebase and Google Analytics through one context-bound
 * object. Plain events go to both MParticleTracker and FirebaseEventLogger with the same fields.
 * Those fields are enriched with login state and user id, read from the context, or from the
 * application for a FragmentActivity, when it implements AnalyticsEvent. Commerce events go only
 * to MParticleTracker. Screen views read AnalyticsManager's tracker, so AnalyticsManager.init must
 * have run first.
 */
package amaro.amaroandroid.analytics

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.analytics.HitBuilders
import com.mparticle.MParticle
import com.mparticle.commerce.Product
import com.mparticle.commerce.TransactionAttributes
import com.mparticle.identity.IdentityApiRequest
import com.mparticle.identity.MParticleUser

open class EventTracker(private val context: Context) {

    fun trackAttribution(uri: Uri) {
        // Query parameters whose value is null are dropped, so only name and value pairs reach the
        // user attributes and the event.
        val attributionMap = uri.queryParameterNames.mapNotNull { Pair(it, uri.getQueryParameter(it) ?: return@mapNotNull null) }
        val user = MParticle.getInstance()?.Identity()?.currentUser

        attributionMap.forEach { user?.setUserAttribute(it.first, it.second) }

        // Runs only when an mParticle user exists.
        user?.let { removeUtmAttributes(it, attributionMap) }

        // The event carries every surviving query parameter as properties, with blank page type
        // and action.
        sendEvent("attributionEvent", EventCategory.OTHER, false, pageType = "", eventAction = "", eventProperties = attributionMap.toMap())
    }

    open fun trackScreen(screenName: String) {
        AnalyticsManager.tracker.setScreenName(screenName)
        AnalyticsManager.tracker.send(HitBuilders.ScreenViewBuilder().build())
        MParticle.getInstance()?.logScreen(screenName)
    }

    fun sendEvent(
            eventName: String,
            eventType: EventCategory,
            interactive: Boolean,
            pageType: String,
            eventAction: String,
            label: String? = null,
            eventProperties: Map<String, String?>? = null
    ) {
        val mParticleEventType = eventType.toEventType()

        // Entries with null values are removed before sending, so both loggers get a Map<String,
        // String>.
        MParticleTracker.logEvent(
                eventName = eventName,
                eventType = mParticleEventType,
                extras = eventProperties?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap(),
                nonInteractionHit = !interactive,
                pageType = pageType,
                deviceType = "phone",
                isLogged = hasEmail(context),
                eventCategory = getUserId(context),
                loginType = getUserIdType(context),
                eventAction = eventAction,
                eventLabel = label
        )

        FirebaseEventLogger.logEvent(
                context = context,
                eventName = eventName,
                nonInteractionHit = !interactive,
                pageType = pageType,
                deviceType = "phone",
                isLogged = hasEmail(context),
                eventAction = eventAction,
                loginType = getUserIdType(context),
                eventCategory = getUserId(context),
                eventLabel = label,
                extras = eventProperties?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap()
        )
    }

    /**
     * This overload sends only the action, the product and listIndex, which is passed as the
     * checkout step.
     */
    fun sendProductECommerceEvent(
            productAction: String,
            mParticleProduct: Product,
            listIndex: Int = 0
    ) {
        MParticleTracker.logProductAction(
                productAction = productAction,
                product = mParticleProduct,
                checkoutStep = listIndex
        )
    }

    fun sendProductECommerceEvent(
            productAction: String,
            productListName: String,
            product: Product,
            mParticleTransactionAttributes: TransactionAttributes? = null,
            listIndex: Int = 0,
            hasNonInteraction: Boolean = false,
            label: String? = null
    ) {
        MParticleTracker.logProductAction(
                productAction = productAction,
                product = product,
                checkoutStep = listIndex,
                transactionAttributes = mParticleTransactionAttributes,
                listName = productListName,
                nonInteractionHit = hasNonInteraction,
                eventLabel = label
        )
    }

    fun sendImpressionECommerceEvent(products: List<Product>, listName: String? = null, eventProperties: Map<String, String?>? = null) {
        // A null list name is sent as an empty string.
        MParticleTracker.logImpression(listName ?: "", products, eventProperties?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap())
    }

    protected fun sendCheckoutEvent(
            actionType: String,
            productList: List<Product>,
            checkoutStep: CheckoutStep,
            paramsMap: Map<String, String>
    ) {
        MParticleTracker.logCommerceAction(
                actionType = actionType,
                step = checkoutStep,
                productList = productList,
                attributes = buildTransactionAttributes(paramsMap)
        )
    }

    protected fun trackCheckoutOption(
            productList: List<Product>,
            checkoutStep: CheckoutStep,
            option: String,
            paramsMap: Map<String, String>
    ) {
        MParticleTracker.logCheckoutOption(
                productList = productList,
                step = checkoutStep,
                option = option,
                attributes = buildTransactionAttributes(paramsMap)
        )
    }

    private fun buildTransactionAttributes(transactionAttributesMap: Map<String, String>): TransactionAttributes {
        // A missing orderId becomes "empty". Revenue, tax and shipping come from parsePrice on
        // possibly null map values, and the affiliation is always "android".
        return TransactionAttributes(transactionAttributesMap["orderId"] ?: "empty").apply {
            revenue = parsePrice(transactionAttributesMap["revenue"])
            tax = parsePrice(transactionAttributesMap["tax"])
            shipping = parsePrice(transactionAttributesMap["shipping"])
            affiliation = "android"
        }
    }

    /**
     * Counts as logged in exactly when the provider exists and its getCategory is non-null.
     */
    private fun hasEmail(context: Context) = this.getUserProvider(context)?.getCategory() != null

    private fun getEmail(context: Context) = this.getUserProvider(context)?.getCategory()

    private fun getUserId(context: Context): String? = this.getUserProvider(context)?.getAction()

    private fun getUserIdType(context: Context): String? {
        val userId = this.getEmail(context).takeIf { this.hasEmail(context) }

        return userId?.let {
            if (it.contains("@")) "email" else "cpf"
        }
    }

    /**
     * For a FragmentActivity the application context is cast, and for any other context the
     * context itself is cast. The result is null when neither implements AnalyticsEvent.
     */
    private fun getUserProvider(context: Context): AnalyticsEvent? {
        return when (context) {
            is FragmentActivity -> context.applicationContext as? AnalyticsEvent
            else -> context as? AnalyticsEvent
        }
    }

    fun login() {
        this.getUserProvider(context)?.let {
            // The identity request uses getLabel as the email and getScreenName as the customer
            // id. Nothing is sent without a provider.
            MParticle.getInstance()?.Identity()?.login(IdentityApiRequest.withEmptyUser().email(it.getLabel()).customerId(it.getScreenName()).build())
        }
    }

    fun logout() {
        MParticle.getInstance()?.Identity()?.logout()
    }

    /**
     * The when is exhaustive, so adding an EventCategory constant requires a matching branch here.
     */
    private fun EventCategory.toEventType(): MParticle.EventType = when (this) {
        EventCategory.NAVIGATION -> MParticle.EventType.Navigation
        EventCategory.TRANSACTION -> MParticle.EventType.Transaction
        EventCategory.OTHER -> MParticle.EventType.Other
        EventCategory.USER_PREFERENCE -> MParticle.EventType.UserPreference
        EventCategory.SEARCH -> MParticle.EventType.Search
    }

    /**
     * utm_term and utm_content are removed from the user when the current URI lacks them, so
     * values set from an earlier link do not stay attached.
     */
    protected fun removeUtmAttributes(user: MParticleUser, queries: List<Pair<String, String>>) {
        if (queries.find { it.first == "utm_term" } == null) {
            user.removeUserAttribute("utm_term")
        }
        if (queries.find { it.first == "utm_content" } == null) {
            user.removeUserAttribute("utm_content")
        }
    }

    enum class EventCategory {
        NAVIGATION, OTHER, TRANSACTION, USER_PREFERENCE, SEARCH
    }
}
