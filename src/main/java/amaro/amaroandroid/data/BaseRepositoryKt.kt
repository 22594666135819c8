/*
 * Wraps repository network requests so that each one sets its loading status, passes the raw
 * response through handleResponse, and can push a body derived from the response to an RxJava
 * Subject. Each public entry point calls setLoading(true) first and then delegates to call or
 * commonCall. The OAuth variants run the request inside handleTokenCall, which supplies the two
 * strings the caller's lambda receives. The user, cart and wishlist variants first read stored
 * identifiers and stop early with an UNKNOWN status when one is missing. With completeContinuation
 * true, the loading status is completed with the mapped value and the result is null; with false,
 * the response is returned for the caller to finish.
 */
package amaro.amaroandroid.data

import amaro.amaroandroid.data.cart.CartPrefDataSource
import amaro.amaroandroid.data.common.LoadingStatus
import amaro.amaroandroid.data.common.completeWithValue
import amaro.amaroandroid.data.common.handleResponse
import amaro.amaroandroid.data.login.UserPrefDataSource
import amaro.amaroandroid.data.token.TokenDataSource
import amaro.amaroandroid.data.token.handleTokenCall
import amaro.amaroandroid.hybris.response.OAuthResponse
import amaro.amaroandroid.hybris.response.Response
import amaro.amaroandroid.hybris.response.Status
import io.reactivex.subjects.Subject

/**
 * The body provider here takes no argument and goes through call, so it runs only on a successful
 * response.
 */
suspend fun <T, S, H, B> BaseRepository<T, S>.callWithOAuth(
    tokenDataSource: TokenDataSource,
    responseMapper: (Response<H>) -> S,
    bodyProvider: (() -> B)? = null,
    continuation: Subject<B>? = null,
    completeContinuation: Boolean = true,
    oauthCall: suspend (String, String) -> OAuthResponse<H>
): Response<H>? = run {
    loadingStatusManager.setLoading(true)
    call(
        responseMapper,
        bodyProvider,
        continuation,
        completeContinuation
    ) {
        // handleTokenCall supplies the two strings, and the caller's oauthCall receives them
        // unchanged.
        handleTokenCall(tokenDataSource) { at, lt ->
            oauthCall(at, lt)
        }
    }
}

/**
 * Same as callWithOAuth, except the body provider receives the response value. It goes through
 * commonCall, so there is no success check before the body is built.
 */
suspend fun <T, S, H, B> BaseRepository<T, S>.callWithArgument(
    tokenDataSource: TokenDataSource,
    responseMapper: (Response<H>) -> S,
    request: suspend (String, String) -> OAuthResponse<H>,
    bodyProvider: suspend (H) -> B,
    continuation: Subject<B>?,
    completeContinuation: Boolean = true
): Response<H>? = run {
    loadingStatusManager.setLoading(true)
    commonCallWithOAuth(
        tokenDataSource,
        responseMapper,
        bodyProvider,
        continuation,
        completeContinuation,
        request
    )
}

/**
 * A variant without a token, for requests that need no OAuth. The body is built from the response
 * value as in commonCall.
 */
suspend fun <T, S, H, B> BaseRepository<T, S>.callWithBody(
    responseMapper: (Response<H>) -> S,
    bodyProvider: suspend (H) -> B,
    continuation: Subject<B>? = null,
    completeContinuation: Boolean = true,
    request: suspend () -> Response<H>
): Response<H>? = run {
    loadingStatusManager.setLoading(true)
    commonCall(
        responseMapper,
        bodyProvider,
        continuation,
        completeContinuation,
        request
    )
}

