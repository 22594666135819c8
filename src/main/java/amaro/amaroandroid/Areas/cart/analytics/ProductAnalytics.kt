/*
 * Tracks analytics events for a product page, keeping the current product and the shopper's
 * choices in one shared instance. Setters and some track methods store the product response,
 * chosen color, size, list position, wishlist flag and review count. Each track method then calls
 * buildProductProperties to turn that state into a flat string map and passes it to sendEvent or
 * sendProductECommerceEvent, both inherited from EventTracker. The product must be set before
 * tracking: without it the map comes back empty. Section and carousel events go out only once,
 * guarded by boolean flags.
 */
package amaro.amaroandroid.Areas.cart.analytics

import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.toMParticleProduct
import amaro.api.Model.MyProduct.ProductSelectedResponse
import amaro.api.Model.Product.Variants.ProductVariant
import android.content.Context

/**
 * Holds per-product state between calls, so every event carries the same color, size and position
 * context until a setter or size/color tracker changes it.
 */
class ProductAnalytics(context: Context): EventTracker(context) {
    /**
     * Zero-based list index; events report it plus one, so index 0 is sent as position "1".
     */
    private var listPosition: Int? = null
    private var addedToWishlist = false
    /**
     * Cleared by setProduct so one product's review count never leaks into the next product's
     * events.
     */
    private var reviewCount: Int? = null
    /**
     * Picks the variant for variantColor, lowStock and image; when null, codeColor and sku fall
     * back to the product's own code_color.
     */
    private var selectedColorCode: String? = null
    private var relatedCarouselShown = false
    private var recommendedCarouselShown = false
    private var product: ProductSelectedResponse? = null
    /**
     * Null until a size is tracked and reset on each color change; while null, sku and productSize
     * are reported as "empty".
     */
    private var selectedSize: String? = null
    /**
     * Once-only guards for the section events; the shown code sets them to true but never clears
     * them.
     */
    private var relatedTracked = false
    private var recommendedTracked = false
    private var reviewsTracked = false

    companion object Factory {
        /**
         * Created lazily on the first getInstance call and then shared by all callers.
         */
        private var instance: ProductAnalytics? = null

        /**
         * Only the first call's context builds the instance; later calls ignore their context and
         * return the stored object.
         */
        fun getInstance(context: Context): ProductAnalytics = instance ?: ProductAnalytics(context).also { instance = it }
    }

    /***************
     *  PRIVATE    *
     **************/

    private fun findVariantByColor(response: ProductSelectedResponse?, color: String?): ProductVariant? = response?.product?.variants?.firstOrNull { it.code_color?.equals(color, true) == true }

    /**
     * Adds a "section" key on top of the standard product map, e.g. "related", and also uses the
     * section name as the label.
     */
    private fun trackProductSection(section: String) = sendEvent(
            "productSection",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "view",
            label = section,
            eventProperties = buildProductProperties() + mapOf("section" to section),
            interactive = false
    )

