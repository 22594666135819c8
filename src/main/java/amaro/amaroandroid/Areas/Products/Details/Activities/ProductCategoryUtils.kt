package amaro.amaroandroid.Areas.Products.Details.Activities

import amaro.amaroandroid.R
import amaro.api.Model.MyProduct.ProductSelectedResponse
import amaro.api.Model.Product.ProductSelected

/**
 * Determines the label resource based on the product categories.
 *
 * @param response The product selected response containing category information
 * @return String resource ID of the label (chás, aromatizadores or the default one)
 */
fun getCategoryLabelResId(response: ProductSelectedResponse): Int {
    // A missing product gives an empty list, so the default label is returned. Names are
    // lowercased, so matching ignores case.
    val productCategories = response.product?.let { product ->
        product.categories.map { it.name.lowercase() }
    }.orEmpty()

    val chaLabel = productCategories.contains("chás")
    val aromLabel = productCategories.contains("aromatizadores")

    // Order matters: a product in both categories gets the chás label.
    return when {
        chaLabel -> R.string.chas_label
        aromLabel -> R.string.aromatizadores_label
        else -> R.string.other
    }
}

/**
 * Checks if a product is a gift item.
 *
 * @param product The product to check
 * @return True if the product has "gift" category
 */
fun isGiftProduct(product: ProductSelected): Boolean {
    // Null categories count as not a gift. The match is exact, so "gifts" does not count.
    val categories = product.categories
        ?.map { it.name.lowercase() }
        .orEmpty()
    return "gift" in categories
}
