/*
 * Product inside a wishlist entry: its name, code and base options.
 */
package amaro.amaroandroid.hybris.wishlist

class Product(
    val name: String?,
    val code: String?,
    val baseOptions: List<BaseOptions>?,
)