    /**
     * Returns an empty map when no product or no inner product is set, so events still send but
     * carry no product fields.
     */
    private fun buildProductProperties(): HashMap<String, String> {
        val map = hashMapOf<String, String>()

        val p = product?.product ?: return map

        // Color match is case-insensitive, and the first matching variant wins; null when no
        // variant matches or no color is set.
        val variant = findVariantByColor(product, selectedColorCode)

        map["styleName"] = p.name ?: ""
        map["styleCode"] = p.style ?: ""
        // With color "AB12" and size "M" this gives "AB12_M"; with no size it is "empty", even
        // when a color is chosen.
        map["sku"] = selectedSize?.let { "${selectedColorCode ?: p.code_color}_$it" } ?: "empty"
        map["productSize"] = selectedSize ?: "empty"
        map["fashionModelId"] = getFashionModelId(product)
        map["url"] = p.link_url ?: "empty"
        // Takes the first image group whose color_slug equals the variant's; with no variant it
        // matches only groups whose slug is null, otherwise "empty".
        map["image"] = p.images?.firstOrNull { it.color_slug == variant?.color_slug }?.images_desktop?.firstOrNull()?.catalog
                ?: "empty"
        map["base"] = "p"
        map["codeColor"] = selectedColorCode ?: p.code_color
        map["variantColor"] = variant?.color ?: "empty"
        map["variantName"] = "${p.name} | ${variant?.color ?: "empty"}"
        // Joins variant color codes with " ; ", e.g. codes A and B give "A ; B"; "empty" when the
        // product has no variant list.
        map["variants"] = p.variants?.map { it.code_color }?.fold("") { acc, code -> if (acc.isEmpty()) code else "$acc ; $code" }
                ?: "empty"
        map["onSale"] = "${p.isOn_sale}"
        map["lowStock"] = variant?.let { "${it.isLow_stock}" } ?: "empty"

        // Counts distinct size labels across all variants, while availableSizes keeps only
        // available sizes of available variants; sets drop duplicates shared between colors.
        val sizes = p.variants?.asSequence()?.map { it.sizes }?.flatten()?.map { it.size }?.toHashSet()
        val availableSizes = p.variants?.asSequence()?.filter { it.isAvailable }?.map { it.sizes }?.flatten()?.filter {
            it.isAvailable }?.map { it.size }?.toHashSet()
        map["numberOfAvailableSizes"] = "${availableSizes?.size ?: 0}"
        map["numberOfSizes"] = "${sizes?.size ?: 0}"
        // Guarded so the percentage never divides by zero; with no sizes, percentOfAvailableSizes
        // and sizes are simply absent from the map.
        if (sizes?.isNotEmpty() == true) {
            // Example: 3 available of 4 distinct sizes gives "75.0", since the count is converted
            // to Double before dividing.
            map["percentOfAvailableSizes"] = "${((availableSizes?.size ?: 0).toDouble() / sizes.size * 100)}"
            // Joined with ", "; order follows HashSet iteration, so it is not sorted.
            map["sizes"] = sizes.fold("") { acc, size -> if (acc.isEmpty()) size else "$acc, $size" }
        }
        if (availableSizes?.isNotEmpty() == true) {
            map["sizesAvailable"] = availableSizes.fold("") { acc, size -> if (acc.isEmpty()) size else "$acc, $size" }
        }

        map["regularPrice"] = "${p.regularPriceValue}"
        map["actualPrice"] = "${p.actualPriceValue}"
        map["minimalInstallment"] = "${p.installmentValue}"
        map["addedToWishlist"] = "$addedToWishlist"
        // Shifted to one-based for reporting, e.g. stored 4 gives "5".
        map["position"] = listPosition?.let { "${it + 1}" } ?: "empty"
        map["reviews"] = "${reviewCount ?: "empty"}"

        return map
    }

    /**
     * Converts the property map to an mParticle product with a one-based position, or 0 when
     * position is null.
     */
    fun trackAddToCart(position: Int?, screenName: String?) = sendProductECommerceEvent(
            "add_to_cart",
            screenName ?: "",
            buildProductProperties().toMParticleProduct(position?.plus(1)
                    ?: 0)
    )

    /**
     * Fires the related section view only while relatedTracked is false, then sets it.
     */
    fun trackRelatedSection() {
        if (relatedTracked) return
        trackProductSection("related")
        relatedTracked = true
    }

    /**
     * Label is the product name, or an empty string when no product is set.
     */
    fun trackAddToWishlist() = sendEvent("productAddToWishlist", EventCategory.NAVIGATION, pageType = "product", eventAction = "click", label = product?.product?.name ?: "", eventProperties = buildProductProperties(), interactive = false)

    /**
     * Sends a reduced map and uses the raw color code as the label, which is null when no color
     * was set.
     */
    fun trackAddedToCart() = sendEvent(
            "productAddedToCart",
            EventCategory.NAVIGATION,
            pageType = "productAddedToCart",
            eventAction = "load",
            label = selectedColorCode,
            eventProperties = buildProductProperties().filter {
                // Whitelist of keys kept for this event; any key not listed, such as variants or
                // sizes, is dropped.
                it.key in listOf(
                        "styleName",
                        "styleCode",
                        "sku",
                        "fashionModelId",
                        "url",
                        "position",
                        "onSale",
                        "lowStock",
                        "productSize",
                        "regularPrice",
                        "actualPrice",
                        "minimalInstallment",
                        "reviews",
                        "addedToWishlist"
                )
            },
            interactive = true
    )

    /**
     * The map is built once and reused for both label and properties, so the label equals the
     * styleName field.
     */
    fun trackBuy() = buildProductProperties().let { sendEvent(
            "productBuy",
            EventCategory.TRANSACTION,
            pageType = "product",
            eventAction = "click",
            label = it["styleName"],
            eventProperties = it,
            interactive = false
    ) }

    fun trackBuyFail() = buildProductProperties().let { sendEvent(
            "productBuyFail",
            EventCategory.TRANSACTION,
            pageType = "product",
            eventAction = "click",
            label = it["styleName"],
            eventProperties = it,
            interactive = false
    ) }

    /**
     * Adds the outcome on top of the product map; a null error message is sent as "empty".
     */
    fun trackBuyResponse(success: Boolean, errorMessage: String?) = buildProductProperties().let { sendEvent(
            "productBuyResponse",
            EventCategory.TRANSACTION,
            pageType = "product",
            eventAction = "click",
            label = it["styleName"],
            eventProperties = it + mapOf("success" to "$success", "errorMessage" to (errorMessage ?: "empty")),
            interactive = false
    ) }

