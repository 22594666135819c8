/*
 * Extension helpers that end a load by clearing the loading flag and posting a status.
 * handleResponse reports an unsuccessful response and returns null; otherwise it returns the
 * response unchanged. handleValue returns the response's value when present.
 */
package amaro.amaroandroid.data.common

import amaro.amaroandroid.hybris.response.Response
import amaro.amaroandroid.hybris.response.Status

fun <T> createLoadingStatus(): LoadingStatus<T> = LoadingStatusImpl()

fun <T, R> LoadingStatus<R>.completeWithResponse(
    response: Response<T>,
    getStatus: (response: Response<T>) -> R
) {
    setLoading(false)
    postResult(getStatus(response))
}

fun <T> LoadingStatus<T>.completeWithValue(value: T) {
    setLoading(false)
    postResult(value)
}

fun <T, R> LoadingStatus<R>.handleResponse(
    response: Response<T>,
    getStatus: (response: Response<T>) -> R
) : Response<T>? {
    return if(!response.isSuccessful){
        completeWithResponse(response, getStatus)
        null
    } else response
}

fun <T, R> LoadingStatus<R>.handleValue(
    response: Response<T>,
    getStatus: (response: Response<T>) -> R
) : T? {
    // A missing value is reported with the status derived from the original response.
    return response.value ?: run {
        // The lambda ignores the synthetic response and maps the original one instead.
        handleResponse(Response<T>(Status.UNKNOWN)) { getStatus(response) }
        null
    }
}
