/*
 * Records the given failed response to Crashlytics through NetworkException when an instance is
 * constructed.
 */
package amaro.amaroandroid.hybris.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class UnauthorizedNetworkError(chain: Interceptor.Chain, response: Response) {
    init {
        NetworkException().recordResponseError(chain, response)
    }
}