    fun trackBuyWithoutSize() = buildProductProperties().let { sendEvent(
            "productBuyWithoutSize",
            EventCategory.TRANSACTION,
            pageType = "product",
            eventAction = "click",
            label = it["styleName"],
            eventProperties = it,
            interactive = false
    ) }

    fun trackCarousel() = sendEvent(
            "productCarousel",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = product?.product?.name ?: "",
            eventProperties = buildProductProperties(),
            interactive = false
    )

    /**
     * Drops sku, variants and productSize before sending, leaving the other product fields.
     */
    fun trackClose() = buildProductProperties().filter { !it.key.let { key -> key == "sku" || key == "variants" || key == "productSize" } }.let { sendEvent(
            "productClose",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = it["styleName"],
            eventProperties = it,
            interactive = false
    ) }

    /**
     * Call setSelectedColorCode first so variantColor reflects the new color in this event.
     */
    fun trackColorSelected() {
        // Cleared before the map is built, so this event reports sku and productSize as "empty".
        selectedSize = null //reset this record on every color change

        buildProductProperties().let { sendEvent(
                "productColor",
                EventCategory.NAVIGATION,
                pageType = "product",
                eventAction = "click",
                label = "${it["styleName"]} | ${it["variantColor"]}",
                eventProperties = it,
                interactive = false
        ) }
    }

    fun trackComposition() = sendEvent(
            "productComposition",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = product?.product?.name ?: "",
            eventProperties = buildProductProperties(),
            interactive = false
    )

    fun trackDelivery() = sendEvent(
            "productDelivery",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = product?.product?.name ?: "",
            eventProperties = buildProductProperties(),
            interactive = false
    )

    fun trackDescription() = sendEvent(
            "productDescription",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = product?.product?.name ?: "",
            eventProperties = buildProductProperties(),
            interactive = false
    )

    /**
     * Page-load event without sku, reviews and productSize; marked interactive, unlike most click
     * events here.
     */
    fun trackProductView() = buildProductProperties().filter { !it.key.let { key -> key == "sku" || key == "reviews" || key == "productSize"}  }.let { sendEvent(
            "product",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "load",
            label = it["styleName"],
            eventProperties = it,
            interactive = true
    ) }

    fun trackFitAnalytics() = sendEvent(
            "productFitAnalytics",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = product?.product?.name ?: "",
            eventProperties = buildProductProperties(),
            interactive = false
    )

    fun trackFitAnalyticsSuggested() = sendEvent(
            "productFitAnalyticsSuggested",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "load",
            label = product?.product?.name ?: "",
            eventProperties = buildProductProperties(),
            interactive = true
    )

    /**
     * Sends only the product name as label, with no product properties map.
     */
    fun trackMeasurementGuide() = sendEvent(
            "productMeasurementGuide",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = product?.product?.name ?: "",
            interactive = false
    )

    fun trackMeasurements() = sendEvent(
            "productMeasurements",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = product?.product?.name ?: "",
            eventProperties = buildProductProperties(),
            interactive = false
    )

    /**
     * Reports a screen view instead of an event, so no product properties are attached.
     */
    fun trackProductNotFound() = trackScreen("ProductNotFound")

    fun trackRating(rating: Int) = sendEvent(
            "productRating",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = "$rating",
            eventProperties = buildProductProperties(),
            interactive = false
    )

    /**
     * Skips when already shown; setRecommendedCarouselShown(false) re-arms it.
     */
    fun trackRecommendedCarousel() {
        if (recommendedCarouselShown) return

        // No label is passed here, only the product properties.
        sendEvent(
                "productRecommendedCarousel",
                EventCategory.NAVIGATION,
                pageType = "product",
                eventAction = "click",
                eventProperties = buildProductProperties(),
                interactive = false
        )

        // Set only after sending, so a second call before this point would not be blocked.
        recommendedCarouselShown = true
    }

    fun trackRecommended() = sendEvent(
            "productRecommended",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = product?.product?.name ?: "",
            eventProperties = buildProductProperties(),
            interactive = false
    )

    fun trackRelated() = sendEvent(
            "productRelated",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = product?.product?.name ?: "",
            eventProperties = buildProductProperties(),
            interactive = false
    )

    /**
     * Same once-only pattern as the recommended carousel, re-armed by
     * setRelatedCarouselShown(false).
     */
    fun trackRelatedCarousel() {
        if(relatedCarouselShown) return

        sendEvent(
                "productRelatedCarousel",
                EventCategory.NAVIGATION,
                pageType = "product",
                eventAction = "click",
                eventProperties = buildProductProperties(),
                interactive = false
        )

        relatedCarouselShown = true
    }

