/*
 * PATCH body giving an entry its new quantity for updateProductQuantity.
 */
package amaro.amaroandroid.hybris.cart

class ProductPatchQuantityBodyRequest(
    val quantity: Int,
)
