package amaro.amaroandroid.cart

/**
 * Cart API abstraction.
 */
interface CartFeature {
}
