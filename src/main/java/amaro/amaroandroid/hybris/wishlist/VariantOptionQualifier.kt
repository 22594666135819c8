/*
 * A single qualifier value of a selected variant; may be null.
 */
package amaro.amaroandroid.hybris.wishlist

class VariantOptionQualifier(
    val value: String?
)
