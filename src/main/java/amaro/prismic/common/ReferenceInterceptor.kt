/*
 * Adds a "ref" query parameter to each request passing through this OkHttp interceptor, fetching
 * its value from ReferenceCMS on every call before the request proceeds.
 */
package amaro.prismic.common

import amaro.prismic.reference.cms.ReferenceCMS
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class ReferenceInterceptor(
    private val referenceCMS: ReferenceCMS
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url

        // runBlocking holds the calling OkHttp thread until the fetch finishes; any failure turns
        // into a null ref.
        val ref = runBlocking {
            try {
                executeApiCall {
                    referenceCMS.getReference()
                }
            } catch (exception: Exception) {
                // Proceed without a reference when it cannot be fetched
                null
            }
        }

        // A null ref still adds the parameter, only without a value.
        val refUrl = url.newBuilder()
            .addQueryParameter("ref", ref)
            .build()

        val newRequest = request.newBuilder()
            .url(refUrl)
            .build()

        return chain.proceed(newRequest)
    }
}
