/*
 * Outcomes of a store load. StoreRepositoryImpl.toLoadingStatus maps network Status values onto
 * these and uses LOAD_STORES_UNKNOWN for any value it does not list.
 */
package amaro.amaroandroid.data.formstatus

enum class LoadStoresStatus {
    LOAD_STORES_OK,
    LOAD_STORES_BAD_REQUEST,
    LOAD_STORES_UNKNOWN,
    LOAD_STORES_UNAUTHORIZED,
    LOAD_STORES_FORBIDDEN,
    LOAD_STORES_TIMEOUT,
    LOAD_STORES_NO_INTERNET,
    LOAD_STORES_NO_CONNECTION
}
