/*
 * Persists the signed-in user's profile, wishlist id and access/refresh tokens in one
 * SharedPreferences instance, serving both UserPrefDataSource and TokenDataSource. Most reads and
 * writes switch to the IO dispatcher, but getUser, saveUser and clearTokens run on the caller's
 * context. Writes use commit(), so each finishes only after the synchronous write.
 */
package amaro.amaroandroid.data.login

import android.annotation.SuppressLint
import android.content.SharedPreferences
import amaro.amaroandroid.data.token.TokenDataSource
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

@SuppressLint("ApplySharedPref")
class UserPrefDataSourceImpl(private val preferences: SharedPreferences) :
    UserPrefDataSource, TokenDataSource {

    /**
     * One Mutex per instance; getLock hands out this same object, and the class never locks it
     * itself.
     */
    private val mutex = Mutex()

    override suspend fun getUserEmail(): String? = withContext(IO) {
        preferences.getString(USER_EMAIL, null)
    }

    override fun getLock(): Mutex = mutex

    /**
     * Any missing key reaches UserInfoMapper.map as null; no dispatcher switch happens here.
     */
    override suspend fun getUser(): SelfServiceReturnResponse {
        return UserInfoMapper.map(
            preferences.getString(USER_EMAIL, null),
            preferences.getString(USER_REG_ID, null),
            preferences.getString(USER_NAME, null),
            preferences.getString(USER_SURNAME, null),
            preferences.getString(CURRENCY_ISO, null),
            preferences.getString(USER_BIRTH, null),
            preferences.getString(USER_CPF, null),
            preferences.getString(USER_PHONE, null),
            preferences.getString(AMARO_ID, null)
        )
    }

    /**
     * commit() returns true only if the new value was written to storage.
     */
    override suspend fun saveWishlistId(wishlistId: String): Boolean = withContext(IO) {
        preferences.edit().putString(USER_WISHLIST_ID, wishlistId).commit()
    }

    // The email is stored as the user id as well.
    override suspend fun saveUser(user: SelfServiceReturnResponse): Boolean =
        preferences.edit().putString(USER_ID, user.email)
            .putString(USER_REG_ID, user.regId)
            .putString(USER_NAME, user.firstName)
            .putString(USER_EMAIL, user.email)
            .putString(USER_SURNAME, user.lastName)
            .putString(USER_CPF, user.documentNumber)
            .putString(USER_BIRTH, user.birth)
            .putString(USER_PHONE, user.phone)
            .putString(CURRENCY_ISO, user.currencyIso)
            .putString(AMARO_ID, user.amaroId)
            .commit()

    /**
     * clear() removes every key in this preferences file, so the profile and wishlist id are
     * erased along with the tokens.
     */
    override suspend fun clearTokens() {
        preferences.edit().clear().commit()
    }

    @SuppressLint("ApplySharedPref")
    override suspend fun saveTokens(accessToken: String, refreshToken: String) =
        withContext(IO) {
            preferences.edit()
                .putString(ACCESS_TOKEN_KEY, accessToken)
                .putString(REFRESH_TOKEN_KEY, refreshToken).commit()
        }

    override suspend fun getCurrencyIso(): String? = withContext(IO) {
        preferences.getString(CURRENCY_ISO, null)
    }

    override suspend fun getWishlistId(): String? = withContext(IO) {
        preferences.getString(USER_WISHLIST_ID, null)
    }

    /**
     * Missing tokens become empty strings, so callers get ("", "") rather than null when nothing
     * is saved.
     */
    override suspend fun getTokens(): Pair<String, String> =
        getAccessToken().orEmpty() to getRefreshToken().orEmpty()

    private suspend fun getAccessToken(): String? = withContext(IO) {
        preferences.getString(ACCESS_TOKEN_KEY, null)
    }

    private suspend fun getRefreshToken(): String? = withContext(IO) {
        preferences.getString(REFRESH_TOKEN_KEY, null)
    }

    private companion object {
        const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN_KEY"
        const val REFRESH_TOKEN_KEY = "REFRESH_TOKEN_KEY"
        const val USER_ID = "user_id"
        const val USER_REG_ID = "user_reg_id"
        const val USER_NAME = "user_name"
        const val USER_EMAIL = "user_email"
        const val USER_SURNAME = "user_surname"
        const val USER_CPF = "user_cpf"
        const val USER_BIRTH = "user_birth"
        const val USER_PHONE = "user_phone"
        const val CURRENCY_ISO = "currency_iso"
        const val AMARO_ID = "amaro_id"
        const val USER_WISHLIST_ID = "user_wishlist_id"
    }
}
