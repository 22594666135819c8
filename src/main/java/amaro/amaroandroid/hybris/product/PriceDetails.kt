/*
 * Groups a product's prices; nowPrice is internal, and getNowPrice lets promotions take its place.
 */
package amaro.amaroandroid.hybris.product

import amaro.amaroandroid.hybris.common.Price

class PriceDetails(
    val installment: Installment?,
    internal val nowPrice: Price?,
    val wasPrice: Price?,
    val totalDiscountPercentage: Int?,
    val promotions: List<ProductPromotion>?
)