suspend fun <T, S, H, B> BaseRepository<T, S>.call(
    responseMapper: (Response<H>) -> S,
    bodyProvider: (() -> B)?,
    continuation: Subject<B>?,
    completeContinuation: Boolean,
    request: suspend () -> Response<H>
): Response<H>? {
    // The request runs before any status handling. If handleResponse returns null, the let block
    // is skipped and the whole call returns null.
    val rawResponse = request.invoke()
    return loadingStatusManager.handleResponse(
        rawResponse,
        responseMapper
    )?.let { response ->

        if(response.isSuccessful && bodyProvider != null) {
            // The provider runs whenever the response is successful, even if continuation is null.
            // A null body is dropped rather than emitted.
            bodyProvider.invoke()?.let {
                continuation?.onNext(it)
            }
        }

        // If this is true, the mapped value completes the loading status and null is returned, so
        // the caller cannot act on the response again. If it is false, the response is returned
        // and completing the status is left to the caller.
        if(completeContinuation) {
            loadingStatusManager.completeWithValue(responseMapper(response))
            null
        }
        else response
    }
}

private suspend fun <T, S, H, B> BaseRepository<T, S>.commonCall(
    responseMapper: (Response<H>) -> S,
    bodyProvider: suspend (H) -> B,
    continuation: Subject<B>?,
    completeContinuation: Boolean,
    request: suspend () -> Response<H>
): Response<H>? {
    // Unlike call, there is no isSuccessful check. A body is emitted whenever the response has a
    // non-null value and the provider returns non-null.
    val rawResponse = request()
    return loadingStatusManager.handleResponse(
        rawResponse,
        responseMapper
    )?.let { response ->

        // The body is only built when there is a continuation to receive it
        continuation?.let { cont ->
            response.value?.let { v ->
                bodyProvider.invoke(v)?.let {
                    cont.onNext(it)
                }
            }
        }

        // This follows the same completion rule as call: true completes the loading status and
        // returns null, false returns the response.
        if(completeContinuation) {
            loadingStatusManager.completeWithValue(responseMapper(response))
            null
        }
        else response
    }
}

/**
 * This does not set loading itself. Its public callers do that before any stored-value lookup, so
 * an early UNKNOWN completion still follows setLoading(true).
 */
private suspend fun <T, S, H, B> BaseRepository<T, S>.commonCallWithOAuth(
    tokenDataSource: TokenDataSource,
    responseMapper: (Response<H>) -> S,
    bodyProvider: suspend (H) -> B,
    continuation: Subject<B>?,
    completeContinuation: Boolean,
    oauthCall: suspend (String, String) -> OAuthResponse<H>
): Response<H>? {
    return commonCall(
        responseMapper,
        bodyProvider,
        continuation,
        completeContinuation
    ) {
        handleTokenCall(tokenDataSource) { accessToken, languageCode ->
            oauthCall(accessToken, languageCode)
        }
    }
}

// Reports an unknown status when no value is stored
private suspend fun <H, S> getCartIdHandled(
    cartPrefDataSource: CartPrefDataSource,
    loadingStatus: LoadingStatus<S>,
    responseMapper: (Response<H>) -> S
): String? = cartPrefDataSource.getCartId()?.let {
    // A stored cart id is returned as it is. A null falls through to the UNKNOWN completion below.
    it
} ?: run {
    // The mapper receives a response built only from Status.UNKNOWN, so it must cope with a
    // response that has no value.
    loadingStatus.completeWithValue(responseMapper(Response(Status.UNKNOWN)))
    null
}

/**
 * Same pattern as getCartIdHandled, using the stored user email.
 */
private suspend fun <H, S> getUserEmailHandled(
    userPrefDataSource: UserPrefDataSource,
    loadingStatus: LoadingStatus<S>,
    responseMapper: (Response<H>) -> S
): String? = userPrefDataSource.getUserEmail()?.let {
    it
} ?: run {
    loadingStatus.completeWithValue(responseMapper(Response(Status.UNKNOWN)))
    null
}

/**
 * Same pattern again, using the stored wishlist id from the user preferences.
 */
