package amaro.amaroandroid.data.cart

import amaro.amaroandroid.hybris.cart.ProductPacked

interface CartEntry {
	val code : String?
	// base product code common to all variations of product (color, size, etc.)
	val baseProduct : String?
	val name : String?

	val style : String?
	val size : String?
	val formattedTotalPrice : String?
	val isPremiumPacked : Boolean
	// for regular items (not premium package) may be PREMIUM or ECO
	val packageType : ProductPacked
	/**
	 * True when the product can go in the premium package (its premiumPacked flag).
	 */
	val isNotUpdateable: Boolean
	val isOnSale: Boolean
	val quantity : Int
	val stockStatus: StockLevel
	/**
	 * The entry's total price, or 0.0 when missing; baseValue is its base price.
	 */
	val value : Double
	// base price of the cart's premium package entry
	val premiumValue : Double
	// currency of the premium package base price
	val currencyIso : String?
	val baseValue : Double
	val imageUrl : String?
}
