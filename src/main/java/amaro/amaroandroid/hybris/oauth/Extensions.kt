/*
 * Helpers that re-type an OAuth response's value and map grant types to token-request strings.
 */
package amaro.amaroandroid.hybris.oauth

import amaro.amaroandroid.hybris.oauth.OAuthRemote.GrantType
import amaro.amaroandroid.hybris.oauth.OAuthRemote.GrantType.*
import amaro.amaroandroid.hybris.response.OAuthResponse

/**
 * Keeps the response but swaps in a value of another type, which is null when none is given.
 */
fun <T, R> OAuthResponse<T>.mapOAuth(value: R? = null): OAuthResponse<R> = OAuthResponse(this, value)

fun GrantType.value(): String = when (this) {
    CLIENT_CREDENTIALS -> "client_credentials"
    REFRESH_TOKEN -> "refresh_token"
    PASSWORD -> "password"
}
