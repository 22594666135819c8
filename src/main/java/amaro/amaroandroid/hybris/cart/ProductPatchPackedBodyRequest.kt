/*
 * PATCH body that sets an entry's packaging to a ProductPacked value.
 */
package amaro.amaroandroid.hybris.cart

class ProductPatchPackedBodyRequest(
    val packageType: ProductPacked,
)
