/*
 * Reports a deep-link failure as a side effect of construction: creating an instance builds a
 * DeepLinkException from the throwable's message and reports it at once.
 */
package amaro.amaroandroid.common

class DeepLinkReporter(
    reason: String,
    deeplink: String? = null,
    throwable: Exception? = null
) {
    init {
        val exception = DeepLinkException(
            message = throwable?.message
        )

        exception.report(
            reason = reason,
            deeplink = deeplink
        )
    }
}
