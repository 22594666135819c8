/*
 * Fixed set of failure categories that CMSException carries to callers.
 */
package amaro.prismic.common

enum class CMSErrorType {
  NO_INTERNET,
  NO_CONNECTION,
  TIMEOUT,
  UNKNOWN,
}
