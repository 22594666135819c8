/*
 * Suspend accessors for the stored user, email, currency isocode and wishlist id; saves return a
 * success Boolean.
 */
package amaro.amaroandroid.data.login

interface UserPrefDataSource {

  suspend fun getUserEmail(): String?

  suspend fun getUser(): SelfServiceReturnResponse

  suspend fun saveWishlistId(wishlistId: String): Boolean

  suspend fun saveUser(user: SelfServiceReturnResponse): Boolean

  suspend fun getCurrencyIso(): String?

  suspend fun getWishlistId(): String?
}
