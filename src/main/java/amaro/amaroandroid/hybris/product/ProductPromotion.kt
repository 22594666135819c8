/*
 * One promotion on a product; getNowPrice reads promotionalDiscountPrice from the first promotion
 * in the list.
 */
package amaro.amaroandroid.hybris.product

import amaro.amaroandroid.hybris.common.Price

data class ProductPromotion(
    val code: String?,
    val hybrisPromotionalDiscount: Price?,
    val promotionalDiscountPrice: Price?,
    val totalDiscountPercentage: Int?
)
