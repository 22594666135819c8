/*
 * Wraps the selected variant within a product's list of base options.
 */
package amaro.amaroandroid.hybris.wishlist

class BaseOptions(
    val selected: SelectedProduct?
)
