/*
 * Maps one recommended product from snake_case JSON keys onto Kotlin properties through Gson's
 * SerializedName, keeping prices and percentages as strings.
 */
package amaro.amaroandroid.Areas.Products.recommedation

import com.google.gson.annotations.SerializedName

/**
 * Unlike the Hybris model, every property here is required and non-null, and two image URLs are
 * kept, one of them for mobile.
 */
data class RecommendedProductLegacy(
	@SerializedName("actual_price")
	val actualPrice: String,

	@SerializedName("base_product")
	val baseProduct: String,

	@SerializedName("discount_percentage")
	val discountPercentage: String,

	@SerializedName("image_url")
	val imageUrl: String,

	@SerializedName("image_url_mobile")
	val imageUrlMobile: String,

	@SerializedName("installments")
	val installments: String,

	@SerializedName("item_id")
	val itemId: String,

	@SerializedName("link_url")
	val linkUrl: String,

	@SerializedName("name")
	val name: String,

	@SerializedName("on_sale")
	val onSale: Boolean,

	@SerializedName("regular_price")
	val regularPrice: String,

	@SerializedName("style")
	val style: String
)
