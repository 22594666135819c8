/*
 * Outcome categories a remote order call is mapped to, with OK for success.
 */
package amaro.amaroandroid.data.order

enum class OrderState {

    OK,
    UNKNOWN,
    NO_CONNECTION,
    TIMEOUT,
    UNAUTHORIZED,

}
