/*
 * Builds an exception whose message is the failing request's URL path and records it to
 * Crashlytics, with the URL, method, status code and body attached as custom keys.
 */
package amaro.amaroandroid.hybris.interceptor

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response

class NetworkException : RuntimeException() {
    private var exceptionMessage: String = ""

    override val message: String
        get() = exceptionMessage

    fun recordResponseError(chain: Interceptor.Chain, response: Response) {
        val charset: Charset = Charset.forName("UTF-8")
        // Buffers the whole body and reads a clone of the buffer, so the body stays unread for
        // later consumers; with no body the stored text becomes "null".
        val responseBody = response.body?.source()?.run {
            request(Long.MAX_VALUE)
            buffer.clone().readString(charset)
        }.toString()

        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("request url", chain.request().url.toString())
            setCustomKey("request method", chain.request().method)
            setCustomKey("response code", response.code)
            setCustomKey(
                "response body", responseBody.toString()
            )
        }.also {
            // The message is set before recordException runs, so the report carries the request
            // path.
            exceptionMessage = chain.request().url.toUrl().path
        }.recordException(this)
    }
}
