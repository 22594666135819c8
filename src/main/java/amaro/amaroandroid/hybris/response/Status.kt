/*
 * Outcome categories that Response assigns from HTTP codes or connection exceptions.
 */
package amaro.amaroandroid.hybris.response

enum class Status {
    OK, UNAUTHORIZED, FORBIDDEN, BAD_REQUEST, NO_CONNECTION, TIMEOUT, NO_INTERNET, UNKNOWN
}
