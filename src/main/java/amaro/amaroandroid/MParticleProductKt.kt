/*
 * Converts cart entries, search results and string maps into mParticle commerce Products, each
 * with a brand and a list position. The brand is fixed to "AMARO" except in the map version, where
 * it is only the default. Missing names and SKUs become empty strings, so the builder always gets
 * non-null values.
 */
package amaro.amaroandroid

import amaro.amaroandroid.analytics.extractValueOrEmpty
import amaro.amaroandroid.analytics.parsePrice
import amaro.amaroandroid.data.cart.CartEntry
import amaro.api.Model.Product.ProductSearch
import com.mparticle.commerce.Product

/**
 * A null name or code becomes an empty string. formattedTotalPrice is sent as the variant, and
 * code as fb_content_id.
 */
fun CartEntry.toMParticleProduct(position: Int): Product =
    Product.Builder(name ?: "", code ?: "", premiumValue)
        .quantity(quantity.toDouble())
        .variant(formattedTotalPrice)
        .brand("AMARO")
        .position(position)
        .customAttributes(
            mapOf(
                "fb_content_id" to (code ?: ""),
                "fb_content_type" to "product"
            )
        )
        .build()

fun ProductSearch.toMParticleProduct(position: Int): Product =
    Product.Builder(
        name ?: "",
        code_color ?: "",
        parsePrice(actual_price)
    )
        .position(position)
        .brand("AMARO")
        .variant(variants?.find { it.code_color == code_color }?.color)
        .category(categories?.joinToString("/"))
        .customAttributes(
            mapOf(
                "codeColor" to code_color,
                "regularPrice" to extractValueOrEmpty(regular_price),
                "fashionModelId" to fashion_model.id.toString()
            )
        )
        .build()

fun Map<String, String>.toMParticleProduct(
    position: Int,
    brand: String = "AMARO",
    quantity: Double = 1.0
): Product {
    val name = this["name"] ?: this["styleName"]
    val codeColor = this["codeColor"]
    val color = this["variant"]
    val price = parsePrice(this["actualPrice"])
    // The literal "empty" counts as absent, as null does. With sku "empty" and codeColor "12_3"
    // the SKU is "12_3", and with both "empty" it is "".
    val sku = this["sku"].takeUnless { it == "empty" } ?: codeColor.takeUnless { it == "empty" } ?: ""

    val extraAttributes = mapOf(
        "currencyType" to "BRL",
        "language" to "pt-br",
        "fb_content_id" to (codeColor.takeUnless { it == "empty" } ?: "")
    )

    return Product.Builder(name ?: "", sku, price)
        .quantity(quantity)
        .variant(color)
        .category("empty")
        .brand(brand)
        .position(position)
        .customAttributes(extraAttributes)
        .build()
}

/**
 * Each entry's position is its zero-based index as found by indexOf.
 */
fun List<CartEntry>.toMParticleProducts(): List<Product> = map { item ->
    item.toMParticleProduct(position = indexOf(item))
}
