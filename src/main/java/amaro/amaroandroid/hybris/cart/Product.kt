/*
 * Product reference by code, nested inside ProductBodyRequest when adding entries.
 */
package amaro.amaroandroid.hybris.cart

class Product(
    val code: String,
)
