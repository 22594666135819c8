/*
 * Image reference in the wishlist response, holding only its url.
 */
package amaro.amaroandroid.hybris.wishlist

class Image(
    val url: String?,
)
