package amaro.amaroandroid.hybris

import amaro.amaroandroid.hybris.response.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseRemote {

    // Runs the call on a background dispatcher; any exception is wrapped in the response.
    suspend fun <T> handleCall(call : suspend () -> retrofit2.Response<T>) : Response<T> {
        // Success and failure are both built inside withContext, so the caller gets either one
        // after switching back.
        return withContext(Dispatchers.IO) {
            try {
                Response(call())

            } catch (e: Exception) {
                Response(e)
            }
        }
    }
}
