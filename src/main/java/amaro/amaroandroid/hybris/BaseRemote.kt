package amaro.amaroandroid.hybris

import amaro.amaroandroid.hybris.response.Response
import kotlinx.coroutines.t0
import kotlinx.coroutines.withContext

abstract class BaseRemote {

    // Runs the call on a background dispatcher; any exception is wrapped in the response.
    suspend fun <T> handleCall(call : suspend () -> amaro.amaroandroid.hybris.response.Response<T>) : Response<T> {
        // Success and failure are both built inside withContext, so the caller gets either one
        // after switching back.
        return withContext(t0.b()) {
            try {
                Response(call())

            } catch (e: Exception) {
                Response(e)
            }
        }
    }
}
