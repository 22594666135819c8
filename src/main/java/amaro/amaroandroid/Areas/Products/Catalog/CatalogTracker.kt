/*
 * Sends catalog analytics events through the EventTracker base class, using sendEvent,
 * sendProductECommerceEvent, sendImpressionECommerceEvent and trackScreen. The catalog load,
 * no-results, variant click and scroll depth events share buildParams. It gathers optional
 * pagination, query, URL and product fields into a map of nullable values and then drops every
 * null entry. The tracker keeps no state between calls, so each track method can be called on its
 * own in any order.
 */
package amaro.amaroandroid.Areas.Products.Catalog

import amaro.amaroandroid.analytics.EventTracker
import amaro.amaroandroid.analytics.extractValue
import amaro.amaroandroid.analytics.extractValueOrEmpty
import amaro.amaroandroid.toMParticleProduct
import amaro.api.Model.MySearch.SearchResult
import amaro.api.Model.Product.ProductSearch

import android.content.Context

import com.mparticle.commerce.Product

/**
 * Analytics events for the catalog screens.
 */
class CatalogTracker(context: Context) : EventTracker(context) {

    // MARK: - Shared parameter builder

    private fun buildParams(
        result: SearchResult?,
        query: String?,
        contentTitle: String?,
        lastVisualized: Int? = null,
        productSearch: ProductSearch? = null,
        variantColor: String? = null
    ): Map<String, String> {

        // Build map with nullable values, then filter — avoids 'null' strings
        val raw = hashMapOf<String, String?>().apply {
            // The keys base, query and url are present in every map this builder returns, because
            // query and url fall back to "empty" instead of null.
            put("base", "c")

            // From pagination
            put("catalogBatchSize", result?.pagination?.pageSize?.toString())
            // The page number is sent one higher than currentPage, so a currentPage of 0 is
            // reported as "1".
            put("catalogPageNumber", result?.pagination?.let { (it.currentPage + 1).toString() })
            put("catalogTotalResults", result?.pagination?.total_num_results)

            // Filters and query
            put("filtersApplied", result?.filters?.toString())
            // A missing query is sent as the literal "empty" rather than dropped.
            put("query", query ?: "empty")
            put("contentTitle", contentTitle)

            // Scroll depth
            put("lastVisualized", lastVisualized?.toString())

            // URL param
            val fromMeta = result?.meta?.canonical?.replace("https://shop.example/", "")
            put("url", fromMeta ?: "empty")

            // Product keys are added only when a ProductSearch is passed, which among these
            // callers happens only in trackVariantClick.
            productSearch?.let {
                put("fashionModelId", it.fashion_model?.id?.toString())
                put("styleCode", it.code_color)
                put("styleName", it.name)
                put("variantColor", variantColor)
                // With name "Dress" and variantColor "Red" this gives "Dress | Red". A null or
                // empty colour gives just the name, and a null name leaves the key null so it is
                // dropped.
                put("variantName", if (variantColor.isNullOrEmpty()) it.name
                    else it.name?.let { name -> "$name | $variantColor" })
                // The value is "true" whenever discount_percentage is non-null and non-empty,
                // whatever its content.
                put("onSale", it.discount_percentage.isNullOrEmpty().not().toString())
                put("regularPrice", it.regular_price?.let { v -> extractValue(v) })
                put("actualPrice", it.actual_price?.let { v -> extractValue(v) })
                put("minimalInstallment", it.installments?.let { v ->
                    extractValue(v)
                })
            }
        }

        // Strip null values before returning
        return raw.mapNotNull { (k, v) -> v?.let { k to it } }.toMap()
    }

    // MARK: - Filter (click)

    fun trackFilterClick(filter: String?) {
        // The label argument may be null, but the label property uses "" instead.
        sendEvent(
            eventName = "catalogFilter",
            eventType = EventTracker.EventCategory.NAVIGATION,
            interactive = true,
            pageType = "catalog",
            eventAction = "click",
            label = filter,
            eventProperties = mapOf("label" to (filter ?: ""))
        )
    }

    // MARK: - Catalog load

    fun trackCatalogLoad(result: SearchResult?, query: String?, contentTitle: String?) {
        // The label uses contentTitle when present and falls back to the query.
        sendEvent(
            eventName = "catalog",
            eventType = EventTracker.EventCategory.NAVIGATION,
            interactive = false,
            pageType = "catalog",
            eventAction = "load",
            label = contentTitle ?: query,
            eventProperties = buildParams(result, query, contentTitle)
        )
    }

    // MARK: - Catalog No Results

    fun trackNoResults(query: String?, contentTitle: String?) {
        // A null result means no pagination or filter keys, and url is always "empty" here.
        sendEvent(
            eventName = "catalogNoResults",
            eventType = EventTracker.EventCategory.NAVIGATION,
            interactive = false,
            pageType = "catalog",
            eventAction = "load",
            label = contentTitle ?: query,
            eventProperties = buildParams(null, query, contentTitle).filterKeys {
                // Only these four keys survive. base, query and url are always present, and
                // contentTitle appears only when it is non-null.
                it == "base" || it == "contentTitle" || it == "url" || it == "query"
            }
        )
    }

