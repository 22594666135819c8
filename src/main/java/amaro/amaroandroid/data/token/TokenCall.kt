package amaro.amaroandroid.data.token

import amaro.amaroandroid.hybris.response.OAuthResponse
import amaro.amaroandroid.hybris.response.Response
import amaro.amaroandroid.hybris.response.Status

/**
 * Convenience method to execute calls that use [TokenDataSource] to send out requests
 * Makes sure no two calls are being executed at the same time
 */
suspend inline fun <T> handleTokenCall(
    tokenDataSource: TokenDataSource,
    block: suspend (accessToken: String, refreshToken: String) -> OAuthResponse<T>
): Response<T> {
    val lock = tokenDataSource.getLock()
    // The lock is held through the whole request, and a kotlinx Mutex is not reentrant, so block
    // must not call handleTokenCall on the same source.
    lock.lock()
    try {
        val (accessToken, refreshToken) = tokenDataSource.getTokens()
        val response = block(accessToken, refreshToken)
        val newTokens = response.newToken

        // On UNAUTHORIZED, any tokens returned in the response are discarded, not saved.
        if (response.status == Status.UNAUTHORIZED) {
            // If we receive an Unauthorized response, we no longer have valid tokens to perform this request, delete local tokens
            tokenDataSource.clearTokens()
        } else {
            // Otherwise we have valid tokens, store the new ones received
            newTokens?.let {
                tokenDataSource.saveTokens(
                    accessToken = it.accessToken,
                    refreshToken = it.refreshToken
                )
            }
        }
        return response
    } finally {
        // Runs even if block throws or the coroutine is cancelled, so the lock is always released.
        lock.unlock()
    }
}
