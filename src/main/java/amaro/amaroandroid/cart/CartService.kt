package amaro.amaroandroid.cart

/**
 * Retrofit API declaration for the cart API
 */
interface CartService {
}
