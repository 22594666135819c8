/*
 * Outcome codes for adding a product to the cart.
 */
package amaro.amaroandroid.data.product

enum class AddToCartResult {
    ADD_PRODUCT_CART_OK,
    ADD_PRODUCT_CART_UNKNOWN,
    ADD_PRODUCT_CART_NO_CONNECTION,
    ADD_PRODUCT_CART_TIMEOUT
}
