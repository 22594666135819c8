/*
 * Holds a variant option's image list from the wishlist response; nullable.
 */
package amaro.amaroandroid.hybris.wishlist

class AmaroVariantOption(
    val images : List<Image>?,
)
