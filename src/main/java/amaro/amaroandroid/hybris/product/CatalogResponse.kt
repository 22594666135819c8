/*
 * Models a paged product-search result: the products found, the facets and sort options offered,
 * the query now applied and the paging state. Every list is nullable, so an absent field leaves
 * null rather than an empty list. Each facet holds values, and each value carries the query that
 * selecting it would apply.
 */
package amaro.amaroandroid.hybris.product

import amaro.amaroandroid.hybris.common.Pagination
import amaro.amaroandroid.hybris.common.ProductResponse

class CatalogResponse(
    val currentQuery: Facet.Value.Query?,
    val facets: List<Facet>?,
    val pagination: Pagination?,
    val products: List<Product>?,
    val sorts: List<Sort>?
) {
    class Facet(
        val category: Boolean,
        val multiSelect: Boolean,
        val name: String?,
        val priority: Long,
        val topValues: List<Value>?,
        val values: List<Value>?,
        val visible: Boolean
    ) {
        class Value(
            val count: Int,
            val name: String?,
            val query: Query?,
            val selected: Boolean
        ) {
            class Query(
                val url: String?,
                val value: String?
            )
        }
    }

    /**
     * Passes list, code, name, description and base product to ProductResponse by position, and
     * the slug and price details by name; availableForPickup is the only property this class
     * declares itself.
     */
    class Product(
        val availableForPickup: Boolean,
        list: List<ProductOption>? = null,
        code: String = "",
        name: String = "",
        description: String?,
        baseProduct: String,
        inStock: Boolean = false,
        details: PriceDetails? = null,
        nameSlug: String = ""
    ) : ProductResponse(
        list,
        code,
        name,
        description,
        baseProduct,
        productNameSlug = nameSlug,
        priceDetails = details
    ) {
        class Stock(val stockLevelStatus: String?)
    }

    class Sort(val code: String?, val name: String?, val selected: Boolean)

    class Sorts(val code: String?, val selected: Boolean)
}
