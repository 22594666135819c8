/*
 * Describes a product parsed by Gson, whose SerializedName annotations map JSON keys such as
 * baseOptions, prices, stock, url and images onto the property names used in code. The class is
 * open so that ProductDetailsResponse can extend it and add related responses.
 */
package amaro.amaroandroid.hybris.common

import amaro.amaroandroid.hybris.product.PriceDetails
import amaro.amaroandroid.hybris.product.ProductOption
import amaro.amaroandroid.hybris.product.StockDetails
import amaro.amaroandroid.hybris.product.VariantImage
import amaro.amaroandroid.hybris.product.VariantOption
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so on the JVM Kotlin also generates a no-argument constructor;
 * Gson can use it, and keys the JSON omits keep these defaults, such as an empty name or an empty
 * description.
 */
open class ProductResponse(
    @SerializedName("baseOptions")
    val productOptionList: List<ProductOption>? = null,
    val code: String? = null,
    val name: String = "",
    val description: String? = "",
    val baseProduct: String? = null,
    val category: Category? = null,
    val premiumPacked: Boolean = false,
    val department: Category? = null,
    @SerializedName("subcategory")
    val subCategory: Category? = null,
    @SerializedName("prices")
    val priceDetails: PriceDetails? = null,
    val productNameSlug: String = "",
    @SerializedName("stock")
    val stockDetails: StockDetails? = null,
    @SerializedName("url")
    val linkUrl: String? = null,
    @SerializedName("variantOptions")
    val variantOptionInfo: List<VariantOption>? = null,
    @SerializedName("images")
    val imageList: List<VariantImage>? = null,
    @SerializedName("measureTable")
    val measureTableList: List<MeasureTable>? = null,
    val measureType: String? = null,
    val brand: Brand? = null,
    @SerializedName("composition")
    val compositionList: List<Composition>? = null
)
