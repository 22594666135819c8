/*
 * Selected variant: its images and the qualifier values that describe it.
 */
package amaro.amaroandroid.hybris.wishlist

class SelectedProduct(
    val amaroVariantOption: AmaroVariantOption?,
    val variantOptionQualifiers: List<VariantOptionQualifier>?
)
