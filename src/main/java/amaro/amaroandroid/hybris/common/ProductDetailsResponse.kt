/*
 * Merges a product response with its complete-look and recommended-products responses into one
 * object by copying each field of the given product response into the ProductResponse superclass.
 */
package amaro.amaroandroid.hybris.common

/**
 * A null response gives an empty name and slug, false for premiumPacked and null elsewhere, since
 * the superclass makes those three non-null.
 */
class ProductDetailsResponse(
    response: ProductResponse?,
    val completeLookResponse: CompleteLookResponse?,
    val recommendedProductsResponse: RecommendedProductsResponse?
) : ProductResponse(
    productOptionList = response?.productOptionList,
    code = response?.code,
    name = response?.name ?: "",
    description = response?.description,
    baseProduct = response?.baseProduct,
    category = response?.category,
    premiumPacked = response?.premiumPacked ?: false,
    department = response?.department,
    subCategory = response?.subCategory,
    priceDetails = response?.priceDetails,
    productNameSlug =response?.productNameSlug?: "",
    stockDetails = response?.stockDetails,
    linkUrl = response?.linkUrl,
    variantOptionInfo = response?.variantOptionInfo,
    imageList = response?.imageList,
    measureTableList = response?.measureTableList,
    measureType = response?.measureType,
    brand = response?.brand,
    compositionList = response?.compositionList
)
