package amaro.prismic.common

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs block and rethrows any Exception other than cancellation as CMSException, classified by its java.net type,
 * otherwise UNKNOWN.
 */
suspend fun <T> executeApiCall(block: suspend () -> T): T {
    return try {
        block()
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        throw CMSException(when (exception) {
            is ConnectException -> CMSErrorType.NO_CONNECTION
            is SocketTimeoutException -> CMSErrorType.TIMEOUT
            is UnknownHostException -> CMSErrorType.NO_INTERNET
            else -> CMSErrorType.UNKNOWN
        })
    }
}
