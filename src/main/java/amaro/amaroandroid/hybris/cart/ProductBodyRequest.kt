/*
 * Add-to-cart body; the constructor wraps the bare code in a nested Product.
 */
package amaro.amaroandroid.hybris.cart

class ProductBodyRequest(productCode: String) {
    val product: Product = Product(productCode)
}
