/*
 * Adds an optional refreshed Token to Response; only this module can set it. Constructors forward
 * to their Response counterparts.
 */
package amaro.amaroandroid.hybris.response

import amaro.amaroandroid.hybris.oauth.Token

class OAuthResponse<out T> : Response<T> {

    var newToken: Token? = null
        internal set

    constructor(value: T, newToken: Token? = null) : super(value) {
        this.newToken = newToken
    }

    constructor(status: Status) : super(status)

    constructor(response: Response<T>, newToken: Token? = null) : super(response) {
        this.newToken = newToken
    }

    constructor(ex: Exception) : super(ex)

    constructor(response: retrofit2.Response<T>) : super(response)

    /**
     * Copies the source's token, status, URL and error body, and swaps in a new value.
     */
    internal constructor(response: OAuthResponse<*>, value: T?) : super(response.status, response.url, value, response.errorBodyJson) {
        newToken = response.newToken
    }
}
