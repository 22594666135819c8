/*
 * Wraps a call outcome as a nullable value, a Status, the request URL and any JSON error body.
 * Each constructor sets these read-only fields once, from a value (always OK), a status, another
 * Response, an exception or a Retrofit response.
 */
package amaro.amaroandroid.hybris.response

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException
import org.json.JSONObject

open class Response<out T> {

    val value: T?

    val status: Status

    val url: String?

    val errorBodyJson: JSONObject?

    constructor(value: T?) {
        this.value = value
        status = Status.OK
        url = null
        errorBodyJson = null
    }

    constructor(status: Status) {
        value = null
        this.status = status
        url = null
        errorBodyJson = null
    }

    internal constructor(status: Status, url: String?, value: T?, errorBodyJson: JSONObject?) {
        this.value = value
        this.status = status
        this.url = url
        this.errorBodyJson = errorBodyJson
    }

    constructor(response: Response<T>, value: T?) {
        this.value = value
        status = response.status
        url = response.url
        errorBodyJson = response.errorBodyJson
    }

    constructor(response: Response<T>) {
        value = response.value
        status = response.status
        url = response.url
        errorBodyJson = response.errorBodyJson
    }

    constructor(ex: Exception) {
        value = null
        // Any other exception type becomes UNKNOWN, and the value, URL and error body stay null.
        status = when (ex) {
            is ConnectException -> Status.NO_CONNECTION
            is SocketTimeoutException -> Status.TIMEOUT
            is UnknownHostException -> Status.NO_INTERNET
            else -> Status.UNKNOWN
        }
        url = null
        errorBodyJson = null
    }

    constructor(response: retrofit2.Response<T>) {
        value = response.body()
        url = response.raw().request.url.toString()
        val code = response.code()
        // Codes 200 through 209 map to OK, so 204 gives OK. Codes 400, 401 and 403 get their own
        // statuses, and anything else, such as 404 or 500, becomes UNKNOWN.
        status = when (code) {
            in 200..209 -> Status.OK
            400 -> Status.BAD_REQUEST
            401 -> Status.UNAUTHORIZED
            403 -> Status.FORBIDDEN
            else -> Status.UNKNOWN
        }
        // A missing error body becomes an empty string, and JSONObject rejects it with
        // JSONException, so errorBodyJson is null; a body that is not a JSON object also gives
        // null.
        errorBodyJson = try {
            JSONObject(response.errorBody()?.string() ?: "")
        } catch (e: JSONException) {
            null
        }
    }

    val isBadRequest: Boolean get() = status == Status.BAD_REQUEST

    val isSuccessful: Boolean get() = status == Status.OK

    val isUnauthorized: Boolean get() = status == Status.UNAUTHORIZED
}
