/*
 * Enumerates the outcomes the return flow reports: address, posting and refund option, and bank
 * loading results, return order creation results, and general failures such as unauthorized, no
 * internet, timeout or unknown.
 */
package amaro.amaroandroid.data.selfservicereturn

enum class ReturnEvent {
    LOAD_ADDRESS_EMPTY_LIST,
    LOAD_ADDRESS_OK,
    LOAD_ADDRESS_UNKNOWN,

    LOAD_POSTING_REFUND_OPTIONS_OK,
    LOAD_POSTING_REFUND_OPTIONS_BAD_REQUEST,

    LOAD_BANKS_OK,
    LOAD_BANKS_BAD_REQUEST,

    CREATE_RETURN_ORDER_OK,
    CREATE_RETURN_ORDER_BAD_REQUEST,
    CREATE_RETURN_ORDER_NO_CONNECTION,

    UNAUTHORIZED,
    NO_INTERNET,
    NO_CONNECTION,
    TIMEOUT,
    UNKNOWN;
}
