/*
 * Passes each request on unchanged; for responses outside 200..299 it picks a reporter class by
 * status code, which records the failure, and it returns the response either way.
 */
package amaro.amaroandroid.hybris.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class NetworkLoggerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (!response.isSuccessful) {
            chain to response
            // For example, 502 falls in 500..504 and goes to ServerNetworkError, while 429 or 505
            // go to UnknownNetworkError.
            when (response.code) {
                401 -> UnauthorizedNetworkError(chain, response)
                403 -> ForbiddenNetworkError(chain, response)
                404 -> NotFoundNetworkError(chain, response)
                400 -> BadRequestNetworkError(chain, response)
                in 500..504 -> ServerNetworkError(chain, response)
                else -> UnknownNetworkError(chain, response)
            }
        }
        return response
    }
}
