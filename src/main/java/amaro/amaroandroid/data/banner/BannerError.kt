/*
 * Failure kinds reported while loading banners, from connectivity problems to unknown errors.
 */
package amaro.amaroandroid.data.banner

enum class BannerError {
    NO_INTERNET,
    NO_CONNECTION,
    TIMEOUT,
    UNKNOWN
}
