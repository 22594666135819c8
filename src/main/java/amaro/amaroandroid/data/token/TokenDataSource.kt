/*
 * Reads, saves and clears the access and refresh token pair; handleTokenCall holds the Mutex from
 * getLock around each call.
 */
package amaro.amaroandroid.data.token

import kotlinx.coroutines.sync.Mutex

interface TokenDataSource {
    suspend fun getTokens(): Pair<String, String>
    suspend fun saveTokens(accessToken: String, refreshToken: String): Boolean
    suspend fun clearTokens()

    fun getLock(): Mutex
}