    /**
     * Label is the selected size, or an empty string when no size is set.
     */
    fun trackRestock() = sendEvent(
            "productRestock",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = selectedSize ?: "",
            eventProperties = buildProductProperties(),
            interactive = false
    )

    fun trackReviews() = sendEvent(
            "productReviews",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = product?.product?.name ?: "",
            eventProperties = buildProductProperties(),
            interactive = false
    )

    fun trackShareOpen() = buildProductProperties().let { sendEvent(
            "productShareOpen",
            EventCategory.TRANSACTION,
            pageType = "product",
            eventAction = "click",
            label = it["styleName"],
            eventProperties = it,
            interactive = false
    ) }

    /**
     * Stores the size before building the map so sku and productSize include it in this and later
     * events.
     */
    fun trackSizeSelected(size: String?) {
        selectedSize = size

        buildProductProperties().let {
            sendEvent(
                    "productSize",
                    EventCategory.NAVIGATION,
                    pageType = "product",
                    eventAction = "click",
                    label = "${it["styleName"]} | ${it["productSize"]}",
                    eventProperties = it,
                    interactive = false
            ) }
    }

    /**
     * Also stores the size, so events after a missing-size report keep carrying that size until a
     * color change.
     */
    fun trackSizeMissing(size: String?) {
        selectedSize = size

        buildProductProperties().let {
            sendEvent(
                    "productSizeMissing",
                    EventCategory.NAVIGATION,
                    pageType = "product",
                    eventAction = "click",
                    label = "${it["styleName"]} | ${it["productSize"]}",
                    eventProperties = it,
                    interactive = false
            ) }
    }

    /**
     * Labels with variantName, e.g. "Dress | Blue", or "Dress | empty" when no variant matches.
     */
    fun trackVideo() = buildProductProperties().let { sendEvent(
            "productVideo",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = it["variantName"],
            eventProperties = it,
            interactive = false
    ) }

    /**
     * Same position handling as trackAddToCart, but also passes the product name as label.
     */
    fun trackViewDetail(position: Int?, screenName: String?) = sendProductECommerceEvent(
            "view_detail",
            screenName ?: "",
            buildProductProperties().toMParticleProduct(position?.plus(1)
                    ?: 0),
            label = product?.product?.name ?: ""
    )

    fun trackWriteReview() = buildProductProperties().let { sendEvent(
            "productWriteReview",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = it["styleName"],
            eventProperties = it,
            interactive = false
    ) }

    fun trackZoom() = sendEvent(
            "productZoom",
            EventCategory.NAVIGATION,
            pageType = "product",
            eventAction = "click",
            label = product?.product?.name ?: "",
            eventProperties = buildProductProperties(),
            interactive = false
    )

    /**
     * Fires the recommended section view only while recommendedTracked is false.
     */
    fun trackRecommendedSection() {
        if(recommendedTracked) return

        trackProductSection("recommended")
        recommendedTracked = true
    }

    /**
     * Fires the reviews section view only while reviewsTracked is false.
     */
    fun trackReviewsSection() {
        if(reviewsTracked) return

        trackProductSection("reviews")
        reviewsTracked = true
    }

    /**************
     * PROPERTIES   *
     **************/

    fun setAddedToWishlist(addedToWishlist: Boolean) { this.addedToWishlist = addedToWishlist }

    /**
     * Does not reset the size; only trackColorSelected does that.
     */
    fun setSelectedColorCode(selectedColorCode: String?) { this.selectedColorCode = selectedColorCode }

    fun setListPosition(position: Int?) { listPosition = position }

    /**
     * Clears only the review count; color, size, position, wishlist flag and once-only flags keep
     * their values for the new product.
     */
    fun setProduct(product: ProductSelectedResponse?) {
        reviewCount = null
        this.product = product
    }

    /**
     * Lets callers reset the flag so the carousel event can fire again.
     */
    fun setRecommendedCarouselShown(recommendedCarouselShown: Boolean) { this.recommendedCarouselShown = recommendedCarouselShown }

    fun setRelatedCarouselShown(relatedCarouselShown: Boolean) { this.relatedCarouselShown = relatedCarouselShown }

    fun setReviewCount(reviewCount: Int?) { this.reviewCount = reviewCount }

    /**
     * Returns the fashion model id as text, or "empty" when any link in the chain is null.
     */
    private fun getFashionModelId(response: ProductSelectedResponse?) = response?.product?.attributes?.fashion_model?.let { "${it.id}" } ?: "empty"
}
