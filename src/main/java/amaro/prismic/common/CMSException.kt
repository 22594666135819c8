/*
 * Exception carrying only a CMSErrorType category, with no message or cause.
 */
package amaro.prismic.common

class CMSException(val error: CMSErrorType) : Exception()
