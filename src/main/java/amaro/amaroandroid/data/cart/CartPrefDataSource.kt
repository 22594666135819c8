/*
 * Suspending storage for the anonymous cart guid and cart id; writes report success as Boolean.
 */
package amaro.amaroandroid.data.cart

interface CartPrefDataSource {
    suspend fun getAnonymousCartGuid(): String?
    suspend fun clearAnonymousCartGuid(): Boolean
    suspend fun saveAnonymousCartGuid(guid: String?): Boolean
    suspend fun saveCartId(cartId: String?): Boolean
    suspend fun getCartId(): String?
}