    // MARK: - Product click

    fun trackProductClick(product: ProductSearch, position: Int?, listName: String?) {
        // A missing name becomes "", both as the product name and as the event label.
        val productName = product.name ?: ""
        // The position is made 1-based, so index 0 is sent as 1. A null position is sent as 0, and
        // a null listName becomes "".
        sendProductECommerceEvent(
            productAction = Product.CLICK,
            productListName = listName ?: "",
            product = mapOf(
                    "name" to productName,
                    "price" to extractValueOrEmpty(product.actual_price),
                    "variant" to product.code_color,
                    "codeColor" to product.code_color,
                    "onSale" to product.discount_percentage.isNullOrEmpty().not().toString(),
                    "regularPrice" to extractValueOrEmpty(product.regular_price),
                    "actualPrice" to extractValueOrEmpty(product.actual_price),
                    "fashionModelId" to product.fashion_model.id.toString()
                ).toMParticleProduct(
                position = position?.plus(1) ?: 0
            ),
            label = productName
        )
    }

    // MARK: - Variant click

    fun trackVariantClick(
        result: SearchResult?,
        query: String?,
        contentTitle: String?,
        productSearch: ProductSearch?
    ) {
        // This is the colour of the variant whose code_color matches the product's own code_color.
        // It is null when there are no variants or none match.
        val clickedVariantColor = productSearch?.variants
            ?.find { it.code_color == productSearch.code_color }?.color

        // The label uses the same "name | colour" format as the variantName property.
        sendEvent(
            eventName = "catalogProduct",
            eventType = EventTracker.EventCategory.NAVIGATION,
            interactive = true,
            pageType = "catalog",
            eventAction = "click",
            label = if (clickedVariantColor.isNullOrEmpty())
                productSearch?.name
            else
                productSearch?.name?.let { "$it | $clickedVariantColor" },
            eventProperties = buildParams(
                result, query, contentTitle,
                productSearch = productSearch,
                variantColor = clickedVariantColor
            )
        )
    }

    // MARK: - Product Impressions

    fun trackProductImpressions(query: String?, products: List<ProductSearch>) {
        // Impression positions start at 1, so the first product in the list is reported at
        // position 1.
        val impressions = products.mapIndexed { index, product ->
            product.toMParticleProduct(index + 1)
        }
        sendImpressionECommerceEvent(impressions, query)
    }

    // MARK: - Scroll depth

    fun trackScrollDepth(
        result: SearchResult?,
        query: String?,
        contentTitle: String?,
        lastVisualized: Int?
    ) {
        // A null lastVisualized appears as the text "null" in the label, while buildParams omits
        // the lastVisualized key.
        sendEvent(
            eventName = "catalogScrollDepth",
            eventType = EventTracker.EventCategory.NAVIGATION,
            interactive = false,
            pageType = "catalog",
            eventAction = "load",
            label = lastVisualized.toString(),
            eventProperties = buildParams(result, query, contentTitle, lastVisualized = lastVisualized)
        )
    }

    // MARK: - Sort

    fun trackSort(sort: String?) {
        // This uses the same shape as trackFilterClick: a nullable label, with "" in the
        // properties.
        sendEvent(
            eventName = "catalogSort",
            eventType = EventTracker.EventCategory.NAVIGATION,
            interactive = true,
            pageType = "catalog",
            eventAction = "click",
            label = sort,
            eventProperties = mapOf("label" to (sort ?: ""))
        )
    }

    // MARK: - Toolbar clean

    fun trackToolbarClean() {
        sendEvent(
            eventName = "catalogToolbarClean",
            eventType = EventTracker.EventCategory.NAVIGATION,
            interactive = true,
            pageType = "catalog",
            eventAction = "click"
        )
    }

    // MARK: - Toolbar open

    fun trackToolbarOpen(btnName: String) {
        // The button name is sent both as the event label and as the label property.
        sendEvent(
            eventName = "catalogToolbarOpen",
            eventType = EventTracker.EventCategory.NAVIGATION,
            interactive = true,
            pageType = "catalog",
            eventAction = "click",
            label = btnName,
            eventProperties = mapOf("label" to btnName)
        )
    }

    // MARK: - Catalog Screen View

    fun trackScreenView() {
        // This records a screen view named "Catalog" instead of a custom event.
        trackScreen("Catalog")
    }

    // MARK: - Category Load

    fun trackCategoryLoad() {
        sendEvent(
            eventName = "catalogCategory",
            eventType = EventTracker.EventCategory.NAVIGATION,
            interactive = false,
            pageType = "catalog",
            eventAction = "load"
        )
    }

    // MARK: - Category Click

    fun trackCategoryClick(categoryName: String, tree: String, url: String) {
        // The category name, tree and url are passed through unchanged as properties, and the name
        // is also used as the label.
        sendEvent(
            eventName = "catalogClick",
            eventType = EventTracker.EventCategory.NAVIGATION,
            interactive = true,
            pageType = "catalog",
            eventAction = "click",
            label = categoryName,
            eventProperties = mapOf("label" to categoryName, "tree" to tree, "url" to url)
        )
    }
}
