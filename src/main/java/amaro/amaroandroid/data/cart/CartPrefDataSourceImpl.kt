/*
 * Stores the two cart identifiers in SharedPreferences, each under its own key, running every read
 * and write on the IO dispatcher.
 */
package amaro.amaroandroid.data.cart

import android.annotation.SuppressLint
import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes use commit, which blocks until stored and returns whether it succeeded; that result
 * becomes each method's Boolean, and the IO dispatcher keeps the block off the caller's thread.
 */
@SuppressLint("ApplySharedPref")
class CartPrefDataSourceImpl(private val preferences: SharedPreferences) :
    CartPrefDataSource {

    override suspend fun getAnonymousCartGuid(): String? = withContext(Dispatchers.IO) {
        preferences.getString(ANONYMOUS_CART_ID_KEY, null)
    }

    override suspend fun clearAnonymousCartGuid(): Boolean = withContext(Dispatchers.IO) {
        // Putting null removes the key, so a later get returns null.
        preferences.edit().putString(ANONYMOUS_CART_ID_KEY, null).commit()
    }

    override suspend fun saveAnonymousCartGuid(guid: String?): Boolean =
        withContext(Dispatchers.IO) {
            preferences.edit().putString(ANONYMOUS_CART_ID_KEY, guid).commit()
        }

    override suspend fun saveCartId(cartId: String?): Boolean = withContext(Dispatchers.IO) {
        preferences.edit().putString(CART_ID_KEY, cartId).commit()
    }

    override suspend fun getCartId(): String? = withContext(Dispatchers.IO) {
        preferences.getString(CART_ID_KEY, null)
    }

    companion object {
        const val ANONYMOUS_CART_ID_KEY = "ANONYMOUS_CART_ID_KEY"
        const val CART_ID_KEY = "CART_ID_KEY"
    }
}