private suspend fun <H, S> getWishlistIdHandled(
    userPrefDataSource: UserPrefDataSource,
    loadingStatus: LoadingStatus<S>,
    responseMapper: (Response<H>) -> S
): String? = userPrefDataSource.getWishlistId()?.let {
    it
} ?: run {
    loadingStatus.completeWithValue(responseMapper(Response(Status.UNKNOWN)))
    null
}

/**
 * The email is passed as the first argument of oauthCall, ahead of the two strings from
 * handleTokenCall. If no email is stored, the status completes as UNKNOWN and no request is made.
 */
suspend fun <T, S, H, B> BaseRepository<T, S>.userCall(
    userPrefDataSource: UserPrefDataSource,
    tokenDataSource: TokenDataSource,
    responseMapper: (Response<H>) -> S,
    bodyProvider: suspend (H) -> B,
    continuation: Subject<B>? = null,
    completeContinuation: Boolean = true,
    oauthCall: suspend (String, String, String) -> OAuthResponse<H>
): Response<H>? {
    loadingStatusManager.setLoading(true)
    return getUserEmailHandled(
        userPrefDataSource,
        loadingStatusManager,
        responseMapper
    )?.let { email ->
        commonCallWithOAuth(
            tokenDataSource,
            responseMapper,
            bodyProvider,
            continuation,
            completeContinuation
        ) { accessToken, languageCode ->
            oauthCall(email, accessToken, languageCode)
        }
    }
}

suspend fun <T, S, H, B> BaseRepository<T, S>.userCartCall(
    userPrefDataSource: UserPrefDataSource,
    cartPrefDataSource: CartPrefDataSource,
    tokenDataSource: TokenDataSource,
    responseMapper: (Response<H>) -> S,
    oauthCall: suspend (String, String, String, String) -> OAuthResponse<H>,
    bodyProvider: suspend (H) -> B,
    continuation: Subject<B>? = null,
    completeContinuation: Boolean = true
): Response<H>? {
    // The lookups run in order: email, then cart id. For example, if an email is stored but no
    // cart id is, the status completes once with UNKNOWN, null is returned, and oauthCall is never
    // invoked. If the email is missing, the cart id is never read.
    loadingStatusManager.setLoading(true)
    return getUserEmailHandled(
        userPrefDataSource,
        loadingStatusManager,
        responseMapper
    )?.let { email ->
        getCartIdHandled(
            cartPrefDataSource,
            loadingStatusManager,
            responseMapper
        )?.let { cartId ->
            commonCallWithOAuth(
                tokenDataSource,
                responseMapper,
                bodyProvider,
                continuation,
                completeContinuation
            ) { accessToken, languageCode ->
                oauthCall(email, cartId, accessToken, languageCode)
            }
        }
    }
}

/**
 * The lookups run as email, then wishlist id, both from userPrefDataSource. Unlike userCartCall,
 * continuation and completeContinuation have no defaults and must be given.
 */
suspend fun <T, S, H, B> BaseRepository<T, S>.userWishlistCall(
    userPrefDataSource: UserPrefDataSource,
    tokenDataSource: TokenDataSource,
    responseMapper: (Response<H>) -> S,
    oauthCall: suspend (String, String, String, String) -> OAuthResponse<H>,
    bodyProvider: suspend (H) -> B,
    continuation: Subject<B>?,
    completeContinuation: Boolean
): Response<H>? {
    loadingStatusManager.setLoading(true)
    return getUserEmailHandled(
        userPrefDataSource,
        loadingStatusManager,
        responseMapper
    )?.let { email ->
        getWishlistIdHandled(
            userPrefDataSource,
            loadingStatusManager,
            responseMapper
        )?.let { wishlistId ->
            commonCallWithOAuth(
                tokenDataSource,
                responseMapper,
                bodyProvider,
                continuation,
                completeContinuation
            ) { accessToken, languageCode ->
                oauthCall(email, wishlistId, accessToken, languageCode)
            }
        }
    }

}
