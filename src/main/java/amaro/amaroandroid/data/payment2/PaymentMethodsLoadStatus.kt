/*
 * Outcomes of loading payment methods: success, unknown failure, lost connection or unauthorized.
 */
package amaro.amaroandroid.data.payment2

enum class PaymentMethodsLoadStatus {
    LOAD_PAYMENT_METHODS_OK,
    LOAD_PAYMENT_METHODS_UNKNOWN,
    NO_CONNECTION,
    UNAUTHORIZED
}
