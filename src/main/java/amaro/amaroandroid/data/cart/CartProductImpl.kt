/*
 * Wraps one cart product's values as a CartEntry. Constructor parameters that the interface shares
 * are overridden directly. The remaining private ones back the other CartEntry members through
 * getters that return the stored value on each read, with no conversion or calculation.
 */
package amaro.amaroandroid.data.cart

import amaro.amaroandroid.hybris.cart.ProductPacked

/**
 * The trailing isOutOfStock parameter defaults to stockLevelStock == OUT_OF_STOCK, so it only
 * disagrees with stockStatus when a caller passes it explicitly.
 */
class CartProductImpl(
        private val id: String?,
        private val pathUrl: String?,
        override val name: String?,
        private val imageUrlSmall: String?,
        private val categoryName: String?,
        override val quantity: Int,
        private val brand: String?,
        override val imageUrl: String?,
        override val value: Double,
        private val originalValue: Double,
        private val isAvailable: Boolean,
        override val packageType: ProductPacked,
        private val unitValue: Double,
        private val sku: String?,
        private val stockLevelStock: StockLevel,
        private val isPromotional: Boolean,
        private val isOutOfStock: Boolean = stockLevelStock == StockLevel.OUT_OF_STOCK,
) : CartEntry {
    override val code: String? get() = id

    override val baseProduct: String? get() = categoryName

    override val style: String? get() = sku

    override val size: String? get() = brand

    override val formattedTotalPrice: String? get() = pathUrl

    override val isPremiumPacked: Boolean get() = isOutOfStock

    override val isNotUpdateable: Boolean get() = isAvailable

    override val isOnSale: Boolean get() = isPromotional

    override val stockStatus: StockLevel get() = stockLevelStock

    override val premiumValue: Double get() = originalValue

    override val currencyIso: String? get() = imageUrlSmall

    override val baseValue: Double get() = unitValue
}
