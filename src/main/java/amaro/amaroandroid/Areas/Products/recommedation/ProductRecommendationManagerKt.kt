/*
 * Turns both recommendation item types into RelatedProduct, using the same argument order, with
 * onSale passed as text.
 */
@file:JvmName("ProductRecommendationManagerKt")

package amaro.amaroandroid.Areas.Products.recommedation

import amaro.api.Model.Product.Related.RelatedProduct

/**
 * Items with a null or empty code are dropped, and other null fields become "". image fills both
 * image slots. If onSale is null the text is "null"; if true, it is "true".
 */
fun List<RecommendedProductHybris>.mapHybrisToRelatedProducts(): List<RelatedProduct> =
        filterNot { it.code.isNullOrEmpty() }
                .map {
                    RelatedProduct(
                            it.name.orEmpty(),
                            it.style.orEmpty(),
                            it.code.orEmpty(),
                            "${it.onSale}",
                            it.regularPrice.orEmpty(),
                            it.actualPrice.orEmpty(),
                            it.discountPercentage.orEmpty(),
                            it.installments.orEmpty(),
                            it.image.orEmpty(),
                            it.image.orEmpty(),
                            it.url.orEmpty()
                    )
                }

/**
 * Every legacy item is kept. imageUrl and imageUrlMobile fill the two image slots separately.
 */
fun List<RecommendedProductLegacy>.mapLegacyToRelatedProducts(): List<RelatedProduct> =
        map {
            RelatedProduct(
                    it.name,
                    it.style,
                    it.itemId,
                    "${it.onSale}",
                    it.regularPrice,
                    it.actualPrice,
                    it.discountPercentage,
                    it.installments,
                    it.imageUrl,
                    it.imageUrlMobile,
                    it.linkUrl
            )
        }
