/*
 * Adds two fixed headers to every outgoing request by rebuilding it, then passes the new request
 * down the chain.
 */
package amaro.amaroandroid.hybris.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class CommonHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        // addHeader appends, so a header of the same name already on the request is kept alongside
        // this one.
        requestBuilder.addHeader("sales-application", "Android")
        requestBuilder.addHeader("device-type", "mobile")
        return chain.proceed(requestBuilder.build())
    }
}
